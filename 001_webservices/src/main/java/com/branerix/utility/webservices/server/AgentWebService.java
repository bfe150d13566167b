/*
 * Runs a web-service call as a workflow action and maps the reply into process attributes (UDAs).
 * The constructor captures the enactment context and the process and activity ids. invokeService
 * logs a session in, reads the call settings from the UDA named by the activity's ActionInfo form,
 * and calls invokeWebService, which hands them to WSDynamicInvoker. When output XPath mappings are
 * configured, resolveAllXpathExpressions matches each tree path against candidate paths of the
 * response, writes the values through getXpathValue, and turns a SOAP fault into a WSException.
 * invokeService then records Done or Failed in __WS_STATUS and __WS_ERROR_MESSAGE and logs the
 * session out.
 */
package com.branerix.utility.webservices.server;

import com.fujitsu.iflow.common.DOMUtils;
import com.fujitsu.iflow.common.DebugLog;
import com.fujitsu.iflow.common.JSConversions;
import com.fujitsu.iflow.common.SystemEnvironment;
import com.fujitsu.iflow.common.Utils;
import com.fujitsu.iflow.common.exceptions.ServerOperationFailed;
import com.fujitsu.iflow.dbadapter.dataobjects.Env;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.util.QuickForm;
import com.fujitsu.iflow.model.util.QuickFormOperation;
import com.fujitsu.iflow.model.workflow.FormRef;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;
import com.fujitsu.iflow.server.impl.actionagent.AbstractAgentService;
import com.fujitsu.iflow.server.impl.actionagent.config.ServiceConstants;
import com.fujitsu.iflow.server.intf.ServerEnactmentContext;
import com.branerix.utility.webservices.common.WSErrorMessage;
import com.branerix.utility.webservices.common.WSException;
import com.branerix.utility.webservices.gui.util.TestXPath;
import com.branerix.utility.webservices.gui.util.XPATHUtils;
import com.branerix.utility.webservices.server.utils.WSDynamicInvoker;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Holds per-invocation state: the context and ids are fixed in the constructor, while the settings
 * fields are filled by invokeService before invokeWebService reads them, so calling
 * invokeWebService alone sends whatever those fields hold, null on a fresh instance.
 */
