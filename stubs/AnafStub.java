// Stand-in for ANAF's OAuth, e-Factura and e-Transport web services, for running and testing
// this program on a machine that cannot reach ANAF. It serves only what the program calls, keeps
// its state in memory and is not ANAF's server.
// Run: java stubs/AnafStub.java [port]   (port defaults to 9090, the ANAF_STUB_PORT setting)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class AnafStub {

	static final SecureRandom random = new SecureRandom();
	static final Map<String, String> codes = new ConcurrentHashMap<>();          // code -> client_id
	static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
	static final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
	// one store and one index sequence for e-Factura and e-Transport uploads
	static final AtomicLong sequence = new AtomicLong(5000);
	static final Map<Long, byte[]> messages = new ConcurrentHashMap<>();         // index_incarcare -> document
	static final Map<Long, Long> downloadIds = new ConcurrentHashMap<>();        // index_incarcare -> id_descarcare
	static final Map<Long, Long> downloads = new ConcurrentHashMap<>();          // id_descarcare -> index_incarcare

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/oauth/authorize", ex -> handle(ex, AnafStub::authorize));
		server.createContext("/oauth/token", ex -> handle(ex, AnafStub::token));
		server.createContext("/oauth/revoke", ex -> handle(ex, AnafStub::revoke));
		server.createContext("/efactura/upload", ex -> handle(ex, AnafStub::uploadFactura));
		server.createContext("/efactura/stareMesaj", ex -> handle(ex, AnafStub::stareMesaj));
		server.createContext("/efactura/descarcare", ex -> handle(ex, AnafStub::descarcare));
		server.createContext("/etransport/upload/", ex -> handle(ex, AnafStub::uploadETransport));
		server.createContext("/etransport/stareMesaj/", ex -> handle(ex, AnafStub::stareMesajETransport));
		server.start();
		System.out.println("ANAF stand-in listening on http://localhost:" + port);
	}

	interface Handler {
		void handle(HttpExchange ex) throws Exception;
	}

	static void handle(HttpExchange ex, Handler handler) throws IOException {
		try {
			handler.handle(ex);
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	// OAuth

	static void authorize(HttpExchange ex) throws IOException {
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		String redirect = q.get("redirect_uri");
		if (redirect == null || q.get("client_id") == null) {
			send(ex, 400, "text/plain", "client_id and redirect_uri are required");
			return;
		}
		String code = newSecret();
		// The code is issued at once, with no login step. The client_id kept here is never
		// compared at exchange, and neither is the redirect URI. Under OAuth the server first
		// verifies the user, and a code is bound to the client and redirect URI it was issued for.
		codes.put(code, q.get("client_id"));
		String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
				+ (q.get("state") != null ? "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8) : "");
		ex.getResponseHeaders().set("Location", location);
		ex.sendResponseHeaders(302, -1);
	}

	static void token(HttpExchange ex) throws IOException {
		Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String grant = form.getOrDefault("grant_type", "");
		boolean granted = false;
		if (grant.equals("authorization_code")) {
			// Client credentials in the form are ignored; an OAuth token endpoint authenticates a
			// confidential client before it grants anything.
			granted = form.get("code") != null && codes.remove(form.get("code")) != null;
		} else if (grant.equals("refresh_token")) {
			granted = form.get("refresh_token") != null && refreshTokens.remove(form.get("refresh_token"));
		}
		if (!granted) {
			send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
			return;
		}
		String access = newSecret(), refresh = newSecret();
		accessTokens.add(access);
		refreshTokens.add(refresh);
		send(ex, 200, "application/json", "{\"access_token\":\"" + access + "\",\"token_type\":\"Bearer\",\"expires_in\":7776000,"
				+ "\"scope\":\"openid\",\"refresh_token\":\"" + refresh + "\"}");
	}

	static void revoke(HttpExchange ex) throws IOException {
		Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		boolean revoked = form.get("access_token") != null && accessTokens.remove(form.get("access_token"));
		send(ex, 200, "application/json", "{\"revoked\":" + revoked + "}");
	}

	// e-Factura

	static void uploadFactura(HttpExchange ex) throws IOException {
		if (!authorized(ex)) return;
		byte[] document = ex.getRequestBody().readAllBytes();
		try {
			// Only well-formedness is checked, so any parsable XML is accepted and indexed; ANAF
			// also checks the invoice's content.
			parse(document);
		} catch (Exception error) {
			send(ex, 200, "application/xml", "<header dateResponse=\"" + now() + "\" ExecutionStatus=\"1\"><Errors errorMessage=\""
					+ xml("XML invalid: " + error.getMessage()) + "\"/></header>");
			return;
		}
		long index = store(document);
		send(ex, 200, "application/xml", "<header dateResponse=\"" + now() + "\" ExecutionStatus=\"0\" index_incarcare=\"" + index + "\"/>");
	}

	static void stareMesaj(HttpExchange ex) throws IOException {
		if (!authorized(ex)) return;
		Long index = number(params(ex.getRequestURI().getRawQuery()).get("id_incarcare"));
		if (index == null || !messages.containsKey(index)) {
			send(ex, 200, "application/xml", "<header><Errors errorMessage=\"Nu exista factura cu id_incarcare " + index + "\"/></header>");
			return;
		}
		// Every known upload answers stare ok at once; ANAF can also answer "in prelucrare" while
		// processing, or nok for a refused invoice.
		send(ex, 200, "application/xml", "<header stare=\"ok\" id_descarcare=\"" + downloadId(index) + "\"/>");
	}

	static void descarcare(HttpExchange ex) throws IOException {
		if (!authorized(ex)) return;
		Long id = number(params(ex.getRequestURI().getRawQuery()).get("id"));
		Long index = id == null ? null : downloads.get(id);
		if (index == null) {
			send(ex, 404, "text/plain", "Nu exista mesaj cu id " + id);
			return;
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry(index + ".xml"));
			out.write(messages.get(index));
			out.closeEntry();
		}
		ex.getResponseHeaders().set("Content-Type", "application/zip");
		ex.sendResponseHeaders(200, zip.size());
		try (OutputStream body = ex.getResponseBody()) {
			zip.writeTo(body);
		}
	}

	// e-Transport

	static void uploadETransport(HttpExchange ex) throws IOException {
		if (!authorized(ex)) return;
		byte[] document = ex.getRequestBody().readAllBytes();
		Document parsed;
		try {
			parsed = parse(document);
		} catch (Exception error) {
			send(ex, 200, "application/json", "{\"dateResponse\":\"" + now() + "\",\"ExecutionStatus\":1,\"trace_id\":\"" + UUID.randomUUID()
					+ "\",\"Errors\":[{\"errorMessage\":\"" + json("XML invalid: " + error.getMessage()) + "\"}]}");
			return;
		}
		long index = store(document);
		String uit = newSecret().substring(0, 16).toUpperCase();
		send(ex, 200, "application/json", "{\"dateResponse\":\"" + now() + "\",\"ExecutionStatus\":0,\"index_incarcare\":" + index
				+ ",\"UIT\":\"" + uit + "\",\"trace_id\":\"" + UUID.randomUUID() + "\",\"ref_declarant\":\""
				+ json(parsed.getDocumentElement().getAttribute("refDeclarant")) + "\"}");
	}

	static void stareMesajETransport(HttpExchange ex) throws IOException {
		if (!authorized(ex)) return;
		Long index = number(ex.getRequestURI().getPath().substring("/etransport/stareMesaj/".length()));
		String head = "{\"dateResponse\":\"" + now() + "\",\"trace_id\":\"" + UUID.randomUUID() + "\",";
		if (index == null || !messages.containsKey(index)) {
			send(ex, 200, "application/json", head + "\"ExecutionStatus\":1,\"Errors\":[{\"errorMessage\":\"Nu exista mesaj cu index "
					+ index + "\"}]}");
			return;
		}
		send(ex, 200, "application/json", head + "\"ExecutionStatus\":0,\"stare\":\"ok\"}");
	}

	// helpers

	static boolean authorized(HttpExchange ex) throws IOException {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("Bearer ") && accessTokens.contains(auth.substring(7))) {
			return true;
		}
		send(ex, 401, "application/json", "{\"error\":\"invalid_token\"}");
		return false;
	}

	static long store(byte[] document) {
		long index = sequence.incrementAndGet();
		messages.put(index, document);
		return index;
	}

	static long downloadId(long index) {
		return downloadIds.computeIfAbsent(index, i -> {
			long id = sequence.incrementAndGet();
			downloads.put(id, i);
			return id;
		});
	}

	static Document parse(byte[] document) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(document));
	}

	static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<>();
		if (query == null) return map;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	static Long number(String text) {
		try {
			return Long.valueOf(text.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	static String newSecret() {
		byte[] bytes = new byte[24];
		random.nextBytes(bytes);
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) hex.append(String.format("%02x", b));
		return hex.toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
	}

	static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	static String json(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') out.append('\\').append(c);
			else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
			else out.append(c);
		}
		return out.toString();
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
