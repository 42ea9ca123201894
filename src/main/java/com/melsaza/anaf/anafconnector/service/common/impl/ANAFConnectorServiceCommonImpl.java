/*
 * Runs the OAuth token lifecycle for a named service against the configured endpoints and keeps
 * the results through TokenDAO. genereazaToken trades an authorization code for a token and stores
 * it through saveToken. refreshToken and revokeToken start from a token already stored for the
 * service, so one must exist before either is called. They post that token's credentials, then
 * write back the new values or a REVOKED status. Each call builds its own RestTemplate, and the
 * injected settings are the only state the calls share.
 */
package com.melsaza.anaf.anafconnector.service.common.impl;

import com.melsaza.anaf.anafconnector.dao.TokenDAO;
import com.melsaza.anaf.anafconnector.enums.StatusEnum;
import com.melsaza.anaf.anafconnector.model.ANAFConfigDetails;
import com.melsaza.anaf.anafconnector.model.ANAFConfigDetailsRequest;
import com.melsaza.anaf.anafconnector.model.ANAFTokenDetails;
import com.melsaza.anaf.anafconnector.service.common.ANAFConnectorServiceCommon;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.tomcat.util.codec.binary.Base64;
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
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Spring bean, a singleton by default. The fields below are instance state shared by every call,
 * so genereazaToken keeps what it reads for one call in locals.
 */
@Service
public class ANAFConnectorServiceCommonImpl implements ANAFConnectorServiceCommon {

    private static final Logger log = LoggerFactory.getLogger(ANAFConnectorServiceCommonImpl.class);

    @Autowired
    TokenDAO tokenDAO;

    /**
     * genereazaToken uses this endpoint for the code exchange, and refreshToken uses it for the
     * refresh.
     */
    @Value("${token-uri}")
    private String token_uri;

    @Value("${revoke-token-uri}")
    private String revoke_token_uri;

    @Value("${envANAF}")
    private String envANAF;

    @Value("${token-authorize}")
    private String tokenAuthorize;

    /**
     * These three are fallbacks only. genereazaToken takes the first stored config row for its
     * service instead, for that call alone.
     */
    @Value("${client-id}")
    private String client_id;

    @Value("${client-secret}")
    private String client_secret;

    @Value("${redirect-uri}")
    private String redirect_uri;

    // Hides token values in console output
    private static String mask(String value) {
        // Any non-null value prints as ****, while null stays null and prints as "null". The logs
        // therefore show whether a token was present without showing its content.
        return value == null ? null : "****";
    }

    @Override
    public ANAFTokenDetails genereazaToken(String code, String serviciu) throws UnsupportedEncodingException, CloneNotSupportedException {
        log.info("genereazaToken sericiu {} ",serviciu);
        // A new RestTemplate with default settings is built for each call, so no HTTP client state
        // carries over between requests.
        RestTemplate restTemplate = new RestTemplate();
        ANAFConfigDetailsRequest anafConfigDetailsRequest = new ANAFConfigDetailsRequest();
        anafConfigDetailsRequest.setServiciu(serviciu);
        List<ANAFConfigDetails> anafConfigDetailsList =  tokenDAO.getAnafConfig(anafConfigDetailsRequest );
        // Only the first row is used. With no rows, the settings' values are used.
        String client_id = this.client_id, client_secret = this.client_secret, redirect_uri = this.redirect_uri;
        // Row 0 is read only after the emptiness check, and any further rows for the same service
        // are ignored.
        if(!anafConfigDetailsList.isEmpty()) {
            client_id = anafConfigDetailsList.get(0).getClient_id();
            client_secret = anafConfigDetailsList.get(0).getClient_secret();
            redirect_uri=anafConfigDetailsList.get(0).getCallback_url();
        }

        // The Basic credentials are the Base64 of id:secret. For client_id "a" and client_secret
        // "b", the text "a:b" encodes to "YTpi". A null id or secret is concatenated as the text
        // "null".
        String credentials = client_id + ":" + client_secret;
        String encodedCredentials = new String(Base64.encodeBase64(credentials.getBytes()));


        HttpHeaders headers = new HttpHeaders();
        // This sets Accept, not Content-Type. RestTemplate's form converter gives the body its
        // type, writing a MultiValueMap of strings as application/x-www-form-urlencoded.
        headers.setAccept(MediaType.parseMediaTypes("application/x-www-form-urlencoded"));
        headers.add("Authorization", "Basic " + encodedCredentials);

        MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
        map.add("grant_type", "authorization_code");
        map.add("code", code);
        map.add("client_id", client_id);
        map.add("redirect_uri", redirect_uri);

        HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<MultiValueMap<String, String>>(map, headers);
        log.info("genereazaToken {} url {}",serviciu,token_uri);
        // With the default error handler, a 4xx or 5xx reply throws here, so nothing is stored
        // after a failed exchange.
        ResponseEntity<String> response = restTemplate.exchange(token_uri, HttpMethod.POST, request, String.class);
        log.info("response {}",response.getStatusCode());
        JSONObject jsonObject = new JSONObject(response.getBody());


        ANAFTokenDetails newToken = new ANAFTokenDetails();
        newToken.setAplicatia(String.valueOf(serviciu));
        // JSONObject.get throws JSONException when a key is absent, so access_token, expires_in,
        // token_type, scope and refresh_token must all be present.
        newToken.setAccess_token(jsonObject.get("access_token").toString());
        // The cast needs expires_in to parse as an Integer. A value of 3600 works, but a quoted
        // "3600" ends in ClassCastException.
        newToken.setExpires_in((Integer) jsonObject.get("expires_in"));
        newToken.setToken_type(jsonObject.get("token_type").toString());
        newToken.setScope(jsonObject.get("scope").toString());
        newToken.setRefresh_token(jsonObject.get("refresh_token").toString());
        newToken.setClient_id(client_id);
        newToken.setClient_secret(client_secret);
        newToken.setCallback_url(redirect_uri);
        newToken.setServiciu(serviciu);
        // The object returned by the DAO replaces the local one and is what the caller receives.
        newToken =saveToken(newToken);
        log.info("Access Token Response --------- {} " , response.getStatusCode());
        log.info("Access Token Response string {} " , response.getStatusCode());

        return newToken;
    }

