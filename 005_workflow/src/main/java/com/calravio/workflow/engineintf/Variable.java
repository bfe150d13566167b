package com.calravio.workflow.engineintf;

/**
 * A process variable (UDA).
 */
public interface Variable {

	/**
	 * The name the variable is known by in the process.
	 */
	public String getName();
}
