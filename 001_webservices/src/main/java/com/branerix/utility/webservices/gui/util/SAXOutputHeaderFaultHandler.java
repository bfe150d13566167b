/*
 * Collects, while a SAX parser reads a SOAP message, one [path, text] row per closing element into
 * the Vector given at construction, along with the header and fault fields found in it. A path
 * lists the open tags from the root, with the third level written as node(). Each time a path is
 * built, elements below a second-level element whose local name is Header become [parent, child,
 * "String"] triples in mapHeader, and elements below a third-level element whose local name is
 * Fault become such triples in mapFault. getHeaderInfo and getFaultInfo are meaningful once
 * parsing has finished.
 */
package com.branerix.utility.webservices.gui.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* This class is used to read the SOAP output XML and give the SOAP Header and Fault details
* 
*/
public class SAXOutputHeaderFaultHandler extends DefaultHandler{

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
	/**
	 * Both maps hold String[3] triples keyed by their insertion count as text, "0", "1" and so on;
	 * nothing is removed, so these keys stay distinct.
	 */
	private HashMap mapHeader                       = new HashMap(); 
	private HashMap mapFault                        = new HashMap();                         
	/**
     * Constructor of the SAXOutputHeaderFaultHandler class and do necessary initialization
     * @param vect The vector collecting the path/value rows.
     */	
	public SAXOutputHeaderFaultHandler(Vector vect)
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
    
    public void startElement(String namespaceURI,String localName,String qName,
                             Attributes attr) throws SAXException{      
		               
            tagValue = "";
           tagStack.push(qName);            
  		  charEntity ="";
    }   
 
 	public void endElement(String namespaceURI,String localName,String qName) throws SAXException{  
		// The path is built before the pop so it still ends with the closing element; building it
		// also updates mapHeader and mapFault.
		currentPath = this.getTagPath();
      tagStack.pop();
        if(tagValue == null || tagValue.trim().length() == 0)
		{
			// Blank or whitespace-only text is stored as a single space, so every row's value is
			// non-empty.
			tagValue = " ";
		}

        row = new String[2];
        row[0] = currentPath;
        row[1] = tagValue;
         
        charEntity ="";
        tagValue = ""; // the parent's own text starts after this end tag
        vect.add(row);
 
    }    
	
    public void characters(char[] ch, int start, int length) throws SAXException {
         
		// SAX may deliver one text node in several chunks, so chunks are appended until the next
		// start or end tag resets the buffer.
		charEntity =charEntity+ new String(ch, start , length);
		
		tagValue = charEntity ;

    }
    

