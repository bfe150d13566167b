package com.calravio.workflow.config;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.DataQueue;
import com.calravio.fm.workflow.FMListenerProperties;
import com.calravio.inabler.workflow.iflowcustom.XMLInablerProperties;
import com.calravio.iseries.workflow.iflowcustom.XMLProcessorProperties;
import com.calravio.workflow.XMLDataSrcProperties;
import com.calravio.workflow.XMLFileListenerProperties;
import com.calravio.workflow.XMLTriggerEventProperties;
import com.calravio.workflow.configurator.ConfigFileFilter;
import com.calravio.workflow.exception.ConfiguratorException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * Used to load all the config xml files
 */
public class ConfigFileLoader implements ConfigConstants
{
	/**
	 * These fields are static, so every caller shares the same root and paths.
	 */
	private static String s_installRootPath;
	private static String s_confPath;
	private static String f_confPath;
	
	private static ConfigFileLoader s_configFileLoaderInstance = null;
	private static ConfigFileLoader f_configFileLoaderInstance = null;
	
	private static final String DQ_PATH_PREFIX = "/QSYS.LIB/"; // dataQueue path prefix
	private static final String DQ_PATH_SUFFIX = ".LIB/EVENTNOTIF.DTAQ"; //dataQueue path suffix
	
	//Instances
	private XMLDataSrcProperties m_dtaProps;
	private XMLProcessorProperties xmlprops;		//instance of the XML_Processor
	private XMLTriggerEventProperties triggerprops;	//instance of the Trigger Event
	private XMLInablerProperties xmlinablerprops;	//instance of the Inabler Environment
	private XMLFileListenerProperties fileprops;	//instance of the File Listener
	private FMListenerProperties m_fmProps;
	
	static String fs = File.separator;			//Gets the file separator specific to the platform
	
	/**
	 * Instances are created only through getServerInstance.
	 */
	private ConfigFileLoader (){  }
	
	/**
	* method to get the instance of the ConfigFileLoader. Ensures that there is only one ConfigFileLoader.
	*
	*/
	public static  ConfigFileLoader getServerInstance(String p_serverRootPath)
	{
		// The instance is created only once. Later calls ignore their root path unless the stored
		// root is null, so the first non-null root decides both the config path and the location
		// of ibpm.properties.
		if(s_configFileLoaderInstance == null || s_installRootPath == null)
		{
			s_installRootPath = p_serverRootPath;
			// The path is built from the root plus three folder names from Config. With root
			// "/srv" and values a, b and c, it becomes "/srv/a/b/c" on a Unix system.
			s_confPath = p_serverRootPath+ fs+ Config.get("TASK_MANAGER") + fs+
				Config.get("IFLOW_JSP")+fs+Config.get("CONFIG_FOLDER");
			s_configFileLoaderInstance = new ConfigFileLoader();

		}

		return s_configFileLoaderInstance;
	}

	public String getConfPath()
	{
		return s_confPath;
	}	
	
	
	/**
	* The method that is used to obtain the DataSource information from the XML 
	* DataSource file
	*
	*
	*/
	public Vector callDataSrcHandler() throws ConfiguratorException	
	{	
			Vector dtasrcVector;
			Document doc;
			//Create an instance of XMLDataSrcProperties
			XMLDataSrcProperties dtaSrcProps = new XMLDataSrcProperties(this.getConfPath());
			
			if(dtaSrcProps == null)
			{
				throw new ConfiguratorException("error in fetching the configured datasource");
			}	
			
			//Obtaining the XML document
			doc = dtaSrcProps.getXMLDocument();
			if(doc == null)
			{
				throw new ConfiguratorException("DataSources not configured");
			}	
			//population vector
			dtasrcVector = dtaSrcProps.getXMLValues(doc);
			if(dtasrcVector == null)
			{
				throw new ConfiguratorException("DataSources not configured properly");	
			}
			if(dtasrcVector.size() == 0)
			{
				// Callers see null for a file without entries, so delete and update then throw
				// "not configured properly".
				return null;
			}
			return dtasrcVector;
	}		
	
