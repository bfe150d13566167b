/*
 * Acts as the client side of a configurator protocol over HTTP. Each operation opens a new
 * connection to a fixed servlet path on the host and port of a base URL, writes a request, and
 * reads back one Java-serialized object as the answer. Most methods build a file path from
 * wfBasePath plus the Config directory and pass it, often with className, to a sendRequest
 * overload. That overload writes a one-character command code followed by newline-terminated
 * parameters. saveXMLValues instead serializes a whole Vector. Failures are printed to standard
 * output and become a default result (null, FALSE or an empty string), with a failed save as the
 * one case that throws.
 */
package com.calravio.workflow.configurator;

import com.calravio.workflow.XMLDataIntf;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import org.w3c.dom.Document;

public class ServletProcessor implements XMLDataIntf {

	/**
	 * Protocol, host and port are copied from the base URL once and reused by every sendRequest
	 * call to rebuild the servlet URL. Port is -1 when the base URL names none, which makes the
	 * URL constructor fall back to the protocol's default port.
	 */
	private String protocol;
	private String host;
	private int port;

	private String URLSuffix;
	private URL dataURL = null;
	private URLConnection urlConn = null;

	/**
	 * Replaced by a new writer on each text request, so it refers to the output stream of the most
	 * recent connection.
	 */
	private BufferedWriter writer;

	private String wfPath;

	/**
	 * Path on the server that every request goes to; it replaces whatever path the base URL
	 * carried.
	 */
	private static String CONFIG_SERVLET_NAME = "/Workflow/ConfiguratorServlet";

	/**
	 * Appended to wfBasePath with a backslash and no check for a trailing separator, so a base of
	 * C:\wf becomes C:\wf\Config.
	 */
	private static String CONFIG_DIRECTORY = "\\Config";

	/**
	 * Command codes for the servlet. Each is written with Writer.write(int), so it travels as the
	 * single character with that code point, for example code 5 as U+0005, directly before the
	 * first parameter.
	 */
	static final int GET_XML_DOCUMENT = 0;
	static final int GET_CONFIG_DESCRIPTION = 1;
	static final int GET_XML_FILENAME = 2;
	static final int GET_XML_VALUES = 3;
	static final int GET_XML_COLUMN_NAMES = 4;
	static final int SAVE_XML_VALUES = 5;
	static final int IS_ADD_ALLOWED = 6;
	static final int IS_UDPATE_ALLOWED = 7;
	static final int IS_DELETE_ALLOWED = 8;
	static final int GET_CONFIGURATOR_XML_FILE = 9;
	static final int IS_ISERIES_INSTALLED = 10;
	static final int CHECK_DATA_SOURCE = 11;
	static final int CHECK_ISERIES_XMLPROCESSOR = 12;
	static final int REPLACE_CONFIG_SETTINGS = 13;
	static final int ADD_WORKFLOW_USER = 14;

	/**
	 * Sent as the second parameter line of most path requests; it stays null until something
	 * assigns it.
	 */
	protected String className = null;
	/**
	 * Root folder of the workflow installation; every request path is built from it.
	 */
	private String wfBasePath = null;

	/**
	 * Keeps the base URL's protocol, host and port but swaps in the servlet path. A base URL on
	 * port 8080 with any path therefore maps to the same host and port with path
	 * /Workflow/ConfiguratorServlet.
	 */
	public ServletProcessor(URL baseURL, String wfPath) {
		this.wfBasePath = wfPath;
		try {
			this.protocol = baseURL.getProtocol();
			this.host = baseURL.getHost();
			this.port = baseURL.getPort();
			this.URLSuffix = CONFIG_SERVLET_NAME;
			this.dataURL = new URL(protocol, host, port, URLSuffix);

			URLConnection urlConn = this.dataURL.openConnection();

			urlConn.setUseCaches(false);
			urlConn.setDoOutput(true);

			urlConn.connect();

			OutputStream os = urlConn.getOutputStream();
			Writer w = new OutputStreamWriter(os);
			this.writer = new BufferedWriter(w);

		} catch (MalformedURLException e1) {
			// Exceptions are only printed, so construction still succeeds, and later requests
			// rebuild the URL from whichever fields were assigned before the failure.
			System.out.println(e1.getMessage());
		} catch (IOException e2) {
			System.out.println(e2.getMessage());
		}
	}
	
