/*
 * Maps the trigger event records of the trigger definition file in a configuration folder to
 * eight-column table rows for the configurator, and maps the rows back to the file. The rows come
 * from the TriggerEvent elements and are read through XMLProcessor.getAllValues. The localized
 * headers in getXMLColNames follow the same column order. Saving writes each row back as a
 * TriggerEvent under a TriggerEvents root, naming the elements from TAG_NAMES. Records may be
 * added, updated and deleted.
 */
package com.calravio.workflow;

import com.calravio.workflow.configurator.ConfigUtil;

import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * The trigger events of TriggerEventDef.xml: the event, the UI panel class and the data source
 * it watches, the library and table, the rule class and a description.
 */
public class XMLTriggerEventProperties extends XMLProcessor implements XMLDataIntf {

	static String fs = File.separator;

	/**
	 * Column index i of a row is written as element TAG_NAMES[i]: for example, index 3 becomes
	 * DataSourceName. Inserting a name here therefore shifts every later column.
	 */
	private static final String[] TAG_NAMES = { "EventID", "EventName", "UIPanelClass", "DataSourceName",
			"LibraryName", "TableName", "RuleClass", "Description" };

	public XMLTriggerEventProperties(String configDir) {
		// The file name from ConfigUtil is joined to the folder with the platform separator.
		super(configDir + fs + ConfigUtil.TRIGGERDEF_XML_FILE);
	}

	public Document getXMLDocument() {
		return xmlConfigDoc;
	}

	public String getConfigDescription() {
		return ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource").getString("TriggerEvent_Properties");
	}

	public Vector getXMLValues(Document xmlDoc) {
		// Rows keep the child element texts in document order, so a record whose elements are out
		// of order shows its values under the wrong headers.
		return super.getAllValues(xmlDoc, "TriggerEvent");
	}

	/**
	 * Header i labels column i, so these eight additions must stay in step with TAG_NAMES.
	 */
	public Vector getXMLColNames() {
		ResourceBundle res = ResourceBundle.getBundle("com.calravio.workflow.configurator.Resource");
		Vector colNames = new Vector();
		colNames.add(res.getString("Event_ID"));
		colNames.add(res.getString("Event_Name"));
		colNames.add(res.getString("UI_Panel_Class"));
		colNames.add(res.getString("DataSource_Name"));
		colNames.add(res.getString("Library_Name"));
		colNames.add(res.getString("Table_Name"));
		colNames.add(res.getString("Rule_Class"));
		colNames.add(res.getString("Description"));
		return colNames;
	}

	public void saveXMLValues(Vector tagData, String saveFilePath) {
		// Missing trailing values are written as empty elements, and extra values are dropped.
		super.saveAllValues(tagData, new Vector(Arrays.asList(TAG_NAMES)), "TriggerEvents", "TriggerEvent");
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