	/**
	 * The method that is used to obtain the Workflow Listener information from 
	 * the Configured XML
	 */
	public Vector callFMListenerProperties() throws ConfiguratorException
	{
		Vector fmXMLVector = null;
		
		FMListenerProperties fmListenerProps = new FMListenerProperties(s_confPath);
		
		if (fmListenerProps == null)
		{
			throw new ConfiguratorException("error in fetching the configured Workflow Listener");
		}
		
		Document fmListenerXMLDoc = fmListenerProps.getXMLDocument();
		
		if (fmListenerXMLDoc == null)
		{
			throw new ConfiguratorException("The Workflow Listener is not configured properly");
		}
		
		fmXMLVector = fmListenerProps.getXMLValues(fmListenerXMLDoc);
		
		if (fmXMLVector == null)
		{
			throw new ConfiguratorException("Exception Occured while retrieving elements for the Workflow Listener");
		}
		
		// An empty Workflow Listener list is also an error here, rather than a null result.
		if (fmXMLVector.size() == 0)
		{
			throw new ConfiguratorException("There are no elements in the Workflow Listener");
		}
		return fmXMLVector;
	}
	
	public void saveFMListener(Vector p_Vector)
	{
		m_fmProps = new FMListenerProperties(s_confPath);
		m_fmProps.saveXMLValues(p_Vector,s_confPath);
	}
	
	/**
	* This method is used to Save the data recived from the User to the XML 
	* DataSource file
	*
	*/
	public void saveDataSrcXML(Vector p_vector)
	{		
		m_dtaProps = new XMLDataSrcProperties(s_confPath);
		m_dtaProps.saveXMLValues(p_vector,s_confPath);					
	}
	