	/**
	 * Expects userValues to hold, in order, the user ID, password, workflow group and machine
	 * name, all as Strings. A vector with fewer than four elements throws
	 * ArrayIndexOutOfBoundsException from elementAt.
	 */
	protected boolean addWorkflowUser(Vector userValues)
	{
		String userID = (String)userValues.elementAt(0); 
		String password =(String)userValues.elementAt(1);
		String wfGroup = (String)userValues.elementAt(2);
		String machineName = (String)userValues.elementAt(3);

		Boolean validWFUser = sendRequest(ADD_WORKFLOW_USER, userID, password, wfGroup, machineName);
		
		// A failed request yields FALSE from sendRequest, so the user is reported as not added.
		return validWFUser.booleanValue();	
	
	}
	
	protected void replaceConfigSettings(String configFilePath){
		// The server's reply is read and discarded; failures are only printed.
		sendRequest(REPLACE_CONFIG_SETTINGS, configFilePath); 
	}
	
	protected boolean checkIseriesInstall(){
		
		String filePath = this.wfBasePath + CONFIG_DIRECTORY;
		Boolean isIseries = (Boolean)sendRequest(IS_ISERIES_INSTALLED, filePath);
		
		// Boolean.TRUE.equals maps a null reply from a failed request to false instead of
		// throwing.
		return Boolean.TRUE.equals(isIseries);	
		
		
	}

	protected boolean checkDataSource(String URL, String user, String pwd, String className){
		
		// Sends the className parameter, not the field of the same name, as the fourth line.
		Boolean validDataSource = sendRequest(CHECK_DATA_SOURCE, URL, user, pwd, className);
		
		return validDataSource.booleanValue();	
		
	}

	protected boolean checkXMLProcessor(String iServer, String iUser, String iPwd, String iLibrary){
		
		Boolean validXMLConn = sendRequest(CHECK_ISERIES_XMLPROCESSOR, iServer, iUser, iPwd, iLibrary);
		
		return validXMLConn.booleanValue();
	
	}
	
	protected Object getConfiguratorXMLObject(){
		
		// Asks for ConfigCustomDef.xml inside the Config directory. Returns whatever object the
		// server sends back, or null if the request failed.
		String filePath = this.wfBasePath + CONFIG_DIRECTORY + "\\ConfigCustomDef.xml" ; 
		
		return sendRequest(GET_CONFIGURATOR_XML_FILE, filePath, this.className);
		
	}
	/**********************************************************/
	/*                Send HTTP request and receive response  */
	/**********************************************************/
	private Boolean sendRequest(int command, String parm1, String parm2, String parm3, String parm4) {
		ObjectInputStream objIn = null;
		Boolean validConn = Boolean.FALSE; // a request that fails validates nothing
		try {
			// URL and connection are rebuilt on every call because a URLConnection serves a single
			// request and cannot be reused once its response has been read.
			this.dataURL = new URL(this.protocol, this.host, this.port, this.URLSuffix);
						
			URLConnection urlConn = this.dataURL.openConnection();
			urlConn.setUseCaches(false);
			// setDoOutput(true) must come before getOutputStream; for HTTP it also makes the
			// request a POST.
			urlConn.setDoOutput(true);

			//send header
			urlConn.setRequestProperty("Content-Type", "text/html");
				
			urlConn.connect();
			
			OutputStream os = urlConn.getOutputStream();
			Writer w = new OutputStreamWriter(os);
			this.writer = new BufferedWriter(w);
			
			//send parms to workflow write method
			this.writer.write(command);
			// Body layout is the command character, then each parameter followed by the platform
			// line separator from newLine. The server has to split the lines in this same order.
			this.writer.write(parm1);
			this.writer.newLine();
			this.writer.write(parm2);
			this.writer.newLine();
			this.writer.write(parm3);
			this.writer.newLine();
			this.writer.write(parm4);
			this.writer.newLine();
			// Flush pushes the buffered text into the request body; the request itself goes out
			// when getInputStream is called.
			this.writer.flush();
			
			// The reply must be a Java-serialized object because ObjectInputStream reads its
			// stream header here. A reply in any other form fails with an IOException that is
			// printed.
			objIn = new ObjectInputStream(urlConn.getInputStream());

			// The reply must be a Boolean; any other type raises ClassCastException to the caller.
			validConn = (Boolean) objIn.readObject();
			
		} catch (MalformedURLException e1) {
			System.out.println(e1.getMessage());
		} catch (IOException e2) {
			System.out.println(e2.getMessage());
		} catch (ClassNotFoundException e) {
			System.out.println(e.getMessage());
		}
		return validConn;
	
	}
	/**********************************************************/
	/*                Send HTTP request and receive response  */
	/**********************************************************/
	private Object sendRequest(int command,String filePath, String className) {
		ObjectInputStream objIn = null;
		// Stays null when any step fails, so callers that cast the result receive null rather than
		// an exception.
		Object xmlObj = null;
		try {
			this.dataURL = new URL(this.protocol, this.host, this.port, this.URLSuffix);
						
			URLConnection urlConn = this.dataURL.openConnection();
			urlConn.setUseCaches(false);
			urlConn.setDoOutput(true);

			//send header
			urlConn.setRequestProperty("Content-Type", "text/html");
				
			urlConn.connect();
			
			OutputStream os = urlConn.getOutputStream();
			Writer w = new OutputStreamWriter(os);
			this.writer = new BufferedWriter(w);
			
			//send parms to workflow write method
			this.writer.write(command);
			// filePath and className each end with newLine, giving two lines after the command
			// character.
			this.writer.write(filePath);
			this.writer.newLine();
			this.writer.write(className);
			this.writer.newLine();
			this.writer.flush();
			
			objIn = new ObjectInputStream(urlConn.getInputStream());

			xmlObj = objIn.readObject();

		} catch (MalformedURLException e1) {
			System.out.println(e1.getMessage());
		} catch (IOException e2) {
			System.out.println(e2.getMessage());
		} catch (ClassNotFoundException e) {
			System.out.println(e.getMessage());
		}
		return xmlObj;
	}

