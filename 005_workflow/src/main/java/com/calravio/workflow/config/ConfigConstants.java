/*
 * Declares string constants for configuration and for save, update, test, delete and FTP outcomes;
 * as interface fields they are implicitly public, static and final.
 */
package com.calravio.workflow.config;

/**
 * Classes that implement this interface can use these names without qualifying them.
 */
public interface ConfigConstants
{
	static final String CONFIG_INFORMATION  = "CONFIG_INFORMATION";
	static final String CONFIG_EXCEPTION  = "CONFIG_EXCEPTION";
	static final String SAVE_SUCCESS  = "SAVE_SUCCESS";
	static final String UPDATE_SUCCESS  = "SAVE_SUCCESS";
	static final String SAVE_DUPLICATE  = "SAVE_DUPLICATE";
	static final String TEST_SUCCESS  = "TEST_SUCCESS";
	static final String TEST_FAILED  = "TEST_FAILED";
	static final String DELETE_SUCCESS = "DELETE_SUCCESS";
	static final String DELETE_FAILED = "DELETE_FAILED";
	static final String UNSUCCESSFUL_UPDATE = "UNSUCCESSFUL_UPDATE";
	static final String FTP_SUCCESS = "FTP_SUCCESS";
	static final String FTP_FAIL = "FTP_FAIL";

}
