/*
 * Holds one e-invoice record: nr_factura, data_factura, cif_beneficiar, den_beneficiar, the file
 * name and content, dateresponse, executionstatus, index_incarcare, index_descarcare, stare, the
 * user, ip and computer name, mesaj_descarcare and blocat. ANAF_EFACTURAMapper builds it through
 * the twenty-argument constructor; the no-argument constructor plus setters allows building it
 * piecemeal. Fields have no access modifier, so code in the same package can read or overwrite
 * them directly without the accessors.
 */
package com.melsaza.anaf.anafconnector.model;

import java.sql.Timestamp;

public class ANAF_EFACTURA {

	/**
	 * Package-private rather than private, so same-package code can bypass the setters.
	 */
	Integer id;
	Integer iddoc;
	Integer idfactura;
	String nr_factura;
	String data_factura;
	String cif_beneficiar;
	String den_beneficiar;
	String filename;
	/**
	 * The whole file content is held as one String in each instance.
	 */
	String file_content;
	/**
	 * java.sql.Timestamp is mutable, and the getter and setter hand over the same instance.
	 * Changing it through any outside reference therefore changes this record too.
	 */
	Timestamp created_date;
	String dateresponse;
	String executionstatus;
	String index_incarcare;
	String index_descarcare;
	String stare;
	String ip;
	String computername;
	String username;
	String mesaj_descarcare;
	/**
	 * Built by the mapper, blocat is never null because NULL reads as 0, but the setter and the
	 * no-argument constructor allow null.
	 */
	Integer blocat;
	
	public Integer getId() {
		return id;
	}
	public Integer getIddoc() {
		return iddoc;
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
	public Timestamp getCreated_date() {
		return created_date;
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
	public String getIp() {
		return ip;
	}
	public String getComputername() {
		return computername;
	}
	public String getUsername() {
		return username;
	}
	public String getMesaj_descarcare() {
		return mesaj_descarcare;
	}
	public Integer getBlocat() {
		return blocat;
	}
	
	public void setId(final Integer id) {
        this.id = id;
    }
	public void setIddoc(final Integer iddoc) {
        this.iddoc = iddoc;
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
	public void setCreated_date(final Timestamp created_date) {
        this.created_date = created_date;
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
	public void setIp(final String ip) {
        this.ip = ip;
    }
	public void setComputername(final String computername) {
        this.computername = computername;
    }
	public void setUsername(final String username) {
        this.username = username;
    }
	public void setMesaj_descarcare(final String mesaj_descarcare) {
        this.mesaj_descarcare = mesaj_descarcare;
    }
	public void setBlocat(final Integer blocat) {
        this.blocat = blocat;
    }
	/**
	 * Parameter order must match ANAF_EFACTURAMapper's call: three Integers, six Strings, a
	 * Timestamp, nine Strings and an Integer. Adjacent Strings can be swapped without a compile
	 * error.
	 */
	public ANAF_EFACTURA(final Integer id, final Integer iddoc, final Integer idfactura, final String nr_factura, final String data_factura, final String cif_beneficiar, final String den_beneficiar, final String filename, final String file_content, final Timestamp created_date, final String dateresponse, final String executionstatus, final String index_incarcare, final String index_descarcare, final String stare, final String ip, final String computername, final String username, final String mesaj_descarcare, final Integer blocat) {
		    this.id = id;
		    this.iddoc = iddoc;
		    this.idfactura = idfactura;
		    this.nr_factura = nr_factura;
		    this.data_factura = data_factura;
		    this.cif_beneficiar = cif_beneficiar;
		    this.den_beneficiar = den_beneficiar;
		    this.filename = filename;
		    this.file_content = file_content;
		    this.created_date = created_date;
		    this.dateresponse = dateresponse;
		    this.executionstatus = executionstatus;
		    this.index_incarcare = index_incarcare;
		    this.index_descarcare = index_descarcare;
		    this.stare = stare;
		    this.ip = ip;
		    this.computername = computername;
		    this.username = username;
		    this.mesaj_descarcare = mesaj_descarcare;
		    this.blocat = blocat;
}
	/**
	 * Leaves every field null, unlike mapper-built instances whose Integer fields are at least 0.
	 */
	public ANAF_EFACTURA() {
	    super();
	}
	
}
