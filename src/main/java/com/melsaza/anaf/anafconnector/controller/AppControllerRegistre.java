/*
 * REST endpoints under /registre that front the E-Factura work: health checks, header logging,
 * OAuth token calls delegated to the common service, and invoice sending, status polling and
 * download delegated to the e-invoice service. Every ANAF call passes the service name as the
 * enum's display text, so both services receive "E-Factura" rather than "EFACTURA". The two "Void"
 * endpoints run the same service calls as their JSON siblings but flatten the result map into one
 * HTML-like string. getAuthorizationURL is not mapped to a route and only builds an authorize link
 * from the injected tokenAuthorize base.
 */
package com.melsaza.anaf.anafconnector.controller;

import com.melsaza.anaf.anafconnector.enums.ANAFServiciuEnum;
import com.melsaza.anaf.anafconnector.exception.MyFileNotFoundException;
import com.melsaza.anaf.anafconnector.model.ANAFConfigDetails;
import com.melsaza.anaf.anafconnector.model.ANAFConfigDetailsRequest;
import com.melsaza.anaf.anafconnector.model.ANAFTokenDetails;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA_Request;
import com.melsaza.anaf.anafconnector.service.common.impl.ANAFConnectorServiceCommonImpl;
import com.melsaza.anaf.anafconnector.service.efactura.impl.ANAFConnectorServiceEFacturaImpl;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.minidev.json.parser.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/registre")
public class AppControllerRegistre {

	/**
	 * Handles the invoice endpoints: listing invoices to send, sending them, checking message
	 * status and downloading responses.
	 */
	@Autowired
	ANAFConnectorServiceEFacturaImpl anafConnectorService;

	/**
	 * Handles token generation, refresh, revocation and lookups, plus the configuration lookup.
	 */
	@Autowired
	ANAFConnectorServiceCommonImpl anafConnectorServiceCommon;

	private static final Logger log = LoggerFactory.getLogger(AppControllerRegistre.class);

	/**
	 * Base authorize address read from the token-authorize property; getAuthorizationURL is the
	 * only reader and puts the query string after it.
	 */
	@Value("${token-authorize}")
	private String tokenAuthorize;



	/**
	 * No method restriction, so any HTTP verb on /registre/ gets the text followed by the current
	 * server time.
	 */
	@RequestMapping(value = "/")
	public String testRun() {
		return "up&running " + LocalDateTime.now();
	}

	@RequestMapping(value = "/status")
    public String testRunStatus() {
		return "up&running " + LocalDateTime.now();
	}

	/**
	 * Header names are compared case-insensitively, so "Authorization" and "COOKIE" are both
	 * logged as *** while other values are logged in full; three headers give "Listed 3 headers".
	 */
	@RequestMapping(value = "/listAllHeaders", method = {RequestMethod.GET, RequestMethod.PUT, RequestMethod.POST})
	public ResponseEntity<String> listAllHeaders(@RequestHeader Map<String, String> headers) {
		headers.forEach((key, value) -> {
			log.info(String.format("Header '%s' = %s", key, key.equalsIgnoreCase("authorization") || key.equalsIgnoreCase("cookie") ? "***" : value));
		});

		return new ResponseEntity<String>(String.format("Listed %d headers", headers.size()), HttpStatus.OK);
	}

	/**
	 * The code parameter is required, so Spring rejects a request without it before this runs; the
	 * log shows only *** or null.
	 */
	@RequestMapping(value = "/factura", method = { RequestMethod.GET, RequestMethod.PUT, RequestMethod.POST })
	public ResponseEntity<ANAFTokenDetails> factura(@RequestParam(name = "code") String code)
			throws UnsupportedEncodingException, ParseException, CloneNotSupportedException {
		log.info("param code = {}", code == null ? null : "***");
		// String.valueOf goes through the enum's overridden toString, giving "E-Factura".
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		ANAFTokenDetails response = anafConnectorServiceCommon.genereazaToken(code, serviciu);
		return new ResponseEntity<ANAFTokenDetails>(response, HttpStatus.OK);
	}

	@GetMapping(value = "/refreshToken", produces = "application/json")
	public ResponseEntity<ANAFTokenDetails> refreshToken() throws IOException, KeyStoreException, CertificateException,
			NoSuchAlgorithmException, CloneNotSupportedException {

		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		return new ResponseEntity<ANAFTokenDetails>(anafConnectorServiceCommon.refreshToken(serviciu), HttpStatus.OK);
	}

	/**
	 * The token is optional and reaches revokeToken as null when absent.
	 */
	@GetMapping(value = "/revokeToken", produces = "application/json")
	public ResponseEntity<ANAFTokenDetails> revokeToken(@RequestParam(required = false) String token)
			throws CloneNotSupportedException {

		return new ResponseEntity<ANAFTokenDetails>(anafConnectorServiceCommon.revokeToken(token), HttpStatus.OK);
	}

	/**
	 * The token is optional; only whether it was present shows in the log.
	 */
	@RequestMapping(value = "/getTokenDetails", method = { RequestMethod.GET, RequestMethod.PUT, RequestMethod.POST })
	public ResponseEntity<List<ANAFTokenDetails>> getTokenDetails(@RequestParam(required = false) String token)
			throws UnsupportedEncodingException {
		log.info("param token = {}", token == null ? null : "***");
		List<ANAFTokenDetails> response = anafConnectorServiceCommon.getTokenDetails(token);
		return new ResponseEntity<List<ANAFTokenDetails>>(response, HttpStatus.OK);
	}

