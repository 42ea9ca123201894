/*
 * Turns one result row into an ANAFConfigDetails by reading each column by name and passing the
 * values to its nine-argument constructor; as a Spring RowMapper it is invoked once per row of the
 * query that uses it.
 */
package com.melsaza.anaf.anafconnector.mapper;

import com.melsaza.anaf.anafconnector.model.ANAFConfigDetails;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class ANAFConfigDetailsMapper implements RowMapper<ANAFConfigDetails> {

	public ANAFConfigDetails mapRow(ResultSet rs, int rowNum) throws SQLException {
		// getLong yields 0 for a SQL NULL, so the id is never null here.
		Long id = rs.getLong("id");
		// A NULL text column becomes an empty string. The name, service, callback and client
		// columns are also trimmed, while the three date columns below keep their spacing as
		// stored.
		String denumire_aplicatie = rs.getString("denumire_aplicatie") == null?"":rs.getString("denumire_aplicatie").trim();
		String data_start = rs.getString("data_start") == null?"":rs.getString("data_start");
		String data_end = rs.getString("data_end") == null?"":rs.getString("data_end");
		String created_date = rs.getString("created_date") == null?"":rs.getString("created_date");
		
		String client_id = rs.getString("client_id") == null?"":rs.getString("client_id").trim();
		String client_secret = rs.getString("client_secret") == null?"":rs.getString("client_secret").trim();
		String callback_url = rs.getString("callback_url") == null?"":rs.getString("callback_url").trim();
		String serviciu = rs.getString("serviciu") == null?"":rs.getString("serviciu").trim();

		// Arguments follow the constructor's parameter order (name, service, callback, client id,
		// secret), not the order the columns were read in. Swapping two String arguments would
		// compile but store the values in the wrong fields.
		return new ANAFConfigDetails(id,denumire_aplicatie,serviciu,callback_url,client_id,client_secret,data_start,data_end,created_date);
	}

}
