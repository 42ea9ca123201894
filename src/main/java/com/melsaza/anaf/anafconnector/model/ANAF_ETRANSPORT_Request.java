/*
 * Holds five fields, each with a getter and setter, and only the implicit constructor.
 * index_incarcare is a String here, while ANAF_ETRANSPORT and the response class keep it as Long,
 * so moving it between them needs parsing, which fails on non-numeric text.
 */
package com.melsaza.anaf.anafconnector.model;

public class ANAF_ETRANSPORT_Request {
	Integer id;
	String uid;
	String executionstatus;
	String index_incarcare;
	String index_descarcare;
	
	public Integer getId() {
		return id;
	}
	public String getUid() {
		return uid;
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
	public void setId(Integer id) {
		this.id = id;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setExecutionstatus(String executionstatus) {
		this.executionstatus = executionstatus;
	}
	public void setIndex_incarcare(String index_incarcare) {
		this.index_incarcare = index_incarcare;
	}
	public void setIndex_descarcare(String index_descarcare) {
		this.index_descarcare = index_descarcare;
	}
	
}
