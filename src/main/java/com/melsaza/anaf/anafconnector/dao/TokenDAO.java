/*
 * Reads and writes the connector's database rows through Spring JDBC. These cover token records
 * with access and refresh tokens in anaf_token, configuration rows in anaf_config, e-factura rows
 * in anaf_efactura and e-transport rows in rot_anaf_etransport, plus an audit table for each of
 * the last two. Search methods start from a base SELECT ending in "WHERE 1 = 1" and append one "
 * AND ..." clause and one named parameter for each filter the request sets. The token insert and
 * updates ask the driver for generated keys and copy the returned row into a clone of the caller's
 * object. E-factura status columns cycle: update_index_incarcare resets a row so stareMesaje
 * selects it again, and update_index_descarcare drops it from that list once stare becomes OK or
 * NOK, while for e-transport the uit stored by update_index_incarcare_declaratie is later pushed
 * to linked doc rows by update_uit_to_doc_etransport.
 */
package com.melsaza.anaf.anafconnector.dao;

import com.melsaza.anaf.anafconnector.mapper.ANAFConfigDetailsMapper;
import com.melsaza.anaf.anafconnector.mapper.ANAF_EFACTURAMapper;
import com.melsaza.anaf.anafconnector.mapper.ANAF_ETRANSPORTMapper;
import com.melsaza.anaf.anafconnector.mapper.IdMapper;
import com.melsaza.anaf.anafconnector.mapper.TokenMapper;
import com.melsaza.anaf.anafconnector.model.ANAFConfigDetails;
import com.melsaza.anaf.anafconnector.model.ANAFConfigDetailsRequest;
import com.melsaza.anaf.anafconnector.model.ANAFTokenDetails;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA_Audit;
import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA_Request;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT_Audit;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT_DECLARATIE_Response;
import com.melsaza.anaf.anafconnector.model.ANAF_ETRANSPORT_Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.stereotype.Component;

@Component
public class TokenDAO extends JdbcDaoSupport {

	/**
	 * Used only by the four update methods that catch every exception, log its message and return
	 * null.
	 */
	private static final Logger log = LoggerFactory.getLogger(TokenDAO.class);

