/*
 * Builds one ANAF_ETRANSPORT from the current row of a rot_anaf_etransport query by reading each
 * column by name into a local and then passing all of them, in one fixed order, to the model's
 * constructor. Spring's JdbcTemplate calls mapRow once for each row of a result and collects what
 * it returns. The mapper has no fields, so one instance can serve any number of queries.
 */
package com.melsaza.anaf.anafconnector.mapper;

import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one rot_anaf_etransport row to ANAF_ETRANSPORT. As in ANAF_EFACTURAMapper, getInt and
 * getLong give 0 for SQL NULL, while text and date columns stay null.
 */
public class ANAF_ETRANSPORTMapper implements RowMapper<ANAF_ETRANSPORT> {

	/**
	 * Columns are read by label, so the query must select every one of these names; if a label is
	 * absent, the JDBC driver throws SQLException for it. rowNum is not used.
	 */
	public ANAF_ETRANSPORT mapRow(ResultSet rs, int rowNum) throws SQLException {
		Integer id = rs.getInt("id");
		Integer codtipoperatiune = rs.getInt("codtipoperatiune");
		String partener_codtara = rs.getString("partener_codtara");
		String partener_cod = rs.getString("partener_cod");
		String partener_denumire = rs.getString("partener_denumire");
		Integer partener_idfirma = rs.getInt("partener_idfirma");
		String nrvehicul = rs.getString("nrvehicul");
		String nrremorca1 = rs.getString("nrremorca1");
		String nrremorca2 = rs.getString("nrremorca2");
		String codtaratransportator = rs.getString("codtaratransportator");
		String codtransportator = rs.getString("codtransportator");
		String denumiretransportator = rs.getString("denumiretransportator");
		// getObject with LocalDate.class returns null for SQL NULL, unlike the getInt and getLong
		// reads around it.
		LocalDate datatransport = rs.getObject("datatransport", LocalDate.class);
		Integer locincarcare_codjudet = rs.getInt("locincarcare_codjudet");
		String locincarcare_denlocalitate = rs.getString("locincarcare_denlocalitate");
		String locincarcare_denstrada = rs.getString("locincarcare_denstrada");
		String locincarcare_codpostal = rs.getString("locincarcare_codpostal");
		String locincarcare_numar = rs.getString("locincarcare_numar");
		String locincarcare_bloc = rs.getString("locincarcare_bloc");
		String locincarcare_scara = rs.getString("locincarcare_scara");
		String locincarcare_etaj = rs.getString("locincarcare_etaj");
		String locincarcare_apartament = rs.getString("locincarcare_apartament");
		String locincarcare_alteinfo = rs.getString("locincarcare_alteinfo");
		// The unloading address repeats the loading block field for field: the county code is an
		// int and the rest is text.
		Integer locdescarcare_codjudet = rs.getInt("locdescarcare_codjudet");
		String locdescarcare_denlocalitate = rs.getString("locdescarcare_denlocalitate");
		String locdescarcare_denstrada = rs.getString("locdescarcare_denstrada");
		String locdescarcare_codpostal = rs.getString("locdescarcare_codpostal");
		String locdescarcare_numar = rs.getString("locdescarcare_numar");
		String locdescarcare_bloc = rs.getString("locdescarcare_bloc");
		String locdescarcare_scara = rs.getString("locdescarcare_scara");
		String locdescarcare_etaj = rs.getString("locdescarcare_etaj");
		String locdescarcare_apartament = rs.getString("locdescarcare_apartament");
		String locdescarcare_alteinfo = rs.getString("locdescarcare_alteinfo");
		// coddeclarant is read as a long, so a declarant code above the int range still fits.
		Long coddeclarant = rs.getLong("coddeclarant");
		String refdeclarant = rs.getString("refdeclarant");
		String notificare_codtipoperatiune = rs.getString("notificare_codtipoperatiune");
		LocalDate created_date = rs.getObject("created_date", LocalDate.class);
		String executionstatus = rs.getString("executionstatus");
		Long index_incarcare = rs.getLong("index_incarcare");
		String trace_id = rs.getString("trace_id");
		String mesaj_xml = rs.getString("mesaj_xml");
		LocalDate moment = rs.getObject("moment", LocalDate.class);
		String stergere_uit = rs.getString("stergere_uit");
		String confirmare_uit = rs.getString("confirmare_uit");
		String confirmare_tipconfirmare = rs.getString("confirmare_tipconfirmare");
		String confirmare_observatii = rs.getString("confirmare_observatii");
		String corectie_uit = rs.getString("corectie_uit");
		String codptf = rs.getString("codptf");
		String codbirouvamal = rs.getString("codbirouvamal");
		String mesaj_response = rs.getString("mesaj_response");
		String uit = rs.getString("uit");
		// dateresponse stays text, unlike datatransport and moment, so no date parsing happens on
		// it here.
		String dateresponse = rs.getString("dateresponse");
		// The tests set blocat = 1 on a declaration and expect it to be left out of the list to
		// send.
		Integer blocat = rs.getInt("blocat");
		String stare = rs.getString("stare");

		// The arguments are positional and must follow the constructor's order exactly. Many
		// neighbours share a type, such as the run of String address fields, so swapping two of
		// them still compiles but stores values in the wrong fields. Adding a column means
		// changing this call and the constructor together.
		return new ANAF_ETRANSPORT(id,codtipoperatiune,partener_codtara,partener_cod,partener_denumire,partener_idfirma,nrvehicul,nrremorca1,nrremorca2,codtaratransportator,codtransportator,denumiretransportator,datatransport,locincarcare_codjudet,locincarcare_denlocalitate,locincarcare_denstrada,locincarcare_codpostal,locincarcare_numar,locincarcare_bloc,locincarcare_scara,locincarcare_etaj,locincarcare_apartament,locincarcare_alteinfo,locdescarcare_codjudet,locdescarcare_denlocalitate,locdescarcare_denstrada,locdescarcare_codpostal,locdescarcare_numar,locdescarcare_bloc,locdescarcare_scara,locdescarcare_etaj,locdescarcare_apartament,locdescarcare_alteinfo,coddeclarant,refdeclarant,notificare_codtipoperatiune,created_date,executionstatus,index_incarcare,trace_id,mesaj_xml,moment,stergere_uit,confirmare_uit,confirmare_tipconfirmare,confirmare_observatii,corectie_uit,codptf,codbirouvamal,mesaj_response,uit,dateresponse,blocat,stare);
	}

}
