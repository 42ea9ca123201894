/*
 * Uploads invoice XML to a remote endpoint, polls the processing state of each upload and
 * downloads the resulting zip, persisting progress and an audit row through tokenDAO. The batch
 * methods trimiteFacturi and stareMesaje load their work from the DAO and call trimiteFactura or
 * stareMesaj once per record. They pause secondsToSleep between calls. An upload stores
 * index_incarcare on the invoice, and a later state check maps that index to id_descarcare.
 * descarcareRaspuns then takes that download index to fetch the file. Each remote call builds its
 * own RestTemplate with a bearer token and only a string converter, then parses the XML reply by
 * hand.
 */
package com.melsaza.anaf.anafconnector.service.efactura.impl;

import com.melsaza.anaf.anafconnector.dao.TokenDAO;
import com.melsaza.anaf.anafconnector.model.ANAFTokenDetails;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA_Audit;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA_Request;
import com.melsaza.anaf.anafconnector.service.efactura.ANAFConnectorServiceEFactura;
import com.melsaza.anaf.anafconnector.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
import org.w3c.dom.Document;

@Service
public class ANAFConnectorServiceEFacturaImpl implements ANAFConnectorServiceEFactura {

    private static final Logger log = LoggerFactory.getLogger(ANAFConnectorServiceEFacturaImpl.class);
    /**
     * Chunk size for copyInputStreamToFile, so a 20,000-byte body is read as 8192, 8192 and 3616
     * bytes.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;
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
    @Value("${staremesaj-uri-etransport}")
    private String stareMesajETransportUri;
    @Value("${descarcare-uri}")
    private String descarcareUri;
    @Value("${upload-uri-etransport}")
    private String uploadUriETransport;
    /**
     * Pause after every remote call in both batch loops, including the last one; ten invoices at 2
     * seconds spend about 20 seconds asleep.
     */
    @Value("${secondsToSleep}")
    private Integer secondsToSleep;


    @Override
    public List<ANAF_EFACTURA> facturiDeTrimis(ANAF_EFACTURA_Request anaf_efactura_request) {
        // Reads pending invoices from the DAO only; nothing is sent remotely.
        List<ANAF_EFACTURA> anaf_efacturaList = tokenDAO.getFacturiDeTrimis(anaf_efactura_request);
        return anaf_efacturaList;
    }

    @Override
    public Map<String, String> trimiteFacturi(ANAF_EFACTURA_Request anaf_efactura_request, String serviciu) {
        // The token is read once and reused for every invoice in this batch.
        ANAFTokenDetails anafTokenDetails = tokenDAO.getLastToken(serviciu);
        log.info("trimiteFacturi {} {}", serviciu, anaf_efactura_request.toString());
        List<ANAF_EFACTURA> anaf_efacturaList = tokenDAO.getFacturiDeTrimis(anaf_efactura_request);
        log.info("trimiteFacturi {} am gasit {} facturi de trimis ", serviciu, anaf_efacturaList.size());
        // The key is "beneficiary number", so two invoices with the same pair keep only the later
        // response; an empty list gives an empty map.
        Map<String, String> rezultatTrimitere = new HashMap<>();
        String executionResponse = "";
        for (ANAF_EFACTURA anaf_efacturaCurenta : anaf_efacturaList) {
            log.info("trimiteFacturi {} trimit factura {} {} ",serviciu, anaf_efacturaCurenta.getNr_factura(), anaf_efacturaCurenta.getCif_beneficiar());
            executionResponse = trimiteFactura(anafTokenDetails, anaf_efacturaCurenta);
            rezultatTrimitere.put(anaf_efacturaCurenta.getCif_beneficiar() + " " + anaf_efacturaCurenta.getNr_factura(), executionResponse);
            log.info("trimiteFacturi executionResponse {} next ", executionResponse);
            try {
                TimeUnit.SECONDS.sleep(secondsToSleep);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }

        }
        return rezultatTrimitere;
    }