	/**
	 * Every query and update in this class runs through this injected template, which binds the
	 * ":p..." names in the SQL from a MapSqlParameterSource.
	 */
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * The "1 = 1" condition is always true, so methods can append any number of " AND ..." filters
	 * without checking whether a condition already exists; with nothing appended, every row is
	 * returned.
	 */
	public static final String get_AnafConfig_SQL = "SELECT * FROM anaf_config ac WHERE 1 = 1 ";
	public static final String get_Token_SQL = "SELECT * FROM anaf_token t WHERE 1 = 1 ";
	/**
	 * idtoken, created_on and status are not in the column list, and update_at takes the
	 * database's current_timestamp instead of a bound value.
	 */
	public static final String save_Token_SQL = "INSERT INTO anaf_token ( aplicatia,  access_token,  token_type,  expires_in,  scope,  refresh_token,  update_at,  username, ip, client_id , client_secret , callback_url, serviciu ) VALUES  ( :paplicatia , :paccess_token , :ptoken_type , :pexpires_in , :pscope , :prefresh_token,  current_timestamp ,  :pusername , :pip ,  :pclient_id , :pclient_secret , :pcallback_url , :pserviciu )";
	/**
	 * Keyed only by idtoken; scope, client data, serviciu and status are left as they are.
	 */
	public static final String refresh_Token_SQL = "UPDATE anaf_token SET access_token = :paccess_token , expires_in = :pexpires_in, refresh_token = :prefresh_token, update_at = current_timestamp  WHERE idtoken = :pidtoken ";
	/**
	 * Matching on access_token as well as idtoken means a caller holding a token object whose
	 * access_token has since been replaced by refreshToken updates no row.
	 */
	public static final String updateStatus_Token_SQL = "UPDATE anaf_token SET status = :pstatus , update_at = current_timestamp  WHERE idtoken = :pidtoken AND access_token = :paccess_token";
	public static final String facturiDeTrimis_SQL = "SELECT * FROM anaf_efactura WHERE 1 = 1 ";
	/**
	 * Selects rows with an index_incarcare and executionstatus '0' whose outcome is still open:
	 * index_descarcare or stare is null, or stare is neither OK nor NOK in any letter case.
	 * Example: a row with index_descarcare set and stare 'nok' is excluded, while the same row
	 * with any other stare value stays in.
	 */
	public static final String stareMesaje_SQL = "SELECT * FROM anaf_efactura WHERE index_incarcare IS NOT NULL AND executionstatus = '0' AND (index_descarcare IS NULL OR stare IS NULL OR UPPER(stare) NOT IN ('OK', 'NOK') )";
	/**
	 * Unlike the e-factura query there is no stare condition, so a row stays selected after
	 * update_stare_mesaj_etransport writes its stare, as long as index_incarcare is set and
	 * executionstatus is '0'.
	 */
	public static final String stareMesajeETransport_SQL = "SELECT * FROM rot_anaf_etransport WHERE index_incarcare IS NOT NULL AND executionstatus = '0' ";
	/**
	 * created_date comes from the database clock; every other column is bound from a parameter in
	 * saveAudit.
	 */
	public static final String saveAudit_SQL = "INSERT INTO anaf_efactura_audit(\n"
			+ "            created_date, id_anaf_efactura, actiune, url, payload, response_code, \n"
			+ "            response, dateresponse, executionstatus, index_incarcare, index_descarcare, \n"
			+ "            error_message)\n" + "    VALUES (            current_timestamp , :pid_anaf_efactura, :pactiune, :purl, :ppayload, :presponse_code, \n"
			+ "            :presponse, :pdateresponse, :pexecutionstatus, :pindex_incarcare, :pindex_descarcare, \n"
			+ "            :perror_message)";
	public static final String get_id_anaf_efactura_SQL = "SELECT * FROM anaf_efactura WHERE 1 = 1 ";
	/**
	 * Setting a new index_incarcare also clears index_descarcare and stare, so with
	 * pexecutionstatus '0' the row matches stareMesaje_SQL again and its outcome is polled from
	 * scratch.
	 */
	public static final String update_index_incarcare_SQL = "UPDATE anaf_efactura SET index_descarcare = null, stare = null, index_incarcare = :pindex_incarcare, executionstatus = :pexecutionstatus, dateresponse = :pdateresponse WHERE id = :pid ";
	/**
	 * The WHERE uses index_incarcare, not id, so every e-factura row sharing that index is updated
	 * together.
	 */
	public static final String update_index_descarcare_SQL = "UPDATE anaf_efactura SET index_descarcare = :pindex_descarcare , stare = :pstare , mesaj_descarcare = :pmesaj_descarcare WHERE index_incarcare = :pindex_incarcare ";
	public static final String get_anaf_etransport_SQL = "SELECT * FROM rot_anaf_etransport t WHERE 1 = 1 ";
	/**
	 * mesaj_response receives the whole declaration response as the JSON text built in
	 * update_index_incarcare_declaratie.
	 */
	public static final String update_index_incarcare_declaratie_SQL = "UPDATE rot_anaf_etransport SET uit = :puit, index_incarcare = :pindex_incarcare, executionstatus = :pexecutionstatus, dateresponse = :pdateresponse, mesaj_response = :pmesaj_response WHERE id = :pid ";
	public static final String update_stare_mesaj_etransport_SQL = "UPDATE rot_anaf_etransport SET stare = :pstare WHERE id = :pid ";
	public static final String saveAuditETransport_SQL = "INSERT INTO rot_anaf_etransport_audit(\n"
			+ "            id_rot_anaf_etransport, error, path, message, created_date, \n"
			+ "            executionstatus, trace_id, ref_declarant, dateresponse, uit, stare) \n" + "    VALUES (    :pid_rot_anaf_etransport, :perror, :ppath, :pmessage, current_timestamp, \n"
			+ "    :pexecutionstatus, :ptrace_id, :pref_declarant, :pdateresponse, :puit, :pstare) ";
	/**
	 * Copies a uit to each doc row linked through rot_anaf_etransport_documentetransport to an
	 * e-transport row that already holds that uit; if no rot_anaf_etransport row has it yet, the
	 * subquery is empty and no doc row changes.
	 */
	public static final String update_uit_to_doc_etransport_SQL = "UPDATE doc SET uit = :puit  WHERE iddoc IN (SELECT docet.iddoc FROM rot_anaf_etransport_documentetransport docet  JOIN rot_anaf_etransport et ON et.id = docet.id_rot_anaf_etransport  WHERE et.uit = :puit ) ";
	
	/**
	 * The DataSource is handed to JdbcDaoSupport; the methods below run their SQL through the
	 * injected jdbcTemplate field rather than through getJdbcTemplate().
	 */
	@Autowired
	public TokenDAO(DataSource dataSource) {
		setDataSource(dataSource);
	}

	/**
	 * Returns all token rows when token is null or empty, otherwise only rows whose access_token
	 * equals it exactly.
	 */
	public List<ANAFTokenDetails> getTokenDetails(String token) {
		List<ANAFTokenDetails> tokenDetails = null;

		String sql = get_Token_SQL;
		MapSqlParameterSource params = new MapSqlParameterSource();

		if (token != null && !token.isEmpty()) {
			sql += " AND access_token = :ptoken ";
			params.addValue("ptoken", token);
		}

		TokenMapper tokenMapper = new TokenMapper();

		try {
			// The same null-or-empty test is repeated so the overload with parameters is used
			// exactly when :ptoken was added to the SQL; no match yields an empty list.
			if (token != null && !token.isEmpty()) {
				tokenDetails = jdbcTemplate.query(sql, params, tokenMapper);
			} else {
				tokenDetails = jdbcTemplate.query(sql, tokenMapper);
			}

			return tokenDetails;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}

	}

