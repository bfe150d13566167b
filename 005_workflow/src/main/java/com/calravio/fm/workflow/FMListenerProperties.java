/*
 * Connects the FM listener configuration file to the generic XML table editor through XMLDataIntf.
 * The constructor points XMLProcessor at FMListenerDef.xml in the given folder; getXMLValues reads
 * the FMListener elements of a document, getXMLColNames gives localized headers, and saveXMLValues
 * hands the rows to saveAllValues with TAG_NAMES. The four headers are listed in the same order as
 * TAG_NAMES.
 */
package com.calravio.fm.workflow;

import com.calravio.workflow.XMLDataIntf;
import com.calravio.workflow.XMLProcessor;

import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * The SSA FM workflow listener of FMListenerDef.xml: the host and port it listens on, the data
 * source it reads and its poll interval.
 */
public class FMListenerProperties extends XMLProcessor implements XMLDataIntf {

	/**
	 * The platform's separator, used to join the config folder and file name.
	 */
	static String fs = File.separator;

	private static final String FM_LISTENER_XML_FILE = "FMListenerDef.xml";

	/**
	 * Child element names per row; keep them in the same order as the headers of getXMLColNames.
	 */
	private static final String[] TAG_NAMES = { "HostName", "PortNumber", "DataSourceName", "PollInterval" };

	public FMListenerProperties(String configDir) {
		super(configDir + fs + FM_LISTENER_XML_FILE);
	}

	public Document getXMLDocument() {
		return xmlConfigDoc;
	}

	public String getConfigDescription() {
		return ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource").getString("FMListener_Properties");
	}

	/**
	 * Reads from the document passed in, which need not be the one this object loaded.
	 */
	public Vector getXMLValues(Document xmlDoc) {
		return super.getAllValues(xmlDoc, "FMListener");
	}

	public Vector getXMLColNames() {
		ResourceBundle res = ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource");
		Vector colNames = new Vector();
		colNames.add(res.getString("Host_Name"));
		colNames.add(res.getString("Port_Number"));
		colNames.add(res.getString("DataSource_Name"));
		colNames.add(res.getString("Poll_Interval"));
		return colNames;
	}

	public void saveXMLValues(Vector tagData, String saveFilePath) {
		// Passes FMListeners and FMListener as the element names along with a Vector copy of
		// TAG_NAMES.
		super.saveAllValues(tagData, new Vector(Arrays.asList(TAG_NAMES)), "FMListeners", "FMListener");
	}

	/**
	 * Rows may be added, changed and deleted alike.
	 */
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
