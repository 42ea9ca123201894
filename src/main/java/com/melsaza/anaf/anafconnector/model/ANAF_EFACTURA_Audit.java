/*
 * Holds one audit entry: an Integer id_anaf_efactura, actiune, the url and payload, response_code,
 * response, dateResponse, ExecutionStatus, index_incarcare, index_descarcare and errorMessage. The
 * class has only the implicit no-argument constructor, so every field starts null and is filled
 * through setters or directly from the same package.
 */
package com.melsaza.anaf.anafconnector.model;

public class ANAF_EFACTURA_Audit {

	Integer id_anaf_efactura;
	String actiune;
	String url;
	String payload;
	/**
	 * response_code is kept as a String, not a number, so any comparison on it is textual.
	 */
	String response_code;
	String response;
	String dateResponse;
	/**
	 * Unlike the other fields it starts with a capital letter; its accessors are still
	 * getExecutionStatus and setExecutionStatus.
	 */
	String ExecutionStatus;
	String index_incarcare;
	String index_descarcare;
	String errorMessage;
	
	
	public Integer getId_anaf_efactura() {
		return id_anaf_efactura;
	}

	public String getActiune() {
		return actiune;
	}

	public String getUrl() {
		return url;
	}

	public String getPayload() {
		return payload;
	}

	public String getResponse_code() {
		return response_code;
	}

	public String getResponse() {
		return response;
	}

	public String getDateResponse() {
		return dateResponse;
	}

	public String getExecutionStatus() {
		return ExecutionStatus;
	}

	public String getIndex_incarcare() {
		return index_incarcare;
	}

	public String getIndex_descarcare() {
		return index_descarcare;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setId_anaf_efactura(final Integer id_anaf_efactura) {
        this.id_anaf_efactura = id_anaf_efactura;
    }
	public void setActiune(final String actiune) {
        this.actiune = actiune;
    }
	public void setUrl(final String url) {
        this.url = url;
    }
	public void setPayload(final String payload) {
        this.payload = payload;
    }
	public void setResponse_code(final String response_code) {
        this.response_code = response_code;
    }
	public void setResponse(final String response) {
        this.response = response;
    }
	public void setDateResponse(final String dateResponse) {
        this.dateResponse = dateResponse;
    }
	public void setExecutionStatus(final String ExecutionStatus) {
        this.ExecutionStatus = ExecutionStatus;
    }
	public void setIndex_incarcare(final String index_incarcare) {
        this.index_incarcare = index_incarcare;
    }
	public void setIndex_descarcare(final String index_descarcare) {
        this.index_descarcare = index_descarcare;
    }
	public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }
	
}