	/**
	 * Picks the newest usable token for a service: serviciu is compared ignoring case, rows with
	 * any non-null status are skipped, and ordering by created_on descending with LIMIT 1 keeps
	 * one row. A token given a non-null status through setStatusToken is therefore no longer
	 * returned here.
	 */
	public ANAFTokenDetails getLastToken(String serviciu) {
		// This empty object is never returned as is: it is replaced by the first row, or null is
		// returned when no row qualifies.
		ANAFTokenDetails tokenDetails = new ANAFTokenDetails();

		String sql = get_Token_SQL;
		sql += " AND upper(serviciu) = upper( :pserviciu ) AND status IS NULL ORDER BY created_on DESC LIMIT 1 ";
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pserviciu", serviciu);

		TokenMapper tokenMapper = new TokenMapper();

		try {
			List<ANAFTokenDetails> tokens = jdbcTemplate.query(sql, params, tokenMapper);
			if (tokens.isEmpty()) {
				return null;
			}
			tokenDetails = tokens.get(0);

			return tokenDetails;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}

	}

	/**
	 * Inserts the token and returns a clone of the argument overwritten with the inserted row as
	 * read back from the generated keys, including the new idtoken and the stored created_on and
	 * update_at. token_type, expires_in, serviciu and status are not read back, so the clone keeps
	 * the caller's values for them. username and ip are cast instead of passed through toString,
	 * so those two may be null.
	 */
	public ANAFTokenDetails saveToken(ANAFTokenDetails token) throws CloneNotSupportedException {
		ANAFTokenDetails newToken = (ANAFTokenDetails) token.clone();

		String sql = save_Token_SQL;

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("paplicatia", token.getAplicatia());
		params.addValue("paccess_token", token.getAccess_token());
		params.addValue("ptoken_type", token.getToken_type());
		params.addValue("pexpires_in", token.getExpires_in());
		params.addValue("pscope", token.getScope());
		params.addValue("prefresh_token", token.getRefresh_token());
		params.addValue("pusername", token.getUsername());
		params.addValue("pip", token.getIp());
		params.addValue("pclient_id", token.getClient_id());
		params.addValue("pclient_secret", token.getClient_secret());
		params.addValue("pcallback_url", token.getCallback_url());
		params.addValue("pserviciu", token.getServiciu());

		try {
			GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
			// Every column read below with toString must be non-null in the returned row, because
			// toString on a null value throws NullPointerException.
			jdbcTemplate.update(sql, params, keyHolder);
			System.out.println(keyHolder.getKeyList().get(0).get("idtoken"));
			
			// the generated keys hold the whole inserted row
			newToken.setIdtoken(Long.valueOf(keyHolder.getKeyList().get(0).get("idtoken").toString()));
			newToken.setAplicatia(keyHolder.getKeyList().get(0).get("aplicatia").toString());
			newToken.setAccess_token(keyHolder.getKeyList().get(0).get("access_token").toString());
			newToken.setScope(keyHolder.getKeyList().get(0).get("scope").toString());
			newToken.setRefresh_token(keyHolder.getKeyList().get(0).get("refresh_token").toString());
			newToken.setCreated_on(keyHolder.getKeyList().get(0).get("created_on").toString());
			newToken.setUpdate_at(keyHolder.getKeyList().get(0).get("update_at").toString());
			newToken.setUsername((String) keyHolder.getKeyList().get(0).get("username"));
			newToken.setIp((String) keyHolder.getKeyList().get(0).get("ip"));
			newToken.setClient_id(keyHolder.getKeyList().get(0).get("client_id").toString());
			newToken.setClient_secret(keyHolder.getKeyList().get(0).get("client_secret").toString());
			newToken.setCallback_url(keyHolder.getKeyList().get(0).get("callback_url").toString());
			
			return newToken;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * Updates access_token, expires_in and refresh_token on the row with the token's idtoken and
	 * returns a clone refreshed from the updated row in the generated keys. expires_in,
	 * token_type, serviciu and status are not read back, so the clone keeps the caller's values
	 * there; for expires_in that is the value just written.
	 */
	public ANAFTokenDetails refreshToken(ANAFTokenDetails token) throws CloneNotSupportedException {
		ANAFTokenDetails refreshToken = (ANAFTokenDetails) token.clone();

		String sql = refresh_Token_SQL;

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("paccess_token", token.getAccess_token());
		params.addValue("pexpires_in", token.getExpires_in());
		params.addValue("prefresh_token", token.getRefresh_token());
		params.addValue("pidtoken", token.getIdtoken());

		try {
			GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
			jdbcTemplate.update(sql, params, keyHolder);
			System.out.println(keyHolder.getKeyList().get(0).get("idtoken"));
			
			refreshToken.setAplicatia(keyHolder.getKeyList().get(0).get("aplicatia").toString());
			refreshToken.setIdtoken(Long.valueOf(keyHolder.getKeyList().get(0).get("idtoken").toString()));
			refreshToken.setAccess_token(keyHolder.getKeyList().get(0).get("access_token").toString());
			refreshToken.setScope(keyHolder.getKeyList().get(0).get("scope").toString());
			refreshToken.setRefresh_token(keyHolder.getKeyList().get(0).get("refresh_token").toString());
			refreshToken.setCreated_on(keyHolder.getKeyList().get(0).get("created_on").toString());
			refreshToken.setUpdate_at(keyHolder.getKeyList().get(0).get("update_at").toString());
			refreshToken.setUsername((String) keyHolder.getKeyList().get(0).get("username"));
			refreshToken.setIp((String) keyHolder.getKeyList().get(0).get("ip"));
			refreshToken.setClient_id(keyHolder.getKeyList().get(0).get("client_id").toString());
			refreshToken.setClient_secret(keyHolder.getKeyList().get(0).get("client_secret").toString());
			refreshToken.setCallback_url(keyHolder.getKeyList().get(0).get("callback_url").toString());
			
			return refreshToken;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
	
	/**
	 * Writes status on the row matching both idtoken and access_token and returns a clone
	 * refreshed from that row, including the stored status. With status null the read-back status
	 * is null, and its toString throws NullPointerException after the update has already been
	 * executed.
	 */
	public ANAFTokenDetails setStatusToken(ANAFTokenDetails token, String status) throws CloneNotSupportedException {
		ANAFTokenDetails newStatusToken = (ANAFTokenDetails) token.clone();

		String sql = updateStatus_Token_SQL;

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pstatus", status);
		params.addValue("pidtoken", token.getIdtoken());
		params.addValue("paccess_token", token.getAccess_token());

		try {
			GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
			jdbcTemplate.update(sql, params, keyHolder);
			System.out.println(keyHolder.getKeyList().get(0).get("idtoken"));
			
			newStatusToken.setAplicatia(keyHolder.getKeyList().get(0).get("aplicatia").toString());
			newStatusToken.setIdtoken(Long.valueOf(keyHolder.getKeyList().get(0).get("idtoken").toString()));
			newStatusToken.setAccess_token(keyHolder.getKeyList().get(0).get("access_token").toString());
			newStatusToken.setScope(keyHolder.getKeyList().get(0).get("scope").toString());
			newStatusToken.setRefresh_token(keyHolder.getKeyList().get(0).get("refresh_token").toString());
			newStatusToken.setCreated_on(keyHolder.getKeyList().get(0).get("created_on").toString());
			newStatusToken.setUpdate_at(keyHolder.getKeyList().get(0).get("update_at").toString());
			newStatusToken.setUsername((String) keyHolder.getKeyList().get(0).get("username"));
			newStatusToken.setIp((String) keyHolder.getKeyList().get(0).get("ip"));
			newStatusToken.setClient_id(keyHolder.getKeyList().get(0).get("client_id").toString());
			newStatusToken.setClient_secret(keyHolder.getKeyList().get(0).get("client_secret").toString());
			newStatusToken.setCallback_url(keyHolder.getKeyList().get(0).get("callback_url").toString());
			newStatusToken.setStatus(keyHolder.getKeyList().get(0).get("status").toString());
			
			return newStatusToken;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * Builds an e-factura search from whichever request fields are set, each adding one ANDed
	 * condition. id counts only when above zero, so 0 or a negative id adds no id filter.
	 */
	public List<ANAF_EFACTURA> getFacturiDeTrimis(ANAF_EFACTURA_Request anaf_efactura_request) {
		MapSqlParameterSource params = new MapSqlParameterSource();
		String sql = facturiDeTrimis_SQL;

		if (anaf_efactura_request.getId() != null && anaf_efactura_request.getId() > 0) {
			sql += " AND id = :pid ";
			params.addValue("pid", anaf_efactura_request.getId());
		}
		// cif_beneficiar is wrapped in % on both sides, so it matches anywhere in the column
		// ignoring case; e.g. "123" matches a stored "x123y".
		if (anaf_efactura_request.getCif_beneficiar() != null) {
			sql += " AND UPPER(cif_beneficiar) LIKE UPPER(TRIM( :pcif_beneficiar )) ";
			params.addValue("pcif_beneficiar", "%" + anaf_efactura_request.getCif_beneficiar() + "%");
		}
		if (anaf_efactura_request.getDen_beneficiar() != null) {
			sql += " AND UPPER(TRIM(den_beneficiar)) LIKE UPPER(TRIM( :pden_beneficiar)) ";
			// '%' is a char, but adding it to the String in the middle yields a String, giving the
			// same "%" + value + "%" pattern as the cif filter.
			params.addValue("pden_beneficiar", '%' + anaf_efactura_request.getDen_beneficiar() + '%');
		}
		// index_incarcare and nr_factura must match exactly once both sides are trimmed and
		// upper-cased.
		if (anaf_efactura_request.getIndex_incarcare() != null) {
			sql += " AND UPPER(TRIM(index_incarcare)) = UPPER(TRIM( :pindex_incarcare )) ";
			params.addValue("pindex_incarcare", anaf_efactura_request.getIndex_incarcare());
		}
		if (anaf_efactura_request.getNr_factura() != null) {
			sql += " AND UPPER(TRIM(nr_factura)) = UPPER(TRIM( :pnr_factura )) ";
			params.addValue("pnr_factura", anaf_efactura_request.getNr_factura());
		}
		// A null executionstatus still filters: it limits the search to rows where executionstatus
		// and blocat are both null. A non-empty value must equal the trimmed, upper-cased column;
		// e.g. "0" matches a stored " 0 ".
		if (anaf_efactura_request.getExecutionstatus() != null) {
			// an empty status means no filter on executionstatus
			if (!anaf_efactura_request.getExecutionstatus().isEmpty()) {
				sql += " AND UPPER(TRIM(executionstatus)) = UPPER(TRIM( :pexecutionstatus )) ";
				params.addValue("pexecutionstatus", anaf_efactura_request.getExecutionstatus());
			}
		} else {
			sql += " AND UPPER(TRIM(executionstatus)) IS NULL AND blocat IS NULL ";
		}

		ANAF_EFACTURAMapper resultMapper = new ANAF_EFACTURAMapper();

		try {
			List<ANAF_EFACTURA> anaf_efacturaList = jdbcTemplate.query(sql, params, resultMapper);
			return anaf_efacturaList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * Inserts one audit row for an e-factura and returns the generated id. Each value carries an
	 * explicit SQL type so a null field is still bound as a typed null. The result is -1 only when
	 * EmptyResultDataAccessException is caught.
	 */
	public int saveAudit(ANAF_EFACTURA_Audit anaf_efactura_audit) throws CloneNotSupportedException {

		String sql = saveAudit_SQL;

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pid_anaf_efactura", anaf_efactura_audit.getId_anaf_efactura(), java.sql.Types.INTEGER);
		params.addValue("pactiune", anaf_efactura_audit.getActiune(), java.sql.Types.VARCHAR);
		params.addValue("purl", anaf_efactura_audit.getUrl(), java.sql.Types.VARCHAR);
		params.addValue("ppayload", anaf_efactura_audit.getPayload(), java.sql.Types.VARCHAR);
		params.addValue("presponse_code", Integer.valueOf(anaf_efactura_audit.getResponse_code()), java.sql.Types.INTEGER);
		params.addValue("presponse", anaf_efactura_audit.getResponse(), java.sql.Types.VARCHAR);
		params.addValue("pdateresponse", anaf_efactura_audit.getDateResponse(), java.sql.Types.VARCHAR);
		params.addValue("pexecutionstatus", anaf_efactura_audit.getExecutionStatus(), java.sql.Types.VARCHAR);
		params.addValue("pindex_incarcare", anaf_efactura_audit.getIndex_incarcare(), java.sql.Types.VARCHAR);
		params.addValue("pindex_descarcare", anaf_efactura_audit.getIndex_descarcare(), java.sql.Types.VARCHAR);
		params.addValue("perror_message", anaf_efactura_audit.getErrorMessage(), java.sql.Types.VARCHAR);

		try {
			GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
			jdbcTemplate.update(sql, params, keyHolder);
			System.out.println(keyHolder.getKeyList().toString());

			// getKeys() expects a single key map, which holds because one row is inserted; the
			// "id" value is cast to Integer, so the column must come back as an Integer.
			return (Integer) keyHolder.getKeys().get("id");
		} catch (EmptyResultDataAccessException e) {
			return -1;
		}
	}

	/**
	 * Returns the id of the first row with the given index_incarcare, or -1 when there is none;
	 * with no ORDER BY, any one of several duplicates may come first. The Long id is converted
	 * through its text form, e.g. 42L → "42" → 42, so an id beyond the int range throws
	 * NumberFormatException.
	 */
	public Integer getIDAnafEfacturaByIndexIncarcare(String index_incarcare) {
		String sql = get_id_anaf_efactura_SQL;

		sql += " AND index_incarcare = :pindex_incarcare ";

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pindex_incarcare", index_incarcare, java.sql.Types.VARCHAR);

		IdMapper mapper = new IdMapper();

		try {
			List<Long> id = jdbcTemplate.query(sql, params, mapper);

			return id.size() > 0 ? Integer.valueOf(String.valueOf(id.get(0))) : -1;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}

	}

	/**
	 * Same lookup keyed on index_descarcare. A null argument makes the condition "= NULL", which
	 * matches no row, so the result is -1.
	 */
	public Integer getIDAnafEfacturaByIndexDescarcare(String index_descarcare) {
		String sql = get_id_anaf_efactura_SQL;

		sql += " AND index_descarcare = :pindex_descarcare ";

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pindex_descarcare", index_descarcare);

		IdMapper mapper = new IdMapper();

		try {
			List<Long> id = jdbcTemplate.query(sql, params, mapper);

			return id.size() > 0 ? Integer.valueOf(String.valueOf(id.get(0))) : -1;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}

	}

	/**
	 * Maps whole rows and returns the index_incarcare of the first match, or null when none;
	 * unlike the two id lookups it has no try block, so database errors reach the caller.
	 */
	public String getIndexIncarcareByIndexDescarcare(String index_descarcare) {
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pindex_descarcare", index_descarcare);

		List<ANAF_EFACTURA> anaf_efacturaList = jdbcTemplate.query(get_id_anaf_efactura_SQL + " AND index_descarcare = :pindex_descarcare ", params, new ANAF_EFACTURAMapper());
		return anaf_efacturaList.isEmpty() ? null : anaf_efacturaList.get(0).getIndex_incarcare();
	}

	/**
	 * Searches anaf_config by the request fields that are set. Text filters use LIKE with the
	 * value exactly as given, with no wildcard added: "abc" matches only a value equal to it
	 * ignoring case, while "abc%" matches any value starting with it.
	 */
	public List<ANAFConfigDetails> getAnafConfig(ANAFConfigDetailsRequest anafConfigDetailsRequest) {
		String sql = get_AnafConfig_SQL;

		MapSqlParameterSource params = new MapSqlParameterSource();
		List<ANAFConfigDetails> anafConfigDetailsList = new ArrayList<ANAFConfigDetails>();

		if (anafConfigDetailsRequest.getServiciu() != null) {
			sql += " AND UPPER(serviciu) LIKE UPPER( :pserviciu ) ";
			params.addValue("pserviciu", anafConfigDetailsRequest.getServiciu());
		}
		if (anafConfigDetailsRequest.getCallback_url() != null) {
			sql += " AND UPPER(callback_url) LIKE UPPER( :pcallback_url ) ";
			params.addValue("pcallback_url", anafConfigDetailsRequest.getCallback_url());
		}
		if (anafConfigDetailsRequest.getClient_id() != null) {
			sql += " AND UPPER(client_id) LIKE UPPER( :pclient_id ) ";
			params.addValue("pclient_id", anafConfigDetailsRequest.getClient_id());
		}
		if (anafConfigDetailsRequest.getClient_secret() != null) {
			sql += " AND UPPER(client_secret) LIKE UPPER( :pclient_secret ) ";
			params.addValue("pclient_secret", anafConfigDetailsRequest.getClient_secret());
		}
		if (anafConfigDetailsRequest.getDenumire_aplicatie() != null) {
			sql += " AND UPPER(denumire_aplicatie) LIKE UPPER( :pdenumire_aplicatie ) ";
			params.addValue("pdenumire_aplicatie", anafConfigDetailsRequest.getDenumire_aplicatie());
		}
		if (anafConfigDetailsRequest.getId() != null) {
			sql += " AND id = :pid ";
			params.addValue("pid", anafConfigDetailsRequest.getId());
		}
		// A row is valid at validLaData when data_start is on or before it and data_end is on or
		// after it or null; e.g. with data_start on day 10 and no data_end, day 10 and later
		// match, day 9 does not.
		if (anafConfigDetailsRequest.getValidLaData() != null) {
			sql += " AND data_start <= :pvalidLaData AND (data_end >= :pvalidLaData OR data_end IS NULL )";
			params.addValue("pvalidLaData", anafConfigDetailsRequest.getValidLaData());
		}

		try {
			ANAFConfigDetailsMapper anafConfigDetailsMapper = new ANAFConfigDetailsMapper();

			// When no filter was set, the query runs without a parameter source and returns the
			// whole table.
			if (params.getValues().isEmpty())
				anafConfigDetailsList = jdbcTemplate.query(sql, anafConfigDetailsMapper);
			else
				anafConfigDetailsList = jdbcTemplate.query(sql, params, anafConfigDetailsMapper);

			return anafConfigDetailsList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * Stores the new index_incarcare, executionstatus and dateresponse on the row with the given
	 * id and resets index_descarcare and stare. The update count is ignored, so "OK" comes back
	 * whether or not a row had that id; any exception is logged and turned into null instead of
	 * being thrown.
	 */
	public String update_index_incarcare(ANAF_EFACTURA anaf_efactura) throws CloneNotSupportedException {
		String sql = update_index_incarcare_SQL;

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pindex_incarcare", anaf_efactura.getIndex_incarcare());
		params.addValue("pexecutionstatus", anaf_efactura.getExecutionstatus());
		params.addValue("pdateresponse", anaf_efactura.getDateresponse());
		params.addValue("pid", anaf_efactura.getId());

		try {
			jdbcTemplate.update(sql, params);
			
			return "OK";
		} catch (EmptyResultDataAccessException e) {
			log.error("update_index_incarcare empty result error {}", e.getMessage());
			return null;
		}catch (Exception e) {
			log.error("update_index_incarcare exception error {}", e.getMessage());
			return null;
		}
	}

	/**
	 * Records the outcome on every row carrying index_incarcare. An index_incarcare found on no
	 * row updates nothing and still returns "OK"; any exception is logged and gives null.
	 */
	public String update_index_descarcare(String index_incarcare, String index_descarcare, String stare, String mesaj_descarcare)
	{
		String sql = update_index_descarcare_SQL;

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pindex_incarcare", index_incarcare, java.sql.Types.VARCHAR);
		params.addValue("pindex_descarcare", index_descarcare, java.sql.Types.VARCHAR);
		params.addValue("pstare", stare);
		params.addValue("pmesaj_descarcare", mesaj_descarcare);

		try {
			jdbcTemplate.update(sql, params);
			return "OK";
		} catch (EmptyResultDataAccessException e) {
			log.error("update_index_incarcare empty result error {}", e.getMessage());
			return null;
		}catch (Exception e) {
			log.error("update_index_incarcare exception error {}", e.getMessage());
			return null;
		}
	}

	/**
	 * Lists the e-factura rows whose outcome is still open as defined by stareMesaje_SQL; the list
	 * is empty when there are none.
	 */
	public List<ANAF_EFACTURA> stareMesaje() {
		String sql = stareMesaje_SQL;

		try {
			ANAF_EFACTURAMapper anafEfacturaMapper = new ANAF_EFACTURAMapper();
			List<ANAF_EFACTURA> anaf_efacturaList = jdbcTemplate.query(sql, anafEfacturaMapper);
			
			return anaf_efacturaList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}

	}

	/**
	 * Lists e-transport rows that have an index_incarcare and executionstatus '0', whatever their
	 * stare.
	 */
	public List<ANAF_ETRANSPORT> stareMesajeETransport() {
		String sql = stareMesajeETransport_SQL;

		try {
			ANAF_ETRANSPORTMapper anafEtransportMapper = new ANAF_ETRANSPORTMapper();
			List<ANAF_ETRANSPORT> anaf_etransportList = jdbcTemplate.query(sql, anafEtransportMapper);
			
			return anaf_etransportList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * Searches rot_anaf_etransport by the set request fields. Rows are mapped with
	 * BeanPropertyRowMapper, which fills the ANAF_ETRANSPORT properties whose names match the
	 * column names, converting underscored names to camel case.
	 */
	public List<ANAF_ETRANSPORT> getANAFEtransport(ANAF_ETRANSPORT_Request anaf_etransport_request) {
		String sql = get_anaf_etransport_SQL;
		
		MapSqlParameterSource params = new MapSqlParameterSource();

		if (anaf_etransport_request.getId() != null) {
			sql += " AND id = :pid  ";
			params.addValue("pid", anaf_etransport_request.getId());
		}
		
		if (anaf_etransport_request.getUid() != null) {
			sql += " AND uid LIKE UPPER( :puid ) ";
			params.addValue("puid", anaf_etransport_request.getUid());
		}
		
		if (anaf_etransport_request.getIndex_incarcare() != null) {
			sql += " AND index_incarcare LIKE UPPER( :pindex_incarcare ) ";
			params.addValue("pindex_incarcare", anaf_etransport_request.getIndex_incarcare());
		}
		// The blocat condition is appended after the optional filters, so it applies even when the
		// request sets none; in that case the empty parameter source is passed on unchanged.
		sql += " AND blocat IS NULL ";
		
		try {
			List<ANAF_ETRANSPORT> anaf_etransport_responseList =  jdbcTemplate.query(sql, params, new BeanPropertyRowMapper<>(ANAF_ETRANSPORT.class));
			return anaf_etransport_responseList;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
		
	}

	/**
	 * Saves the declaration response on the rot_anaf_etransport row given by
	 * getId_rot_anaf_etransport. Only EmptyResultDataAccessException is caught, so other database
	 * errors reach the caller, unlike the update methods that log and return null. Storing uit
	 * here is what lets update_uit_to_doc_etransport find the linked documents later.
	 */
	public String update_index_incarcare_declaratie(ANAF_ETRANSPORT_DECLARATIE_Response anaf_etransport_declaratie_response) throws CloneNotSupportedException{
		String sql = update_index_incarcare_declaratie_SQL;
		
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("puit", anaf_etransport_declaratie_response.getUIT());
		params.addValue("pindex_incarcare", anaf_etransport_declaratie_response.getIndex_incarcare());
		params.addValue("pexecutionstatus", anaf_etransport_declaratie_response.getExecutionStatus());
		params.addValue("pdateresponse", anaf_etransport_declaratie_response.getDateResponse());
		params.addValue("pmesaj_response", anaf_etransport_declaratie_response.toJsonAsString());
		params.addValue("pid", anaf_etransport_declaratie_response.getId_rot_anaf_etransport());
		
		try {
			jdbcTemplate.update(sql, params);
			return "OK";
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * Writes stare on one rot_anaf_etransport row; id is bound as INTEGER, so a null id is a typed
	 * null that matches no row. Returns "OK" regardless of rows changed, and null after logging
	 * any exception.
	 */
	public String update_stare_mesaj_etransport(Integer id, String stare) {
		String sql = update_stare_mesaj_etransport_SQL;
		
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pid", id, java.sql.Types.INTEGER);
		params.addValue("pstare", stare);
		
		try {
			jdbcTemplate.update(sql, params);
			
			return "OK";
		} catch (EmptyResultDataAccessException e) {
			log.error("update_stare_mesaj_etransport empty result error {}", e.getMessage());
			return null;
		}catch (Exception e) {
			log.error("update_stare_mesaj_etransport exception error {}", e.getMessage());
			return null;
		}
	}

	/**
	 * Inserts one e-transport audit row and returns its generated id from the "id" key, or -1 on
	 * EmptyResultDataAccessException. executionstatus is bound as INTEGER here, while saveAudit
	 * binds its executionstatus as VARCHAR.
	 */
	public int saveAuditETransport(ANAF_ETRANSPORT_Audit anaf_etransport_audit) {
		String sql = saveAuditETransport_SQL;

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("pid_rot_anaf_etransport", anaf_etransport_audit.getId_rot_anaf_etransport(), java.sql.Types.INTEGER);
		params.addValue("perror", anaf_etransport_audit.getError(), java.sql.Types.VARCHAR);
		params.addValue("ppath", anaf_etransport_audit.getPath(), java.sql.Types.VARCHAR);
		params.addValue("pmessage", anaf_etransport_audit.getMessage(), java.sql.Types.VARCHAR);
		params.addValue("pexecutionstatus", anaf_etransport_audit.getExecutionstatus(), java.sql.Types.INTEGER);
		params.addValue("ptrace_id", anaf_etransport_audit.getTrace_id(), java.sql.Types.VARCHAR);
		params.addValue("pref_declarant", anaf_etransport_audit.getRef_declarant(), java.sql.Types.VARCHAR);
		params.addValue("pdateresponse", anaf_etransport_audit.getDateresponse(), java.sql.Types.VARCHAR);
		params.addValue("puit", anaf_etransport_audit.getUit(), java.sql.Types.VARCHAR);
		params.addValue("pstare", anaf_etransport_audit.getStare(), java.sql.Types.VARCHAR);

		try {
			GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
			jdbcTemplate.update(sql, params, keyHolder);
			System.out.println(keyHolder.getKeyList().toString());

			return (Integer) keyHolder.getKeys().get("id");
		} catch (EmptyResultDataAccessException e) {
			return -1;
		}
	}

	/**
	 * Call this only after update_index_incarcare_declaratie has stored the same uit, because the
	 * subquery finds the e-transport row by uit. Returns "OK" even when no doc row changed; any
	 * exception is logged and gives null.
	 */
	public String update_uit_to_doc_etransport(String uit) {
		String sql = update_uit_to_doc_etransport_SQL;
		
		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("puit", uit, java.sql.Types.VARCHAR);
		
		try {
			jdbcTemplate.update(sql, params);
			
			return "OK";
		} catch (EmptyResultDataAccessException e) {
			log.error("update_uit_to_doc_etransport empty result error {}", e.getMessage());
			return null;
		}catch (Exception e) {
			log.error("update_uit_to_doc_etransport error {}", e.getMessage());
			return null;
		}
	}
	
}
