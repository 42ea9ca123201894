/*
 * Builds an ANAFTokenDetails from one result row, replacing every NULL text column with an empty
 * string and trimming the rest. It then passes all fifteen values to the constructor in that
 * constructor's parameter order.
 */
package com.melsaza.anaf.anafconnector.mapper;

import com.melsaza.anaf.anafconnector.model.ANAFTokenDetails;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class TokenMapper implements RowMapper<ANAFTokenDetails> {

	public ANAFTokenDetails mapRow(ResultSet rs, int rowNum) throws SQLException {
		Long idtoken = rs.getLong("idtoken");
		String aplicatia = rs.getString("aplicatia") == null?"":rs.getString("aplicatia").trim();
		String access_token = rs.getString("access_token") == null?"":rs.getString("access_token").trim();
		String token_type = rs.getString("token_type") == null?"":rs.getString("token_type").trim();
		// expires_in is read with getInt, so a NULL becomes 0 rather than null.
		Integer expires_in = rs.getInt("expires_in");
		String scope = rs.getString("scope") == null?"":rs.getString("scope").trim();
		String refresh_token = rs.getString("refresh_token") == null?"":rs.getString("refresh_token").trim();
		// Both time columns are read as text and trimmed. Their format is whatever the database's
		// string conversion produces, and no parsing happens here.
		String created_on = rs.getString("created_on") == null?"":rs.getString("created_on").trim();
		String update_at = rs.getString("update_at") == null?"":rs.getString("update_at").trim();
		String username = rs.getString("username") == null?"":rs.getString("username").trim();
		String ip = rs.getString("ip") == null?"":rs.getString("ip").trim();
		String client_id = rs.getString("client_id") == null?"":rs.getString("client_id").trim();
		String client_secret = rs.getString("client_secret") == null?"":rs.getString("client_secret").trim();
		String callback_url = rs.getString("callback_url") == null?"":rs.getString("callback_url").trim();
		String status = rs.getString("status") == null?"":rs.getString("status").trim();

		// The constructor takes no serviciu, so tokens built here always leave that field null.
		return new ANAFTokenDetails(idtoken,aplicatia,access_token,token_type,expires_in,scope,refresh_token,created_on,update_at,username,ip,client_id,client_secret,callback_url,status);
	}

}
