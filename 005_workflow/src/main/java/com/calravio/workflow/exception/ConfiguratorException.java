package com.calravio.workflow.exception;

/**
 * Thrown when a configuration file cannot be read, tested or saved.
 */
public class ConfiguratorException extends Exception {

	public ConfiguratorException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause, so its stack trace is not lost.
	 */
	public ConfiguratorException(String message, Throwable cause) {
		super(message, cause);
	}
}
