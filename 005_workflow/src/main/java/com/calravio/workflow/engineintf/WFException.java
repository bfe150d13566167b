package com.calravio.workflow.engineintf;

/**
 * A failure of the workflow engine or of a node working with it.
 */
public class WFException extends Exception {

	/**
	 * Message only; no cause is kept.
	 */
	public WFException(String message) {
		super(message);
	}
}
