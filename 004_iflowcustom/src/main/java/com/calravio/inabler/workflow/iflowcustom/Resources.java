package com.calravio.inabler.workflow.iflowcustom;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 * This class was created to deal with localization of the resources. 
 */
class Resources {
     /**
      * Cached bundle and the locale it was loaded for; a new bundle is loaded only when the
      * requested locale differs.
      */
     private static ResourceBundle resources;
     private static Locale lastLocale;
     private static String resourceBundlePackageName;
     // resource class
     static Class resourcesClass;
     // Name of the resource files for the current product. 
   	 private static final String CUSTOMIZED_NAME = "inablercustomJarResource";
     
     // Call this to set the package name of the resource bundle
     static void setResourceBundlePackageName(String _resourceBundlePackageName) 
     {
         resourceBundlePackageName = _resourceBundlePackageName;
     }

     /**
      * Retrieves and returns the key string in accordance with current default (enabled) locale
      * @param key - key of the string
      * @return value - string matching the input key
      */
     static String get(String key) 
     {
         return get(Locale.getDefault(), key);
     }

     /**
      * Retrieves and returns the key string in accordance with input locale
      * @param locale - current locale
      * @param key - key of the string
      * @return value - string matching the input key
      */
     static synchronized String get(Locale locale, String key)
     {
         // Runs under the class lock because getResources replaces the shared static cache.
         ResourceBundle resources = Resources.getResources(locale);
         String ret = null;
         try 
         {
             ret = resources.getString(key);
         } catch (MissingResourceException e) {
             // A missing key yields "Missing resource: KEY" instead of throwing, so the caller
             // still gets displayable text.
             ret = new StringBuffer().append("Missing resource: ").append(key).toString();
         }
         return ret;
     }

     /** This function determines whether we have a custom resource file,
      * and uses it if it is available.
	  */
     private static ResourceBundle getResources(Locale locale) 
     { 
         // A package name set after the first load takes effect only on the next locale change.
         if (resources == null || !locale.equals(lastLocale))
         {
             lastLocale = locale;
             if (resourceBundlePackageName == null || resourceBundlePackageName.length() == 0) 
             {
                 // With no package name set, the bundle looked up is
                 // "localization.inablercustomJarResource".
                 resourceBundlePackageName = "localization"; // default 
             }
             // Try the customized resource file first, 
             // then the default Resource of this package. 
             StringBuffer productResourceFileNameBuffer = new StringBuffer();
             productResourceFileNameBuffer.append(resourceBundlePackageName).append(".").append(CUSTOMIZED_NAME);       
		 	
			 String productResourceFileName = productResourceFileNameBuffer.toString();
			 
		     try 
		     {
		    	resources = ResourceBundle.getBundle(productResourceFileName, locale);
		     } 
		     // First try the customer defined file, then the default. 
		     catch(MissingResourceException msrex) 
		     {
				if (resourcesClass == null)
					resourcesClass = classForName("com.calravio.inabler.workflow.iflowcustom.Resources");
				
				// The fallback bundle is this class's package plus ".Resource". If it is also
				// missing, MissingResourceException propagates out of get.
				String packageName = resourcesClass.getPackage().getName();
				resources = ResourceBundle.getBundle(packageName + ".Resource", locale);
		     }
         }
         return resources;
     }
     
     static Class classForName(String className) 
     {
         try {
             return Class.forName(className);
         } catch (ClassNotFoundException iex) {
             // Rethrown as an Error so callers need no throws clause.
             throw new NoClassDefFoundError(iex.getMessage());
         }
     }	 
}
