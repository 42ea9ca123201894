/*
 * Holds one record as a mutable bean: package-private fields, a public getter and setter for each,
 * a no-argument constructor, and a constructor that takes every field in declaration order.
 * Jackson maps JSON onto it through those accessors. The three LocalDate fields carry a
 * deserializer and a yyyy-MM-dd string format on both the field and its setter. Nothing here
 * validates, converts or defaults a value, so any field never assigned stays null. The other model
 * classes repeat some of these names with different types.
 */
package com.melsaza.anaf.anafconnector.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;

import java.time.LocalDate;

public class ANAF_ETRANSPORT {
	/**
	 * Every field is a wrapper or reference type, so each may be null. Auto-unboxing an unset
	 * Integer or Long into int or long throws NullPointerException.
	 */
	Integer id;                                      
	Integer codtipoperatiune;              
	/**
	 * The four partener_ fields are set and read one by one; nothing checks that they are filled
	 * together or agree with each other.
	 */
	String partener_codtara;                  
	String partener_cod;                  
	String partener_denumire;            
	Integer partener_idfirma;         
	String nrvehicul;                        
	/**
	 * These are two separate slots rather than a list, each read and written on its own. A further
	 * value would need a new field, a new accessor pair and a new constructor parameter.
	 */
	String nrremorca1;                     
	String nrremorca2;        
	String codtaratransportator;                   
	String codtransportator;                 
	String denumiretransportator;        
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	LocalDate datatransport;
	/**
	 * The ten locincarcare_ fields and the ten locdescarcare_ fields share one shape: an Integer
	 * codjudet followed by nine Strings. Because codpostal and numar are text, leading zeros and
	 * non-digit characters survive a round trip. Only codjudet must be a whole number, and a JSON
	 * value Jackson cannot coerce to Integer makes deserialization fail.
	 */
	Integer locincarcare_codjudet;    
	String locincarcare_denlocalitate;    
	String locincarcare_denstrada;  
	String locincarcare_codpostal;        
	String locincarcare_numar;       
	String locincarcare_bloc;             
	String locincarcare_scara;  
	String locincarcare_etaj;   
	String locincarcare_apartament;   
	String locincarcare_alteinfo;    
	/**
	 * Mirrors the locincarcare_ group field for field. The accessors and the all-fields
	 * constructor list both groups in the same order, so a change to one group's shape has to be
	 * made in each of those places.
	 */
	Integer locdescarcare_codjudet;     
	String locdescarcare_denlocalitate;     
	String locdescarcare_denstrada;       
	String locdescarcare_codpostal;     
	String locdescarcare_numar;   
	String locdescarcare_bloc;   
	String locdescarcare_scara;  
	String locdescarcare_etaj;    
	String locdescarcare_apartament;     
	String locdescarcare_alteinfo;  
	/**
	 * coddeclarant is a Long while refdeclarant is free text. A JSON number outside the Long range
	 * makes reading fail rather than being truncated.
	 */
	Long coddeclarant;                       
	String refdeclarant;                   
	/**
	 * A String, while codtipoperatiune above is an Integer, so the two are not interchangeable
	 * without a conversion.
	 */
	String notificare_codtipoperatiune;    
	/**
	 * A date without time of day, read and written as yyyy-MM-dd.
	 */
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	LocalDate created_date;     
	/**
	 * A String here, while the audit and response classes hold executionstatus as an Integer.
	 * Copying across needs parsing, and text that is not a whole number has no Integer form.
	 */
	String executionstatus;       
	/**
	 * A Long, as in the response class, while the request class holds index_incarcare as a String.
	 */
	Long index_incarcare;
	String trace_id;
	/**
	 * mesaj_xml and mesaj_response below are stored as plain text; the class neither parses nor
	 * checks their contents.
	 */
	String mesaj_xml;
	/**
	 * Same rule as created_date: a date without time of day, as yyyy-MM-dd.
	 */
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	LocalDate moment;
	/**
	 * The five fields from stergere_uit to corectie_uit, and uit further down, are independent
	 * Strings: setting one never clears or updates another.
	 */
	String stergere_uit;
	String confirmare_uit;
	String confirmare_tipconfirmare;
	String confirmare_observatii;
	String corectie_uit;
	String codptf;
	String codbirouvamal; 
	String mesaj_response;
	String uit;
	/**
	 * dateresponse is a String, not a date type, so unlike the three LocalDate fields it gets no
	 * pattern or parsing and any text is kept as given.
	 */
	String dateresponse;
	/**
	 * There is no range check, so any Integer, including null, is accepted.
	 */
	Integer blocat;
	String stare;
	
	
	/**
	 * Getters hand back the stored references directly. Since String, Integer, Long and LocalDate
	 * are immutable, callers cannot alter the record through them.
	 */
	public Integer getId() {
		return id;
	}
	public Integer getCodtipoperatiune() {
		return codtipoperatiune;
	}
	public String getPartener_codtara() {
		return partener_codtara;
	}
	public String getPartener_cod() {
		return partener_cod;
	}
	public String getPartener_denumire() {
		return partener_denumire;
	}
	public Integer getPartener_idfirma() {
		return partener_idfirma;
	}
	public String getNrvehicul() {
		return nrvehicul;
	}
	public String getNrremorca1() {
		return nrremorca1;
	}
	public String getNrremorca2() {
		return nrremorca2;
	}
	public String getCodtaratransportator() {
		return codtaratransportator;
	}
	public String getCodtransportator() {
		return codtransportator;
	}
	public String getDenumiretransportator() {
		return denumiretransportator;
	}
	public LocalDate getDatatransport() {
		return datatransport;
	}
	public Integer getLocincarcare_codjudet() {
		return locincarcare_codjudet;
	}
	public String getLocincarcare_denlocalitate() {
		return locincarcare_denlocalitate;
	}
	public String getLocincarcare_denstrada() {
		return locincarcare_denstrada;
	}
	public String getLocincarcare_codpostal() {
		return locincarcare_codpostal;
	}
	public String getLocincarcare_numar() {
		return locincarcare_numar;
	}
	public String getLocincarcare_bloc() {
		return locincarcare_bloc;
	}
	public String getLocincarcare_scara() {
		return locincarcare_scara;
	}
	public String getLocincarcare_etaj() {
		return locincarcare_etaj;
	}
	public String getLocincarcare_apartament() {
		return locincarcare_apartament;
	}
	public String getLocincarcare_alteinfo() {
		return locincarcare_alteinfo;
	}
	public Integer getLocdescarcare_codjudet() {
		return locdescarcare_codjudet;
	}
	public String getLocdescarcare_denlocalitate() {
		return locdescarcare_denlocalitate;
	}
	public String getLocdescarcare_denstrada() {
		return locdescarcare_denstrada;
	}
	public String getLocdescarcare_codpostal() {
		return locdescarcare_codpostal;
	}
	public String getLocdescarcare_numar() {
		return locdescarcare_numar;
	}
	public String getLocdescarcare_bloc() {
		return locdescarcare_bloc;
	}
	public String getLocdescarcare_scara() {
		return locdescarcare_scara;
	}
	public String getLocdescarcare_etaj() {
		return locdescarcare_etaj;
	}
	public String getLocdescarcare_apartament() {
		return locdescarcare_apartament;
	}
	public String getLocdescarcare_alteinfo() {
		return locdescarcare_alteinfo;
	}
	public Long getCoddeclarant() {
		return coddeclarant;
	}
	public String getRefdeclarant() {
		return refdeclarant;
	}
	public String getNotificare_codtipoperatiune() {
		return notificare_codtipoperatiune;
	}
	public LocalDate getCreated_date() {
		return created_date;
	}
	public String getExecutionstatus() {
		return executionstatus;
	}
	public Long getIndex_incarcare() {
		return index_incarcare;
	}
	public String getTrace_id() {
		return trace_id;
	}
	public String getMesaj_xml() {
		return mesaj_xml;
	}
	public LocalDate getMoment() {
		return moment;
	}
	public String getStergere_uit() {
		return stergere_uit;
	}
	public String getConfirmare_uit() {
		return confirmare_uit;
	}
	public String getConfirmare_tipconfirmare() {
		return confirmare_tipconfirmare;
	}
	public String getConfirmare_observatii() {
		return confirmare_observatii;
	}
	public String getCorectie_uit() {
		return corectie_uit;
	}
	public String getCodptf() {
		return codptf;
	}
	public String getCodbirouvamal() {
		return codbirouvamal;
	}
	public String getMesaj_response() {
		return mesaj_response;
	}
	public String getUit() {
		return uit;
	}
	public String getDateresponse() {
		return dateresponse;
	}
	public Integer getBlocat() {
		return blocat;
	}
	public String getStare() {
		return stare;
	}
	/**
	 * Setters assign without checks. When Jackson reads JSON in its default bean mode, it builds
	 * the object through the no-argument constructor and calls one setter per key present, so keys
	 * missing from the input leave their fields null.
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	public void setCodtipoperatiune(Integer codtipoperatiune) {
		this.codtipoperatiune = codtipoperatiune;
	}
	public void setPartener_codtara(String partener_codtara) {
		this.partener_codtara = partener_codtara;
	}
	public void setPartener_cod(String partener_cod) {
		this.partener_cod = partener_cod;
	}
	public void setPartener_denumire(String partener_denumire) {
		this.partener_denumire = partener_denumire;
	}
	public void setPartener_idfirma(Integer partener_idfirma) {
		this.partener_idfirma = partener_idfirma;
	}
	public void setNrvehicul(String nrvehicul) {
		this.nrvehicul = nrvehicul;
	}
	public void setNrremorca1(String nrremorca1) {
		this.nrremorca1 = nrremorca1;
	}
	public void setNrremorca2(String nrremorca2) {
		this.nrremorca2 = nrremorca2;
	}
	public void setCodtaratransportator(String codtaratransportator) {
		this.codtaratransportator = codtaratransportator;
	}
	public void setCodtransportator(String codtransportator) {
		this.codtransportator = codtransportator;
	}
	public void setDenumiretransportator(String denumiretransportator) {
		this.denumiretransportator = denumiretransportator;
	}
	
	/**
	 * Jackson merges annotations from a property's field and setter, and reading goes through this
	 * setter, so it repeats the field's deserializer and pattern. If the format changes, both
	 * places need the same pattern.
	 */
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	public void setDatatransport(LocalDate datatransport) {
		this.datatransport = datatransport;
	}
	public void setLocincarcare_codjudet(Integer locincarcare_codjudet) {
		this.locincarcare_codjudet = locincarcare_codjudet;
	}
	public void setLocincarcare_denlocalitate(String locincarcare_denlocalitate) {
		this.locincarcare_denlocalitate = locincarcare_denlocalitate;
	}
	public void setLocincarcare_denstrada(String locincarcare_denstrada) {
		this.locincarcare_denstrada = locincarcare_denstrada;
	}
	public void setLocincarcare_codpostal(String locincarcare_codpostal) {
		this.locincarcare_codpostal = locincarcare_codpostal;
	}
	public void setLocincarcare_numar(String locincarcare_numar) {
		this.locincarcare_numar = locincarcare_numar;
	}
	public void setLocincarcare_bloc(String locincarcare_bloc) {
		this.locincarcare_bloc = locincarcare_bloc;
	}
	public void setLocincarcare_scara(String locincarcare_scara) {
		this.locincarcare_scara = locincarcare_scara;
	}
	public void setLocincarcare_etaj(String locincarcare_etaj) {
		this.locincarcare_etaj = locincarcare_etaj;
	}
	public void setLocincarcare_apartament(String locincarcare_apartament) {
		this.locincarcare_apartament = locincarcare_apartament;
	}
	public void setLocincarcare_alteinfo(String locincarcare_alteinfo) {
		this.locincarcare_alteinfo = locincarcare_alteinfo;
	}
	public void setLocdescarcare_codjudet(Integer locdescarcare_codjudet) {
		this.locdescarcare_codjudet = locdescarcare_codjudet;
	}
	public void setLocdescarcare_denlocalitate(String locdescarcare_denlocalitate) {
		this.locdescarcare_denlocalitate = locdescarcare_denlocalitate;
	}
	public void setLocdescarcare_denstrada(String locdescarcare_denstrada) {
		this.locdescarcare_denstrada = locdescarcare_denstrada;
	}
	public void setLocdescarcare_codpostal(String locdescarcare_codpostal) {
		this.locdescarcare_codpostal = locdescarcare_codpostal;
	}
	public void setLocdescarcare_numar(String locdescarcare_numar) {
		this.locdescarcare_numar = locdescarcare_numar;
	}
	public void setLocdescarcare_bloc(String locdescarcare_bloc) {
		this.locdescarcare_bloc = locdescarcare_bloc;
	}
	public void setLocdescarcare_scara(String locdescarcare_scara) {
		this.locdescarcare_scara = locdescarcare_scara;
	}
	public void setLocdescarcare_etaj(String locdescarcare_etaj) {
		this.locdescarcare_etaj = locdescarcare_etaj;
	}
	public void setLocdescarcare_apartament(String locdescarcare_apartament) {
		this.locdescarcare_apartament = locdescarcare_apartament;
	}
	public void setLocdescarcare_alteinfo(String locdescarcare_alteinfo) {
		this.locdescarcare_alteinfo = locdescarcare_alteinfo;
	}
	public void setCoddeclarant(Long coddeclarant) {
		this.coddeclarant = coddeclarant;
	}
	public void setRefdeclarant(String refdeclarant) {
		this.refdeclarant = refdeclarant;
	}
	public void setNotificare_codtipoperatiune(String notificare_codtipoperatiune) {
		this.notificare_codtipoperatiune = notificare_codtipoperatiune;
	}
	
