/*
 * Tests the entry points shared by the three URL prefixes (root, /etransport and /registre): the
 * status answer, header listing, the OAuth code exchange, token refresh and revocation, and the
 * token and config queries. The base class truncates every table with its identities restarted
 * before each test, so the idtoken values asserted here (1 to 4) follow from the order of the
 * token() calls in the test. token() takes a fresh authorization code from the redirect and
 * exchanges it over HTTP; checks then read anaf_token directly. Several tests capture the console
 * output to check that the tokens and secrets they used do not appear in it.
 */
package com.melsaza.anaf.anafconnector;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

/** Jobs 1 to 7 and 17: status, headers, OAuth tokens and ANAF configs. */
@ExtendWith(OutputCaptureExtension.class)
class CommonJobsTest extends JobsTestBase {

	/**
	 * The authorization endpoint from the settings, so the URL test does not depend on the
	 * configured host.
	 */
	@Value("${token-authorize}")
	String tokenAuthorize;

	@Test
	void everyPrefixAnswersUpAndRunning() {
		// The six paths are the root and /status under each of the three prefixes; as(path) puts
		// the failing path in the assertion message.
		for (String path : List.of("/", "/status", "/etransport/", "/etransport/status", "/registre/", "/registre/status")) {
			assertThat(get(path)).as(path).contains("up&running");
		}
	}

