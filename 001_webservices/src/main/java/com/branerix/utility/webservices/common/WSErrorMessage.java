/*
 * Maps numeric error codes to message text held in a resource bundle, and offers exit helpers that
 * log a problem and stop the process. The bundle is loaded once, for the default locale, when the
 * class initializes. getErrorString and errorCodeExists read that bundle, and WSException takes
 * its message templates from getErrorString. Each errorExit variant logs through dLog and then
 * calls shutdown.
 */
package com.branerix.utility.webservices.common;

import com.fujitsu.iflow.common.DebugLog;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WSErrorMessage implements Serializable{
	
	/**
	 * Each code is looked up by its decimal string, so ILLEGAL_ARGUMENT is read from the bundle
	 * key "100001".
	 */
	public static final int ILLEGAL_ARGUMENT								= 100001;
	public static final int FAILED_TO_CREATE_UPDATE_WSDL_UDAS	   			= 100002;	
	public static final int WEB_SERVICE_PROPERTIES_DIALOG_SUPPRESSED		= 100003;	
	public static final int NO_OUTPUT_UDA_MAPPED							= 100004;	
	public static final int WSDL_LOCATION_CANNOT_BE_EMPTY					= 100005;	
	public static final int FIELD_CANNOT_BE_EMPTY_INPUT_UDA					= 100006;
	public static final int FIELD_CANNOT_BE_EMPTY_XPATH_EXPR_OR_VALUE		= 100007;	
	public static final int UNABLE_TO_FETCH_OPERATION_PARAMETERS			= 100008;	
	public static final int WSDL_COULD_NOT_PARSE							= 100009;
	public static final int DELETE_ARRAY_ELEMENT							= 1000010;
	public static final int UNABLE_TO_FETCH_DEFINITION						= 1000011;
	public static final int UNABLE_TO_SET_VALUE_IN_TABLE					= 1000012;
	public static final int CONSTANTS_NOT_ALLOWED_IN_OUTPUT					= 1000013;
	public static final int GUI_UDA_SAVING_FAILED							= 1000014;

	public static final int RESPONSE_GENERATION_FAILED						= 1000015;
	public static final int GET_UDA_LIST_FAILED								= 1000016;
	public static final int INVALID_INPUT_PARAMETER							= 1000017;
	public static final int ERROR_OCCURED_ASSIGING_PARAMETER				= 1000018;
	public static final int SOAP__REQUEST_EMPTY								= 1000019;
	public static final int NOT_VALID_SOAP_RESPONSE							= 1000020;
	public static final int DUPLICATE_DATA_ITEM								= 1000021;
	public static final int ERROR_INPUT_SETTING								= 1000022;
	public static final int UNABLE_TO_RETURN_RESPONSE						= 1000023;
	public static final int UNABLE_TO_GET_UDA_LIST							= 1000024;
	public static final int INVALID_WSDL_INFORMATION						= 1000025;
	public static final int NOT_VALID_SOAP_REQUEST							= 1000026;
	public static final int FIND_FILE_FAILED								= 1000027;
	public static final int CHECKOUT_RECORD_NOT_FOUND						= 1000028;
	public static final int ENABLE_SECURITY_PRIVILEGE_FAILED				= 1000029;
	public static final int READ_WRITE_FILE_FAILED							= 1000030;
	public static final int ERROR_PROCESSING_JAVAACTIONSET					= 1000031;
	public static final int USER_DEFINED_CLASS_ERROR		  				= 1000032;
	public static final int JAVAACTIONSET_XML_PARSING_FAILED				= 1000033;
	public static final int INVOCATION_TARGET_EXCEPTION     				= 1000034;
	public static final int JAVAACTION_ALREADY_EXISTS                       = 1000035;
	public static final int __IEC_UDA_MISSING_IN_JAVAACTION                 = 1000036;
	public static final int UNABLE_TO_PARSE                                 = 1000037;
	
	/**
	 * Stays null when the bundle cannot be found; the readers below then fall back instead of
	 * returning bundle text.
	 */
	private static ResourceBundle errorBundle;
	private static DebugLog dLog = new DebugLog("WSErrorMessage");	
	
	// Loaded after dLog so that a missing bundle can be logged
	static {
		errorBundle = loadErrMessage();
	}
	
	public static ResourceBundle loadErrMessage() {
		ResourceBundle bundle = null;
		
		try
		{
			// errorBundle keeps the bundle of whatever locale was the default when the class
			// initialized.
			bundle = ResourceBundle.getBundle("com.branerix.utility.webservices.common.WSErrorMessage",Locale.getDefault());
		}catch(MissingResourceException mre){
			// The failure is only logged and null is returned, so class initialization still
			// completes.
			dLog.prn(0, "Exception in Reading Errormessage file: "+mre);
		}
	
		return bundle;
	}
	
	public static String getErrorString(int errorCode)
	{
		String msg = new String();
		
		try
		{
		    String key = Integer.toString(errorCode);
		    // A null errorBundle raises NullPointerException here. The catch below turns that,
		    // like a missing key, into the fallback, so code 42 gives "Error 42: ".
		    msg = errorBundle.getString(key);
		}catch(Exception e){
			msg = "Error "+ errorCode +": ";
		}
		
		return msg;	
	}

	public static boolean errorCodeExists(int errorCode)
	{		
		if (errorBundle == null) return false; // no messages were loaded
		// Keys are walked one by one and parsed as ints, so the cost grows with the size of the
		// bundle. The first key equal to errorCode returns true.
		Enumeration enumq =  errorBundle.getKeys();
		
		while (enumq.hasMoreElements()) {
			String s = (String) enumq.nextElement();
	      	int i = Integer.parseInt(s);
	     	if( i == errorCode)
	     		return true;
		}
		return false;
	}
	
	/**
	 * Every errorExit overload ends in shutdown, so none of them returns normally.
	 */
	public static void errorExit(String message)
	{		
		dLog.prn(0, message);
		shutdown();
	}
	
	public static void errorExit(int errorCode)
	{
		dLog.prn(0, errorCode);
		shutdown();
	}
	
	public static void errorExit(int errorCode, Throwable e)
	{
		dLog.prn(0, errorCode, e);
		shutdown();
	}
	
	public static void errorExit(int errorCode, String variable)
	{
		dLog.prn(0, errorCode, variable);
		shutdown();
	}
	
	public static void errorExit(int errorCode, String variable, Throwable e)
	{
		dLog.prn(0, errorCode, variable, e);
		shutdown();
	}
	
	public static void shutdown()
	{
		// Blocks until a byte is read from standard input, or the read fails, and then exits the
		// JVM with status -1.
		try {
			System.in.read();
	    } catch (IOException ioe) {}
	    
	    System.exit(-1);
	}
	
}