    @Override
    public ANAFTokenDetails refreshToken(String serviciu) throws UnsupportedEncodingException, CloneNotSupportedException {
        // The last stored token for serviciu supplies the old tokens and the client credentials.
        // If the DAO returns null here, the first print below throws NullPointerException.
        ANAFTokenDetails lastToken=tokenDAO.getLastToken(serviciu);
        ANAFTokenDetails anafTokenDetails =new ANAFTokenDetails();
        System.out.println("Access TOKEN ------" + mask(lastToken.getAccess_token()));
        System.out.println("Refresh TOKEN ------" +  mask(lastToken.getRefresh_token()));
        RestTemplate restTemplate = new RestTemplate();

        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(MediaType.parseMediaTypes("application/x-www-form-urlencoded"));
        // Unlike genereazaToken, this request sends the old access token in a Bearer header and
        // puts the client id and secret in the form.
        headers.add("Authorization", "Bearer " + lastToken.getAccess_token());

        MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
        map.add("client_id", lastToken.getClient_id());
        map.add("client_secret", lastToken.getClient_secret());
        map.add("refresh_token", lastToken.getRefresh_token());
        map.add("grant_type", "refresh_token");

        HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<MultiValueMap<String, String>>(map, headers);
        log.info("refreshToken {} url {}",serviciu,token_uri);
        // The JSON body is read into a LinkedHashMap. A missing key gives null, and the toString
        // calls below then throw NullPointerException.
        ResponseEntity<LinkedHashMap>  responseFromRest = restTemplate.exchange(token_uri, HttpMethod.POST, request, LinkedHashMap.class);
        log.info("response {}", responseFromRest.getStatusCode());

        // The new object carries only the stored row's id, the five response values and serviciu.
        // Its client id, secret, callback URL and aplicatia stay unset.
        anafTokenDetails.setIdtoken(lastToken.getIdtoken());
        anafTokenDetails.setAccess_token(responseFromRest.getBody().get("access_token").toString());
        anafTokenDetails.setRefresh_token(responseFromRest.getBody().get("refresh_token").toString());
        anafTokenDetails.setScope(responseFromRest.getBody().get("scope").toString());
        anafTokenDetails.setToken_type(responseFromRest.getBody().get("token_type").toString());
        // Going through toString accepts expires_in as either a number or a numeric string: 3600
        // and "3600" both yield 3600.
        anafTokenDetails.setExpires_in(Integer.valueOf(responseFromRest.getBody().get("expires_in").toString()));
        anafTokenDetails.setServiciu(serviciu);
        System.out.println("Refresh Token responseFromRest ---------" + responseFromRest.getStatusCode());
        System.out.println("Refresh Token responseFromRest string" + responseFromRest.getStatusCode());
        anafTokenDetails=tokenDAO.refreshToken(anafTokenDetails);
        return  anafTokenDetails;
    }

    @Override
    public List<ANAFTokenDetails> getTokenDetails(String serviciu) {
        return tokenDAO.getTokenDetails(serviciu);
    }
    @Override
    public List<ANAFConfigDetails> getAnafConfigDetails(ANAFConfigDetailsRequest anafConfigDetailsRequest) {
        return tokenDAO.getAnafConfig(anafConfigDetailsRequest);
    }

    @Override
    public ANAFTokenDetails saveToken(final ANAFTokenDetails newToken) throws CloneNotSupportedException {

        return tokenDAO.saveToken(newToken);
    }


    @Override
    public ANAFTokenDetails revokeToken(final String serviciu) throws CloneNotSupportedException {
        // Takes element 0 of the stored tokens for serviciu, so the DAO's ordering decides which
        // token is revoked. An empty list throws IndexOutOfBoundsException before any request is
        // sent.
        ANAFTokenDetails revokeToken=tokenDAO.getTokenDetails(serviciu).get(0);
        System.out.println("Access TOKEN ------" + mask(revokeToken.getAccess_token()));
        System.out.println("Refresh TOKEN ------" +  mask(revokeToken.getRefresh_token()));
        RestTemplate restTemplate = new RestTemplate();

        HttpHeaders headers = new HttpHeaders();
        // No Authorization header is set, so the client id, secret and access token travel only in
        // the form body.
        headers.setAccept(MediaType.parseMediaTypes("application/x-www-form-urlencoded"));


        MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
        map.add("client_id", revokeToken.getClient_id());
        map.add("client_secret", revokeToken.getClient_secret());
        map.add("access_token", revokeToken.getAccess_token());


        HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<MultiValueMap<String, String>>(map, headers);
        log.info("revokeToken url {}",revoke_token_uri);
        // With the default error handler, a non-2xx reply throws here, so the stored status
        // changes only after the endpoint accepts the request.
        ResponseEntity<LinkedHashMap>  responseFromRest = restTemplate.exchange(revoke_token_uri, HttpMethod.POST, request, LinkedHashMap.class);
        log.info("respone {}", responseFromRest.toString());
        // Marks the stored token with the text of the REVOKED enum value and returns the DAO's
        // updated object.
        revokeToken=tokenDAO.setStatusToken(revokeToken,StatusEnum.REVOKED.toString());
        return  revokeToken;
    }


}
