/*
 * Exposes the root-level HTTP endpoints for the EFACTURA service: liveness probes, header logging,
 * token handling, configuration lookup and invoice operations. Token and configuration calls go to
 * the common service bean. Invoice listing, sending, status and download go to the e-invoice
 * service bean. Most handlers fix the service key to the EFACTURA constant, delegate, and wrap the
 * result in a 200 response. The "Void" variants either only log the result or render a result map
 * as an HTML fragment. getAuthorizationURL builds an authorization request URL from the configured
 * base address.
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
import java.util.Map.Entry;

import javax.servlet.http.HttpServletRequest;

import net.minidev.json.parser.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AppController {

	/**
	 * Used for token generation, refresh, revocation and lookup, and for configuration details.
	 */
	@Autowired
	ANAFConnectorServiceCommonImpl anafConnectorServiceCommon;

	/**
	 * Used for every invoice endpoint: listing, sending, status and download.
	 */
	@Autowired
	ANAFConnectorServiceEFacturaImpl anafConnectorServiceEFactura;

	private static final Logger log = LoggerFactory.getLogger(AppController.class);

	/**
	 * Base address of the authorization endpoint, read from the token-authorize property;
	 * getAuthorizationURL places it before the query string.
	 */
	@Value("${token-authorize}")
	private String tokenAuthorize;

	// Main Methods
	@RequestMapping(value = {"/"})
	public String testRun() {
		// The mapping has no method attribute, so every HTTP method reaches it; the timestamp
		// shows the server's local time at the call.
		return "EFactura / up&running " + LocalDateTime.now();
	}

	@RequestMapping(value = {"/status"}, method = {RequestMethod.GET, RequestMethod.PUT, RequestMethod.POST})
	public ResponseEntity<String> testRunStatus() {
		return new ResponseEntity("ETransport /status up&running " + LocalDateTime.now(), HttpStatus.OK);
	}

	@RequestMapping(value = {"/listAllHeaders"}, method = {RequestMethod.GET, RequestMethod.PUT, RequestMethod.POST})
	public ResponseEntity<String> listAllHeaders(@RequestHeader Map<String, String> headers) {
		// Each header is logged, but authorization and cookie values are compared ignoring case
		// and replaced by ***, so a "Cookie" header is logged as "Header 'Cookie' = ***" and
		// credentials stay out of the log.
		headers.forEach((key, value) -> {
			log.info(String.format("Header '%s' = %s", key, key.equalsIgnoreCase("authorization") || key.equalsIgnoreCase("cookie") ? "***" : value));
		});

		// The body carries only the header count, never the values.
		return new ResponseEntity(String.format("Listed %d headers", headers.size()), HttpStatus.OK);
	}


	/**
	 * The code parameter is required, so Spring rejects a request without it before this method
	 * runs; the code is exchanged for a token under the EFACTURA key.
	 */
	@RequestMapping(value = {"/factura"}, method = {RequestMethod.GET, RequestMethod.PUT, RequestMethod.POST})
	public ResponseEntity<ANAFTokenDetails> factura(@RequestParam(name = "code") String code) throws UnsupportedEncodingException, ParseException, CloneNotSupportedException {
		log.info("param code = {}", code == null ? null : "***");
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		ANAFTokenDetails response = anafConnectorServiceCommon.genereazaToken(code, serviciu);

		return new ResponseEntity(response, HttpStatus.OK);
	}


	/**
	 * The service key is optional; when omitted it falls back to EFACTURA, so one endpoint can
	 * refresh tokens for other services by name.
	 */
	@GetMapping(value = "/refreshToken", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<ANAFTokenDetails> refreshToken(@RequestParam(required = false) String serviciu) throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException, CloneNotSupportedException {
		if (serviciu == null) {
			serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		}
		return new ResponseEntity(anafConnectorServiceCommon.refreshToken(serviciu), HttpStatus.OK);
	}

	@GetMapping(value = "/refreshTokenVoid", produces = MediaType.APPLICATION_JSON_VALUE)
	public void refreshTokenVoid(@RequestParam(required = false) String serviciu) throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException, CloneNotSupportedException {
		if (serviciu == null) {
			serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		}

		ResponseEntity<ANAFTokenDetails> response = new ResponseEntity(anafConnectorServiceCommon.refreshToken(serviciu), HttpStatus.OK);
		log.info("refreshTokenVoid servicu {} response {}", serviciu, response.getBody().toString());
	}

	/**
	 * The token is optional and is passed on as received, including null.
	 */
	@GetMapping(value = "/revokeToken", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<ANAFTokenDetails> revokeToken(@RequestParam(required = false) String token) throws CloneNotSupportedException {
		return new ResponseEntity(anafConnectorServiceCommon.revokeToken(token), HttpStatus.OK);
	}

	@GetMapping(value = "/revokeTokenVoid", produces = MediaType.APPLICATION_JSON_VALUE)
	public void revokeTokenVoid(@RequestParam(required = false) String token) throws CloneNotSupportedException {
		ResponseEntity<ANAFTokenDetails> response = new ResponseEntity(anafConnectorServiceCommon.revokeToken(token), HttpStatus.OK);
		// The token itself is masked in the log; only the service result is written out.
		log.info("revokeTokenVoid token {} response {}", token == null ? null : "***", response.getBody().toString());
	}

	/**
	 * The optional token is passed to the service, which returns a list of token records; the
	 * token is masked in the log.
	 */
	@RequestMapping(value = {"/getTokenDetails"}, method = {RequestMethod.GET, RequestMethod.PUT, RequestMethod.POST})
	public ResponseEntity<List<ANAFTokenDetails>> getTokenDetails(@RequestParam(required = false) String token) throws UnsupportedEncodingException {
		log.info("param token = {}", token == null ? null : "***");
		List<ANAFTokenDetails> response = anafConnectorServiceCommon.getTokenDetails(token);

		return new ResponseEntity(response, HttpStatus.OK);
	}

	@RequestMapping(value = {"/getAnafconfigDetails"}, method = {RequestMethod.GET, RequestMethod.PUT, RequestMethod.POST})
	public ResponseEntity<List<ANAFConfigDetails>> getAnafConfigDetails(ANAFConfigDetailsRequest anafConfigDetailsRequest) {
		log.info("param anafConfigDetailsRequest = {}", anafConfigDetailsRequest.toString());
		List<ANAFConfigDetails> response = anafConnectorServiceCommon.getAnafConfigDetails(anafConfigDetailsRequest);

		return new ResponseEntity(response, HttpStatus.OK);
	}

	// E-FACTURA Services
	@RequestMapping(value = {"/facturiDeTrimis"}, method = RequestMethod.GET)
	public ResponseEntity<List<ANAF_EFACTURA>> facturiDeTrimis(ANAF_EFACTURA_Request anaf_efactura_request) {
		// The filter object is bound from query parameters, and this endpoint accepts GET only.
		List<ANAF_EFACTURA> response = anafConnectorServiceEFactura.facturiDeTrimis(anaf_efactura_request);

		return new ResponseEntity(response, HttpStatus.OK);
	}

	@RequestMapping(value = {"/trimiteFacturi"}, method = {RequestMethod.POST, RequestMethod.GET})
	public ResponseEntity<Map<String, String>> trimiteFacturi(ANAF_EFACTURA_Request anaf_efactura_request) {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		// Sending answers with a key-to-text map, which Spring serialises as JSON.
		Map<String, String> response = anafConnectorServiceEFactura.trimiteFacturi(anaf_efactura_request, serviciu);
		return new ResponseEntity(response, HttpStatus.OK);
	}

	@RequestMapping(value = {"/trimiteFacturiVoid"}, method = {RequestMethod.POST, RequestMethod.GET})
	public String trimiteFacturiVoid(ANAF_EFACTURA_Request anaf_efactura_request) {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		Map<String, String> response = anafConnectorServiceEFactura.trimiteFacturi(anaf_efactura_request, serviciu);
		// An empty map from the service yields an empty string body.
		String rezultat = "";
		for ( Entry<String, String> entry : response.entrySet() ) {
			// Each entry becomes one "Key = ..., Value = ...<BR>" line; only the values get < and
			// > escaped, so a value "<ok/>" shows as "&lt;ok/&gt;" instead of being read as
			// markup.
			rezultat += ("Key = " + entry.getKey() + ", Value = " + entry.getValue().replaceAll("<", "&lt;").replaceAll(">", "&gt;") + "<BR>");
		}
		return rezultat;
	}


	@RequestMapping(value = {"/stareMesaj"}, method = RequestMethod.GET)
	public ResponseEntity<String> stareMesaj(String id_incarcare) {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		String response = anafConnectorServiceEFactura.stareMesaj(id_incarcare, serviciu);

		return new ResponseEntity(response, HttpStatus.OK);
	}

	@RequestMapping(value = {"/stareMesaje"}, method = RequestMethod.GET)
	public ResponseEntity<Map<String, String>> stareMesaje() {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		// Status of all messages is fetched under the EFACTURA key and returned as a JSON map.
		Map<String, String> response = anafConnectorServiceEFactura.stareMesaje(serviciu);
		return new ResponseEntity(response, HttpStatus.OK);
	}

	@RequestMapping(value = {"/stareMesajeVoid"}, method = RequestMethod.GET)
	public String stareMesajeVoid() {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		Map<String, String> response = anafConnectorServiceEFactura.stareMesaje(serviciu);
		String rezultat = "";
		for ( Entry<String, String> entry : response.entrySet() ) {
			// Same HTML rendering as trimiteFacturiVoid: values escaped, one <BR>-terminated line
			// per entry.
			rezultat += ("Key = " + entry.getKey() + ", Value = " + entry.getValue().replaceAll("<", "&lt;").replaceAll(">", "&gt;") + "<BR>");
		}
		return rezultat;
	}

	@RequestMapping(value = {"/descarcare"}, method = RequestMethod.GET)
	public ResponseEntity<File> descarcareRaspuns(String id, HttpServletRequest request) throws IOException, MyFileNotFoundException {
		String serviciu = String.valueOf(ANAFServiciuEnum.EFACTURA);
		// The service builds the whole response entity, status included, and it is returned
		// unchanged.
		ResponseEntity<File> fileResponseEntity = anafConnectorServiceEFactura.descarcareRaspuns(id, serviciu);
		return fileResponseEntity;
	}

	public String getAuthorizationURL(String redirectUri, String clientId, String scope, String state) throws UnsupportedEncodingException {

		StringBuilder authUrl = new StringBuilder()
				.append(tokenAuthorize)
				.append("?client_id=")
				.append(URLEncoder.encode(clientId, "ISO-8859-1"))
				.append("&response_type=code")
				.append("&redirect_uri=")
				.append(URLEncoder.encode(redirectUri, "ISO-8859-1"))
				.append("&state=")
				.append(URLEncoder.encode(state, "ISO-8859-1"));
		// Scope is optional; a null scope leaves the parameter out entirely.
		if (scope != null) {
			authUrl.append("&scope=").append(URLEncoder.encode(scope, "ISO-8859-1"));
		}
		return authUrl.toString();
	}

}