	/**
	* method to test the DataSource 
	*
	*/
	public String validDSConnection(String p_url, String p_userID, String p_password, String p_classDriver)throws ConfiguratorException
	{
		String testResult = "";
		try
		{
			Class clazz=Class.forName(p_classDriver);
			
			if(clazz == null)
			{
				throw new ConfiguratorException("the class cannot be found");
			}		
			Properties props = new Properties();
			props.put("user",p_userID);
			props.put("password",p_password);
			props.put("prompt","false");
			// The connection is opened only to prove it can be, and it is closed again straight
			// away.
			Connection con = DriverManager.getConnection(p_url, props);

			try
			{
				boolean read;
				read = con.isReadOnly();
				con.close();
				read = true;
				if(read == false)
				{
					return testResult;
				}
			}
			catch(Exception ex_Exception)
			{
				testResult = ex_Exception.getClass() + ":" + ex_Exception.getMessage();
				return testResult;
			}
			
		}		
		catch ( Exception e )
		{						
			try
				{
					String clsPath = Config.get("DBDRIVERPATH");

					File libFile = new File(clsPath);
					File[] jarFiles = libFile.listFiles( new ConfigFileFilter() );
					// One slot more than the jar count; the last slot holds the directory itself,
					// so loose class files there are found as well as jars. If DBDRIVERPATH is not
					// a readable directory, listFiles returns null and the NullPointerException
					// leaves the method uncaught.
					URL[] urlList = new URL[jarFiles.length + 1];

					for (int index = 0; index < jarFiles.length; index++)
					{
							urlList[index] = jarFiles[index].toURL();
					}
					urlList[jarFiles.length] = new File(clsPath).toURL();
							
					ClassLoader clsLoader = new URLClassLoader(urlList);
					Class clsDriver = clsLoader.loadClass(p_classDriver);
					
					Driver drvr = (Driver) clsDriver.newInstance();
					
					Properties props = new Properties();
					props.put("user",p_userID);
					props.put("password",p_password);
					props.put("prompt","false");
					// The driver instance is called directly rather than through DriverManager. A
					// driver returns null for a URL it does not accept; the call on that null then
					// fails, and the inner catch returns that exception's message.
					Connection con = drvr.connect(p_url, props);

					try
					{
						boolean isRead;
						isRead = con.isReadOnly();
						con.close();
						isRead = true;
						if(isRead == false)
						{
							return testResult;
						}
					}
					catch(Exception ex_Exception)
					{
						// Unlike the first attempt, only the message is returned here, without the
						// exception class name.
						testResult = ex_Exception.getMessage();
						return testResult;
					}
				}
				//catch block for URL()
				catch(MalformedURLException ex_MalFormed)
					{
						testResult = ex_MalFormed.getMessage();
						return testResult;
					}		
				catch(ClassNotFoundException ex_ClassNotFound)
					{
						testResult = ex_ClassNotFound.getClass().toString() + ":" + ex_ClassNotFound.getMessage();
						return testResult;
					}
				catch(SQLException ex_SQL)
					{
						testResult = ex_SQL.getClass()+":"+ex_SQL.getMessage();
						return testResult;
					}
				catch(InstantiationException ex_Instantiation)
					{
						testResult = ex_Instantiation.getClass()+":"+ex_Instantiation.getMessage();
						return testResult;
					}
				catch(IllegalAccessException ex_IllegalAccess)
					{
						testResult = ex_IllegalAccess.getClass()+":"+ex_IllegalAccess.getMessage();
						return testResult;
					}
					
			}

			// Reached only when one of the two attempts opened and closed a connection.
			testResult = "Success";
			return testResult;
	
	}
	
	
	/**
	* method to test the XMLProcessorConnection 
	*
	*/
	public String validXMLProcessorConnection(String p_ServerID,String p_DataQueuePath,String p_UserID,String p_Password)throws ConfiguratorException
	{
		String testResult = "";
		AS400 iseriesServer = null;
		// The parameter is only a library name, which is wrapped into a full queue path. For
		// "MYLIB" the result is "/QSYS.LIB/MYLIB.LIB/EVENTNOTIF.DTAQ", so callers must not pass a
		// full path.
		String dqPath = DQ_PATH_PREFIX + p_DataQueuePath + DQ_PATH_SUFFIX;
		try
		{
			iseriesServer = new AS400(p_ServerID, p_UserID, p_Password);

			// Run without prompting the user.
			iseriesServer.setGuiAvailable(false);
			// A failed signon leaves the try block and falls through to the credentials message at
			// the end.
			if (iseriesServer.validateSignon() == true)
			{
				DataQueue dq = new DataQueue(iseriesServer, dqPath);
				//Checks if DataQueue is present the iSeries server.
				if (dq.exists() == true)
				{
					testResult = "Success";
					return testResult;
				}
				else
				{
					testResult = "Data Queue specified is non existent on the iSeries server";
					return testResult;
				}
			}
			// iSeries Server signon failed.
		}
		catch ( Exception e )
		{
			// Exceptions such as an unknown host or a refused connection are returned as text,
			// never thrown.
			testResult = new String("Exception thrown : " + e.getMessage());
			return testResult;
		}
		testResult = "Check the ServerID and the User credentials";
		return testResult;
	}
	/**
	* method to delete the data source from the datasource file
	*	
	*/
	public void deleteDataSrc(String dsName)throws ConfiguratorException
	{
		Vector recordvector = null;
		Vector innervector;
		if(dsName == null)
		{
			throw new ConfiguratorException("the datasource cannot be deleted");
		}
		String dataSourceName="";
	
		try
		{
			recordvector = this.callDataSrcHandler();		//getting the recordvector
		}
		catch(ConfiguratorException ex_ConfigException)
		{
			throw ex_ConfigException;
		}
	
		//new contents of the datasource file
		Vector copyVector= new Vector();
	
		// Every record whose first element equals dsName is dropped. The file is rewritten even
		// when nothing matched.
		if(recordvector != null)
		{
			for (int i=0;i<recordvector.size();i++)
			{
				innervector = (Vector)recordvector.get(i);
				dataSourceName = innervector.elementAt(0).toString();		
			
				if(!dsName.equals(dataSourceName))
				{			
					copyVector.add(innervector);			
				}
			}
		}
		else
		{
			throw new ConfiguratorException("The Datasource is not configured properly");	
		}
		
		innervector = null;
		this.saveDataSrcXML(copyVector);
		recordvector = null;
		copyVector = null;		
	}
	
