package com.calravio.workflow.engineintf;

import org.w3c.dom.Document;

/**
 * The workflow activity a custom node belongs to, as the engine hands it in.
 */
public interface Activity {

	// parses the named file of the workflow's configuration folder
	public Document getXmlConfigFileDocument(String fileName) throws Exception;

	// the running process of the activity; null in the designer
	public Process getProcess();

	/**
	 * The process definition the activity belongs to.
	 */
	public Plan getPlan();
}
