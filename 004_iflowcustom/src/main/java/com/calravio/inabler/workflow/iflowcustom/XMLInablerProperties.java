package com.calravio.inabler.workflow.iflowcustom;

import com.calravio.workflow.XMLDataIntf;
import com.calravio.workflow.XMLProcessor;
import com.calravio.workflow.engineintf.Activity;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLInablerProperties extends XMLProcessor implements XMLDataIntf {

    private DocumentBuilder docParser;
    public Vector inablerSystemVersionJobname;

    public Document xmlInablerDoc = null;

	private Activity activity;
	static String fs = File.separator;

    /**
     * This constructor reads the file through the activity and never sets xmlInablerDoc, so
     * getXMLDocument returns null for it. Failures are only printed.
     */
    public XMLInablerProperties(Activity activity){
    	this.activity = activity;
    	try
        {
    		getInablerSystemVersionJobname();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    /**
     * The argument is a directory; "conf" becomes "conf/XMLInablerDef.xml" on Unix. If parsing
     * fails, xmlInablerDoc stays null.
     */
    public XMLInablerProperties(String xmlFile){
        super(xmlFile + fs + "XMLInablerDef.xml");
        try
        {
            xmlInablerDoc = getXMLDocument(xmlFile + fs + "XMLInablerDef.xml");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds one Hashtable per InablerConfig element, keyed by child tag name. An empty tag maps
     * to "".
     */
    private Vector getAllHashValues(Document xmlDoc){
        int i=0;
        Vector vectorValues = new Vector();
        try
        {            
            NodeList rootList = xmlDoc.getElementsByTagName("InablerConfig");                        
            for(i = 0;i < rootList.getLength();i++){
                NodeList propList = rootList.item(i).getChildNodes();
                Hashtable hashValues = new Hashtable(7);                
                
                //Notice that we want to start at index 1 because the first child is the
                //start of the properties
                //Also, the first child has a node value of #text because it is the carriage return-line
                //feed between the <InablerConfig> tag and the <PRODUCTID> tag.
                //Therefore we don't want to start by looking at it as data.
                //The n+2 indicates that we want to retrieve each node (since odd nodes are end of line brs
                //written) , but we are accessing all the sub-nodes. Since we have even number and 
                //odd # of nodes, we start at index 1 and access each first child.
                for(int j = 1; j < propList.getLength(); j+=2){
                    Node subNode = propList.item(j).getFirstChild(); // look at the first child in the tag
                    
                    // A child whose first node is not text, such as a nested element, gets no
                    // entry at all.
                    if (subNode == null) // if there is no child to that tag, set value as empty
                        hashValues.put(propList.item(j).getNodeName(), "");
                    else if (propList.item(j).getFirstChild().getNodeType() == Node.TEXT_NODE) // else set the true value
                        hashValues.put(propList.item(j).getNodeName(), propList.item(j).getFirstChild().getNodeValue());
                    }//get all the sub-nodes for each property tag
                vectorValues.add(hashValues);
            } //End for each top level node in the doc
        } //end try
        catch(Exception e)
        {
            // On any exception a dialog is shown and the rows collected so far are still returned.
            JOptionPane.showMessageDialog(null, e.getMessage(), "Exception", JOptionPane.ERROR_MESSAGE);
        } //end catch
        return vectorValues;
    }
    
    private Vector getInablerSystemVersionJobname()  throws Exception{
        Document doc = activity.getXmlConfigFileDocument("XMLInablerDef.xml");

        inablerSystemVersionJobname = getAllHashValues(doc);
        
        //check to see that we got data from the properties file
        if (inablerSystemVersionJobname.size() == 0) {
            // With no InablerConfig elements, the empty Vector is still returned after the dialog.
            JOptionPane.showMessageDialog(null, Resources.get("ERROR_INABLER_CONFIG_FILE_ERROR"), Resources.get("TITLE_ERROR"), JOptionPane.ERROR_MESSAGE);
        }
        
        return inablerSystemVersionJobname;
    }//getInablerSystemVersionJobname
    
    
    public Document getXMLDocument(){
        return xmlInablerDoc;
    }
    
    public String getConfigDescription(){
        return Resources.get("Inabler_Properties");
    }
    
    public Vector getXMLValues(Document xmlDoc){  
        return super.getAllValues(xmlDoc,"InablerConfig");
    }
    
    public Vector getXMLColNames(){
        Vector colNames = new Vector();
        colNames.add(Resources.get("Product_ID"));
        colNames.add(Resources.get("Product_Name"));
        colNames.add(Resources.get("System_Name"));
        colNames.add(Resources.get("Version"));
        colNames.add(Resources.get("App_Library"));
        colNames.add(Resources.get("Base_URL"));
        colNames.add(Resources.get("Iseries_Server"));
        return colNames;
    }
    
    public void saveXMLValues(Vector tagData, String saveFilePath){
        Vector tagNames = new Vector();
        // These seven tag names line up one-to-one, in the same order, with the headers built in
        // getXMLColNames.
        tagNames.add("ProductID");
        tagNames.add("ProductName");
        tagNames.add("SystemName");
        tagNames.add("EnvVersion");
        tagNames.add("AppLibrary");
        tagNames.add("BaseURL");
        tagNames.add("IseriesServer");

        // Writes the root InablerConfigs with one InablerConfig per row, the element name
        // getAllHashValues reads back.
        super.saveAllValues(tagData,tagNames,"InablerConfigs","InablerConfig");
    }
    
    /**
     * Adding, updating and deleting rows are always permitted for this configuration.
     */
    public boolean isAddAllowed(){
        return true;
    }
    public boolean isUpdateAllowed(){
        return true;
    }
    public boolean isDeleteAllowed(){      
        return true;
    }    
}
