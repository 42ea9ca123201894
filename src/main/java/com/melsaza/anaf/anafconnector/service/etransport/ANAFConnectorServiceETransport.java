/*
 * Declares the e-Transport operations: picking declarations to send, posting them as a batch or
 * one at a time, polling the status of uploaded messages, and recording audit rows.
 */
package com.melsaza.anaf.anafconnector.service.etransport;

import com.melsaza.anaf.anafconnector.model.ANAFTokenDetails;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT_Audit;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT_Request;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public interface ANAFConnectorServiceETransport {

    /**
     * Takes the upload index as text, plus the row id that the returned state and audit are stored
     * against.
     */
    public String stareMesajETransport(String index_incarcare,Integer id_rot_anaf_etransport,String serviciu);
    public Map<String,String> stareMesajeETransport(String serviciu);
    public List<ANAF_ETRANSPORT> declaratiiDeTrimis(ANAF_ETRANSPORT_Request anaf_etransport_request);

    public List<String> trimiteDeclaratii(ANAF_ETRANSPORT_Request anaf_etransport_request);
    public String trimiteDeclaratie(ANAFTokenDetails tokenDetails, ANAF_ETRANSPORT anaf_etransport);
    public void doAuditETransport(ANAF_ETRANSPORT_Audit anafEtransportAudit);

}
