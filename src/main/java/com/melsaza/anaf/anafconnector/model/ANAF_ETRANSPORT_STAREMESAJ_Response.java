/*
 * Carries one status response as seven public fields, from id_rot_anaf_etransport to the Errors
 * list, which can be read and written directly or through the getters and setters. An instance can
 * be filled by the full constructor, by the setters or by field access, and toJsonAsString then
 * renders its current values as one JSON object.
 */
package com.melsaza.anaf.anafconnector.model;

import java.util.List;

import org.json.JSONObject;

public class ANAF_ETRANSPORT_STAREMESAJ_Response {


    /**
     * toJsonAsString uses each field name verbatim as its JSON key, including the capitalized
     * ExecutionStatus and Errors.
     */
    public Integer id_rot_anaf_etransport;
    public String dateResponse;
    public Integer ExecutionStatus;
    public String trace_id;
    public Long index_incarcare;
    public String stare;
    public List<ErrorMessage> Errors;

    /**
     * org.json's put removes a key whose value is null, so unset fields are left out rather than
     * written as null: with only stare set to "OK", the result is {"stare":"OK"}. The Errors list
     * becomes a JSON array. JSONObject keeps its keys in a hash map, so the key order in the text
     * need not follow the put order.
     */
    public String toJsonAsString() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id_rot_anaf_etransport", this.id_rot_anaf_etransport);
        jsonObject.put("dateResponse", this.dateResponse);
        jsonObject.put("ExecutionStatus", this.ExecutionStatus);
        jsonObject.put("trace_id", this.trace_id);
        jsonObject.put("index_incarcare", this.index_incarcare);
        jsonObject.put("stare", this.stare);
        jsonObject.put("Errors", this.Errors);
        return jsonObject.toString();
    }


    public Integer getId_rot_anaf_etransport() {
        return this.id_rot_anaf_etransport;
    }

    public String getDateResponse() {
        return this.dateResponse;
    }

    public Integer getExecutionStatus() {
        return this.ExecutionStatus;
    }

    public String getTrace_id() {
        return this.trace_id;
    }

    public Long getIndex_incarcare() {
        return this.index_incarcare;
    }

    public String getStare() {
        return this.stare;
    }

    public List<ErrorMessage> getErrors() {
        return this.Errors;
    }

    public void setId_rot_anaf_etransport(final Integer id_rot_anaf_etransport) {
        this.id_rot_anaf_etransport = id_rot_anaf_etransport;
    }


    public void setDateResponse(final String dateResponse) {
        this.dateResponse = dateResponse;
    }

    public void setExecutionStatus(final Integer ExecutionStatus) {
        this.ExecutionStatus = ExecutionStatus;
    }

    public void setTrace_id(final String trace_id) {
        this.trace_id = trace_id;
    }

    public void setIndex_incarcare(final Long index_incarcare) {
        this.index_incarcare = index_incarcare;
    }

    public void setStare(final String stare) {
        this.stare = stare;
    }

    public void setErrors(final List<ErrorMessage> Errors) {
        this.Errors = Errors;
    }

    /**
     * Assigns the arguments in the order the fields are declared, and any of them may be null.
     */
    public ANAF_ETRANSPORT_STAREMESAJ_Response(final Integer id_rot_anaf_etransport,
                                               final String dateResponse,
                                               final Integer ExecutionStatus,
                                               final String trace_id,
                                               final Long index_incarcare,
                                               final String stare,
                                               final List<ErrorMessage> Errors) {
        this.id_rot_anaf_etransport = id_rot_anaf_etransport;
        this.dateResponse = dateResponse;
        this.ExecutionStatus = ExecutionStatus;
        this.trace_id = trace_id;
        this.index_incarcare = index_incarcare;
        this.stare = stare;
        this.Errors = Errors;
    }

    /**
     * Leaves every field null, so toJsonAsString on a fresh instance gives {}.
     */
    public ANAF_ETRANSPORT_STAREMESAJ_Response() {

    }


}
