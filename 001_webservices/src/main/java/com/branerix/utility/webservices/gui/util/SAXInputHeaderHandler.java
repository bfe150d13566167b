package com.branerix.utility.webservices.gui.util;

import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* This class is used to read the SOAP Header XML to get the SOAP Headers
* 
*/
public class SAXInputHeaderHandler extends DefaultHandler{

	//variable for holding contents of each node
	private String tagValue                        = "";
	//variable for making a string out of characters
	private String charEntity                      = "";
	//variable for storing the tag in stack
	private Stack tagStack                         = new Stack();
	//variable for storing current path of tag 
	private String currentPath;     
	
	private String[] row;
	private Vector vect;
	private HashMap mapHeader                       = new HashMap(); 
	private HashMap mapFault                        = new HashMap();  
	/**
     * Constructor of the SAXInputHeaderHandler class and do necessary initialization
     * @param vect The vector collecting the path/value rows.
     */	
	public SAXInputHeaderHandler(Vector vect)
	{
		this.vect = vect;
	}
	
    public HashMap getHeaderInfo()
    {
		return mapHeader;
	}
    
    public HashMap getFaultInfo()
    {
		return mapFault;
	}
    
	/**
     * Method overridden from DefaultHandler class. Logic for reading the events when Start of Element is called.
     * @param namespaceURI The namespace uri.
     * @param localName The local name of the currentXML
     * @param qName The qName value of the XML
     * @param attr The Attributes
     * @exception SAXException If error occurs while reading the SAX Parser
     */		
    public void startElement(String namespaceURI,String localName,String qName,  Attributes attr) throws SAXException{ 
          
            tagValue = "";

           // The stack holds qNames from the root down; getTagPath reads it bottom-up.
           tagStack.push(qName);
  		  charEntity ="";
  		
    }   

/**
     * Method overridden from DefaultHandler class. Logic for reading the events when End of Element is called.
     * @param namespaceURI The namespace uri.
     * @param localName The local name of the currentXML
     * @param qName The qName value of the XML
     * @exception SAXException If error occurs while reading the SAX Parser
     */	    
 	public void endElement(String namespaceURI,String localName,String qName) throws SAXException{  
		// The path is taken before popping so it ends with the element being closed.
		currentPath = this.getTagPath();
      tagStack.pop();

        if(tagValue == null || tagValue.trim().length() == 0)
        {
        	// Empty or whitespace-only content is stored as a single space.
        	tagValue = " ";
          }
         row = new String[2];
         row[0] = currentPath;
         row[1] = tagValue;
         
        charEntity ="";
        tagValue = ""; // the parent's own text starts after this end tag

        // One {path, value} row per element, in end-tag order, so children come before their
        // parent.
        vect.add(row);
        

    }    

	/**
     * Method overridden from DefaultHandler class. Logic for reading the character array passed to this method.
     * @param ch character array.
     * @param start The start val in the character array
     * @param length The length of the data to read from the character array
     * @exception SAXException If error occurs while reading the SAX Parser
     */		
    public void characters(char[] ch, int start, int length) throws SAXException {
         
		// SAX may split one text run into several calls, so chunks are joined until the next start
		// or end tag.
		charEntity =charEntity+ new String(ch, start , length);
		
		tagValue = charEntity ;

    }
    

	private String getTagPath(){
		
		String buffer = "";
		int size = tagStack.size();
		
		for (int i=0; i < size; i++) {
			String stackEleValue = (String) tagStack.elementAt(i);
			// The third level is always written as "node()", e.g. stack [s:Envelope, s:Header,
			// h:Auth, h:User] gives "/s:Envelope/s:Header/node()/h:User".
			if (i == 2) { 
				 buffer = buffer +  "/" + "node()";
						} else {
							buffer = buffer +"/" + stackEleValue ;
							String check ="";
							if(buffer.indexOf("node()/") >-1)
							{
								String testHeader =buffer.substring(buffer.indexOf("/")+1);
								// Picks the second path segment, "s:Header" in the example; the
								// first colon splits off the prefix.
								testHeader =testHeader.substring(testHeader.indexOf("/")+1,testHeader.indexOf("/node()"));
								if(testHeader.indexOf(":") >-1)
								testHeader =testHeader.substring(testHeader.indexOf(":")+1);
								if(testHeader.equalsIgnoreCase("Header")){
									if(stackEleValue.lastIndexOf(":") >-1)
									{
										check= stackEleValue.substring(stackEleValue.lastIndexOf(":")+1);
									}else
									check =stackEleValue;
		
									// Records only elements below the third level, prefix
									// stripped, under keys "Header1", "Header2" and so on.
									if(!mapHeader.containsValue(check)) // the path is rebuilt at every end tag
									mapHeader.put(("Header")+(mapHeader.size()+1),check);
								}
		
							}     
					  }        
		}                   
		return buffer ;   
		
	}		
}
