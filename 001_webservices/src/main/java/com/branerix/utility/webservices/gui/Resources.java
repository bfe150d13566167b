/*
 * Looks up localized strings from a resource bundle that is cached for one locale at a time. The
 * bundle name is a configurable package name plus a fixed base name. Call
 * setResourceBundlePackageName before the first lookup, because the cache is rebuilt only when
 * nothing is loaded yet or the locale changes.
 */
package com.branerix.utility.webservices.gui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Resources 
{
	private static ResourceBundle resources;
	private static Locale lastLocale;

	private static final String CUSTOMIZED_NAME = "InforWSResource";
	private static String resourceBundlePackageName;
	
	public static void setResourceBundlePackageName(String _resourceBundlePackageName)
	{
		resourceBundlePackageName = _resourceBundlePackageName;
	}

	public static String get(String key) 
	{
		return get(Locale.getDefault(), key);
	}

	public static synchronized String get(Locale locale, String key) {
		ResourceBundle resources = getResources(locale);

		String ret = null;
		try 
		{
			ret = resources.getString(key);
		} catch (MissingResourceException e) 
		{
			// A missing key does not throw; the caller gets a visible placeholder text that
			// contains the key.
			ret = "Missing resource: " + key;
		}
		return ret;
	}

	public static ResourceBundle getResources(Locale locale) 
	{
		// Reloads only when nothing is cached or the locale differs from the last call, so
		// alternating between two locales reloads on every switch.
		if (resources == null || !locale.equals(lastLocale)) 
		{
			lastLocale = locale;
			
			// An unset or empty package name falls back to "localization", and the fallback is
			// stored so later loads reuse it.
			if(resourceBundlePackageName == null || resourceBundlePackageName.length() == 0)
				resourceBundlePackageName = "localization";
			
			String productResourceFileName = resourceBundlePackageName + "." + CUSTOMIZED_NAME;
	        
			try 
			{
				resources = ResourceBundle.getBundle(productResourceFileName, locale);
			} catch (MissingResourceException msrex) 
			{
				// If the configured bundle is absent, the bundle in the common package is loaded
				// with the default locale rather than the requested one; if that bundle is also
				// absent, MissingResourceException propagates to the caller.
				String packageName = "com.branerix.utility.webservices.common";
				resources = ResourceBundle.getBundle(packageName + "." + CUSTOMIZED_NAME);
			}
		}
		return resources;
	}
}
