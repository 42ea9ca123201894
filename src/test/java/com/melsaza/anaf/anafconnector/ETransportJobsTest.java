/*
 * Tests the e-Transport declarations in rot_anaf_etransport. It covers the list of declarations to
 * send, the upload by /etransport/trimiteDeclaratii, which stores the JSON answer and copies the
 * returned UIT onto the linked doc rows, and the state poll by /etransport/stareMesaje. Ids start
 * at 1 in each test because the base class truncates the tables and restarts their identities.
 */
package com.melsaza.anaf.anafconnector;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Jobs 13 to 15: e-Transport declarations. */
class ETransportJobsTest extends JobsTestBase {

	/**
	 * refDeclarant on the root element lets the test find it again in the stored answer, and the
	 * diacritics make UTF-8 bytes differ from those of other charsets.
	 */
	static final String DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eTransport refDeclarant=\"REF1\"><Partener>Ștefănescu Țară</Partener></eTransport>";

	@Test
	void declaratiiDeTrimisListsUnblockedRowsWithTheirDates() {
		int first = insertDeclaration("ABC", DECLARATION);
		db.update("UPDATE rot_anaf_etransport SET created_date = '2026-12-01', moment = '2026-12-02', index_incarcare = '777' WHERE id = ?", first);
		insertDeclaration("DEF", DECLARATION);
		db.update("UPDATE rot_anaf_etransport SET blocat = 1 WHERE id = ?", insertDeclaration("GHI", DECLARATION));

		// GHI is blocked, so only ids 1 and 2 are listed.
		assertThat(ids("")).containsExactlyInAnyOrder(1, 2);
		assertThat(ids("uid=DEF")).containsExactly(2);
		assertThat(ids("index_incarcare=777")).containsExactly(1);
		Map<?, ?> row = (Map<?, ?>) http.getForObject("/etransport/declaratiiDeTrimis?id=1", List.class).get(0);
		// Dates come back as plain yyyy-MM-dd strings.
		assertThat(row.get("created_date")).isEqualTo("2026-12-01");
		assertThat(row.get("moment")).isEqualTo("2026-12-02");
	}

	@Test
	void trimiteDeclaratiiStoresTheAnswerAndCopiesTheUitToTheLinkedDocsOnly() throws Exception {
		token("/etransport");
		int first = insertDeclaration("ABC", DECLARATION);
		int second = insertDeclaration("DEF", DECLARATION);
		db.update("INSERT INTO doc (iddoc) VALUES (10), (11), (12), (13)");
		// Docs 10 and 11 are linked to the first declaration and doc 12 to the second. Doc 13 has
		// no link and must keep a NULL uit.
		db.update("INSERT INTO rot_anaf_etransport_documentetransport (iddoc, id_rot_anaf_etransport) VALUES (10, ?), (11, ?), (12, ?)", first, first, second);

		assertThat(http.getForObject("/etransport/trimiteDeclaratii", List.class)).hasSize(2);
		Map<String, Object> row = db.queryForMap("SELECT * FROM rot_anaf_etransport WHERE id = ?", first);
		assertThat(row).containsEntry("executionstatus", "0").doesNotContainEntry("index_incarcare", null)
				.doesNotContainEntry("dateresponse", null).doesNotContainEntry("uit", null);
		assertThat((String) row.get("mesaj_response")).contains((String) row.get("uit"), "REF1");
		String secondUit = db.queryForObject("SELECT uit FROM rot_anaf_etransport WHERE id = ?", String.class, second);
		assertThat(secondUit).isNotEqualTo(row.get("uit"));
		assertThat(db.queryForList("SELECT uit FROM doc ORDER BY iddoc", String.class)).containsExactly((String) row.get("uit"), (String) row.get("uit"), secondUit, null);
		assertThat(db.queryForList("SELECT uit FROM rot_anaf_etransport_audit WHERE id_rot_anaf_etransport = ?", String.class, first))
				.containsExactly((String) row.get("uit"));

		// the server got the declaration's UTF-8 bytes: it gives them back through the download
		String state = get("/etransport/stareMesaj?id_incarcare=" + row.get("index_incarcare"));
		// The state answer is read here as plain text, so a regex takes the id_descarcare out of
		// it.
		String downloadId = state.replaceAll(".*id_descarcare=\"(\\d+)\".*", "$1");
		assertThat(downloaded("/etransport/descarcare?id=" + downloadId)).isEqualTo(DECLARATION.getBytes(StandardCharsets.UTF_8));

		get("/etransport/trimiteDeclaratiiVoid");
		// The two audit rows from the first send plus two more make four, so the void variant
		// added an audit row for each declaration.
		assertThat(db.queryForObject("SELECT count(*) FROM rot_anaf_etransport_audit", Integer.class)).isEqualTo(4);
	}

	@Test
	void stareMesajeSetsTheStateOfEveryUpload() throws Exception {
		token("/etransport");
		int id = insertDeclaration("ABC", DECLARATION);
		get("/etransport/trimiteDeclaratii");

		Map<?, ?> answers = http.getForObject("/etransport/stareMesaje", Map.class);
		assertThat(answers).hasSize(1);
		assertThat(answers.values().iterator().next().toString()).contains("\"stare\":\"ok\"");
		assertThat(db.queryForObject("SELECT stare FROM rot_anaf_etransport WHERE id = ?", String.class, id)).isEqualTo("ok");
		assertThat(db.queryForList("SELECT stare FROM rot_anaf_etransport_audit WHERE stare IS NOT NULL", String.class)).containsExactly("ok");
		// The void variant answers with listing text ("Key = …") rather than JSON.
		assertThat(get("/etransport/stareMesajeVoid")).contains("Key = ").contains("ok");
	}

	private List<Object> ids(String query) {
		List<?> rows = http.getForObject("/etransport/declaratiiDeTrimis?" + query, List.class);
		return rows.stream().map(r -> ((Map<?, ?>) r).get("id")).collect(Collectors.toList());
	}
}
