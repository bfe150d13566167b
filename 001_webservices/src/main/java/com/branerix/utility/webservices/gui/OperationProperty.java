/*
 * Keeps one table of named string flags for the whole JVM; any caller can set a flag with
 * putProperty and read it back as text or as a boolean, and the constants are the shared key
 * names.
 */
package com.branerix.utility.webservices.gui;

import java.util.HashMap;

public class OperationProperty
{
	public static final String PROPERTY_HIDE_SCRIPT = "HIDE_SCRIPT";
	public static final String PROPERTY_HIDE_FORM = "HIDE_FORM";
	public static final String PROPERTY_HIDE_DBNODE = "HIDE_DBNODE";
	public static final String PROPERTY_HIDE_HELP_BUTTON = "HIDE_HELP_BUTTON";

	public static final String PROPERTY_HIDE_DATAITEM_UDA = "HIDE_DATAITEM_UDA";
	public static final String PROPERTY_HIDE_DATAITEM_CAPEVISION_UDA = "HIDE_DATAITEM_CAPEVISION_UDA";
	public static final String PROPERTY_HIDE_ROLE_BROWSE = "HIDE_ROLE_BROWSE";
	public static final String PROPERTY_HIDE_GENERIC_JA = "HIDE_GENERIC_JA";
	public static final String PROPERTY_USE_SETTING_DATAITEM = "USE_SETTING_DATAITEM";
	public static final String PROPERTY_USE_OFFICIAL_HELP = "USE_OFFICIAL_HELP";

	/**
	 * The table is static and unsynchronized, so every user of the class shares it, and a later
	 * put for the same name replaces the earlier value.
	 */
	private static HashMap propTable = new HashMap();

	public static void putProperty(String propertyName, String value)
	{
		propTable.put(propertyName, value);
	}

	public static String getProperty(String propertyName)
	{
		return (String) propTable.get(propertyName);
	}

	public static boolean getBooleanProperty(String propertyName)
	{
		String value = getProperty(propertyName);
		// Only the exact lowercase text "true" gives true; an unset key, "TRUE" or "yes" all give
		// false.
		return value != null && value.equals("true");
	}
}