	/**
	* method to update the data source in the datasource file
	*	
	*/
	public void updatesaveDataSrcXML(Vector p_updateVector)throws ConfiguratorException
	{
		String dsn="";
		String updateDsn="";
		if(p_updateVector == null)
		{
			throw new ConfiguratorException("Error in updating the datasource");
		}
		// The first element is the datasource name and must be a String, or a ClassCastException
		// is thrown.
		updateDsn = (String)p_updateVector.get(0);
		Vector recordvector;
		try
		{
			recordvector = this.callDataSrcHandler();		//getting the recordvector
		}

		catch(ConfiguratorException ex_Config)
		{
			throw ex_Config;
		}

		if(recordvector != null)
		{
			for (int i=0;i<recordvector.size();i++)
			{
				Vector innervector = (Vector)recordvector.get(i);
				dsn = innervector.elementAt(0).toString();
				innervector = null;
	

				// Every record with the same name is replaced. When none matches, no record is
				// added and the file is saved unchanged.
				if(updateDsn.equals(dsn))
				{
					recordvector.set(i,p_updateVector);
				}
			}
			
		}
		else
		{
			throw new ConfiguratorException("The Datasource is not configured properly");	
		}
		this.saveDataSrcXML(recordvector);
		recordvector=null;
		
		
	}	
	
	/**
	* The method that is used to obtain XMLProcessor information from the Configured XML
	*
	*/
	public Vector callXMLProcessorHandler() throws ConfiguratorException
	{
		Vector xmlProcessorVector;
		Document xmlPropsDoc = null;
		
		//Create an instance of XMLProcessorProperties
		XMLProcessorProperties xmlprocessorprops = new XMLProcessorProperties(s_confPath);
		
		if(xmlprocessorprops == null)
		{
			throw new ConfiguratorException("error in fetching the configured XML Processor");
		}	
		
		//Obtaining the XML document	
		try	{	xmlPropsDoc = xmlprocessorprops.getXMLDocument();		}
		catch(Exception e)	{	throw new ConfiguratorException("The XML Processor is not configured properly", e);		}
		
		if (xmlPropsDoc == null) 	{	throw new ConfiguratorException("The XML Processor is not configured properly");		}

		//population vector			
		xmlProcessorVector = xmlprocessorprops.getXMLValues(xmlPropsDoc);
		
		if(xmlProcessorVector == null)		{	throw new ConfiguratorException("The XML Processor is not configured properly");		}
		
		// An empty processor list gives null, so deleteXMLProcess and updatesaveXMLProcessor then
		// throw.
		if(xmlProcessorVector.size() == 0)	{	return null;	}
		
		return xmlProcessorVector;
	}
	
	/**
	* The method that is used to obtain Trigger Event information from the Configured XML
	*
	*/
	public Vector callTriggerEventHandler() throws ConfiguratorException
	{
		Vector triggerProcessorVector = null;

		//Create an instance of TriggerEvent
		XMLTriggerEventProperties triggereventprops = new XMLTriggerEventProperties(s_confPath);
	
	
		if(triggereventprops == null)	{ throw new ConfiguratorException("error in fetching the configured Triiger Event"); }
	
		//Obtaining the XML document	
		Document doc = triggereventprops.getXMLDocument();
		
		if(doc == null)	{ throw new ConfiguratorException("Trigger Event not configured properly");	}
	
		//population vector
		try
		{	triggerProcessorVector = triggereventprops.getXMLValues(doc); }
		catch(Exception exc)
		{	throw new ConfiguratorException("Trigger Event not configured properly");				}
	
		if(triggerProcessorVector == null)	{	throw new ConfiguratorException("Trigger Event not configured properly");	}
		
		if(triggerProcessorVector.size() == 0)	{	return null;	}
		
		return triggerProcessorVector;
	}

	/**
	* The method that is used to obtain Inabler Informtion Informaiton from the Configured XML
	*
	*/
	public Vector callInablerHandler() throws ConfiguratorException
	{
		Vector xmlinablerpropsVector = null;
	
		//Creates an instance of the XML_Inabler_Config
		XMLInablerProperties xmlinablerconfigprops = new XMLInablerProperties(s_confPath);
	
	
		if(xmlinablerconfigprops == null)	{ throw new ConfiguratorException("error in fetching the configured Inabler Environments");} 
	
		//Obtaining the XML document	
		Document doc = xmlinablerconfigprops.getXMLDocument();
		
		if(doc == null)	{ throw new ConfiguratorException("Inabler not configured properly");}
	
		//population vector
		try
		{	xmlinablerpropsVector = xmlinablerconfigprops.getXMLValues(doc);		}
		catch(Exception e)	{	throw new ConfiguratorException(e.getMessage(), e); }
		
			
	
		if(xmlinablerpropsVector == null	)	{ throw new ConfiguratorException("Inabler not configured properly");}
			
		
		if(xmlinablerpropsVector.size() == 0)	{	return null; }
		
		return xmlinablerpropsVector;
	}	

