/*
 * Sends e-Transport XML declarations to a remote upload endpoint, polls the status of uploaded
 * ones, and keeps the local rows in step through TokenDAO. trimiteDeclaratii loads the matching
 * rows and one stored token, then posts each row through trimiteDeclaratie. trimiteDeclaratie
 * parses the JSON reply and stores the upload index, any UIT and an audit row.
 * stareMesajeETransport walks the rows the DAO returns for status polling and calls
 * stareMesajETransport for each, pausing between calls; each call saves the returned state and an
 * audit row. Endpoints and the pause length come from Spring properties.
 */
package com.melsaza.anaf.anafconnector.service.etransport.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melsaza.anaf.anafconnector.dao.TokenDAO;
import com.melsaza.anaf.anafconnector.enums.ANAFServiciuEnum;
import com.melsaza.anaf.anafconnector.model.ANAFTokenDetails;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT_Audit;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT_DECLARATIE_Response;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT_Request;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT_STAREMESAJ_Response;
import com.melsaza.anaf.anafconnector.service.etransport.ANAFConnectorServiceETransport;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ANAFConnectorServiceETransportImpl implements  ANAFConnectorServiceETransport {
    private static final Logger log = LoggerFactory.getLogger(ANAFConnectorServiceETransportImpl.class);
    /**
     * Single data access point: reads rows and tokens, and writes upload indexes, UITs, states and
     * audit rows.
     */
    @Autowired
    TokenDAO tokenDAO;

    @Value("${token-uri}")
    private String token_uri;
    @Value("${revoke-token-uri}")
    private String revoke_token_uri;
    @Value("${envANAF}")
    private String envANAF;

    @Value("${token-authorize}")
    private String tokenAuthorize;
    @Value("${upload-uri}")
    private String uploadUri;
    @Value("${staremesaj-uri}")
    private String stareMesajUri;
    /**
     * Base of the status endpoint; the upload index is appended to it directly, with no separator
     * added.
     */
    @Value("${staremesaj-uri-etransport}")
    private String stareMesajETransportUri;
    @Value("${descarcare-uri}")
    private String descarcareUri;
    /**
     * Base of the upload endpoint; the declarant code is appended to it directly, with no
     * separator added.
     */
    @Value("${upload-uri-etransport}")
    private String uploadUriETransport;
    @Value("${client-id}")
    private String client_id;
    @Value("${client-secret}")
    private String client_secret;
    @Value("${redirect-uri}")
    private String callbackURL;

    /**
     * Pause in seconds between status queries, passed to TimeUnit.SECONDS.sleep, which does not
     * pause for zero or negative values.
     */
    @Value("${secondsToSleep}")
    private Integer secondsToSleep;









    /**
     * Maps each row, serialized to JSON from its getters, to the raw body of its status query. An
     * HTTP failure in stareMesajETransport is thrown outside its try block, so it ends this loop
     * and the map built so far is lost.
     */
    @Override
    public Map<String,String> stareMesajeETransport(String serviciu) {
        Map<String, String> rezultatTrimitere = new HashMap<String,String>();

        //Obtin mesajele care au index incarcare
        List<ANAF_ETRANSPORT> anaf_etransportList = tokenDAO.stareMesajeETransport();

        for (ANAF_ETRANSPORT anaf_etransportCurent: anaf_etransportList){
            //Interoghez starea fiecarui mesaj
            rezultatTrimitere.put(new JSONObject(anaf_etransportCurent).toString(), stareMesajETransport(anaf_etransportCurent.getIndex_incarcare().toString(),anaf_etransportCurent.getId(),serviciu));

            //Sleep
            try {
                // Sleeps after every row, including the last, so 10 rows at 2 seconds take at
                // least 20 seconds.
                TimeUnit.SECONDS.sleep(secondsToSleep);
            } catch (InterruptedException ie) {
                // Restores the interrupt flag and the loop goes on; while the flag stays set, each
                // later sleep throws at once, so the remaining rows run without pauses.
                Thread.currentThread().interrupt();
            }
        }

        return rezultatTrimitere;
    }
    /**
     * Returns the DAO's rows for the request unchanged; trimiteDeclaratii uses this to choose what
     * to send.
     */
    @Override
    public List<ANAF_ETRANSPORT> declaratiiDeTrimis(ANAF_ETRANSPORT_Request anaf_etransport_request) {
        List<ANAF_ETRANSPORT> anaf_etransportList = tokenDAO.getANAFEtransport(anaf_etransport_request);
        return anaf_etransportList;
    }
    @Override
    public List<String> trimiteDeclaratii( ANAF_ETRANSPORT_Request anaf_etransport_request) {

        // The service name selects which stored token is used and tags the log lines.
        String serviciu = ANAFServiciuEnum.ETRANSPORT.toString();
        log.info("trimiteDeclaratii {} {}",serviciu,anaf_etransport_request.toString());

        //Obtin ANAF_Etransport care trebuie trimis
        List<ANAF_ETRANSPORT> anaf_etransportList = declaratiiDeTrimis(anaf_etransport_request);
        log.info("trimiteDeclaratii {} am gasit {} facturi de trimis ", serviciu, anaf_etransportList.size());


        //Obtin token ANAF pe baza caruia trimit declaratiile
        ANAFTokenDetails anafTokenDetails = tokenDAO.getLastToken(serviciu);

        List<String> executionResponse = new ArrayList<>();

        //Parcurg documentele
        for (ANAF_ETRANSPORT currentRow : anaf_etransportList) {

            //Trimitere document
            log.info("trimiteDeclaratii {} trimit declaratia {} transportator {} partener {}",serviciu, currentRow.getId(),currentRow.getDenumiretransportator(),currentRow.getPartener_denumire());
            // Each entry is the raw reply body, or an empty string when the post itself failed, so
            // the list holds one entry per row in input order.
            executionResponse.add(trimiteDeclaratie(anafTokenDetails,currentRow));
            log.info("executionResponse {}", executionResponse);
        }
        return executionResponse;
    }
    /**
     * Posts the row's stored XML and parses the reply as JSON; any failure inside the try, from
     * the HTTP call through parsing and DAO updates, is logged and not rethrown.
     */
    @Override
    public String trimiteDeclaratie(ANAFTokenDetails tokenDetails, ANAF_ETRANSPORT anaf_etransport) {
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(MediaType.parseMediaTypes("*/*"));
        headers.setContentType(MediaType.valueOf("application/xml"));
        headers.add("Authorization", "Bearer " + tokenDetails.getAccess_token());
        String xmlString = anaf_etransport.getMesaj_xml();

        log.info("trimiteDeclaratie {} {} {}",uploadUriETransport, anaf_etransport.getId(),anaf_etransport.toString());



        String uri = uploadUriETransport;

        log.info("trimiteDeclaratie url {}", uri);
        ResponseEntity<String> response = null;






        // Keeping only a UTF-8 string converter makes RestTemplate send and receive plain text, so
        // the JSON reply is parsed below by Jackson rather than by RestTemplate.
        List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();

        messageConverters.add(new StringHttpMessageConverter(StandardCharsets.UTF_8));

        restTemplate.setMessageConverters(messageConverters);

        HttpEntity<String> request = new HttpEntity<String>(xmlString, headers);

        try {
            // With base B and declarant code 123, the target is B123; because this is inside the
            // try, a null code is logged rather than thrown.
            uri = uri + anaf_etransport.getCoddeclarant().toString();
            response = restTemplate.exchange(uri, HttpMethod.POST, request, String.class);
            //Instanta raspuns ANAF pentru declaratie etransport
            ObjectMapper objectMapper = new ObjectMapper();


            ANAF_ETRANSPORT_DECLARATIE_Response anaf_etransport_declaratie_response = objectMapper.readValue(response.getBody(), ANAF_ETRANSPORT_DECLARATIE_Response.class);
            // Copies the row id into the parsed reply so that the reply alone tells the DAO update
            // which row it belongs to.
            anaf_etransport_declaratie_response.id_rot_anaf_etransport = anaf_etransport.getId();
            log.info("trimiteDeclaratie response {}", response);
            log.info("trimiteDeclaratie call update_index_incarcare_declaratie");
            tokenDAO.update_index_incarcare_declaratie(anaf_etransport_declaratie_response);

            //Salvare uit eventual generat
            if (anaf_etransport_declaratie_response.getExecutionStatus() == 0) {
                if (anaf_etransport_declaratie_response.getUIT() != null) {
                    if (anaf_etransport_declaratie_response.getUIT().trim().length() > 0) {
                        tokenDAO.update_uit_to_doc_etransport(anaf_etransport_declaratie_response.getUIT());
                    }
                }
            }

            //Salvare audit
            log.info("trimiteDeclaratie call doAudit");

            // The audit row mirrors the parsed reply. Errors, when present, are stored as JSON
            // text, and the message holds the status code followed by the raw body.
            ANAF_ETRANSPORT_Audit anaf_etransport_audit = new ANAF_ETRANSPORT_Audit();
            anaf_etransport_audit.setId_rot_anaf_etransport(anaf_etransport.getId());
            anaf_etransport_audit.setDateresponse(anaf_etransport_declaratie_response.getDateResponse());
            anaf_etransport_audit.setExecutionstatus(anaf_etransport_declaratie_response.getExecutionStatus());
            anaf_etransport_audit.setRef_declarant(anaf_etransport_declaratie_response.getRef_declarant());
            anaf_etransport_audit.setUit(anaf_etransport_declaratie_response.getUIT());
            anaf_etransport_audit.setTrace_id(anaf_etransport_declaratie_response.getTrace_id());
            if (anaf_etransport_declaratie_response.getErrors() != null) {
                anaf_etransport_audit.setError(JSONObject.wrap(anaf_etransport_declaratie_response.getErrors()).toString());
            }
            anaf_etransport_audit.setMessage(response.getStatusCode().toString() + " " + response.getBody());

            doAuditETransport(anaf_etransport_audit);



        }catch (Exception e) {
            // The response is assigned before parsing, so a failure after the post still returns
            // the body below; only a failed post returns an empty string.
            log.error("response error mesaj trimis {} mesaj eroare {}", anaf_etransport, e.getMessage(), e);
        }


        return  response != null ? response.getBody() : "";

    }

    /**
     * Fetches the latest token for the service on every call, queries the status by upload index,
     * and records the returned state against the given row id.
     */
    @Override
    public String stareMesajETransport(String index_incarcare,Integer id_rot_anaf_etransport,String serviciu){
        ANAFTokenDetails anafTokenDetails = tokenDAO.getLastToken(serviciu);
        System.out.println("Authorization Ccode------code");
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        headers.add("Authorization", "Bearer " + anafTokenDetails.getAccess_token());
        HttpEntity<String> request = new HttpEntity<String>(headers);


        String uri = stareMesajETransportUri + index_incarcare;
        log.info("stareMesajETransport {} url {}",serviciu,uri);
        // The GET is outside the try, so an HTTP error or an unreachable endpoint reaches the
        // caller instead of being logged here.
        ResponseEntity<String> response = restTemplate.exchange(uri, HttpMethod.GET, request, String.class);
        log.info("stareMesajETransport {}  response {}",serviciu, response);

        ObjectMapper objectMapper = new ObjectMapper();

        try {
            ANAF_ETRANSPORT_STAREMESAJ_Response anaf_etransport_staremesaj_response = objectMapper.readValue(response.getBody(), ANAF_ETRANSPORT_STAREMESAJ_Response.class);
            anaf_etransport_staremesaj_response.id_rot_anaf_etransport = id_rot_anaf_etransport;
            log.info("stareMesajETransport response {} ", response);

            // Updates the row's state before the audit is built. A parse failure skips both steps,
            // but the raw body is still returned.
            tokenDAO.update_stare_mesaj_etransport(id_rot_anaf_etransport,anaf_etransport_staremesaj_response.getStare());


            ANAF_ETRANSPORT_Audit anaf_etransport_audit = new ANAF_ETRANSPORT_Audit();
            anaf_etransport_audit.setId_rot_anaf_etransport(id_rot_anaf_etransport);
            anaf_etransport_audit.setMessage(response.getBody());
            anaf_etransport_audit.setTrace_id(anaf_etransport_staremesaj_response.getTrace_id());
            anaf_etransport_audit.setExecutionstatus(anaf_etransport_staremesaj_response.ExecutionStatus);
            anaf_etransport_audit.setDateresponse(anaf_etransport_staremesaj_response.getDateResponse());
            anaf_etransport_audit.setStare(anaf_etransport_staremesaj_response.getStare());
            doAuditETransport(anaf_etransport_audit);

        } catch (Exception e) {
            log.error("stareMesajETransport response {} error {} ", response,e.getMessage());
            e.printStackTrace();
        }

        log.info("stareMesajETransport Response body --------- {} ", response.getBody());
        log.info("stareMesajETransport Response string {} ", response.toString());


        // Returns the raw body whether or not parsing and the updates succeeded.
        return response.getBody();
    }






    /**
     * Saves one audit row and logs the id it was given. A DAO failure is logged and not rethrown,
     * so both the send and the status paths carry on.
     */
    @Override
    public void doAuditETransport(ANAF_ETRANSPORT_Audit anafEtransportAudit) {
        try {
            log.info("doAuditEtransport = {} ", anafEtransportAudit.toString());

            int newRecordId = tokenDAO.saveAuditETransport(anafEtransportAudit);
            log.info("new record generated in rot_anaf_etransport_audit id = {} ", newRecordId);
        } catch (Exception e) {
            log.error("response error uploadUri {} request {} error {}", uploadUriETransport,anafEtransportAudit.toString(), e.getMessage());
        }
    }

}
