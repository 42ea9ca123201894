/*
 * Copies one result row into an ANAF_EFACTURA through its twenty-argument constructor, reading
 * every column by name without the trimming or NULL-to-empty replacement used by the other mappers
 * here.
 */
package com.melsaza.anaf.anafconnector.mapper;

import com.melsaza.anaf.anafconnector.model.ANAF_EFACTURA;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.springframework.jdbc.core.RowMapper;

public class ANAF_EFACTURAMapper implements RowMapper<ANAF_EFACTURA> {

	public ANAF_EFACTURA mapRow(ResultSet rs, int rowNum) throws SQLException {
		// getInt returns 0 for SQL NULL, so id, iddoc, idfactura and blocat always arrive as
		// non-null numbers, and a missing value cannot be told apart from a stored 0.
		Integer id = rs.getInt("id");
		Integer iddoc = rs.getInt("iddoc");
		Integer idfactura = rs.getInt("idfactura");
		// String columns are passed through as read, so a NULL column leaves the matching field
		// null.
		String nr_factura = rs.getString("nr_factura");
		String data_factura = rs.getString("data_factura");
		String cif_beneficiar = rs.getString("cif_beneficiar");
		String den_beneficiar = rs.getString("den_beneficiar");
		String filename = rs.getString("filename");
		String file_content = rs.getString("file_content");
		// created_date is the only column read as a Timestamp; a NULL gives null.
		Timestamp created_date = rs.getTimestamp("created_date");
		String dateresponse = rs.getString("dateresponse");
		String executionstatus = rs.getString("executionstatus");
		String index_incarcare = rs.getString("index_incarcare");
		String index_descarcare = rs.getString("index_descarcare");
		String stare = rs.getString("stare");
		String ip = rs.getString("ip");
		String computername = rs.getString("computername");
		String username = rs.getString("username");
		String mesaj_descarcare = rs.getString("mesaj_descarcare");
		Integer blocat = rs.getInt("blocat");

		return new ANAF_EFACTURA(id,iddoc,idfactura,nr_factura,data_factura,cif_beneficiar,den_beneficiar,filename,file_content,created_date,dateresponse,executionstatus,index_incarcare,index_descarcare,stare,ip,computername,username,mesaj_descarcare,blocat);
	}

}