	/**
	* The method that is used to obtain File Listener information from the Configured XML
	*
	*/
	public Vector callFileListnerHandler() throws ConfiguratorException
	{
		Properties props = new Properties();
		XMLFileListenerProperties filelistnetprops;
		Vector filelistnerVector;
		
		try
		{
		// The file is looked up as <root>/bin/ibpm.properties. If it is missing or unreadable, the
		// IOException is ignored and the properties stay empty.
		FileInputStream propsIn = new FileInputStream(new File(s_installRootPath+fs+"bin"+fs+"ibpm.properties"));
		props.load(propsIn);
		propsIn.close();
		}
		catch(IOException ie){
		
		}
		Enumeration enumeration = props.keys();
		while(enumeration.hasMoreElements())
			{
				String p = enumeration.nextElement().toString();
				String x = props.getProperty(p);
				if(p.equals("FileListenerConfigFile"))
				{
					// f_confPath is static. When the key is absent, it keeps the value from an
					// earlier call, or null if no call ever set it.
					f_confPath = x;
				}
			}
			
		//Creates an instance of XMLFileListener
		filelistnetprops = new XMLFileListenerProperties(f_confPath); 
	
		if(filelistnetprops == null)	{ throw new ConfiguratorException("Instance of XMLFileListenerProperties cannot be created"); }
	
		//Obtaining the XML document	
		Document doc = filelistnetprops.getXMLDocument();
		
		if(doc == null)	{ throw new ConfiguratorException("The File Listener is not configured properly");}
	
		//population vector			
		filelistnerVector = filelistnetprops.getXMLValues(doc);

		if(filelistnerVector == null)	{ throw new ConfiguratorException("Exception Occured while retrieving the File Listener");}
		
		// Unlike the datasource and processor lists, an empty File Listener list is an error, not
		// a null result.
		if(filelistnerVector.size() == 0)	{	throw new ConfiguratorException("There are no records configured in the File Listener");	}
		
		return filelistnerVector;
	}

	/**
	* This method is used to Save the data recived from the User to the XML 
	* XMLProcessor DataSource file
	*
	*/
	public void saveXMLProcessor(Vector vector) throws ConfiguratorException
	{	
		xmlprops = new XMLProcessorProperties(s_confPath);
		xmlprops.saveXMLValues(vector,s_confPath);
		
	}
	
	/**
	* This method is used to Save the data recived from the User to the XML 
	* TriggerEvent DataSource file
	*
	*/
	public void saveTriggerEvent(Vector vector) throws ConfiguratorException
	{	
	
		triggerprops = new XMLTriggerEventProperties(s_confPath);
		triggerprops.saveXMLValues(vector,s_confPath);
		
	}
	
	/**
	* This method is used to Save the data recived from the User to the XML 
	* Inabler DataSource file
	*
	*/
	public void saveInabler(Vector vector) throws ConfiguratorException
	{	
	
		xmlinablerprops = new XMLInablerProperties(s_confPath);
		xmlinablerprops.saveXMLValues(vector,s_confPath);
		
	}
	
	/**
	* This method is used to Save the data recived from the User to the XML 
	* File Listnere
	*
	*/
	public void saveFileListener(Vector vector) throws ConfiguratorException
	{	
		Properties props = new Properties();
		String x = null;
		try
		{
		FileInputStream propsIn = new FileInputStream(new File(s_installRootPath+fs+"bin"+fs+"ibpm.properties"));
		props.load(propsIn);
		propsIn.close();
		}
		catch(IOException ie){
		
		}
		Enumeration enumeration = props.keys();
		while(enumeration.hasMoreElements())
			{
				String p = enumeration.nextElement().toString();
				x = props.getProperty(p);
				if(p.equals("FileListenerConfigFile"))
				{
					f_confPath = x;
				}
			}
		fileprops = new XMLFileListenerProperties(f_confPath);
		// File Listener data is written to the file named in ibpm.properties, not to the shared
		// config folder.
		fileprops.saveXMLValues(vector,f_confPath);
		
	}
	
