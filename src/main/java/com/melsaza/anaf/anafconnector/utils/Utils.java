package com.melsaza.anaf.anafconnector.utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class Utils {

	/**
	 * Parses ANAF's XML answers; callers read the attributes of their header element.
	 */
	public static Document loadXMLFromString(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

}
