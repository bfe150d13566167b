package com.calravio.workflow.engineintf;

/**
 * A running process instance.
 */
public interface Process {

	/**
	 * The variables of this running instance.
	 */
	public Variable[] getVariables();
}
