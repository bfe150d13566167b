package com.calravio.workflow;

import java.util.Vector;

import org.w3c.dom.Document;

/**
 * A configuration XML file as the configurator shows it: one record a row,
 * the display columns first.
 */
public interface XMLDataIntf {

	public Document getXMLDocument();

	public String getConfigDescription();

	/**
	 * One Vector per record, its values lined up by position with getXMLColNames.
	 */
	public Vector getXMLValues(Document xmlDoc);

	public Vector getXMLColNames();

	public void saveXMLValues(Vector tagData, String saveFilePath);

	public boolean isAddAllowed();

	public boolean isUpdateAllowed();

	public boolean isDeleteAllowed();
}
