/*
 * Parses an XML string with a namespace-aware SAX parser and produces one XPath for every element,
 * listed in the order the end tags occur, so children come before their parents. The handler keeps
 * a stack of open elements. At each end tag it builds the path from that stack and appends a
 * [path, text] row to the vector passed in by populateXPath, which then keeps only the paths. The
 * main method reads a file into one string and prints each path.
 */
package com.branerix.utility.webservices.gui.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class TestXPath {

    public Vector populateXPath(String ta, String operationName) {

        // Null or blank input yields null rather than an empty vector.
        if (ta == null || ta.trim().length() == 0) {
            return null;
        } 
        Vector orgVect = new Vector();
        SAXOutPutHandler saxHandler = null;
        try {            
            InputStream strBufInStrm = new ByteArrayInputStream(ta.getBytes("UTF-8"));
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            // Do not resolve external entities while parsing
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = spf.newSAXParser();
            XMLReader myReader = saxParser.getXMLReader();
            // The handler appends rows straight into orgVect, so the rows are only complete after
            // parse() returns.
            saxHandler = new SAXOutPutHandler(orgVect);
            DefaultHandler handler = (DefaultHandler)saxHandler;
            myReader.setContentHandler(handler);
            InputSource is = new InputSource(strBufInStrm);
            myReader.parse(is);           
        } catch (Exception e) {
            throw new RuntimeException(e); // not an XML message: no XPaths, rather than those read before the error
        }
        // Each row is a String[2] holding the path at index 0 and the text at index 1; only the
        // path is copied out.
        Vector vect = new Vector();
        Enumeration en = orgVect.elements() ;
        while(en.hasMoreElements()) {
                Object[] row = (Object[])en.nextElement() ; 
                String xpath = (String)row[0] ;
                vect.add(xpath) ;
        }        
        return vect; 
    }

    public static void main(String[] args) throws FileNotFoundException  {

        // Falls back to Resp.xml in the working directory when no argument is given.
        FileReader fr = new FileReader(args.length > 0 ? args[0] : "Resp.xml");
        BufferedReader br = new BufferedReader(fr);
        String record = null;
        String result  = "";
        
        try {
        while ((record =br.readLine()) != null)
        {
            // Lines are joined without separators, so any text split across lines loses its line
            // breaks.
            result += record ;
        }
        TestXPath obj = new TestXPath();
        Vector xpaths = obj.populateXPath(result, "getPurchaseOrder2") ;
        for (int i = 0; i < xpaths.size(); i++) {
            System.out.println(xpaths.elementAt(i));
        }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    
    
     /**
      * Collects one row per closed element while tracking the open-element stack and the text seen
      * so far.
      */
     static class SAXOutPutHandler extends DefaultHandler {
        
        private String tagValue;
        private String charEntity;
        /**
         * Holds one HashMap per open element, with the root at index 0 and the innermost element
         * on top.
         */
        private Stack tagStack;
        private String currentPath ;
        private Vector vect;
        private String[] row;
        public String namespace;
        public String localname;
        
        public SAXOutPutHandler(Vector v) {
            
            tagValue = "";
            charEntity = "";
            tagStack = new Stack();
            namespace = null;
            localname = null;
            vect = v;
        }

        /**
         * Implementation of DefaultHandler.startElement
         * 
         *      {@inheritDoc}
         */
        public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException {

            //Push the current element onto the path stack
            HashMap objPath = new HashMap();
            // Because the factory is namespace-aware, localName has no prefix and namespaceURI is
            // an empty string for unqualified elements.
            objPath.put("localName", localName);
            objPath.put("nameSpace", namespaceURI);
            objPath.put("qName", qName);
            tagStack.push(objPath);
            // Starts the new element's text accumulation from empty.
            charEntity = "";
            
        }
        
        /**
         * Implementation of DefaultHandler.endElement
         * 
         *      {@inheritDoc}
         */
        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            // The path is built before popping, so it ends with the element being closed.
            currentPath = getTagPath();
            tagStack.pop();
            row = new String[2];
            
            //Store the xpath of the element together with its last text value

            row[0] = currentPath;
            row[1] = tagValue;
            
            // Clears the buffer so that text following this end tag starts a fresh accumulation.
            charEntity = "";
            vect.add(row);
        }

        public void characters(char[] ch, int start, int length) throws SAXException {
           
            //Accumulate the text of the current element
            charEntity = charEntity + new String(ch, start, length);
            // SAX may deliver one text node in several chunks, so the chunks are concatenated.
            tagValue = charEntity;
            
        }
        
        private String getTagPath() {

            String buffer = "";
            int size = tagStack.size();
            for (int i = 0; i < size; i++) {
                HashMap objtemp = (HashMap)tagStack.elementAt(i);
                String localEleValue = (String)objtemp.get("localName");
                String qValue = (String)objtemp.get("qName") ;
                String nameValue = (String)objtemp.get("nameSpace");
                
                // Envelope and Body are matched by local name regardless of case or namespace, and
                // they keep their prefixed qName, for example "/soap:Envelope/soap:Body".
                if (localEleValue.equalsIgnoreCase("Body") || localEleValue.equalsIgnoreCase("Envelope")) {
                    buffer = buffer + "/" + qValue;
                    
                } else {
                    // Strips the prefix, so "ns1:order" becomes "order".
                    if(qValue.indexOf(":") > -1) {
                        qValue = qValue.substring(qValue.indexOf(":") + 1);
                    }
                    if (nameValue.trim().length() > 0)
                    buffer = buffer + "/*[namespace-uri()='" + nameValue + "' and local-name()='"+ qValue +"']";
                    else buffer = buffer + "/" + qValue; 
                }

            }

            return buffer;

        }
    }    

}
