/*
 * Holds seven scalar values and a list of ErrorMessage entries as public fields, with accessors,
 * an all-fields constructor and a no-argument constructor. toJsonAsString builds the JSON text by
 * hand with org.json instead of bean mapping, so its output keys are fixed strings and do not
 * follow the accessor names.
 */
package com.melsaza.anaf.anafconnector.model;

import java.util.List;

import org.json.JSONObject;

public class ANAF_ETRANSPORT_DECLARATIE_Response {

	public Integer id_rot_anaf_etransport;
	public String dateResponse;
	public Integer ExecutionStatus;
	public String trace_id;
	public Long index_incarcare;
	public String UIT;
	public String ref_declarant;
	public List<ErrorMessage> Errors;
	
	/**
	 * Each value goes in under the literal key shown, including the capitalised ExecutionStatus,
	 * UIT and Errors. org.json drops a key whose value is null, so unset scalar fields are absent
	 * from the text rather than written as null. Key order in the result is not fixed.
	 */
	public String toJsonAsString() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id_rot_anaf_etransport", this.id_rot_anaf_etransport);
		jsonObject.put("dateResponse", this.dateResponse);
		jsonObject.put("ExecutionStatus", this.ExecutionStatus);
		jsonObject.put("trace_id", this.trace_id);
		jsonObject.put("index_incarcare", this.index_incarcare);
		jsonObject.put("UIT", this.UIT);
		jsonObject.put("ref_declarant", this.ref_declarant);
		jsonObject.put("Errors", this.Errors);
		return jsonObject.toString();
	}
	
	
	public Integer getId_rot_anaf_etransport() {
		return id_rot_anaf_etransport;
	}
	public String getDateResponse() {
		return dateResponse;
	}
	public Integer getExecutionStatus() {
		return ExecutionStatus;
	}
	public String getTrace_id() {
		return trace_id;
	}
	public Long getIndex_incarcare() {
		return index_incarcare;
	}
	public String getUIT() {
		return UIT;
	}
	public String getRef_declarant() {
		return ref_declarant;
	}
	public List<ErrorMessage> getErrors() {
		return Errors;
	}
	public void setId_rot_anaf_etransport(Integer id_rot_anaf_etransport) {
		this.id_rot_anaf_etransport = id_rot_anaf_etransport;
	}
	public void setDateResponse(String dateResponse) {
		this.dateResponse = dateResponse;
	}
	/**
	 * The parameter differs from the field only in letter case, so the unqualified name on the
	 * left resolves to the field.
	 */
	public void setExecutionStatus(Integer executionStatus) {
		ExecutionStatus = executionStatus;
	}
	public void setTrace_id(String trace_id) {
		this.trace_id = trace_id;
	}
	public void setIndex_incarcare(Long index_incarcare) {
		this.index_incarcare = index_incarcare;
	}
	public void setUIT(String uIT) {
		UIT = uIT;
	}
	public void setRef_declarant(String ref_declarant) {
		this.ref_declarant = ref_declarant;
	}
	public void setErrors(List<ErrorMessage> errors) {
		Errors = errors;
	}
	
	/**
	 * Parameters follow field declaration order. The list reference is stored as given, so later
	 * changes to that list show up in this object and in toJsonAsString output.
	 */
	public ANAF_ETRANSPORT_DECLARATIE_Response(Integer id_rot_anaf_etransport, String dateResponse,
			Integer executionStatus, String trace_id, Long index_incarcare, String uIT, String ref_declarant,
			List<ErrorMessage> errors) {
		super();
		this.id_rot_anaf_etransport = id_rot_anaf_etransport;
		this.dateResponse = dateResponse;
		this.ExecutionStatus = executionStatus;
		this.trace_id = trace_id;
		this.index_incarcare = index_incarcare;
		this.UIT = uIT;
		this.ref_declarant = ref_declarant;
		this.Errors = errors;
	}
	public ANAF_ETRANSPORT_DECLARATIE_Response() {
		super();
	}
	
	
}