	/**
	 * Same pair as on the created_date field; keep the two patterns identical.
	 */
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	public void setCreated_date(LocalDate created_date) {
		this.created_date = created_date;
	}
	public void setExecutionstatus(String executionstatus) {
		this.executionstatus = executionstatus;
	}
	public void setIndex_incarcare(Long index_incarcare) {
		this.index_incarcare = index_incarcare;
	}
	public void setTrace_id(String trace_id) {
		this.trace_id = trace_id;
	}
	public void setMesaj_xml(String mesaj_xml) {
		this.mesaj_xml = mesaj_xml;
	}
	
	/**
	 * Same pair as on the moment field, and it must match that one in the same way.
	 */
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	public void setMoment(LocalDate moment) {
		this.moment = moment;
	}
	public void setStergere_uit(String stergere_uit) {
		this.stergere_uit = stergere_uit;
	}
	public void setConfirmare_uit(String confirmare_uit) {
		this.confirmare_uit = confirmare_uit;
	}
	public void setConfirmare_tipconfirmare(String confirmare_tipconfirmare) {
		this.confirmare_tipconfirmare = confirmare_tipconfirmare;
	}
	public void setConfirmare_observatii(String confirmare_observatii) {
		this.confirmare_observatii = confirmare_observatii;
	}
	public void setCorectie_uit(String corectie_uit) {
		this.corectie_uit = corectie_uit;
	}
	public void setCodptf(String codptf) {
		this.codptf = codptf;
	}
	public void setCodbirouvamal(String codbirouvamal) {
		this.codbirouvamal = codbirouvamal;
	}
	public void setMesaj_response(String mesaj_response) {
		this.mesaj_response = mesaj_response;
	}
	public void setUit(String uit) {
		this.uit = uit;
	}
	public void setDateresponse(String dateresponse) {
		this.dateresponse = dateresponse;
	}
	public void setBlocat(Integer blocat) {
		this.blocat = blocat;
	}
	public void setStare(String stare) {
		this.stare = stare;
	}
	