    @Override
    public String stareMesaj(String index_incarcare, String serviciu) {
        ANAFTokenDetails anafTokenDetails = tokenDAO.getLastToken(serviciu);

        System.out.println("Authorization Ccode------code");
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        // Registering only a StringHttpMessageConverter replaces the defaults, so the XML reply
        // arrives as a raw String and is parsed below.
        headers.setAccept(MediaType.parseMediaTypes("application/xml"));
        headers.add("Authorization", "Bearer " + anafTokenDetails.getAccess_token());
        List<HttpMessageConverter<?>> messageConverters = new ArrayList<>();
        messageConverters.add(new StringHttpMessageConverter());
        restTemplate.setMessageConverters(messageConverters);
        HttpEntity<String> request = new HttpEntity<>(headers);

        // No separator is inserted, so the configured value must already end where the index
        // belongs.
        String uri = stareMesajUri + index_incarcare;
        log.info("stareMesaj {} url {}", serviciu, uri);
        // With RestTemplate's default error handler a 4xx or 5xx reply throws here, before the
        // try, so nothing is stored or audited and the caller gets the exception.
        ResponseEntity<String> response = restTemplate.exchange(uri, HttpMethod.GET, request, String.class);
        log.info("stareMesaj response {} ", response);

        // A response without stare or id_descarcare stores null.
        String index_descarcare = null;
        String stare = null;
        try {
            Document document = Utils.loadXMLFromString(response.getBody());
            // Only the first header element is read, and id_descarcare is looked at only when
            // stare is present. With no header at all item(0) is null, and the exception skips
            // both the update and the audit.
            if (document.getElementsByTagName("header").item(0).getAttributes().getNamedItem("stare") != null) {
                stare = document.getElementsByTagName("header").item(0).getAttributes().getNamedItem("stare").getNodeValue();
                if (document.getElementsByTagName("header").item(0).getAttributes().getNamedItem("id_descarcare") != null) {
                    index_descarcare = document.getElementsByTagName("header").item(0).getAttributes().getNamedItem("id_descarcare").getNodeValue();
                }
            }
            String mesaj_descarcare = response.getBody();
            // Stores the download index, state and full reply against the upload index, even when
            // both values are null.
            tokenDAO.update_index_descarcare(index_incarcare, index_descarcare, stare, mesaj_descarcare);

            ANAF_EFACTURA_Audit anaf_efactura_audit=new ANAF_EFACTURA_Audit();
            anaf_efactura_audit.setActiune("stareMesaj");
            anaf_efactura_audit.setIndex_incarcare(index_incarcare);
            anaf_efactura_audit.setIndex_descarcare(index_descarcare);
            anaf_efactura_audit.setExecutionStatus(stare);
            anaf_efactura_audit.setUrl(uri);
            anaf_efactura_audit.setResponse_code(String.valueOf(response.getStatusCodeValue()));
            anaf_efactura_audit.setResponse(response.getBody());
            // The GET request has no body, so the audited payload is null.
            anaf_efactura_audit.setPayload(request.getBody());
            anaf_efactura_audit.setId_anaf_efactura(tokenDAO.getIDAnafEfacturaByIndexIncarcare(index_incarcare));
            doAudit(anaf_efactura_audit);



        } catch (Exception e) {
            log.error("stareMesaj response {} error {} ", response, e.getMessage());
            e.printStackTrace();
        }


        log.info("stareNesaj Response body --------- {} ", response.getBody());
        log.info("stareNesaj Response string {} ", response.toString());
        // The raw reply is returned whether or not parsing and storing succeeded.
        return response.getBody();

    }

