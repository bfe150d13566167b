package com.calravio.workflow;

import com.calravio.workflow.configurator.ConfigUtil;

import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * The one record of fileListenerConf.xml: the folder the server's file listener watches, what it
 * picks up and how often, its handler class, and whether processed and failed files are moved
 * (columns 4 and 6, shown as check boxes) and where to.
 */
public class XMLFileListenerProperties extends XMLProcessor implements XMLDataIntf {

	static String fs = File.separator;

	private static final String[] TAG_NAMES = { "WatchDirectory", "FilePattern", "PollInterval", "HandlerClass",
			"MoveProcessedFiles", "ProcessedDirectory", "MoveErrorFiles", "ErrorDirectory" };

	public XMLFileListenerProperties(String configDir) {
		// configDir may name the XML file itself: a path ending in ".xml" is used as given, and
		// any other path is taken as the folder of FILELISTENER_XML_FILE.
		super(configDir.endsWith(".xml") ? configDir : configDir + fs + ConfigUtil.FILELISTENER_XML_FILE);
	}

	public Document getXMLDocument() {
		return xmlConfigDoc;
	}

	public String getConfigDescription() {
		return ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource").getString("FileListener_Properties");
	}

	public Vector getXMLValues(Document xmlDoc) {
		Vector records = super.getAllValues(xmlDoc, "FileListener");
		for (int row = 0; row < records.size(); row++) {
			Vector values = (Vector) records.elementAt(row);
			// Columns 4 and 6 (MoveProcessedFiles, MoveErrorFiles) become Booleans for the check
			// boxes. Boolean.valueOf gives true only for "true" in any case, so "yes", "1" or an
			// empty element read as false. A record with fewer than seven child elements throws
			// here.
			values.setElementAt(Boolean.valueOf((String) values.elementAt(4)), 4);
			values.setElementAt(Boolean.valueOf((String) values.elementAt(6)), 6);
		}
		return records;
	}

	public Vector getXMLColNames() {
		ResourceBundle res = ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource");
		Vector colNames = new Vector();
		colNames.add(res.getString("Watch_Directory"));
		colNames.add(res.getString("File_Pattern"));
		colNames.add(res.getString("Poll_Interval"));
		colNames.add(res.getString("Handler_Class"));
		colNames.add(res.getString("Move_Processed_Files"));
		colNames.add(res.getString("Processed_Directory"));
		colNames.add(res.getString("Move_Error_Files"));
		colNames.add(res.getString("Error_Directory"));
		return colNames;
	}

	public void saveXMLValues(Vector tagData, String saveFilePath) {
		// The Booleans are written back through toString, as "true" or "false".
		super.saveAllValues(tagData, new Vector(Arrays.asList(TAG_NAMES)), "FileListeners", "FileListener");
	}

	// the listener is configured once: its record is updated, never added or deleted
	public boolean isAddAllowed() {
		return false;
	}

	public boolean isUpdateAllowed() {
		return true;
	}

	public boolean isDeleteAllowed() {
		return false;
	}
}
