/*
 * Connects the XML processor options file to the generic XML table editor through XMLDataIntf. The
 * constructor points XMLProcessor at the file named by ConfigUtil.XML_PROCESSOR_OPTIONS_FILE in
 * the given folder; getXMLValues reads the XMLProcessor elements of a document, getXMLColNames
 * gives six localized headers, and saveXMLValues hands the rows to saveAllValues with TAG_NAMES.
 * Headers and tag names are listed in the same order, one header for each tag.
 */
package com.calravio.iseries.workflow.iflowcustom;

import com.calravio.workflow.XMLDataIntf;
import com.calravio.workflow.XMLProcessor;
import com.calravio.workflow.configurator.ConfigUtil;

import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * The iSeries XML processor options of XMLProcessorDef.xml: the server, the library of its
 * EVENTNOTIF data queue, the wait interval, the user and password, and the folder of the XML files.
 */
public class XMLProcessorProperties extends XMLProcessor implements XMLDataIntf {

	/**
	 * The platform's separator, used to join the config folder and file name.
	 */
	static String fs = File.separator;

	/**
	 * Child element names per row, in the order of the headers below; the DataQueuePath tag has
	 * the header Data_Queue_Library.
	 */
	private static final String[] TAG_NAMES = { "ServerID", "DataQueuePath", "WaitInterval", "UserID", "Password",
			"XMLFilePath" };

	public XMLProcessorProperties(String configDir) {
		super(configDir + fs + ConfigUtil.XML_PROCESSOR_OPTIONS_FILE);
	}

	public Document getXMLDocument() {
		return xmlConfigDoc;
	}

	public String getConfigDescription() {
		return ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource").getString("XMLProcessor_Properties");
	}

	/**
	 * Reads from the document passed in, which need not be the one this object loaded.
	 */
	public Vector getXMLValues(Document xmlDoc) {
		return super.getAllValues(xmlDoc, "XMLProcessor");
	}

	public Vector getXMLColNames() {
		ResourceBundle res = ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource");
		Vector colNames = new Vector();
		colNames.add(res.getString("Server_ID"));
		colNames.add(res.getString("Data_Queue_Library"));
		colNames.add(res.getString("Wait_Interval"));
		colNames.add(res.getString("User_ID"));
		colNames.add(res.getString("Password"));
		colNames.add(res.getString("XML_File_Path"));
		return colNames;
	}

	public void saveXMLValues(Vector tagData, String saveFilePath) {
		// Passes XMLProcessors and XMLProcessor as the element names along with a Vector copy of
		// TAG_NAMES.
		super.saveAllValues(tagData, new Vector(Arrays.asList(TAG_NAMES)), "XMLProcessors", "XMLProcessor");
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
