/*
 * Carries the same configuration fields as ANAFConfigDetails but replaces the start, end and
 * creation text with a single LocalDate, validLaData. It can be filled through the seven-argument
 * constructor or through setters after the no-argument one, and clone produces a field-by-field
 * copy.
 */
package com.melsaza.anaf.anafconnector.model;

import java.time.LocalDate;

public class ANAFConfigDetailsRequest implements Cloneable{

	private Long id;
	private String denumire_aplicatie;
	private String serviciu;
	private String callback_url;
	private String client_id;
	private String client_secret;
	/**
	 * Typed as LocalDate, unlike the string dates of ANAFConfigDetails; it stays null unless set.
	 */
	private LocalDate validLaData;
	
	/**
	 * Shallow copy via Object.clone. Long, String and LocalDate are immutable, so a value replaced
	 * through one copy's setter does not show in the other.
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
	public LocalDate getValidLaData() {
		return validLaData;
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
	public void setValidLaData(final LocalDate validLaData) {
        this.validLaData = validLaData;
    }
	public ANAFConfigDetailsRequest(final Long id, final String denumire_aplicatie, final String serviciu, final String callback_url, final String client_id, final String client_secret, final LocalDate validLaData) {
	    this.id = id;
	    this.denumire_aplicatie = denumire_aplicatie;
	    this.serviciu = serviciu;
	    this.callback_url = callback_url;
	    this.client_id = client_id;
	    this.client_secret = client_secret;
	    this.validLaData = validLaData;
	}
	public ANAFConfigDetailsRequest() {
	    super();
	}
}
