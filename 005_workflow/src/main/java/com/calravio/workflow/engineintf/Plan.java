package com.calravio.workflow.engineintf;

/**
 * A process definition.
 */
public interface Plan {

	/**
	 * The variables the definition declares.
	 */
	public Variable[] getVariables();
}