	/**
	 * Takes one argument per field in declaration order and assigns each directly, with no parsing
	 * or checks. Many neighbouring parameters are Strings, so swapping two of them, say
	 * locincarcare_bloc and locincarcare_scara, still compiles and silently stores each value in
	 * the other field.
	 */
	public ANAF_ETRANSPORT(Integer id, Integer codtipoperatiune, String partener_codtara, String partener_cod,
			String partener_denumire, Integer partener_idfirma, String nrvehicul, String nrremorca1,
			String nrremorca2, String codtaratransportator, String codtransportator, String denumiretransportator,
			LocalDate datatransport, Integer locincarcare_codjudet, String locincarcare_denlocalitate,
			String locincarcare_denstrada, String locincarcare_codpostal, String locincarcare_numar,
			String locincarcare_bloc, String locincarcare_scara, String locincarcare_etaj,
			String locincarcare_apartament, String locincarcare_alteinfo, Integer locdescarcare_codjudet,
			String locdescarcare_denlocalitate, String locdescarcare_denstrada, String locdescarcare_codpostal,
			String locdescarcare_numar, String locdescarcare_bloc, String locdescarcare_scara, String locdescarcare_etaj,
			String locdescarcare_apartament, String locdescarcare_alteinfo, Long coddeclarant, String refdeclarant,
			String notificare_codtipoperatiune, LocalDate created_date, String executionstatus, Long index_incarcare,
			String trace_id, String mesaj_xml, LocalDate moment, String stergere_uit, String confirmare_uit,
			String confirmare_tipconfirmare, String confirmare_observatii, String corectie_uit, String codptf,
			String codbirouvamal, String mesaj_response, String uit, String dateresponse, Integer blocat,
			String stare) {
		super();
		this.id = id;
		this.codtipoperatiune = codtipoperatiune;
		this.partener_codtara = partener_codtara;
		this.partener_cod = partener_cod;
		this.partener_denumire = partener_denumire;
		this.partener_idfirma = partener_idfirma;
		this.nrvehicul = nrvehicul;
		this.nrremorca1 = nrremorca1;
		this.nrremorca2 = nrremorca2;
		this.codtaratransportator = codtaratransportator;
		this.codtransportator = codtransportator;
		this.denumiretransportator = denumiretransportator;
		this.datatransport = datatransport;
		this.locincarcare_codjudet = locincarcare_codjudet;
		this.locincarcare_denlocalitate = locincarcare_denlocalitate;
		this.locincarcare_denstrada = locincarcare_denstrada;
		this.locincarcare_codpostal = locincarcare_codpostal;
		this.locincarcare_numar = locincarcare_numar;
		this.locincarcare_bloc = locincarcare_bloc;
		this.locincarcare_scara = locincarcare_scara;
		this.locincarcare_etaj = locincarcare_etaj;
		this.locincarcare_apartament = locincarcare_apartament;
		this.locincarcare_alteinfo = locincarcare_alteinfo;
		this.locdescarcare_codjudet = locdescarcare_codjudet;
		this.locdescarcare_denlocalitate = locdescarcare_denlocalitate;
		this.locdescarcare_denstrada = locdescarcare_denstrada;
		this.locdescarcare_codpostal = locdescarcare_codpostal;
		this.locdescarcare_numar = locdescarcare_numar;
		this.locdescarcare_bloc = locdescarcare_bloc;
		this.locdescarcare_scara = locdescarcare_scara;
		this.locdescarcare_etaj = locdescarcare_etaj;
		this.locdescarcare_apartament = locdescarcare_apartament;
		this.locdescarcare_alteinfo = locdescarcare_alteinfo;
		this.coddeclarant = coddeclarant;
		this.refdeclarant = refdeclarant;
		this.notificare_codtipoperatiune = notificare_codtipoperatiune;
		this.created_date = created_date;
		this.executionstatus = executionstatus;
		this.index_incarcare = index_incarcare;
		this.trace_id = trace_id;
		this.mesaj_xml = mesaj_xml;
		this.moment = moment;
		this.stergere_uit = stergere_uit;
		this.confirmare_uit = confirmare_uit;
		this.confirmare_tipconfirmare = confirmare_tipconfirmare;
		this.confirmare_observatii = confirmare_observatii;
		this.corectie_uit = corectie_uit;
		this.codptf = codptf;
		this.codbirouvamal = codbirouvamal;
		this.mesaj_response = mesaj_response;
		this.uit = uit;
		this.dateresponse = dateresponse;
		this.blocat = blocat;
		this.stare = stare;
	}
	
	public ANAF_ETRANSPORT() {
		super();
	}
	
}