	/**
	* This method is used to delete the data from the XML Processor
	*
	*/
	public void deleteXMLProcess(String serverName, String dataqueue)throws ConfiguratorException
	{
		Vector recordvector = null;
		Vector innervector;
		String serverID="";
		String dataqueuepath="";

		if(serverName == null)
		{
			throw new ConfiguratorException("The ServerID is null");
		}
		if(dataqueue == null)
		{
			throw new ConfiguratorException("The DataQueuePath is null");		
		}

	
		try
		{
			recordvector = this.callXMLProcessorHandler();		//getting the recordvector
		}catch(ConfiguratorException ex_ConfigException){
			throw ex_ConfigException;
		}
	
		//new contents of the XML Processor file
		Vector copyVector= new Vector();
	
		if(recordvector != null)
		{
			for (int i=0;i<recordvector.size();i++)
			{
				innervector = (Vector)recordvector.get(i);
				serverID = innervector.elementAt(0).toString();		
				dataqueuepath = innervector.elementAt(1).toString();		
			
				// A record is kept unless both its server ID and its data queue path match.
				if(!serverID.equals(serverName) || !dataqueuepath.equals(dataqueue))
				{			
					copyVector.add(innervector);			
				}
			}
		}
		else
		{
			throw new ConfiguratorException("XML Processor not configured properly");	
		}
		
		innervector = null;
		this.saveXMLProcessor(copyVector);
		recordvector = null;
		copyVector = null;		
	}
	
	/**
	* This method is used to delete the data from the Trigger Event
	*
	*/
	public void deleteTriggerEventProcess(String Id)throws ConfiguratorException
	{
		String id="";
		Vector recordvector = null;
		Vector innervector;
		if(Id == null)
			throw new ConfiguratorException("The ID is null");
	
		try
		{
			recordvector = this.callTriggerEventHandler();		//getting the recordvector
		}catch(ConfiguratorException ex_ConfigException){
			throw ex_ConfigException;
		}
	
		//new contents of the trigger event file
		Vector copyVector= new Vector();
	
		if(recordvector != null)
		{
			for (int i=0;i<recordvector.size();i++)
			{
				innervector = (Vector)recordvector.get(i);
				id = innervector.elementAt(0).toString();		
			
				// Every record with this ID in its first element is removed; the others keep their
				// order.
				if(!Id.equals(id))
				{			
					copyVector.add(innervector);			
				}
			}
		}
		else
		{
			throw new ConfiguratorException("XML Processor  file is empty");		
		}		
		innervector = null;
		this.saveTriggerEvent(copyVector);
		recordvector = null;
		copyVector = null;		
	}
	
	/**
	* This method is used to delete the data from the Inabler
	*
	*/
	public void deleteInablerProcess(String ProductID)throws ConfiguratorException
	{
		String productID="";
		Vector recordvector = null;
		Vector innervector;
		if(ProductID == null)
			throw new ConfiguratorException("The productID is null");
	
		try
		{
			recordvector = this.callInablerHandler();		//getting the recordvector
		}
		catch(ConfiguratorException ex_ConfigException)
		{
			throw ex_ConfigException;
		}
	
		//new contents of the Inabler file
		Vector copyVector= new Vector();
	
		if(recordvector != null)
		{
			for (int i=0;i<recordvector.size();i++)
			{
				innervector = (Vector)recordvector.get(i);
				productID = innervector.elementAt(0).toString();		
			
				// Removes every record whose first element equals ProductID, then rewrites the
				// whole file.
				if(!ProductID.equals(productID))
				{			
					copyVector.add(innervector);			
				}
			}
		}
		else
		{
			throw new ConfiguratorException("XML Inabler  file is empty");	
		}
		
		innervector = null;
		this.saveInabler(copyVector);
		recordvector = null;
		copyVector = null;		
	}

