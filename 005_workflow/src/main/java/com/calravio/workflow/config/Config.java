package com.calravio.workflow.config;

import java.io.InputStream;
import java.util.Properties;

/**
 * The Config class loads a properties file and returns a 
 * properties file for dynamic use.  The properties are held
 * statically so that they are shared by all callers.
 * 
 */
public class Config
{
	private static Properties properties=null;

	public Config()
	{
	}

	public Properties getProperties() throws Throwable
	{
		// verify the properties are loaded
		if(properties == null)
		{					
			loadProperties();
		}
		else if(properties.isEmpty())
		{
			loadProperties();
		}

		return properties;
	}
	/**
	 * Gets the String associated with the key in the passed in param.
	 * 
	 * @param key String reference to find in the properties file.
	 * @return String Value associated with that in the properties file.
	 */
	public static String get(String key)
	{
		String returnString = "";

		try
		{
			// verify the properties are loaded
			if(properties == null)
			{					
				loadProperties();
			}
			else if(properties.isEmpty())
			{
				loadProperties();
			}

			// A missing key yields null; the initial value is returned only when loading fails.
			returnString = properties.getProperty(key);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return returnString;
	}

	/**
	 * Gets the int associated with the key in the passed in param.
	 * 
	 * @param key String reference to find in the properties file.
	 * @return int Value associated with that in the properties file.
	 */
	public int getInt(String key) throws Throwable
	{		
		loadProperties();
		// A missing key passes null to parseInt, which throws NumberFormatException.
		return Integer.parseInt(properties.getProperty(key));
	}
    
	/**
	 * Updates the associated property with the given value.
	 * 
	 * @param key String reference to find in the properties file.
	 * @param value String new value to place in the properties file.
	 */
	public void setProperty(String key, String value) throws Throwable
	{
		if (properties == null || properties.isEmpty())
		{
			// Loading first matters: after a put the set is no longer empty, so the file would
			// never be read.
			loadProperties();
		}
		properties.put(key, value);
	}

	/**
	 * Clears instead of nulling, so the next access finds it empty and reloads the file, dropping
	 * values set in memory.
	 */
	public static void destroy()
	{
		if (properties != null)
		{
			properties.clear();
		}
	}

	/**
	 * Loads only while the shared set is null or empty, so an empty file leaves it empty and every
	 * later access reads the file again.
	 */
	public static void loadProperties() throws Throwable
	{
		// only load when nothing has been loaded yet, so that properties that
		// are already present are not discarded
		try
		{
			if(((properties == null) || (properties.isEmpty())))
			{
				// create the properties object
				properties = new Properties();
				if(properties == null)
				{
					properties = new Properties();
				}			

				//  load the configuration file from the location of this class
				Class config = configClass != null ? configClass : (configClass = classForName("com.calravio.workflow.config.Config"));
				// The relative name is resolved in this class's package directory on the
				// classpath.
				InputStream inputStream = config.getResourceAsStream("Config.properties");
				properties.load(inputStream);
				inputStream.close();
			}// otherwise the properties are already loaded
		}
		catch(Throwable t)
		{
			throw t;
		}	
	}
	
	static Class configClass;
	static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
	
}
