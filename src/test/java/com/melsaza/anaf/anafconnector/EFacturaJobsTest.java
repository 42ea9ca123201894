/*
 * Tests the e-Factura path end to end. Invoices inserted into anaf_efactura are listed, uploaded
 * by /trimiteFacturi, polled by /stareMesaj and /stareMesaje, and downloaded through /descarcare,
 * and each step is checked in both the invoice row and anaf_efactura_audit. Uploads need a stored
 * E-Factura token, so those tests first call token("/factura"). The order matters: index_incarcare
 * exists only after an upload, and index_descarcare only after a state check, and the later steps
 * read these values. The last test drives the same upload and poll through SchedulerService
 * instead of HTTP.
 */
package com.melsaza.anaf.anafconnector;

import static org.assertj.core.api.Assertions.assertThat;

import com.melsaza.anaf.anafconnector.cron.SchedulerService;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Jobs 8 to 12 and 16: e-Factura invoices and the scheduler. */
class EFacturaJobsTest extends JobsTestBase {

	/**
	 * The diacritics make the invoice non-ASCII, so the download check can tell whether its bytes
	 * travelled as UTF-8.
	 */
	static final String INVOICE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Invoice><Party>Ștefănescu Țară SRL</Party></Invoice>";

	@Autowired
	SchedulerService schedulerService;

	@Test
	void facturiDeTrimisFilters() {
		insertInvoice("RO123", "F1", INVOICE);
		insertInvoice("RO456", "F2", INVOICE);
		assertThat(numbers("")).containsExactlyInAnyOrder("F1", "F2");
		// cif_beneficiar=123 finds RO123 from part of it, and nr_factura=f2 finds F2, so case is
		// ignored for the number.
		assertThat(numbers("cif_beneficiar=123")).containsExactly("F1");
		assertThat(numbers("nr_factura=f2")).containsExactly("F2");
	}

	@Test
	void withoutStatusOnlyUnsentAndUnblockedInvoicesWaitAndAnEmptyStatusFiltersNothing() {
		insertInvoice("RO1", "UNSENT", INVOICE);
		// insertInvoice returns the new id, so the row can be changed right after it is inserted.
		db.update("UPDATE anaf_efactura SET blocat = 1 WHERE id = ?", insertInvoice("RO1", "BLOCKED", INVOICE));
		db.update("UPDATE anaf_efactura SET executionstatus = '0' WHERE id = ?", insertInvoice("RO1", "SENT", INVOICE));
		// With no executionstatus parameter, only rows that have no status and are not blocked are
		// listed. An empty value lifts both conditions, and 0 selects the sent rows.
		assertThat(numbers("")).containsExactly("UNSENT");
		assertThat(numbers("executionstatus=")).containsExactlyInAnyOrder("UNSENT", "BLOCKED", "SENT");
		assertThat(numbers("executionstatus=0")).containsExactly("SENT");
	}

	@Test
	void trimiteFacturiUploadsEachWaitingInvoice() throws Exception {
		token("/factura");
		int id = insertInvoice("RO123", "F1", INVOICE);
		// The answer maps "cif number" to the XML header of the upload, which must carry status 0
		// and the same index that was stored in the row.
		Map<?, ?> answers = http.getForObject("/trimiteFacturi", Map.class);
		String index = invoice(id).get("index_incarcare").toString();
		assertThat(answers.get("RO123 F1").toString()).contains("ExecutionStatus=\"0\"").contains("index_incarcare=\"" + index + "\"");
		assertThat(invoice(id)).containsEntry("executionstatus", "0").doesNotContainEntry("dateresponse", null);
		// A single audit row records the upload with its index and HTTP code 200.
		assertThat(db.queryForMap("SELECT id_anaf_efactura, actiune, index_incarcare, response_code FROM anaf_efactura_audit"))
				.containsEntry("id_anaf_efactura", id).containsEntry("actiune", "trimiteFactura")
				.containsEntry("index_incarcare", index).containsEntry("response_code", 200);

		// Each alternative entry point must send the invoice inserted just before it;
		// /registre/dateFirma is expected to upload as well.
		for (String path : List.of("/trimiteFacturiVoid", "/registre/dateFirma", "/registre/trimiteFacturiVoid")) {
			int next = insertInvoice("RO9", path, INVOICE);
			assertThat(get(path)).as(path).contains("RO9 " + path);
			assertThat(invoice(next).get("executionstatus")).as(path).isEqualTo("0");
		}
	}

