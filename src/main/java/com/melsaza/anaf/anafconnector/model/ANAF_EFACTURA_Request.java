/*
 * Carries thirteen of the twenty ANAF_EFACTURA fields under the same names and types, omitting
 * iddoc, created_date, ip, computername, username, mesaj_descarcare and blocat. Only the implicit
 * no-argument constructor exists, so every field starts null and is filled through setters. The
 * fields are package-private, so code in the same package can also set them directly.
 */
package com.melsaza.anaf.anafconnector.model;

public class ANAF_EFACTURA_Request {

	/**
	 * id and idfactura stay null when unset, whereas ANAF_EFACTURAMapper never yields null for
	 * them. Code moving values between the two classes has to handle that difference.
	 */
	Integer id;
	Integer idfactura;
	String nr_factura;
	String data_factura;
	String cif_beneficiar;
	String den_beneficiar;
	String filename;
	/**
	 * The whole file content is held as a single String.
	 */
	String file_content;
	/**
	 * dateresponse is text here, as in ANAF_EFACTURA; nothing in this class checks its format.
	 */
	String dateresponse;
	String executionstatus;
	String index_incarcare;
	String index_descarcare;
	String stare;
	
	public Integer getId() {
		return id;
	}
	public Integer getIdfactura() {
		return idfactura;
	}
	public String getNr_factura() {
		return nr_factura;
	}
	public String getData_factura() {
		return data_factura;
	}
	public String getCif_beneficiar() {
		return cif_beneficiar;
	}
	public String getDen_beneficiar() {
		return den_beneficiar;
	}
	public String getFilename() {
		return filename;
	}
	public String getFile_content() {
		return file_content;
	}
	public String getDateresponse() {
		return dateresponse;
	}
	public String getExecutionstatus() {
		return executionstatus;
	}
	public String getIndex_incarcare() {
		return index_incarcare;
	}
	public String getIndex_descarcare() {
		return index_descarcare;
	}
	public String getStare() {
		return stare;
	}
	
	public void setId(final Integer id) {
        this.id = id;
    }
	public void setIdfactura(final Integer idfactura) {
        this.idfactura = idfactura;
    }
	public void setNr_factura(final String nr_factura) {
        this.nr_factura = nr_factura;
    }	
	public void setData_factura(final String data_factura) {
        this.data_factura = data_factura;
    }
	public void setCif_beneficiar(final String cif_beneficiar) {
        this.cif_beneficiar = cif_beneficiar;
    }
	public void setDen_beneficiar(final String den_beneficiar) {
        this.den_beneficiar = den_beneficiar;
    }
	public void setFilename(final String filename) {
        this.filename = filename;
    }
	public void setFile_content(final String file_content) {
        this.file_content = file_content;
    }
	public void setDateresponse(final String dateresponse) {
        this.dateresponse = dateresponse;
    }
	public void setExecutionstatus(final String executionstatus) {
        this.executionstatus = executionstatus;
    }
	public void setIndex_incarcare(final String index_incarcare) {
        this.index_incarcare = index_incarcare;
    }
	public void setIndex_descarcare(final String index_descarcare) {
        this.index_descarcare = index_descarcare;
    }
	public void setStare(final String stare) {
        this.stare = stare;
    }
}