	@Test
	void listAllHeadersCountsTheRequestHeadersAndLogsNoCredentials(CapturedOutput output) {
		HttpHeaders headers = new HttpHeaders();
		// The bearer token and the session cookie are the values the log must mask. X-Plain is the
		// control whose value must appear, which shows that the headers were logged at all.
		headers.setBearerAuth("bearer-secret");
		headers.add(HttpHeaders.COOKIE, "JSESSIONID=session-secret");
		headers.add("X-Plain", "plain-value");
		for (String prefix : List.of("", "/etransport", "/registre")) {
			// Only the format of the count is fixed, because the HTTP client adds headers of its
			// own.
			assertThat(http.exchange(prefix + "/listAllHeaders", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody())
					.matches("Listed \\d+ headers");
		}
		// "= ***" is the masked form the log is expected to print in place of a credential value.
		assertThat(output).contains("plain-value").contains("= ***").doesNotContain("bearer-secret").doesNotContain("session-secret");
	}

	@Test
	void exchangingACodeStoresATokenWithTheSettingsOrTheConfigCredentials(CapturedOutput output) throws Exception {
		Map<String, Object> token = token("/factura");
		assertThat((String) token.get("access_token")).isNotBlank();
		assertThat(token.get("refresh_token")).isNotEqualTo(token.get("access_token"));
		token("/etransport");
		// no anaf_config row for either service: the credentials are the settings'
		assertThat(db.queryForList("SELECT serviciu || ' ' || client_id || ' ' || client_secret FROM anaf_token ORDER BY idtoken", String.class))
				.containsExactly("E-Factura anafconnector-client anafconnector-secret", "E-Transport anafconnector-client anafconnector-secret");

		// Once an E-Factura row exists, the third token, taken through /registre/factura, must
		// take its client id, secret and callback URL from that row rather than from the settings.
		db.update("INSERT INTO anaf_config (serviciu, client_id, client_secret, callback_url, data_start) "
				+ "VALUES ('E-Factura', 'cfg-id', 'cfg-secret', 'http://localhost/cb', '2026-01-01')");
		Map<String, Object> fromConfig = token("/registre/factura");
		assertThat(db.queryForMap("SELECT serviciu, client_id, client_secret, callback_url, access_token FROM anaf_token WHERE idtoken = 3"))
				.containsEntry("serviciu", "E-Factura").containsEntry("client_id", "cfg-id").containsEntry("client_secret", "cfg-secret")
				.containsEntry("callback_url", "http://localhost/cb").containsEntry("access_token", fromConfig.get("access_token"));
		// the E-Factura config is not kept for a later service that has none
		token("/etransport");
		assertThat(db.queryForObject("SELECT client_id FROM anaf_token WHERE idtoken = 4", String.class)).isEqualTo("anafconnector-client");
		// nothing sets a username or ip, and no token or secret is written to the output
		assertThat(db.queryForList("SELECT DISTINCT coalesce(username, ip) FROM anaf_token", String.class)).containsExactly((String) null);
		assertThat(output).doesNotContain((String) token.get("access_token")).doesNotContain((String) token.get("refresh_token"))
				.doesNotContain("cfg-secret");

		// a code the server never issued stores nothing
		assertThat(http.getForEntity("/factura?code=unknown", String.class).getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
		// The refused exchange answers 500, and the count stays at the four rows made above, so a
		// rejected code adds no row.
		assertThat(db.queryForObject("SELECT count(*) FROM anaf_token", Integer.class)).isEqualTo(4);
	}

	@Test
	void refreshReplacesTheLastTokenOfTheService(CapturedOutput output) throws Exception {
		// In the freshly truncated table the E-Factura token is idtoken 1 and the E-Transport
		// token is idtoken 2.
		Map<String, Object> factura = token("/factura");
		Map<String, Object> etransport = token("/etransport");

		// With no serviciu parameter, the refresh must land on the E-Factura token. The answer
		// must be the same row with both values replaced, and the table must hold the new values.
		Map<?, ?> refreshed = http.getForObject("/refreshToken", Map.class);
		assertThat(refreshed.get("idtoken")).isEqualTo(factura.get("idtoken"));
		assertThat(refreshed.get("access_token")).isNotEqualTo(factura.get("access_token"));
		assertThat(refreshed.get("refresh_token")).isNotEqualTo(factura.get("refresh_token"));
		assertThat(db.queryForMap("SELECT access_token, refresh_token FROM anaf_token WHERE idtoken = 1"))
				.containsEntry("access_token", refreshed.get("access_token")).containsEntry("refresh_token", refreshed.get("refresh_token"));

		// These four variants only have to succeed. The last one names E-Transport, and the check
		// below shows that idtoken 2 was refreshed by at least one of them.
		for (String path : List.of("/refreshTokenVoid", "/registre/refreshToken", "/etransport/refreshToken", "/refreshToken?serviciu=E-Transport")) {
			assertThat(http.getForEntity(path, String.class).getStatusCode()).as(path).isEqualTo(HttpStatus.OK);
		}
		assertThat(db.queryForObject("SELECT access_token FROM anaf_token WHERE idtoken = 2", String.class))
				.isNotEqualTo(etransport.get("access_token"));
		assertThat(output).doesNotContain((String) refreshed.get("access_token")).doesNotContain((String) refreshed.get("refresh_token"));
	}

	@Test
	void revokedTokenIsNoLongerTheServicesLastToken(CapturedOutput output) throws Exception {
		// Both tokens are E-Factura: older is idtoken 1 and newer is idtoken 2, so newer is the
		// service's last token before the revoke.
		Map<String, Object> older = token("/factura");
		Map<String, Object> newer = token("/factura");

		Map<?, ?> revoked = http.getForObject("/revokeToken?token=" + newer.get("access_token"), Map.class);
		assertThat(revoked.get("status")).isEqualTo("REVOKED");
		assertThat(db.queryForObject("SELECT status FROM anaf_token WHERE idtoken = 2", String.class)).isEqualTo("REVOKED");
		assertThat(output).doesNotContain((String) newer.get("refresh_token"));
		// getLastToken skips the revoked row: the refresh goes to the older token
		assertThat(http.getForObject("/refreshToken", Map.class).get("idtoken")).isEqualTo(older.get("idtoken"));

		// Each variant revokes a fresh token of its own, so a failure points at that prefix and
		// not at an earlier revoke.
		for (String path : List.of("/revokeTokenVoid", "/etransport/revokeToken", "/registre/revokeToken")) {
			String access = (String) token("/factura").get("access_token");
			assertThat(http.getForEntity(path + "?token=" + access, String.class).getStatusCode()).as(path).isEqualTo(HttpStatus.OK);
			assertThat(db.queryForObject("SELECT status FROM anaf_token WHERE access_token = ?", String.class, access)).isEqualTo("REVOKED");
		}
	}

	@Test
	void getTokenDetailsListsAllTokensOrTheOneAsked() throws Exception {
		token("/factura");
		Map<String, Object> second = token("/etransport");
		// Without a token parameter every row comes back, which here is the two made just above.
		assertThat(http.getForObject("/getTokenDetails", List.class)).hasSize(2);
		List<?> one = http.getForObject("/getTokenDetails?token=" + second.get("access_token"), List.class);
		assertThat(one).hasSize(1);
		assertThat(((Map<?, ?>) one.get(0)).get("idtoken")).isEqualTo(second.get("idtoken"));
	}

	@Test
	void getAnafconfigDetailsFilters() {
		// After the truncate these configs have ids 1 and 2. The filters below show that serviciu
		// and client_id match regardless of case and that id picks one row.
		db.update("INSERT INTO anaf_config (serviciu, client_id, data_start) VALUES ('E-Factura', 'a', '2026-01-01'), ('E-Transport', 'b', '2026-01-01')");
		assertThat(http.getForObject("/getAnafconfigDetails", List.class)).hasSize(2);
		assertThat(clientIds("serviciu=e-transport")).containsExactly("b");
		assertThat(clientIds("client_id=A")).containsExactly("a");
		assertThat(clientIds("id=2")).containsExactly("b");
	}

	@Test
	void configIsValidFromItsStartToItsEndOrWithoutEnd() {
		// The three rows test the validity rule case by case. A day inside closed's range matches
		// closed alone. Its last day matches both closed and open, so the end is inclusive. The
		// next day matches only open. future's own start day matches it, so the start is
		// inclusive, and a NULL end never excludes a row.
		db.update("INSERT INTO anaf_config (client_id, data_start, data_end) VALUES "
				+ "('closed', '2026-01-01', '2026-06-30'), ('open', '2026-03-01', NULL), ('future', '2027-01-01', NULL)");
		assertThat(clientIds("validLaData=2026-02-01")).containsExactly("closed");
		assertThat(clientIds("validLaData=2026-06-30")).containsExactlyInAnyOrder("closed", "open");
		assertThat(clientIds("validLaData=2026-07-01")).containsExactly("open");
		assertThat(clientIds("validLaData=2027-01-01")).containsExactlyInAnyOrder("open", "future");
	}

	@Test
	void authorizationUrlCarriesClientEncodedRedirectStateAndScope() throws Exception {
		// The redirect URI must be percent-encoded (":" as %3A, "/" as %2F), and the parameters
		// come in the fixed order client_id, response_type, redirect_uri, state, scope. The other
		// values are plain here, so their encoding is not tested.
		assertThat(appController.getAuthorizationURL("http://localhost:8080/factura", "cid", "scope", "st"))
				.isEqualTo(tokenAuthorize + "?client_id=cid&response_type=code&redirect_uri=http%3A%2F%2Flocalhost%3A8080%2Ffactura&state=st&scope=scope");
	}

	/**
	 * Returns the client_id of each config that the query string selects, with each JSON element
	 * read as a map.
	 */
	private List<Object> clientIds(String query) {
		List<?> configs = http.getForObject("/getAnafconfigDetails?" + query, List.class);
		return configs.stream().map(c -> ((Map<?, ?>) c).get("client_id")).collect(Collectors.toList());
	}
}