    @Override
    public String trimiteFactura(ANAFTokenDetails tokenDetails, ANAF_EFACTURA anaf_efactura) {

        System.out.println("Authorization Ccode------code");
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(MediaType.parseMediaTypes("application/xml"));
        headers.add("Authorization", "Bearer " + tokenDetails.getAccess_token());
        String xmlString = anaf_efactura.getFile_content();
        List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();

        // An explicit UTF-8 charset makes non-ASCII characters in the XML go out as UTF-8, instead
        // of the converter's default ISO-8859-1.
        messageConverters.add(new StringHttpMessageConverter(StandardCharsets.UTF_8));
        restTemplate.setMessageConverters(messageConverters);

        HttpEntity<String> request = new HttpEntity<>(xmlString, headers);
        log.info("trimiteFactura {} {} {} ", uploadUri, anaf_efactura.getNr_factura(), anaf_efactura.getCif_beneficiar());
        String uri = uploadUri;
        log.info("trimiteFactura url {}", uri);
        ResponseEntity<String> response = restTemplate.exchange(uri, HttpMethod.POST, request, String.class);
        log.info("response {}", response);
        String dateResponse, executionStatus, index_incarcare;
        try {
            Document document = Utils.loadXMLFromString(response.getBody());
            // Both dateResponse and ExecutionStatus must be present. If either is missing the
            // lookup throws, and the invoice is neither updated nor audited.
            dateResponse = document.getElementsByTagName("header").item(0).getAttributes().getNamedItem("dateResponse").getNodeValue();
            executionStatus = document.getElementsByTagName("header").item(0).getAttributes().getNamedItem("ExecutionStatus").getNodeValue();
            anaf_efactura.setDateresponse(dateResponse);
            anaf_efactura.setExecutionstatus(executionStatus);
            // Only status "0" keeps index_incarcare; any other status, or a missing attribute,
            // stores "" as the upload index.
            if (executionStatus.equals("0")) {
                index_incarcare = (document.getElementsByTagName("header").item(0).getAttributes().getNamedItem("index_incarcare") != null) ?
                        document.getElementsByTagName("header").item(0).getAttributes().getNamedItem("index_incarcare").getNodeValue() : "";
            } else {
                index_incarcare = "";
            }
            anaf_efactura.setIndex_incarcare(index_incarcare);
            log.info("trimiteFactura call update_index_incarcare");
            // The invoice row is updated before the audit, and doAudit never throws, so an audit
            // failure leaves this update in place.
            tokenDAO.update_index_incarcare(anaf_efactura);
            log.info("trimiteFactura call doAudit");

            ANAF_EFACTURA_Audit anaf_efactura_audit=new ANAF_EFACTURA_Audit();
            anaf_efactura_audit.setActiune("trimiteFactura");
            anaf_efactura_audit.setIndex_incarcare(index_incarcare);
            anaf_efactura_audit.setUrl(uri);
            anaf_efactura_audit.setExecutionStatus(executionStatus);
            anaf_efactura_audit.setResponse_code(String.valueOf(response.getStatusCodeValue()));
            anaf_efactura_audit.setPayload(request.getBody());
            anaf_efactura_audit.setResponse(response.getBody());
            anaf_efactura_audit.setId_anaf_efactura(anaf_efactura.getId());
            doAudit(anaf_efactura_audit);

        } catch (Exception e) {
            log.error("trimiteFactura response {} error {} ", response, e.getMessage());
            e.printStackTrace();
        }


        log.info("Upload Response body --------- {} ", response.getBody());
        log.info("Upload Response string {} ", response.toString());
        return response.getBody();
    }

    /**
     * Saves one audit row and swallows any failure, logging it with uploadUri whatever the action
     * was.
     */
    public void doAudit(ANAF_EFACTURA_Audit anafEfacturaAudit) {
        try {
            log.info("ANAFEFACTURAAudit = {} ", anafEfacturaAudit.toString());
            int newRecordId = tokenDAO.saveAudit(anafEfacturaAudit);
            log.info("new record generated in anaf_efactura_audit id = {} ", newRecordId);
        } catch (Exception e) {
            log.error("response error uploadUri {} request {} error {}", uploadUri, anafEfacturaAudit.toString(), e.getMessage());
        }
    }

