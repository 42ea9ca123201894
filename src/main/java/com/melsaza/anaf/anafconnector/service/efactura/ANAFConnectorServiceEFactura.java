/*
 * Declares the e-invoice operations: list pending invoices, send them, check the processing state
 * of uploaded messages and download the answer. Most methods take a service name that picks which
 * stored token authorizes the remote calls.
 */
package com.melsaza.anaf.anafconnector.service.efactura;

import com.melsaza.anaf.anafconnector.model.ANAFTokenDetails;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA_Request;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public interface ANAFConnectorServiceEFactura {

    public List<ANAF_EFACTURA> facturiDeTrimis(ANAF_EFACTURA_Request anaf_efactura_request);

    public Map<String, String> trimiteFacturi(ANAF_EFACTURA_Request anaf_efactura_request, String serviciu);
    public String stareMesaj(String index_descarcare, String serviciu);

    /**
     * Unlike the batch methods, the caller passes the token directly, so one token can be reused
     * across many invoices.
     */
    String trimiteFactura(ANAFTokenDetails tokenDetails, ANAF_EFACTURA anafEfactura);



    public Map<String, String> stareMesaje(String serviciu);

    /**
     * Gives back the downloaded zip as a temporary file together with the remote status code.
     */
    public ResponseEntity<File> descarcareRaspuns(String index_descarcare, String serviciu) throws IOException;



}