	/**
	 * With no annotation the request object is bound from request parameters, so it is built even
	 * when no parameters are sent and its toString is logged.
	 */
	@RequestMapping(value = "/getAnafconfigDetails", method = { RequestMethod.GET, RequestMethod.PUT, RequestMethod.POST })
	public ResponseEntity<List<ANAFConfigDetails>> getAnafConfigDetails(ANAFConfigDetailsRequest anafConfigDetailsRequest) {
		log.info("param anafConfigDetailsRequest = {}", anafConfigDetailsRequest.toString());
		List<ANAFConfigDetails> response = anafConnectorServiceCommon.getAnafConfigDetails(anafConfigDetailsRequest);
		return new ResponseEntity<List<ANAFConfigDetails>>(response, HttpStatus.OK);
	}

	@RequestMapping(value = "/facturiDeTrimis", method = { RequestMethod.GET })
	public ResponseEntity<List<ANAF_EFACTURA>> facturiDeTrimis(ANAF_EFACTURA_Request anaf_efactura_request) {
		List<ANAF_EFACTURA> response = anafConnectorService.facturiDeTrimis(anaf_efactura_request);
		return new ResponseEntity<List<ANAF_EFACTURA>>(response, HttpStatus.OK);
	}

	/**
	 * Served at /dateFirma although it sends invoices; the bound request and "E-Factura" go to
	 * trimiteFacturi and the map comes back as JSON.
	 */
	@RequestMapping(value = "/dateFirma", method = { RequestMethod.POST, RequestMethod.GET })
	public ResponseEntity<Map<String, String>> trimiteFacturi(ANAF_EFACTURA_Request anaf_efactura_request) {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		Map<String, String> response = anafConnectorService.trimiteFacturi(anaf_efactura_request, serviciu);
		return new ResponseEntity<Map<String, String>>(response, HttpStatus.OK);
	}

	/**
	 * Same send as /dateFirma, but each entry becomes "Key = k, Value = v<BR>", so ("1", "<a/>")
	 * renders as "Key = 1, Value = &lt;a/&gt;<BR>"; an empty map returns "".
	 */
	@RequestMapping(value = "/trimiteFacturiVoid", method = { RequestMethod.POST, RequestMethod.GET })
	public String trimiteFacturiVoid(ANAF_EFACTURA_Request anaf_efactura_request) {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		Map<String, String> response = anafConnectorService.trimiteFacturi(anaf_efactura_request, serviciu);
		String rezultat = "";
		// angle brackets are escaped so XML values show as text in the HTML output
		for (Map.Entry<String, String> entry : response.entrySet()) {
			rezultat += "Key = " + entry.getKey() + ", Value = " + entry.getValue().replaceAll("<", "&lt;").replaceAll(">", "&gt;") + "<BR>";
		}
		return rezultat;
	}

	/**
	 * id_incarcare comes from the request parameter of the same name; the service's string is
	 * returned with status 200.
	 */
	@RequestMapping(value = "/stareMesaj", method = { RequestMethod.GET })
	public ResponseEntity<String> stareMesaj(String id_incarcare) {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		String response = anafConnectorService.stareMesaj(id_incarcare, serviciu);
		return new ResponseEntity<String>(response, HttpStatus.OK);
	}

	@RequestMapping(value = "/stareMesaje", method = { RequestMethod.GET })
	public ResponseEntity<Map<String, String>> stareMesaje() {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		Map<String, String> response = anafConnectorService.stareMesaje(serviciu);
		return new ResponseEntity<Map<String, String>>(response, HttpStatus.OK);
	}

	/**
	 * HTML-like rendering of stareMesaje, built the same way as trimiteFacturiVoid.
	 */
	@RequestMapping(value = "/stareMesajeVoid", method = { RequestMethod.GET })
	public String stareMesajeVoid()  {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		Map<String, String> response = anafConnectorService.stareMesaje(serviciu);
		String rezultat = "";
		for (Map.Entry<String, String> entry : response.entrySet()) {
			rezultat += "Key = " + entry.getKey() + ", Value = " + entry.getValue().replaceAll("<", "&lt;").replaceAll(">", "&gt;") + "<BR>";
		}
		return rezultat;
	}

	/**
	 * The service's ResponseEntity is returned unchanged, so its status, headers and body come
	 * from descarcareRaspuns.
	 */
	@RequestMapping(value = "/descarcare", method = { RequestMethod.GET })
	public ResponseEntity<File> descarcareRaspuns(String id, HttpServletRequest request)
			throws IOException, MyFileNotFoundException {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		ResponseEntity<File> fileResponseEntity = anafConnectorService.descarcareRaspuns(id, serviciu);
		return fileResponseEntity;
	}

	/**
	 * Builds base?client_id=…&response_type=code&redirect_uri=…&state=… and adds &scope=… only
	 * when scope is not null; each value is encoded as ISO-8859-1 form data, so client id "a b"
	 * becomes "a+b".
	 */
	public String getAuthorizationURL(String redirectUri, String clientId, String scope, String state)
			throws UnsupportedEncodingException {
		StringBuilder authUrl = new StringBuilder().append(tokenAuthorize).append("?client_id=").append(URLEncoder.encode(clientId, "ISO-8859-1"))
				.append("&response_type=code").append("&redirect_uri=")
				.append(URLEncoder.encode(redirectUri, "ISO-8859-1")).append("&state=").append(URLEncoder.encode(state, "ISO-8859-1"));
		if (scope != null) {
			authUrl.append("&scope=").append(URLEncoder.encode(scope, "ISO-8859-1"));
		}

		return authUrl.toString();
	}

}