	@Test
	void refusedUploadLeavesAnEmptyIndex() throws Exception {
		token("/factura");
		// Text that is not XML is refused. The answer carries status 1, and the row keeps an empty
		// string as its index, not NULL.
		int id = insertInvoice("RO123", "BAD", "not xml <");
		assertThat(http.getForObject("/trimiteFacturi", Map.class).get("RO123 BAD").toString()).contains("ExecutionStatus=\"1\"");
		assertThat(invoice(id)).containsEntry("executionstatus", "1").containsEntry("index_incarcare", "");
	}

	@Test
	void stareMesajStoresTheStateOfOneUpload() throws Exception {
		token("/factura");
		// The E-Transport token is taken as well, because the /etransport prefix is also called
		// below with the same index.
		token("/etransport");
		int id = insertInvoice("RO123", "F1", INVOICE);
		get("/trimiteFacturi");
		String index = (String) invoice(id).get("index_incarcare");

		String answer = get("/stareMesaj?id_incarcare=" + index);
		assertThat(answer).contains("stare=\"ok\"");
		// The whole answer is stored in mesaj_descarcare, and the download id it names must be the
		// one kept in index_descarcare.
		assertThat(invoice(id)).containsEntry("stare", "ok").containsEntry("mesaj_descarcare", answer);
		assertThat(answer).contains("id_descarcare=\"" + invoice(id).get("index_descarcare") + "\"");
		assertThat(db.queryForMap("SELECT id_anaf_efactura, index_descarcare FROM anaf_efactura_audit WHERE actiune = 'stareMesaj'"))
				.containsEntry("id_anaf_efactura", id).containsEntry("index_descarcare", invoice(id).get("index_descarcare"));
		for (String prefix : List.of("/etransport", "/registre")) {
			assertThat(get(prefix + "/stareMesaj?id_incarcare=" + index)).as(prefix).contains("stare=\"ok\"");
		}
	}

	@Test
	void anAnswerWithoutStateDoesNotTakeThePreviousUploadsState() throws Exception {
		token("/factura");
		int known = insertInvoice("RO1", "KNOWN", INVOICE);
		get("/trimiteFacturi");
		int unknown = insertInvoice("RO2", "UNKNOWN", INVOICE);
		// This index was never issued by the server, so its state check answers without a stare.
		// Checking it after the known one shows that the previous answer's state is not carried
		// over.
		db.update("UPDATE anaf_efactura SET executionstatus = '0', index_incarcare = '999999999' WHERE id = ?", unknown);

		get("/stareMesaj?id_incarcare=" + invoice(known).get("index_incarcare"));
		get("/stareMesaj?id_incarcare=999999999");
		assertThat(invoice(known)).containsEntry("stare", "ok");
		assertThat(invoice(unknown)).containsEntry("stare", null).containsEntry("index_descarcare", null);
	}

	@Test
	void concurrentStateChecksEachStoreTheirOwnAnswer() throws Exception {
		token("/factura");
		for (int i = 0; i < 10; i++) {
			insertInvoice("RO" + i, "F" + i, INVOICE);
		}
		get("/trimiteFacturi");
		List<String> indexes = db.queryForList("SELECT index_incarcare FROM anaf_efactura", String.class);
		// There is one thread per invoice, so all ten state checks overlap. invokeAll returns only
		// when every call has finished, and the join then requires that each invoice's audit row
		// and stored answer name that invoice's own download id, so answers cannot cross between
		// concurrent requests.
		ExecutorService pool = Executors.newFixedThreadPool(indexes.size());
		pool.invokeAll(indexes.stream().map(index -> (Callable<String>) () -> get("/stareMesaj?id_incarcare=" + index)).collect(Collectors.toList()));
		pool.shutdown();
		assertThat(db.queryForList("SELECT e.index_incarcare FROM anaf_efactura e JOIN anaf_efactura_audit a ON a.index_incarcare = e.index_incarcare "
				+ "WHERE a.index_descarcare = e.index_descarcare AND e.mesaj_descarcare LIKE '%\"' || e.index_descarcare || '\"%'", String.class))
				.containsExactlyInAnyOrderElementsOf(indexes);
	}