public class AgentWebService extends AbstractAgentService
                                      implements ServiceConstants{

    private DebugLog dLog;

    /**
     * Settings read from the action's parameter list: entries 0 to 10 fill wsdlLocation through
     * password in declaration order, and entry 11 is not read.
     */
    private String wsdlLocation;
    private String service;
    private String port;
    private String operation;
    private String reqUda;
    private String reqMsg;
    private String inputXPATHExprs;
    private String xpathExps;
    private String attachmentsNotUsed;
    private String userName;
    private String password;

    private ServerEnactmentContext sec;
    /**
     * Taken from entry 12 of the parameter list and passed to the invoker unchanged.
     */
    private String addParams;


    /**
     * Created and logged in by invokeService and logged out in its finally block; it is null until
     * invokeService first creates it.
     */
    private WFSession session;
    /**
     * Copied from the context in the constructor and used by invokeService to find this activity's
     * node instance and its ActionInfo form.
     */
    private long  activityId; 
    private long processInsId;
    /**
     * @throws Exception
     */
    public AgentWebService(ServerEnactmentContext sec)throws Exception{
        // Log output is appended to logs/wsLog.txt under the server root directory.
        StringBuffer buffer = new StringBuffer();
        Log.setOutputFile(buffer.append(SystemEnvironment.vServerRoot).append(File.separator).append("logs").append(File.separator).append("wsLog.txt").toString(), true);

        dLog =  new DebugLog("AgentWebService");

        // The ids are captured once here, so invokeService always works on the activity and
        // process that were current when the agent was built.
        this.activityId = sec.getCurrentActivityId(); 
        this.processInsId = sec.getCurrentProcessId();
        Log.println(0, "Infor Web Service started for PID : " + this.processInsId);

        this.sec = sec;

        if (DebugLog.TRACE_INF) dLog.prn("AgentWebService(flowEnactmentContextIntf iec, Service service)");
    }

    /**
     * Retrieves the uda tacking uda name as input from process attributes
     * @param sec ServerEnactmentContext
     * @param uda Name of UDA whom to be retrieved.
     * @return Value of UDA
     * @throws Exception Throws ServerOperationFailed in case of UDA doesn't exits.
     */
    private String getUDAValue(ServerEnactmentContext sec , String uda) throws Exception{
        // Any failure from the context, not only a missing attribute, is reported as the
        // UDA-missing error carrying the attribute name.
        try{
            return sec.getProcessAttribute(uda);
        }catch (Exception e) {
            throw new ServerOperationFailed(WSErrorMessage.__IEC_UDA_MISSING_IN_JAVAACTION, uda);
        }
    }

    /**
     * Reads the web service settings of the current activity, invokes the web service
     * and sets the UDAs "__WS_STATUS" (Done / Failed) and "__WS_ERROR_MESSAGE".
     * @return "Done" on success, "Failed" otherwise
     * @throws ServerOperationFailed
     * @throws Exception
     */
    public String invokeService() throws ServerOperationFailed, Exception {
        String status = "";
        try{
            Log.println(0, "************************************************************************************");

            Log.println(0, "Getting the value of the activity id " + this.activityId);
//            Instantiate the session and login to the session
            session = WFObjectFactory.getWFSession();
            // The session is needed only to reach the process instance's ActionInfo form, and it
            // logs in with the server's own credentials from SystemEnvironment.
            session.initForApplication();
            session.logIn(SystemEnvironment.vServerName, SystemEnvironment.vTWFServerUserName, SystemEnvironment.vTWFServerPassword);
            String udaNameAction = "";
            // The path of the current activity's ActionInfo form is the name of the UDA that
            // stores this action's settings string; with no such form the name stays empty.
            FormRef wsRef = WFObjectFactory.getProcessInstance(processInsId, session).getNodeInstance(this.activityId).getForm("ActionInfo");

            if(wsRef != null){
                udaNameAction = wsRef.getPath();
            }



            String inputList = sec.getProcessAttribute(udaNameAction); 

//          checking for input data to the service
            if(inputList != null){
                // At least 13 entries are needed because index 12 is read; a shorter list throws
                // an index exception, which the catch below reports as Failed.
                String [] list = Utils.getParametersList(inputList);

                // Each entry uses its unquoted form when that has non-blank content and otherwise
                // keeps the raw entry, so a value that unquotes to only whitespace is stored as
                // given.
                if(JSConversions.unquote4JS(list[0]).trim().length()>0) {
                    this.wsdlLocation = JSConversions.unquote4JS(list[0]);
                }else {
                    this.wsdlLocation = list[0];
                }

                if(JSConversions.unquote4JS(list[1]).trim().length()>0) {
                    this.service = JSConversions.unquote4JS(list[1]);
                }else {
                    this.service = list[1];
                }

                if(JSConversions.unquote4JS(list[2]).trim().length()>0) {
                    this.port = JSConversions.unquote4JS(list[2]);
                }else {
                    this.port = list[2];
                }

                if(JSConversions.unquote4JS(list[3]).trim().length()>0) {
                    this.operation = JSConversions.unquote4JS(list[3]);
                }else {
                    this.operation = list[3];
                }

                if(JSConversions.unquote4JS(list[4]).trim().length()>0) {
                    this.reqUda = JSConversions.unquote4JS(list[4]);
                }else {
                    this.reqUda = list[4];
                }



                if(JSConversions.unquote4JS(list[5]).trim().length()>0) {
                    this.reqMsg = JSConversions.unquote4JS(list[5]);
                }else {
                    this.reqMsg = list[5];
                }


                if(JSConversions.unquote4JS(list[6]).trim().length()>0) {
                    this.inputXPATHExprs = JSConversions.unquote4JS(list[6]);
                }else {
                    this.inputXPATHExprs = list[6];
                }

                if(JSConversions.unquote4JS(list[7]).trim().length()>0) {
                    this.xpathExps = JSConversions.unquote4JS(list[7]);
                }else {
                    this.xpathExps = list[7];
                }

                if(JSConversions.unquote4JS(list[8]).trim().length()>0) {
                    this.attachmentsNotUsed = JSConversions.unquote4JS(list[8]);
                }else {
                    this.attachmentsNotUsed = list[8];
                }

                if(JSConversions.unquote4JS(list[9]).trim().length()>0) {
                    this.userName = JSConversions.unquote4JS(list[9]);
                }else {
                    this.userName = list[9];
                }

                if(JSConversions.unquote4JS(list[10]).trim().length()>0) {
                    this.password = JSConversions.unquote4JS(list[10]);
                }else {
                    this.password = list[10];
                }

                if(JSConversions.unquote4JS(list[12]).trim().length()>0) {
                    this.addParams = JSConversions.unquote4JS(list[12]);
                }else {
                    this.addParams = list[12];
                }
            }

             // If inputList was null, the fields keep their earlier values, null on a new
             // instance, and the call is still attempted.
             invokeWebService();
            // The status UDAs are written only after the call and every response mapping
            // succeeded; a SOAP fault or mapping error jumps to the catch instead.
            updateUDA(sec, "__WS_STATUS", "String", "Done");
            updateUDA(sec, "__WS_ERROR_MESSAGE", "String", "no error");
            status = "Done";
        } catch (Exception e) {
            dLog.prn(2,e);
            // Each stack frame is written once at each of the log levels 0 to 3.
            for(int i = 0;i < e.getStackTrace().length;i++){
                Log.println(0, e.getStackTrace()[i].toString());
                Log.println(1, e.getStackTrace()[i].toString());
                Log.println(2, e.getStackTrace()[i].toString());
                Log.println(3, e.getStackTrace()[i].toString());
            }
            // The error message UDA gets e.toString(), the exception class name plus its message.
            // If updateUDA fails here, its ServerOperationFailed leaves the method after the
            // finally block instead of returning Failed.
            updateUDA(sec, "__WS_STATUS", "String", "Failed");
            updateUDA(sec, "__WS_ERROR_MESSAGE", "String", e.toString());
            status = "Failed";
        } finally {
            // Runs on success and failure alike, so the session opened above is always logged out.
            if (session != null) {
                session.logOut();
            }
        }

        return status;
    }

    /**
     * Perform web service request
     */
    public void invokeWebService() throws Exception{
        WSDynamicInvoker invoker = new WSDynamicInvoker();
        // The invoker receives every settings field plus the context and returns the raw response
        // text, which is the source document for all mappings below.
        String response = invoker.invokeWebService(wsdlLocation, service, port, operation, reqUda, reqMsg, inputXPATHExprs, xpathExps,
                                                                                 attachmentsNotUsed, userName, password,sec, addParams);

//       if XPath expressions are configured, apply them to the response
//       to populate the UDAs
        if(xpathExps !=null && xpathExps.length() > 0){
            // xpathExps holds an XML document whose UDAName elements each describe one
            // response-to-UDA mapping; with no mappings the response is only logged and no fault
            // check is made.
            Document xpathsDoc = DOMUtils.convertStringToDocument(xpathExps);
            resolveAllXpathExpressions(xpathsDoc, "//UDAName", response, operation,sec);
        }

        Log.println(0, "repppppppppppppppppppppppppppp>4 " + response);
    }
    
    private static String split(String str, String pattern){
        int s = 0;
        int e = 0;

        String result="";

        while ((e = str.indexOf(pattern, s)) >= 0) {
          result=result+str.substring(s, e);
          result=result+",";
          s = e+pattern.length();
        }
        
        result=result+str.substring(s);
        return result.toString();
      }
    
    /**
     * Checks if both the given XPath i.e xpathstruct and rowsXPath matches till their root
     * 
     * @param xpathstruct the given XPath from the tree path
     * @param rowsXPath completed XPath expression
     * @return true if both the given XPath i.e xpathstruct and rowsXPath matches till their root, false otherwise 
     */
    public boolean matchTreePathWithXpathForTest(String xpathstruct, String rowsXPath){
    	// Normalizes both paths into lists of step names and compares them from the end, so the
    	// response path may have extra leading steps but its tail must equal the tree path.
    	boolean allParentMatched=false;
    	Log.println(0, " PPPPPPPPPPPPP "+xpathstruct);
    	Log.println(0, " LLLLLLLLLLLLLLL 111 "+rowsXPath);
    	
    	int k=0;
    	// Drops the first character, the leading slash, so
    	// "/Envelope/Body/getQuoteResponse/result" splits into Envelope, Body, getQuoteResponse
    	// and result.
    	xpathstruct=xpathstruct.substring(1);
    	String[] parentNodeNames = xpathstruct.split("/");
    	rowsXPath=split(rowsXPath, "/*");
    	rowsXPath=splitNew(rowsXPath, "]/");
    	String []xpathParts=rowsXPath.split(",");
    	String newXpathString="";
    	for(int i=0;i<xpathParts.length;i++){
    		char a;
    		// Plain parts lose a leading slash and have each remaining slash turned into a comma,
    		// one entry per step; parts with a namespace-uri() predicate are kept whole so a
    		// namespace URI inside the predicate is not broken at its slashes.
    		if(xpathParts[i].length()>=1 && xpathParts[i].indexOf("namespace-uri()")<=-1)
    		{
    			a=xpathParts[i].charAt(0);
    			String splitStr="";
    			if(a=='/')
    				splitStr=xpathParts[i].substring(1);
    			else
        			splitStr=xpathParts[i];
    			
    			xpathParts[i]=split(splitStr, "/");
    			newXpathString=newXpathString+xpathParts[i]+",";
    		}else if(xpathParts[i].indexOf("]/")>-1){
    			String str=splitNew(xpathParts[i], "]/");
    			a = str.charAt(str.length()-1);
        		if(a!=',')
        			newXpathString+=str+",";
        		else
        			newXpathString+=str;
    		}
    		else
    		{
    			// The part is appended with a trailing comma unless it already ends with one, so
    			// no doubled separator is produced.
    			a = xpathParts[i].charAt(xpathParts[i].length()-1);
        		if(a!=',')
        			newXpathString+=xpathParts[i]+",";
        		else
        			newXpathString+=xpathParts[i];
    		}
    	}
    	// newXpathString now lists one step per entry; e.g.
    	// "/soapenv:Envelope/soapenv:Body/ns:getQuoteResponse/ns:result" becomes soapenv:Envelope,
    	// soapenv:Body, ns:getQuoteResponse and ns:result.
    	xpathParts=newXpathString.split(",");
    	
    	int m=0;
    	// The backward comparison is redone once per step entry with k and m reset each time, so
    	// the returned value comes from the final pass.
    	for(int i=0;i<xpathParts.length;i++){
    		boolean isheaderfooter=false;
    		// A tree path with more names than the response path has steps is never compared and
    		// yields false.
    		if(parentNodeNames.length<=xpathParts.length){
    			k=parentNodeNames.length-1;
    			m=xpathParts.length-1;
    			while(k>=0)
    			{
    				if(m>=0){
    					isheaderfooter=false;
    					if(m==2 && !parentNodeNames[k].equals("Header")){
    					isheaderfooter=true;
    				}
    				if(m==2 && !parentNodeNames[k].equals("Fault")){
    					isheaderfooter=true;
    				}
    				if(m==2 && !parentNodeNames[k].equals("headerfault")){
    					isheaderfooter=true;
    				}
    				if(isheaderfooter==false && m==2){
    					k--;
    				}
    				else{
    					String grandParentName="";
    					// A name ending in "[]" marks an array in the tree; its base name is
    					// compared when it occurs in the row path, otherwise the preceding tree
    					// name is compared instead.
    					if(parentNodeNames[k].indexOf("[]")>-1){
    						if(rowsXPath.indexOf(parentNodeNames[k].substring(0, parentNodeNames[k].indexOf("[]")))>-1){
    							grandParentName=parentNodeNames[k].substring(0, parentNodeNames[k].indexOf("[]"));
    						}
    						else{
    							Log.println(0, "OOO "+parentNodeNames[k]);
    							k--;
    							Log.println(0, "OOO 111 "+parentNodeNames[k]);
    							grandParentName=parentNodeNames[k];
    						}
    					}
    					else
    						grandParentName=parentNodeNames[k];
    					String matchforTreepath="";
    					// Steps written with namespace-uri() and local-name() predicates are
    					// compared by the quoted local-name value, so the tree name is wrapped in
    					// single quotes; 13 is the length of "local-name()=".
    					if(xpathParts[m].indexOf("namespace-uri()=")>-1){
    						grandParentName="'"+grandParentName+"'";
    						if(xpathParts[m].indexOf("local-name()=")>-1){
    							matchforTreepath=xpathParts[m].substring(xpathParts[m].indexOf("local-name()=")+13);
    								if(matchforTreepath.indexOf("]")>-1){
    									matchforTreepath=matchforTreepath.substring(0,matchforTreepath.indexOf("]"));
    								}
    						}	
    					}
    					else if(xpathParts[m].indexOf(":")>-1){
    						// Prefixed steps are compared by the text after their last colon, so
    						// ns:result matches the tree name result.
    						matchforTreepath=xpathParts[m].substring(xpathParts[m].lastIndexOf(":")+1);
    					}
    					else
    						matchforTreepath=xpathParts[m];
    					
    					// A mismatch ends the walk with false and each matching pair sets true; in
    					// the example above result, getQuoteResponse, Body and Envelope all pair
    					// up, so true is returned.
    					if(!matchforTreepath.equals(grandParentName.trim())){
    						allParentMatched=false;
    						break;
    					}
    					else
    						{
    						allParentMatched=true;
    					}
    				}
    				}
    				k--;
    				m--;
    			}
    		}	
    	
    	}
    	return allParentMatched;
    	}
    
    /**
     * Like split, but keeps the pattern and adds a comma after it; e.g. splitNew("x]/y", "]/")
     * gives "x]/,y".
     */
    private String splitNew(String str, String pattern){
        int s = 0;
        int e = 0;

        String result="";

        while ((e = str.indexOf(pattern, s)) >= 0) {
          result=result+str.substring(s, e)+"]/";
          result=result+",";
          s = e+pattern.length();
        }
        
        result=result+str.substring(s);
        return result.toString();
      }
    
    /**
     * Check if the response has Fault
     * @param response
     * @return the fault string, or null if none is found
     */
    private static String checkForFault(String response) {
    	// Parse errors are ignored, leaving the document null so the method returns null.
    	Document xpathsDoc=null;
    	try{
    	xpathsDoc = DOMUtils.convertStringToDocument(response);
    	}
    	catch(Exception e){
    		//catching the Exception because prefix of the root element has some issue
    	}
    	if(xpathsDoc !=null){
    		// getElementsByTagName matches the qualified name literally, so only the prefixes
    		// soapenv, SOAP-ENV and soap are recognized; SOAP-ENV is tried only when no
    		// soapenv:Fault element exists.
    		NodeList list = xpathsDoc.getElementsByTagName("soapenv:Fault");
    		if(list== null){
    			list = xpathsDoc.getElementsByTagName("SOAP-ENV:Fault");
    		}
    		else if(list!=null && list.getLength()==0){
    			list = xpathsDoc.getElementsByTagName("SOAP-ENV:Fault");
    		}

    		if(list!=null){
    			int length = list.getLength();
    			if(list!=null && length>0){
    				for(int i=0;i<length;i++){
    					Node rootNode = list.item(i);
    					if(rootNode.hasChildNodes()){
    						NodeList map = rootNode.getChildNodes();
    						for(int j=0;j<map.getLength();j++){
    							Node attr = map.item(j);// means description node or faultstructure node
    							// Returns the value of the first child node of the first
    							// faultstring child found, scanning faults in document order.
    							if(attr!=null && attr.getNodeName().equals("faultstring")){
    								return attr.getFirstChild().getNodeValue();
    							}
    						}
    					}
    				}
    			}
    		}
    		
    		// soap:Fault is searched only after the other prefixes produced no faultstring.
    		list = xpathsDoc.getElementsByTagName("soap:Fault");
    		if(list!=null || list.getLength()>0){
    			int length = list.getLength();
    			if(list!=null && length>0){
    				for(int i=0;i<length;i++){
    					Node rootNode = list.item(i);
    					if(rootNode.hasChildNodes()){
    						NodeList map = rootNode.getChildNodes();
    						for(int j=0;j<map.getLength();j++){
    							Node attr = map.item(j);// means description node or faultstructure node
    							if(attr!=null && attr.getNodeName().equals("faultstring")){
    								return attr.getFirstChild().getNodeValue();
    							}
    						}
    					}
    				}
    			}
    		}
    	}
    	return null;
    }


    /**
     * Check for the given uda exists or not.
     * @param uda
     * @param sec
     * @return true if it exists else return false
     * @throws Exception
     */
    public boolean isUda(String uda, ServerEnactmentContext sec) throws Exception {
        try{
            // A null name or context gives false, as does a null attribute value; a
            // NullPointerException from the lookup also counts as absent, while other exceptions
            // propagate.
            if(uda != null && sec!=null){
                if(sec.getProcessAttribute(uda)  != null)
                    return true;
                else
                    return false;
            }
            return false;
        }catch(NullPointerException ex){
            return false;
        }catch (Exception e) {
            throw e;
        }

    }


    /**
     * Applies the given XPath and populates the uda.
     * @param xmlSourceData Source data from which u need to apply XPath to get data
     * @param xPath Name of the attribute having XPath in the Test XML
     * @throws Exception
     */
    public  void resolveAllXpathExpressions(Document xpathsDoc,String xPath, String xmlSourceData, String operation,ServerEnactmentContext sec)
    																			throws Exception {

    	// populateXPath lists candidate XPath strings for the response of the given operation;
    	// configured tree paths are matched against these rather than evaluated directly.
    	Vector vectOutput = new Vector();
    	TestXPath xpath = new TestXPath();
    	vectOutput = xpath.populateXPath(xmlSourceData,operation);

        Document xmlSourceDoc = DOMUtils.convertStringToDocument(xmlSourceData, true, true);

        // Each node selected by xPath, //UDAName when called from invokeWebService, carries one
        // mapping in its attributes: udaname, type, value (the tree path), parentDataType and
        // udaValIfNoResponse, matched case-insensitively.
        NodeIterator nl = getNodes(xpathsDoc,xPath);

        Node curNode;
        while( (curNode = nl.nextNode()) != null) {
            NamedNodeMap attributes = curNode.getAttributes();

            String UDAName="" ; // get the uda correspponding to the xpath
            String UDAType=""; // get the uda type corresponding to the uda name in the test xml
            String xpathExpr = ""; //get the xpath expression for the uda
            String parentDataType="";  //get the parent data type from the taget data type
            
            int noOfAttributes = attributes.getLength();

            String udaValue = ""; //get UDA value if no response is there fron the web service
            for(int i =0;i<noOfAttributes;i++){
                if( attributes.item(i).getNodeName().equalsIgnoreCase("udaname")){
                    UDAName = attributes.item(i).getNodeValue();
                }

                if( attributes.item(i).getNodeName().equalsIgnoreCase("type")){
                    UDAType = attributes.item(i).getNodeValue();
                }

                if( attributes.item(i).getNodeName().equalsIgnoreCase("value")){
                    xpathExpr = attributes.item(i).getNodeValue();
                }

                if( attributes.item(i).getNodeName().equalsIgnoreCase("parentDataType")){
                    parentDataType = attributes.item(i).getNodeValue();
                }
                
                if( attributes.item(i).getNodeName().equalsIgnoreCase("udaValIfNoResponse")){
                    udaValue = attributes.item(i).getNodeValue();
                    Log.println(0, "it cums heresss " + udaValue);
                }
            }

            // A mapping is applied only when the target UDA exists and a tree path is given; the
            // first candidate whose tail matches replaces the tree path, and a mapping with no
            // matching candidate leaves its UDA untouched.
            if(UDAName != null && isUda(UDAName,sec) && UDAName.trim().length()>0){ // is uda exists in the process data form
                if(xpathExpr != null && xpathExpr.trim().length()>0){ // is valid xpath expr
                boolean foundXpath = false;
                for(int ii = 0; ii < vectOutput.size(); ii++)
                {
                    String value =(String)vectOutput.elementAt(ii);
                    	foundXpath=matchTreePathWithXpathForTest(xpathExpr, value);
                    	if (foundXpath) {
                    		Log.println(0, "**********cum here baby*******            " +value);
                    		xpathExpr = value;
                    		break;
                          }
                 }	
                if(foundXpath){
                    Log.println(0, "dddddddddddddddddddddddddddddddddddddddd v "+parentDataType + "ddddddddddddddddddddd   " +udaValue);
                	getXpathValue(xmlSourceDoc, xpathExpr, UDAName, UDAType,parentDataType,sec,udaValue);
                	}
              }
           }
        }

        // The fault check runs after all mappings, so UDAs mapped from a fault response are
        // already written when the exception is thrown; any response containing "fault>" in any
        // letter case is treated as a fault.
        if(xmlSourceData.toLowerCase().indexOf("fault>") > -1){
        	String xpathExpr="";
            String soapprefix;
            for(int ii = 0; ii < vectOutput.size(); ii++)
            {
                String value =(String)vectOutput.elementAt(ii);
                if(value.toLowerCase().indexOf("faultstring") > -1)
                {
                	xpathExpr = value;
                	break;
                 }
            }

                String faultValue= "";
                // The fault text comes from the first candidate path containing "faultstring";
                // when there is none or it yields blank text, checkForFault scans the raw response
                // instead.
                if(xpathExpr.trim().length()>0){
                    faultValue = XPATHUtils.getXpathValue(xmlSourceDoc, xpathExpr,true,"String","String");
                }
                soapprefix = xpathExpr.split(":")[0];
                if(faultValue.trim().length()>0){
                	
                }
                else{
                	faultValue = checkForFault(xmlSourceData);
                }
                // A fault always ends in a WSException wrapping the fault text, which
                // invokeService records as Failed.
                Exception e=new Exception(faultValue);
                WSException we = new WSException(e);
                throw we;

        }
    }


    /**
     * Evaluates xpath with the UDA type and parent data type, writes a non-blank result to the UDA
     * and otherwise the configured default udaValue, and returns the raw result, which may be
     * blank.
     */
    public static String getXpathValue(Document doc, String xpath ,String udaBeUpdated, String udaType,String parentDataType,ServerEnactmentContext sec,String udaValue ) throws Exception{

        Log.println(0, "111******************************* X P A T H *****************************" + xpath);
        String resultValue=XPATHUtils.getXpathValue(doc, xpath,true,udaType,parentDataType);
        if(resultValue != null && resultValue.trim().length() != 0){
        	sec.setProcessAttribute(udaBeUpdated, resultValue);
        }
        else{
        	sec.setProcessAttribute(udaBeUpdated, udaValue);
        }
        return resultValue;
    }

    /**
     * True only for text and CDATA nodes; null gives false.
     */
    private static boolean isTextNode(Node n) {
        if( n == null )
            return false;
        short nodeType = n.getNodeType();
        return nodeType == Node.CDATA_SECTION_NODE ||
                                                nodeType == Node.TEXT_NODE;
    }

    /**
     * Evaluates xpath against doc with XPathAPI and returns the matches as a DOM node iterator.
     */
    private static NodeIterator getNodes(Document doc, String xpath) throws Exception {
        return XPathAPI.selectNodeIterator(doc, xpath);
    }


 /**
  * This api updates the UDA value
  * @param iec
  * @param UDAName
  * @param UDAType
  * @param UDAValue
  * @throws ServerOperationFailed
  */

   public void updateUDA(ServerEnactmentContext iec, String UDAName, String UDAType, String UDAValue) throws ServerOperationFailed{
        // The attribute is read before it is written, and a failure of either call is wrapped in
        // ServerOperationFailed; the value is stored as given.
        try{
            Object value = iec.getProcessAttribute(UDAName);
            iec.setProcessAttribute(UDAName, UDAValue);

        }catch (Exception  e) {
                throw new ServerOperationFailed(e);
        }
    }


   /**
    * Expands {{...}} tokens in xmlString with process data: QuickForm parses the text into
    * operations keyed by "<processId>_<activityId>", and each operation's output is appended in
    * order to the StringWriter.
    */
   public String resolveJsSpecialTagsWS(String xmlString, ServerEnactmentContext sec) throws Exception {

       StringReader sr = new StringReader(xmlString);
       QuickForm qfo = new QuickForm(Long.toString(sec.getCurrentProcessId())+"_"+Long.toString(sec.getCurrentActivityId()), sr); //$NON-NLS-1$
       int size = qfo.opList.length;
       StringWriter sw = new StringWriter();

       StringReader in = new StringReader(xmlString);

       for(int i=0; i < size; i++) {
           final QuickFormOperation op = qfo.opList[i];

           // Code 2 (Field) writes a process attribute through QuickForm.writeHtml, while code 10
           // (Xml) writes it raw; a failed lookup is rethrown naming the token.
           switch(op.opCode) {

           case 2:
               try {

                   String fieldNameValue=sec.getProcessAttribute(op.paramValue.trim());
                   QuickForm.writeHtml(sw, fieldNameValue );
                   break;
               }
               catch (Exception e)
                {
                    throw new Exception("Unable to handle token {{Field "+ op.paramValue + "}} because: " +e.getMessage());
                }

           // Input, Hidden and the other codes 3 to 7 are rejected with an exception naming the
           // token, so none of them can appear in the XML.
           case 3:

               String message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
               throw new Exception("This is not a valid Token - Unable to handle token {{Input "+ op.paramValue + "}} because: " + message);


           case 4:
               message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
               throw new Exception("This is not a valid Token - Unable to handle token {{ "+ op.paramValue + "}} because: " + message);

           case 5:
               message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
               throw new Exception("This is not a valid Token - Unable to handle token {{"+ op.paramValue + "}} because: " + message);


           case 6:
               message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
               throw new Exception("This is not a valid Token - Unable to handle token {{ "+ op.paramValue + "}} because: " + message);

           case 7:
               message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
               throw new Exception("This is not a valid Token - Unable to handle token {{Hidden "+ op.paramValue + "}} because: " + message);

           case 10:
               try {

                   String xmlAttVal=sec.getProcessAttribute(op.paramValue.trim());
                   sw.write(xmlAttVal);
                   break;
               }
               catch (Exception e)
                {
                    throw new Exception("Unable to handle token {{Xml "+ op.paramValue + "}} because: " +e.getMessage());
                }

           case 11:
               try {
                   // Code 11 (Js) writes the script result through writeHtml, and code 12 (JsXml)
                   // writes it raw.
                   String jsExp=sec.evaluateScript(op.paramValue.trim(), "XPathUtils-Script");

                   QuickForm.writeHtml(sw, jsExp);

                break;
            }
            catch (Exception e)
             {
                 throw new Exception("Unable to handle token {{Js "+ op.paramValue + "}} because: " +e.getMessage());
             }

         case 12:
             try {
                 String jsxmlExp=sec.evaluateScript(op.paramValue.trim(), "XPathUtils-Script");

                 sw.write(jsxmlExp);

              break;
          }
          catch (Exception e)
           {
               throw new Exception("Unable to handle token {{JsXml "+ op.paramValue + "}} because: " +e.getMessage());
           }




           // Any other operation code writes its paramValue verbatim.
           default:
                   sw.write(op.paramValue);
           }
       }
       return sw.toString();
   }
}