	/**********************************************************/
	/*                Send HTTP request and receive response  */
	/**********************************************************/
	private Object sendRequest(int command, String filePath) {
		ObjectInputStream objIn = null;
		Object xmlObj = null;
		try {
			this.dataURL = new URL(this.protocol, this.host, this.port, this.URLSuffix);
						
			URLConnection urlConn = this.dataURL.openConnection();
			urlConn.setUseCaches(false);
			urlConn.setDoOutput(true);

			//setHeader
			urlConn.setRequestProperty("Content-Type", "text/html");
			
			urlConn.connect();
			
			OutputStream os = urlConn.getOutputStream();
			Writer w = new OutputStreamWriter(os);
			this.writer = new BufferedWriter(w);
			
			//send parms to workflow write method
			this.writer.write(command);
			// Only one parameter line follows the command character.
			this.writer.write(filePath);
			this.writer.newLine();
			this.writer.flush();
			
			objIn = new ObjectInputStream(urlConn.getInputStream());

			xmlObj = objIn.readObject();

		} catch (MalformedURLException e1) {
			System.out.println(e1.getMessage());
		} catch (IOException e2) {
			System.out.println(e2.getMessage());
		} catch (ClassNotFoundException e) {
			System.out.println(e.getMessage());
		}
		return xmlObj;
	}

	
	/**********************************************************/
	/*                Send HTTP request and receive response  */
	/**********************************************************/
	private Object sendRequest(int command) {
		ObjectInputStream objIn = null;
		Object xmlObj = null;
		try {
			this.dataURL = new URL(this.protocol, this.host, this.port, this.URLSuffix);
						
			URLConnection urlConn = this.dataURL.openConnection();
			urlConn.setUseCaches(false);
			urlConn.setDoOutput(true);

			urlConn.setRequestProperty("Content-Type", "text/html");
				
			urlConn.connect();
			
			OutputStream os = urlConn.getOutputStream();
			Writer w = new OutputStreamWriter(os);
			this.writer = new BufferedWriter(w);
			
			//send parms to workflow write method
			this.writer.write(command);
			// Only the command character is sent, with no line terminator.
			this.writer.flush();
			
			objIn = new ObjectInputStream(urlConn.getInputStream());

			xmlObj = objIn.readObject();

		} catch (MalformedURLException e1) {
			System.out.println(e1.getMessage());
		} catch (IOException e2) {
			System.out.println(e2.getMessage());
		} catch (ClassNotFoundException e) {
			System.out.println(e.getMessage());
		}
		return xmlObj;
	}


