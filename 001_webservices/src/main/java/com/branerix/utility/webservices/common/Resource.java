package com.branerix.utility.webservices.common;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class Resource {
	private static ResourceBundle resources = null;
	private static Locale lastLocale = null;
	
	private static final String CUSTOMIZED_NAME = "com.branerix.utility.webservices.common.WSErrorMessage";
	private static String resourceBundlePackageName = null;
	
	static Class wsErrorMessageClass;
	
	/**
	 * Retrieve a localized string based on the default locale.
	 */
	static String get(String key) {
		return get(Locale.getDefault(), key);
	}

	/**
	 * Retrieve a localized string based on the specified locale.
	 */
	static synchronized String get(Locale locale, String key) {
		// Synchronized because getResources reads and replaces the shared cached bundle and
		// locale. A key missing from the bundle yields "Missing resource: <key>" instead of
		// throwing.
		ResourceBundle resources = getResources(locale);
		String ret = null;
		try {
			ret = resources.getString(key);
		} catch (MissingResourceException e) {
			ret = "Missing resource: " + key;
		}
		return ret;
	}

	/**
	 * Retrieve the ResourceBundle for the instance of the product that's
	 * running.
	 */
	public static ResourceBundle getResources(Locale locale) {
		/*
		 * The WSErrorMessage bundle of the package named by the
		 * ResourceBundlePackage system property is read first; if no such
		 * bundle exists, the WSErrorMessage bundle of the package of the
		 * WSErrorMessage class is loaded.
		 */
		if ((resources == null) || (locale.equals(lastLocale) == false)) {
			// Only one bundle is cached, so a call with a different locale replaces it and a later
			// call with the first locale loads it again.
			lastLocale = locale;
			
			/*
			 * Get the System property ResourceBundlePackage, and if it is not set, 
			 * set the value for resourceBundlePackageName to 
			 * com.branerix.utility.webservices.common.
			 */
			if (resourceBundlePackageName == null || resourceBundlePackageName.length() == 0) {
				// Once a non-empty package name is stored, the property is not read again, even if
				// it changes later.
				resourceBundlePackageName = System.getProperty("ResourceBundlePackage");
				if (resourceBundlePackageName == null)
					resourceBundlePackageName = "com.branerix.utility.webservices.common";
			}
			
			String productResourceFileName = resourceBundlePackageName + "." + "WSErrorMessage";
			
			try {
				resources = ResourceBundle.getBundle(productResourceFileName, locale);
			} catch (MissingResourceException msrex) {
				// The class is looked up only once and then cached. If this second lookup also
				// fails, the MissingResourceException reaches the caller.
				final String packageName = (wsErrorMessageClass == null ? (wsErrorMessageClass = loadClass(CUSTOMIZED_NAME)) : wsErrorMessageClass).getPackage().getName();
				resources = ResourceBundle.getBundle(packageName + "." + "WSErrorMessage", locale);
			}
		}
		return resources;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so this can be called
	 * inside expressions and field initializers.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Re-throw as NoClassDefFoundError
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
