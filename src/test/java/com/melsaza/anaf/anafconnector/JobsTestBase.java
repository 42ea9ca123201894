package com.melsaza.anaf.anafconnector;

import com.melsaza.anaf.anafconnector.controller.AppController;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The application as it starts, against PostgreSQL and the ANAF stand-in that run.sh starts.
 * Requests go over HTTP; rows are checked in the database.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
		properties = {"secondsToSleep=0", "cronIncarcare=-", "cronStareMesaj=-"})
abstract class JobsTestBase {

	@Autowired
	TestRestTemplate http;

	@Autowired
	JdbcTemplate db;

	@Autowired
	AppController appController;

	@Value("${redirect-uri}")
	String redirectUri;

	@BeforeEach
	void emptyTables() {
		db.execute("TRUNCATE anaf_config, anaf_token, anaf_efactura, anaf_efactura_audit, rot_anaf_etransport, "
				+ "rot_anaf_etransport_audit, doc, rot_anaf_etransport_documentetransport RESTART IDENTITY");
	}

	String get(String path) {
		return http.getForObject(path, String.class);
	}

	/** Opens the authorization URL the program builds, as a browser would, and takes the code from the redirect. */
	String code() throws Exception {
		String url = appController.getAuthorizationURL(redirectUri, "client", "scope", "state");
		HttpResponse<Void> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
				HttpResponse.BodyHandlers.discarding());
		return response.headers().firstValue("Location").orElseThrow().replaceAll(".*[?&]code=([^&]*).*", "$1");
	}

	/** Exchanges a new code at the given entry point (/factura, /etransport, /registre/factura). */
	@SuppressWarnings("unchecked")
	Map<String, Object> token(String path) throws Exception {
		return http.getForObject(path + "?code=" + code(), Map.class);
	}

	int insertInvoice(String cif, String nr, String xml) {
		return db.queryForObject("INSERT INTO anaf_efactura (cif_beneficiar, nr_factura, file_content) VALUES (?, ?, ?) RETURNING id",
				Integer.class, cif, nr, xml);
	}

	int insertDeclaration(String uid, String xml) {
		return db.queryForObject("INSERT INTO rot_anaf_etransport (uid, coddeclarant, mesaj_xml) VALUES (?, 12345678, ?) RETURNING id",
				Integer.class, uid, xml);
	}

	Map<String, Object> invoice(int id) {
		return db.queryForMap("SELECT * FROM anaf_efactura WHERE id = ?", id);
	}

	/** The bytes of the one entry of the zip that a /descarcare entry point wrote to the path it answers. */
	byte[] downloaded(String path) throws Exception {
		String file = get(path).replace("\"", "");
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Files.readAllBytes(Path.of(file))))) {
			zip.getNextEntry();
			return zip.readAllBytes();
		}
	}
}