	/**********************************************************/
	/*                Send HTTP request and receive response  */
	/**********************************************************/
	private String sendRequest(Vector xmlData) {
		ObjectInputStream objIn = null;
		// Stays empty when any step fails, which saveXMLValues treats as a failed save.
		String saveStatus = "";
		try {
			this.dataURL = new URL(this.protocol, this.host, this.port, this.URLSuffix);
						
			URLConnection urlConn = this.dataURL.openConnection();
			urlConn.setUseCaches(false);
			urlConn.setDoOutput(true);

			// Unlike the text requests, no command code precedes the data. The body is only the
			// serialized Vector, and the content type labels it as a serialized Java object.
			urlConn.setRequestProperty("Content-Type","application/x-java-serialized-object");		
			urlConn.connect();
			
			ObjectOutputStream os = new ObjectOutputStream(urlConn.getOutputStream());
		
			//send data object to server - save method
			os.writeObject(xmlData);
			os.flush();
			
			objIn = new ObjectInputStream(urlConn.getInputStream());
			// The server answers with a String status, and an empty status cannot be told apart
			// from a failed request.
			saveStatus = (String) objIn.readObject();

		} catch (MalformedURLException e1) {
			System.out.println(e1.getMessage());
		} catch (IOException e2) {
			System.out.println(e2.getMessage());
		} catch (ClassNotFoundException e) {
			System.out.println(e.getMessage());
		}
		return saveStatus;
	}

	

	public org.w3c.dom.Document getXMLDocument() {
		
		String filePath = this.wfBasePath + CONFIG_DIRECTORY ; 
		
		// A failed request returns null instead of a Document.
		return(Document) sendRequest(GET_XML_DOCUMENT, filePath, this.className);
		
	}

	public String getConfigDescription() {
		String filePath = this.wfBasePath + CONFIG_DIRECTORY ; 

		return (String) sendRequest(GET_CONFIG_DESCRIPTION, filePath, this.className);
	}

	public String getXMLFileName() {
		String filePath = this.wfBasePath + CONFIG_DIRECTORY ; 

		return (String) sendRequest(GET_XML_FILENAME, filePath, this.className);
	}

	public Vector getXMLValues(org.w3c.dom.Document xmlDoc) {
		String filePath = this.wfBasePath + CONFIG_DIRECTORY ; 

		// The reply is cast to Vector; its rows come from the server, chosen by the Config path
		// and className.
		return (Vector) sendRequest(GET_XML_VALUES, filePath, this.className);
	}
		
	public Vector getXMLColNames() {
		String filePath = this.wfBasePath + CONFIG_DIRECTORY ; 

		return (Vector) sendRequest(GET_XML_COLUMN_NAMES, filePath, this.className);	
	}

	/**
	 * Throws RuntimeException naming the servlet URL whenever the reply is empty, whether the
	 * request failed or the server itself answered with an empty string.
	 */
	public void saveXMLValues(Vector dsData, String saveFilePath) {
		if ("".equals(sendRequest(dsData))) // no answer from the server: nothing was saved
			throw new RuntimeException("The configuration was not saved: " + this.dataURL);
	}

	 public boolean isAddAllowed(){
		String filePath = this.wfBasePath + CONFIG_DIRECTORY ; 

		// Each permission check treats a null reply from a failed request as not allowed.
		Boolean add = (Boolean)sendRequest(IS_ADD_ALLOWED, filePath, this.className);
		return Boolean.TRUE.equals(add);
	 }

	public boolean isUpdateAllowed(){
		String filePath = this.wfBasePath + CONFIG_DIRECTORY ; 

		Boolean update = (Boolean)sendRequest(IS_UDPATE_ALLOWED, filePath, this.className);
			return Boolean.TRUE.equals(update);
	}

	public boolean isDeleteAllowed(){
		String filePath = this.wfBasePath + CONFIG_DIRECTORY ; 

		Boolean delete = (Boolean)sendRequest(IS_DELETE_ALLOWED, filePath, this.className);
		return Boolean.TRUE.equals(delete);
	}
	

}