    public void doAuditStareMesaj(int id_anaf_efactura, String uploadUri, HttpEntity<String> request, ResponseEntity<String> response) {
    }

    @Override
    public Map<String, String> stareMesaje(String serviciu) {

        Map<String, String> rezultatTrimitere = new HashMap<>();
        List<ANAF_EFACTURA> anaf_efacturaList = tokenDAO.stareMesaje();

        for (ANAF_EFACTURA anaf_efacturaCurenta : anaf_efacturaList) {
            rezultatTrimitere.put(anaf_efacturaCurenta.getCif_beneficiar() + " " + anaf_efacturaCurenta.getNr_factura() + " " + anaf_efacturaCurenta.getIndex_incarcare(),
                    stareMesaj(anaf_efacturaCurenta.getIndex_incarcare(), serviciu));
            try {
                TimeUnit.SECONDS.sleep(secondsToSleep);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }

        }



        return rezultatTrimitere;
    }

    @Override
    public ResponseEntity<File> descarcareRaspuns(String index_descarcare, String serviciu) throws IOException {
        ANAFTokenDetails anafTokenDetails = tokenDAO.getLastToken(serviciu);
        System.out.println("Authorization Ccode------code");
        RestTemplate restTemplate = new RestTemplate();
        HttpHeaders headers = new HttpHeaders();
        headers.add("Authorization", "Bearer " + anafTokenDetails.getAccess_token());
        headers.add("Accept-Encoding", "gzip, deflate, br");
        List<HttpMessageConverter<?>> messageConverters = new ArrayList<>();
        messageConverters.add(new StringHttpMessageConverter());
        restTemplate.setMessageConverters(messageConverters);
        HttpEntity<String> request = new HttpEntity<>(headers);

        String uri = descarcareUri + index_descarcare;
        log.info("descarcareRaspuns {} url {}", serviciu, uri);


        // The zip goes to a new file in the default temp directory, with "zip" as the suffix and
        // no dot. The caller receives this File and is responsible for it.
        File zipFile = File.createTempFile("download", "zip");
        // The answer is a zip: its bytes are copied into zipFile as they arrive.
        ResponseEntity<File> responseFile = restTemplate.execute(uri, HttpMethod.GET, restTemplate.httpEntityCallback(request), response -> {
            copyInputStreamToFile(response.getBody(), zipFile);
            return new ResponseEntity<>(zipFile, response.getStatusCode());
        });


        // The audit runs only after a successful download. Lookup or audit errors are printed and
        // the file is still returned.
        try {
            ANAF_EFACTURA_Audit anaf_efactura_audit=new ANAF_EFACTURA_Audit();
            anaf_efactura_audit.setActiune("descarcaRaspuns");
            anaf_efactura_audit.setIndex_incarcare(tokenDAO.getIndexIncarcareByIndexDescarcare(index_descarcare));
            anaf_efactura_audit.setIndex_descarcare(index_descarcare);
            anaf_efactura_audit.setUrl(uri);
            anaf_efactura_audit.setResponse("responseFile.getBody()");
            anaf_efactura_audit.setPayload(request.getBody());
            anaf_efactura_audit.setResponse_code(String.valueOf(responseFile.getStatusCodeValue()));
            anaf_efactura_audit.setId_anaf_efactura(tokenDAO.getIDAnafEfacturaByIndexDescarcare(index_descarcare));
            doAudit(anaf_efactura_audit);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return responseFile;
    }

    /**
     * Overwrites the file, then copies chunks until read returns -1. The input stream is left for
     * its owner to close.
     */
    private static void copyInputStreamToFile(InputStream inputStream, File file) throws IOException {

        // append = false
        try (FileOutputStream outputStream = new FileOutputStream(file, false)) {
            int read;
            byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
        }

    }


}