	@Test
	void stareMesajePollsEveryPendingUpload() throws Exception {
		token("/factura");
		for (String path : List.of("/stareMesaje", "/stareMesajeVoid", "/registre/stareMesaje", "/registre/stareMesajeVoid")) {
			int id = insertInvoice("RO1", path, INVOICE);
			get("/trimiteFacturi");
			// The answer keys each upload as "cif number index", and its value must contain ok.
			assertThat(get(path)).as(path).contains("RO1 " + path + " " + invoice(id).get("index_incarcare")).contains("ok");
			assertThat(invoice(id).get("stare")).as(path).isEqualTo("ok");
		}
	}

	@Test
	void onlyUploadsWithoutAFinalStateArePolled() throws Exception {
		token("/factura");
		// There is one row per case. Only NEW, which has no state yet, and WORKING, which is "in
		// prelucrare", may be polled. ok and nok are final, REFUSED has status 1 and an empty
		// index, and UNSENT was never uploaded.
		String insert = "INSERT INTO anaf_efactura (cif_beneficiar, nr_factura, executionstatus, index_incarcare, index_descarcare, stare) "
				+ "VALUES ('RO1', ?, ?, ?, ?, ?)";
		db.update(insert, "NEW", "0", "101", null, null);
		db.update(insert, "WORKING", "0", "102", "9", "in prelucrare");
		db.update(insert, "OK", "0", "103", "9", "ok");
		db.update(insert, "NOK", "0", "104", "9", "nok");
		db.update(insert, "REFUSED", "1", "", null, null);
		db.update(insert, "UNSENT", null, null, null, null);
		assertThat(http.getForObject("/stareMesaje", Map.class).keySet()).containsExactlyInAnyOrder("RO1 NEW 101", "RO1 WORKING 102");
	}

	@Test
	void descarcareWritesTheDownloadedZip() throws Exception {
		token("/factura");
		token("/etransport");
		int id = insertInvoice("RO123", "F1", INVOICE);
		get("/trimiteFacturi");
		get("/stareMesaj?id_incarcare=" + invoice(id).get("index_incarcare"));
		Object downloadId = invoice(id).get("index_descarcare");

		// All three prefixes download the same id, which is why the audit query below expects the
		// invoice id three times.
		for (String prefix : List.of("", "/etransport", "/registre")) {
			// the server got, and gives back, the invoice's UTF-8 bytes
			assertThat(downloaded(prefix + "/descarcare?id=" + downloadId)).as(prefix).isEqualTo(INVOICE.getBytes(StandardCharsets.UTF_8));
		}
		assertThat(db.queryForList("SELECT id_anaf_efactura FROM anaf_efactura_audit WHERE actiune = 'descarcaRaspuns' AND response_code = 200",
				Integer.class)).containsExactly(id, id, id);
	}

	@Test
	void schedulerSendsWaitingInvoicesThenPollsThem() throws Exception {
		token("/factura");
		int id = insertInvoice("RO123", "F1", INVOICE);
		// Both scheduler methods are called directly. The base class sets their cron settings to
		// "-", which disables them, so nothing runs on its own during the test.
		schedulerService.executeSchedulerIncarcare();
		assertThat(invoice(id)).containsEntry("executionstatus", "0").doesNotContainEntry("index_incarcare", null);
		schedulerService.executeSchedulerDescarcare();
		assertThat(invoice(id)).containsEntry("stare", "ok");
	}

	/**
	 * Returns nr_factura of each listed invoice; an empty query lists with the default filter.
	 */
	private List<Object> numbers(String query) {
		List<?> invoices = http.getForObject("/facturiDeTrimis?" + query, List.class);
		return invoices.stream().map(i -> ((Map<?, ?>) i).get("nr_factura")).collect(Collectors.toList());
	}
}
