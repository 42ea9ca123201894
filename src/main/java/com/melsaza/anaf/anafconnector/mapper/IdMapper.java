package com.melsaza.anaf.anafconnector.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps the id column of a row.
 */
public class IdMapper implements RowMapper<Long> {

	public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
		return rs.getLong("id");
	}

}