	private String getTagPath(){
		
		String buffer = "";
		int size = tagStack.size();
		// Holds the local name of the third-level element once the loop has passed it, for the
		// Fault test on deeper levels.
		String testVal ="";
		for (int i=0; i < size; i++) {
			String stackEleValue = (String) tagStack.elementAt(i);
			String checkForTag =stackEleValue;
			// The third tag is replaced by node() whatever its name, e.g. the stack Envelope,
			// Header, ns:Auth, ns:User gives /Envelope/Header/node()/ns:User.
			if (i == 2) {
				buffer = buffer +  "/" + "node()";
                if(stackEleValue.indexOf(":")>-1)
                {
                	checkForTag =checkForTag.substring(checkForTag.indexOf(":")+1);
                }
                testVal =checkForTag;
                      
                } else {
					buffer = buffer +"/" + stackEleValue ;

					if(buffer.indexOf("node()/") >-1)
					{

						String testHeader =buffer.substring(buffer.indexOf("/")+1);

						// Cuts out the second-level tag: for the path above, skipping past the
						// first slash twice and stopping at /node() leaves Header.
						testHeader =testHeader.substring(testHeader.indexOf("/")+1,testHeader.indexOf("/node()"));

						if(testHeader.indexOf(":") >-1)
							testHeader =testHeader.substring(testHeader.indexOf(":")+1);

						//***** add output for Fault  ************//
						if(testVal.equalsIgnoreCase("Fault")){

						// Takes everything after the last node()/, i.e. all levels below the
						// third; adding 7 skips the seven characters of node()/.
						String objPart =buffer.substring(buffer.lastIndexOf("node()/")+7)  ;
			
							if(objPart.indexOf("/") >-1)
							{
								processParts(objPart);
								
							}else{
								if(objPart.indexOf(":") >-1)
									objPart =objPart.substring(objPart.indexOf(":")+1);

			
								// A direct child of the Fault element becomes [Fault, child,
								// String], e.g. faultstring under soap:Fault gives [Fault,
								// faultstring, String].
								String[] stObj = new String[3];
								stObj[0] ="Fault" ;
								stObj[1] =objPart;
								stObj[2] ="String";
								Set set = mapFault.entrySet();
								Iterator  it = set.iterator();
								Map.Entry meHeader = null;
			
								int flagcheck =0;
			
									 while (it.hasNext()) {
										   meHeader = (Map.Entry) it.next();
			
										   String[] rowOutput = (String[])meHeader.getValue();
			
								
											// The path is rebuilt at every end tag of a deeper
											// element, so the same pair is met many times;
											// matching on the first two fields keeps each pair
											// only once.
											if(rowOutput[1].equals(stObj[1]) && rowOutput[0].equals(stObj[0])){
												flagcheck =1;
												break;
											}
			
			
								}
			
								if(flagcheck ==0){
									mapFault.put( ""+  mapFault.size(),stObj);

								}


							}

						}
						//***** add output for Header  ************//
						if(testHeader.equalsIgnoreCase("Header")){
							String objPart =buffer.substring(buffer.lastIndexOf("node()/")+7)  ;
							if(objPart.indexOf("/") >-1)
							{
									processHeaderParts(objPart);
								

							}else{
								
								if(objPart.indexOf(":") >-1)
									objPart =objPart.substring(objPart.indexOf(":")+1);

		
								// A direct child of the third-level header element is stored with
								// Header as its parent, e.g. ns:User below ns:Auth gives [Header,
								// User, String]; the third-level element itself gets no entry.
								String[] stObj = new String[3];
								stObj[0] ="Header" ;
								stObj[1] =objPart;
								stObj[2] ="String";
								Set set = mapHeader.entrySet();
								Iterator  it = set.iterator();
								Map.Entry meHeader = null;
								int flagcheck =0;
		
									 while (it.hasNext()) {
										   meHeader = (Map.Entry) it.next();
		
										   String[] rowOutput = (String[])meHeader.getValue();
		
										if(rowOutput[1].equals(stObj[1]) && rowOutput[0].equals(stObj[0])){
											flagcheck =1;
											break;
										}
		
		
									}
		
								if(flagcheck ==0)
									mapHeader.put( ""+  mapHeader.size(),stObj);

	
							}

							
							
							
						}

					}

           }
		}                    

		return buffer ;
		
	}		
	
public void processHeaderParts(String objPart){
		
		// The parent is the first segment and the child is the second, each cut after its first
		// colon to drop the prefix, e.g. a:Cred/b:User/c:Pin gives [Cred, User, String].
		String newParent =objPart.substring(0,objPart.indexOf("/") );

			if(newParent.indexOf(":") >-1)
				newParent =newParent.substring(newParent.indexOf(":")+1);

		String newChild =objPart.substring(objPart.indexOf("/")+1  );

			String child ="";
			if(newChild.indexOf("/") >-1)
				{
					child =newChild.substring(0,newChild.indexOf("/")); 
					if(child.indexOf(":") >-1)
						child =child.substring(child.indexOf(":")+1);
				}else{
						if(newChild.indexOf(":") >-1)
							child =newChild.substring(newChild.indexOf(":")+1);
						else
							child = newChild;
							
				}


			String[] stObj = new String[3];
			stObj[0] =newParent ;
			
			stObj[1] =child;
			stObj[2] ="String";
			Set set = mapHeader.entrySet();
			Iterator  it = set.iterator();
			Map.Entry meHeader = null;
			int flagcheck =0;

		while (it.hasNext()) {
			   meHeader = (Map.Entry) it.next();
			   String[] rowOutput = (String[])meHeader.getValue();
		
				if(rowOutput[1].equals(stObj[1]) && rowOutput[0].equals(stObj[0])){
					flagcheck =1;
					break;
				}
			}

			if(flagcheck ==0){

				mapHeader.put( ""+  mapHeader.size(),stObj);

			}
			
			
			// Recursing on the remainder pairs each next adjacent segment, so a/b/c yields [a, b]
			// and then [b, c]; the recursion ends when the remainder has no slash.
			if(newChild.indexOf("/")>-1) 
			{
		       processHeaderParts(newChild);
			}


	}
	/**
	 * Uses the same splitting and recursion as processHeaderParts, but the triples go to mapFault;
	 * as called from getTagPath and from itself, objPart always contains a slash.
	 */
	public void processParts(String objPart){
		
		
		String newParent =objPart.substring(0,objPart.indexOf("/") );

			if(newParent.indexOf(":") >-1)
				newParent =newParent.substring(newParent.indexOf(":")+1);


		String newChild =objPart.substring(objPart.indexOf("/")+1  );

			String child ="";
			
			if(newChild.indexOf("/") >-1)
				{
					child =newChild.substring(0,newChild.indexOf("/")); 
					if(child.indexOf(":") >-1)
						child =child.substring(child.indexOf(":")+1);
				}else{
					if(newChild.indexOf(":") >-1)
						child =newChild.substring(newChild.indexOf(":")+1);
					else
						child = newChild;
							
				}

			String[] stObj = new String[3];
			stObj[0] =newParent ;
			
			stObj[1] =child;
			stObj[2] ="String";
			Set set = mapFault.entrySet();
			Iterator  it = set.iterator();
			Map.Entry meHeader = null;
			int flagcheck =0;

		while (it.hasNext()) {
			   meHeader = (Map.Entry) it.next();
			   String[] rowOutput = (String[])meHeader.getValue();
		
				if(rowOutput[1].equals(stObj[1]) && rowOutput[0].equals(stObj[0])){
					flagcheck =1;
					break;
				}
			}

			if(flagcheck ==0){
			
				mapFault.put( ""+  mapFault.size(),stObj);

			}
			
			
			if(newChild.indexOf("/")>-1) 
			{
				processParts(newChild);
				
			}


	}
    
}
