/*
 * Holds one audit record as a plain bean with a getter and setter for each field and only the
 * implicit no-argument constructor, so instances are filled through setters. Unlike
 * ANAF_ETRANSPORT, created_date is a java.sql.Timestamp that carries time of day, executionstatus
 * is an Integer, and no Jackson annotations are declared.
 */
package com.melsaza.anaf.anafconnector.model;

import java.sql.Timestamp;

public class ANAF_ETRANSPORT_Audit {
	Integer id;
	/**
	 * Same name and Integer type as the field in ANAF_ETRANSPORT_DECLARATIE_Response, so values
	 * copy between the two without conversion.
	 */
	Integer id_rot_anaf_etransport; 
	String error;
	String path;
	String message;
	/**
	 * Timestamp is mutable and the getter returns the stored object itself, so a caller that
	 * changes it changes this record.
	 */
	Timestamp created_date; 
	Integer executionstatus; 
	String trace_id; 
	String ref_declarant; 
	String dateresponse; 
	String uit; 
	String stare;
	
	public Integer getId() {
		return id;
	}
	public Integer getId_rot_anaf_etransport() {
		return id_rot_anaf_etransport;
	}
	public String getError() {
		return error;
	}
	public String getPath() {
		return path;
	}
	public String getMessage() {
		return message;
	}
	public Timestamp getCreated_date() {
		return created_date;
	}
	public Integer getExecutionstatus() {
		return executionstatus;
	}
	public String getTrace_id() {
		return trace_id;
	}
	public String getRef_declarant() {
		return ref_declarant;
	}
	public String getDateresponse() {
		return dateresponse;
	}
	public String getUit() {
		return uit;
	}
	public String getStare() {
		return stare;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setId_rot_anaf_etransport(Integer id_rot_anaf_etransport) {
		this.id_rot_anaf_etransport = id_rot_anaf_etransport;
	}
	public void setError(String error) {
		this.error = error;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}
	public void setExecutionstatus(Integer executionstatus) {
		this.executionstatus = executionstatus;
	}
	public void setTrace_id(String trace_id) {
		this.trace_id = trace_id;
	}
	public void setRef_declarant(String ref_declarant) {
		this.ref_declarant = ref_declarant;
	}
	public void setDateresponse(String dateresponse) {
		this.dateresponse = dateresponse;
	}
	public void setUit(String uit) {
		this.uit = uit;
	}
	public void setStare(String stare) {
		this.stare = stare;
	}
	
	
}
