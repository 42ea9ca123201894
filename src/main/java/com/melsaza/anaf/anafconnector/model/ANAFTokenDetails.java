/*
 * Holds one stored token record: access and refresh token, token_type, expires_in, scope, the
 * client credentials and callback URL, plus the username, ip and status recorded with it.
 * TokenMapper fills the first fifteen fields through the constructor. serviciu has no constructor
 * parameter and is set only through setServiciu. clone returns a field-by-field copy.
 */
package com.melsaza.anaf.anafconnector.model;

public class ANAFTokenDetails implements Cloneable{

	private Long idtoken;
	private String aplicatia;
	private String access_token;
	private String token_type;
	/**
	 * Lifetime as an Integer. When built by TokenMapper a NULL column arrives as 0, but the setter
	 * accepts null.
	 */
	private Integer expires_in;
	private String scope;
	private String refresh_token;
	/**
	 * created_on and update_at are plain strings; nothing here parses them, so any time arithmetic
	 * with expires_in must convert them first.
	 */
	private String created_on;
	private String update_at;
	private String username;
	private String ip;
	private String client_id;
	private String client_secret;
	private String callback_url;
	private String status;
	/**
	 * Not part of the constructor, so it stays null until setServiciu is called.
	 */
	private String serviciu;

	
	/**
	 * Object.clone copies each field reference. All fields are Long, Integer or String, so
	 * replacing a token on the copy through a setter leaves the original untouched.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public ANAFTokenDetails() {
	    super();
	}
	/**
	 * Order matters here: thirteen of the fifteen parameters are Strings. Swapping access_token
	 * and refresh_token, for example, would compile and store each in the other's field.
	 */
	public ANAFTokenDetails(Long idtoken, String aplicatia, String access_token,String token_type, Integer expires_in,String scope,String refresh_token,String created_on,String update_at,String username,String ip,String client_id,String client_secret,String callback_url,String status) {
	    this.idtoken = idtoken;
	    this.aplicatia = aplicatia;
	    this.access_token = access_token;
	    this.token_type = token_type;
	    this.expires_in = expires_in;
	    this.scope = scope;
	    this.refresh_token = refresh_token;
	    this.created_on = created_on;
	    this.update_at = update_at;
	    this.username = username;
	    this.ip = ip;
	    this.client_id = client_id;
	    this.client_secret = client_secret;
	    this.callback_url = callback_url;
	    this.status = status;
	}
	public Long getIdtoken() {
		return idtoken;
	}
	public String getAplicatia() {
		return aplicatia;
	}
	public String getAccess_token() {
		return access_token;
	}
	public String getToken_type() {
		return token_type;
	}
	public Integer getExpires_in() {
		return expires_in;
	}
	public String getScope() {
		return scope;
	}
	public String getRefresh_token() {
		return refresh_token;
	}
	public String getCreated_on() {
		return created_on;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public String getUsername() {
		return username;
	}
	public String getIp() {
		return ip;
	}
	public String getClient_id() {
		return client_id;
	}
	public String getClient_secret() {
		return client_secret;
	}
	public String getCallback_url() {
		return callback_url;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Returns null for instances built only through the constructor.
	 */
	public String getServiciu() {
		return serviciu;
	}
	public void setIdtoken(final Long idtoken) {
        this.idtoken = idtoken;
    }
	public void setAplicatia(final String aplicatia) {
        this.aplicatia = aplicatia;
    }
	public void setAccess_token(final String access_token) {
        this.access_token = access_token;
    }
	public void setToken_type(final String token_type) {
        this.token_type = token_type;
    }
	public void setExpires_in(final Integer expires_in) {
        this.expires_in = expires_in;
    }
	public void setScope(final String scope) {
        this.scope = scope;
    }
	public void setRefresh_token(final String refresh_token) {
        this.refresh_token = refresh_token;
    }
	public void setCreated_on(final String created_on) {
        this.created_on = created_on;
    }
	public void setUpdate_at(final String update_at) {
        this.update_at = update_at;
    }
	public void setUsername(final String username) {
        this.username = username;
    }
	public void setIp(final String ip) {
        this.ip = ip;
    }
	public void setClient_id(final String client_id) {
        this.client_id = client_id;
    }
	public void setClient_secret(final String client_secret) {
        this.client_secret = client_secret;
    }
	public void setCallback_url(final String callback_url) {
        this.callback_url = callback_url;
    }
	public void setStatus(final String status) {
        this.status = status;
    }
	public void setServiciu(final String serviciu) {
        this.serviciu = serviciu;
    }
}
