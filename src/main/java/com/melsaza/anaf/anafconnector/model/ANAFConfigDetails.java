/*
 * Holds one stored application configuration: denumire_aplicatie, serviciu, a callback URL, the
 * client id and secret, and three dates kept as text. ANAFConfigDetailsMapper fills it through the
 * nine-argument constructor, while the no-argument constructor plus setters lets other code build
 * it field by field. clone gives a field-by-field copy.
 */
package com.melsaza.anaf.anafconnector.model;

public class ANAFConfigDetails implements Cloneable{

	private Long id;
	private String denumire_aplicatie;
	private String serviciu;
	private String callback_url;
	private String client_id;
	private String client_secret;
	/**
	 * The start, end and creation dates are strings exactly as read; this class does no parsing or
	 * range check on them.
	 */
	private String data_start;
	private String data_end;
	private String created_date;
	
	/**
	 * This is Object's field-by-field copy. Every field is a Long or String, which cannot change
	 * in place, so replacing a value through a setter on the copy leaves the original unaffected.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public Long getId() {
		return id;
	}
	public String getDenumire_aplicatie() {
		return denumire_aplicatie;
	}
	
	public String getServiciu() {
		return serviciu;
	}
	public String getCallback_url() {
		return callback_url;
	}
	public String getClient_id() {
		return client_id;
	}
	public String getClient_secret() {
		return client_secret;
	}
	public String getData_start() {
		return data_start;
	}
	public String getData_end() {
		return data_end;
	}
	
	public String getCreated_date() {
		return created_date;
	}
	
	public void setId(final Long id) {
        this.id = id;
    }
	public void setDenumire_aplicatie(final String denumire_aplicatie) {
        this.denumire_aplicatie = denumire_aplicatie;
    }
	public void setServiciu(final String serviciu) {
        this.serviciu = serviciu;
    }
	public void setCallback_url(final String callback_url) {
        this.callback_url = callback_url;
    }
	public void setClient_id(final String client_id) {
        this.client_id = client_id;
    }
	public void setClient_secret(final String client_secret) {
        this.client_secret = client_secret;
    }
	public void setData_start(final String data_start) {
        this.data_start = data_start;
    }
	public void setData_end(final String data_end) {
        this.data_end = data_end;
    }
	public void setCreated_date(final String created_date) {
        this.created_date = created_date;
    }
	/**
	 * Parameter order is id, name, service, callback, client id, secret, start, end, created. All
	 * parameters but id are Strings, so a misordered call still compiles.
	 */
	public ANAFConfigDetails(final Long id, final String denumire_aplicatie, final String serviciu, final String callback_url, final String client_id, final String client_secret, final String data_start, final String data_end, final String created_date){
	    this.id = id;
	    this.denumire_aplicatie = denumire_aplicatie;
	    this.serviciu = serviciu;
	    this.callback_url = callback_url;
	    this.client_id = client_id;
	    this.client_secret = client_secret;
	    this.data_start = data_start;
	    this.data_end = data_end;
	    this.created_date = created_date;
	}
	public ANAFConfigDetails() {
	    super();
	}
}
