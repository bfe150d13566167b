/*
 * Maps the data source records of the data source XML file in a configuration folder to table rows
 * for the configurator, and maps the rows back to the file. The constructor parses the file
 * through XMLProcessor. getXMLValues turns each DataSource element into a row of five texts, and
 * getXMLColNames gives the localized headers in the same order. saveXMLValues rewrites the file
 * from the rows, using TAG_NAMES as element names. Adding, updating and deleting records are all
 * allowed.
 */
package com.calravio.workflow;

import com.calravio.workflow.configurator.ConfigUtil;

import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * The JDBC data sources of DataSourceDefinition.xml: name, user, password, URL, driver class.
 */
public class XMLDataSrcProperties extends XMLProcessor implements XMLDataIntf {

	static String fs = File.separator;

	/**
	 * saveAllValues writes the value at index col under TAG_NAMES[col], so this order must match
	 * the headers and the element order that reading expects.
	 */
	private static final String[] TAG_NAMES = { "DataSourceName", "UserID", "Password", "URL", "DriverClass" };

	public XMLDataSrcProperties(String configDir) {
		// If the file cannot be parsed, XMLProcessor only prints the message, and xmlConfigDoc
		// stays null.
		super(configDir + fs + ConfigUtil.DATASOURCE_XML_FILE);
	}

	public Document getXMLDocument() {
		return xmlConfigDoc;
	}

	public String getConfigDescription() {
		return ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource").getString("DataSource_Properties");
	}

	public Vector getXMLValues(Document xmlDoc) {
		// Values are taken by position, not by tag name, so a record whose child elements are
		// reordered shifts its columns.
		return super.getAllValues(xmlDoc, "DataSource");
	}

	public Vector getXMLColNames() {
		ResourceBundle res = ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource");
		Vector colNames = new Vector();
		colNames.add(res.getString("DataSource_Name"));
		colNames.add(res.getString("User_ID"));
		colNames.add(res.getString("Password"));
		colNames.add(res.getString("URL"));
		colNames.add(res.getString("Driver_Class"));
		return colNames;
	}

	public void saveXMLValues(Vector tagData, String saveFilePath) {
		// A row shorter than five values gets empty elements for the missing columns, and values
		// past the fifth are not written.
		super.saveAllValues(tagData, new Vector(Arrays.asList(TAG_NAMES)), "DataSources", "DataSource");
	}

	public boolean isAddAllowed() {
		return true;
	}

	public boolean isUpdateAllowed() {
		return true;
	}

	public boolean isDeleteAllowed() {
		return true;
	}
}