	/**
	* method to update an entry in the XML Processor file
	*	
	*/
	public void updatesaveXMLProcessor(Vector updateVector)throws ConfiguratorException
	{
		String ServerID="";
		String updateServerID="";
		String DataQueuePath="";
		String dataqueuepath="";
		
		if(updateVector == null)
			throw new ConfiguratorException("Please check the entered details");
		
		Vector recordvector;
		try
		{
			// The first two elements must be Strings holding the server ID and the data queue
			// path. A ClassCastException is not caught here.
			updateServerID = (String)updateVector.get(0);
			dataqueuepath = (String)updateVector.get(1);
			recordvector = this.callXMLProcessorHandler();		//getting the recordvector
		}
		catch(ConfiguratorException ex_Config)
		{
			throw ex_Config;
		}

		if(recordvector!=null)
		{
			for (int i=0;i<recordvector.size();i++)
			{
				Vector innervector = (Vector)recordvector.get(i);
				ServerID = innervector.elementAt(0).toString();
				DataQueuePath = innervector.elementAt(1).toString();
				innervector = null;
	

				// Both keys must match for a record to be replaced; otherwise the file is saved
				// unchanged.
				if(updateServerID.equals(ServerID) && dataqueuepath.equals(DataQueuePath))
				{
					recordvector.set(i,updateVector);
				}
		
			}
		}
		else
		{
			throw new ConfiguratorException("XML Processor not configured properly");		
		}							

		this.saveXMLProcessor(recordvector);
		recordvector=null;
		

	}

	/**
	* method to update an entry in the Trigger Event file
	*	
	*/
	public void updatesaveTriggerEvent(Vector updateVector)throws ConfiguratorException
	{
		String Id = "";
		String updateId = "";
		
		if(updateVector == null)
			throw new ConfiguratorException("Please check the entered details");
		
		updateId = (String)updateVector.get(0);
		
		Vector recordvector;
	
		try
		{
			recordvector = this.callTriggerEventHandler();		//getting the recordvector
		}
	
		catch(ConfiguratorException ex_Config)
		{
			throw ex_Config;
		}
		
	
		if(recordvector!=null)
		{
			for (int i=0;i<recordvector.size();i++)
			{
				Vector innervector = (Vector)recordvector.get(i);
				Id = innervector.elementAt(0).toString();
				innervector = null;

				// All records with a matching ID are replaced by the same update vector.
				if(updateId.equals(Id))
				{
					recordvector.set(i,updateVector);
				}
	
			}
		}
		else
		{
			throw new ConfiguratorException("TriggerEvent data file is empty");	
		}							
	
		this.saveTriggerEvent(recordvector);
		recordvector=null;
		
	
	}	

	/**
	* method to update an entry in the Inabler file
	*	
	*/
	public void updatesaveInabler(Vector updateVector)throws ConfiguratorException
	{
		String ProductID="";
		String updateProductID="";
		
		if(updateVector == null)
			throw new ConfiguratorException("The Vector is Null");		
		
		updateProductID = (String)updateVector.get(0);
	
		Vector recordvector;
	
		try
		{
			recordvector = this.callInablerHandler();		//getting the recordvector
		}
		catch(ConfiguratorException ex_Config)
		{
			throw ex_Config;
		}
	
		if(recordvector!=null)
		{
			for (int i=0;i<recordvector.size();i++)
			{
				Vector innervector = (Vector)recordvector.get(i);
				ProductID = innervector.elementAt(0).toString();
				innervector = null;

				// All records with a matching product ID are replaced. When none matches, the file
				// is saved unchanged.
				if(updateProductID.equals(ProductID))
				{
					recordvector.set(i,updateVector);
				}
	
			}
		}
		else
		{
			throw new ConfiguratorException("Inabler data file is empty");
		}							
	
		this.saveInabler(recordvector);
		recordvector=null;
		
	
	}	

	/**
	* method to replace the first entry of the File Listener configuration
	*	
	*/
	public void updatesaveFileListener(Vector updateVector)throws ConfiguratorException
	{
		String Path="";
		String updatePath="";
		
		if(updateVector == null)
			throw new ConfiguratorException("Invalid Data");		
		
		Vector recordvector;
		
		try
		{
			recordvector = this.callFileListnerHandler();		//getting the recordvector
		}
	
		catch(ConfiguratorException ex_Config)
		{
			throw ex_Config;
		}
	
		if(recordvector == null )
			throw new ConfiguratorException("File Listener not properly configured");	

		// Only the first record is replaced. It is removed and the update is appended at the end,
		// so [A, B, C] becomes [B, C, U]. The list is never empty here, because
		// callFileListnerHandler throws on an empty list.
		Vector innervector = (Vector)recordvector.get(0);
		Path = innervector.elementAt(0).toString();
		innervector = null;
		recordvector.remove(0);
		recordvector.add(updateVector);
		// saveFileListener reads ibpm.properties again to find the target file.
		this.saveFileListener(recordvector);
		recordvector=null;
		
		
	
	}	

}
