package com.calravio.workflow.configurator;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides access to resources like localized strings.
 */
class Resources {

/**
 * A single bundle is cached for the last locale requested, guarded by the synchronized get
 * methods.
 */
private static ResourceBundle resources = null;
private static Locale lastLocale;

/**
 * Convenience method to get a String resource for the current default
 * locale.
 */
static String get(String key) {
	return get(Locale.getDefault(), key);
}

/**
 * Gets a String resource from a ResourceBundle named Resource.properties.
 * This ResourceBundle should be an adjacent resource to Resources.class.
 *
 * @param locale the locale of resources to get.
 * @param key    the key of the value in Resource.properties.
 * @return the value
 */
synchronized static String get(Locale locale, String key) {

	// A missing key yields "Missing resource: " plus the key instead of an exception, so the gap
	// shows up as text in the UI.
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
 * Gets a String resource from the ResourceBundle with the given name,
 * falling back to the jar and zip files in the workflow directory.
 *
 * @param key    the key of the value in the bundle.
 * @return the value
 */
synchronized static String get(String packageName, String key, String workflowPath) {

	// Not cached, so each call loads the bundle again. When it is not on the class path, the jar
	// and zip files in workflowPath are searched.
	ResourceBundle resources = getResources(packageName, workflowPath);

	String ret = null;
	try {
		ret = resources.getString(key);
	} catch (MissingResourceException e) {
		ret = "Missing resource: " + key;
	}	
    return ret;
}

static Class resourcesClass;

private static ResourceBundle getResources(Locale locale) {
	// Reloaded only when the locale differs from the previous call, so alternating locales reload
	// every time.
	if (resources == null || !locale.equals(lastLocale)) {
		lastLocale = locale;
		if (resourcesClass == null)
			resourcesClass = classForName("com.calravio.workflow.configurator.Resources");
		String packageName = resourcesClass.getPackage().getName();
		// The bundle base name is this package plus ".Resource", e.g.
		// com.calravio.workflow.configurator.Resource.
		resources = ResourceBundle.getBundle(packageName + ".Resource", locale);
	}
	return resources;
}	

private static ResourceBundle getResources(String packageName, String workflowPath) {
		ResourceBundle resources = null;
		try {
			resources = java.util.ResourceBundle.getBundle(packageName, Locale.getDefault());
		} catch (MissingResourceException mre1) {
			System.out.println("Didn't find resource file. Retry in base workflow dir");
			File libFile = new File(workflowPath);
			File[] jarFiles = libFile.listFiles(new ConfigFileFilter());
			URL[] urlList = new URL[jarFiles.length];	            
			try {
				for (int index = 0; index < jarFiles.length; index ++){
					urlList[index] = jarFiles[index].toURL();
				}
				ClassLoader clsLoader = new URLClassLoader(urlList);
				resources = java.util.ResourceBundle.getBundle(packageName, Locale.getDefault(), clsLoader);
			} catch (MissingResourceException mre2) {
				System.out.println("Didn't find resource file." + mre2.getMessage());	            
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}    
	return resources;
}		

/**
 * Turns the checked ClassNotFoundException into an Error, so callers need no throws clause.
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}

}
