package com.branerix.utility.webservices.gui.util;

import com.fujitsu.iflow.common.DebugLog;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.util.QuickForm;
import com.fujitsu.iflow.model.util.QuickFormOperation;
import com.fujitsu.iflow.server.intf.ServerEnactmentContext;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.apache.xpath.domapi.XPathEvaluatorImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;
import org.w3c.dom.xpath.XPathEvaluator;
import org.w3c.dom.xpath.XPathNSResolver;
import org.w3c.dom.xpath.XPathResult;

/**
 * A set of utilities for the XPath Parser
 *
 */
public class XPATHUtils {

  /**
   * Object used for writing to the debug log.
   */
  private static DebugLog dLog = new DebugLog("XPATHUtils");

  // List of primitive XSI Data Type
  private static final String[] primitiveTypes = {
    "string",
    "boolean",
    "decimal",
    "float",
    "double",
    "duration",
    "dateTime",
    "date",
    "time",
    "gYear",
    "gMonth",
    "gDay",
    "gYearMonth",
    "gMonthDay",
    "hexBinary",
    "base64Binary",
    "anyURI",
    "QName",
    "NOTATION",
    "normalizedString",
    "token",
    "language",
    "NMTOKEN",
    "NMTOKENS",
    "Name",
    "NCName",
    "ID",
    "IDREF",
    "IDREFS",
    "ENTITY",
    "ENTITIES",
    "list",
    "integer",
    "positiveInteger",
    "negativeInteger",
    "nonPositiveInteger",
    "nonNegativeInteger",
    "unsignedShort",
    "unsignedLong",
    "unsignedByte",
    "unsignedInt",
    "long",
    "int",
    "short",
    "byte"
  };
  // End of primitive XSI Data Type
  
  /*
   * Checks if the datatype of an element is primitive datatype
   */
   public static boolean primitiveDataType(String dataType) {
       
       // Case-insensitive; a null type matches nothing and gives false.
       for (int i=0; i< primitiveTypes.length; i++) {
           
           if (primitiveTypes[i].equalsIgnoreCase(dataType)) return true;
       }
       return false;
   }
   
  
  /**
   * Evaluates an XPATH against an XML document
   * @param doc XML document to be evaluated
   * @param xpath XPATH expression
   * @return String text value of XPath
   * @throws Exception
   */
  public static String getXpathValue(Document doc, String xpath)
    throws Exception {
      // Evaluates only; no process attribute is updated.
      return getXpathValue(doc, xpath, null, null);
  }

  /**
   * Evaluates an XPATH against an XML document
   * @param doc XML document to be evaluated
   * @param xpath XPATH expression
   * @return String text value of XPath
   * @throws Exception
   */
   /*
    * isresp - variable, if(true) then program executes the response steps.
    * dataType - variable, gives info of the datatype of an element
    * parentDataType - variable, gives info of the parent element datatype
    *    
    */
  public static String getXpathValue(Document doc, String xpath, boolean isresp, String dataType, String parentDataType)
    throws Exception {
      boolean check = false;
      String xpathCheck = null;
      if (xpath.lastIndexOf("/*") > -1) {
          xpathCheck = xpath.substring(xpath.lastIndexOf("/*")+2);
          if (xpathCheck.indexOf("and local-name()=") > -1) xpathCheck = xpath.substring(xpath.lastIndexOf("and local-name()="));
          
          if (parentDataType.equals("Body") && dataType.equals("Fault") && xpathCheck.indexOf("/") <= -1 && xpathCheck.indexOf("and local-name()=\'Fault\'") <= -1) check = true;
      }  
      
      // For responses, a primitive-typed element whose parent type is non-empty and has no "[" is
      // read through "/text()", giving its text rather than its markup. This takes priority over
      // the Fault check. parentDataType must be non-null when isresp is true.
      if (isresp && (parentDataType.indexOf("[") <= -1 && primitiveDataType(dataType) && !parentDataType.equalsIgnoreCase(""))) return getXpathValue(doc, xpath + "/text()", null, null);
      else if (check) return "";
      else return getXpathValue(doc, xpath, null, null);
        
  }
  
  /*
   * Checks if the datatype of an element is primitive datatype and NOT Envelope, Header, Body, or Fault element
   */
  public static String getXpathValue(Document doc, String xpath, boolean isresp, String dataType, String parentDataType, String name)
    throws Exception {
      boolean check = false;
      String xpathCheck = null;
      if (xpath.lastIndexOf("/*") > -1) {
          xpathCheck = xpath.substring(xpath.lastIndexOf("/*")+2);
          if (xpathCheck.indexOf("and local-name()=") > -1) xpathCheck = xpath.substring(xpath.lastIndexOf("and local-name()="));
          
          if (parentDataType.equals("Body") && dataType.equals("Fault") && xpathCheck.indexOf("/") <= -1 && xpathCheck.indexOf("and local-name()=\'Fault\'") <= -1) check = true;
      }  
      
      // Same as the five-argument form, except an empty parent type is allowed. The names
      // Envelope, Body, Header and Fault, matched case-sensitively, are never read through
      // "/text()". name must be non-null when the earlier conditions hold.
      if (isresp && (parentDataType.indexOf("[") <= -1 && primitiveDataType(dataType)) && (!name.equals("Envelope") && !name.equals("Body")&& !name.equals("Header") && !name.equals("Fault"))) 
          return getXpathValue(doc, xpath + "/text()", null, null);
      else if (check) return "";
      else return getXpathValue(doc, xpath, null, null);
        
  }
  /**
   * Evaluates an XPATH against an XML document
   * @param doc XML document to be evaluated
   * @param xpath XPATH expression
   * @param udaBeUpdated this along with the result will be used to update the UDA
   * @return String text value of XPath
   * @throws Exception
   */
  public static String getXpathValue(Document doc, String xpath, String udaBeUpdated, ServerEnactmentContext sec)
    throws Exception {
    
    dLog.prn(2, "getXpathValue() for XPath : " + xpath);
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    // Without this every serialised match would start with its own XML declaration.
    transformer.setOutputProperty("omit-xml-declaration", "yes");

    String resultValue = null;
    
      XPathEvaluator evaluator = new XPathEvaluatorImpl(doc);
      XPathNSResolver resolver = evaluator.createNSResolver(doc);
      XPathResult xpathResult = 
          (XPathResult)evaluator.evaluate(xpath, doc, resolver, XPathResult.ANY_TYPE, null);
      
      // With ANY_TYPE a node-set result always comes back as UNORDERED_NODE_ITERATOR_TYPE, so the
      // other node-type branches below only log and leave resultValue null.
      short returnType = xpathResult.getResultType();
        
    Node n;
    
    if (returnType == XPathResult.BOOLEAN_TYPE) {
        resultValue = new Boolean(xpathResult.getBooleanValue()).toString();
    } else if (returnType == XPathResult.NUMBER_TYPE) {
        // Numbers come back in Double form, so count() of three yields "3.0" until converted
        // below.
        resultValue = new Double(xpathResult.getNumberValue()).toString();
    } else if (returnType == XPathResult.STRING_TYPE) {
        resultValue = xpathResult.getStringValue();
    } else if (returnType == XPathResult.UNORDERED_NODE_ITERATOR_TYPE) {
        StringWriter data = new StringWriter();
        while((n = xpathResult.iterateNext()) != null) {
            // A text or CDATA match is written together with the adjacent text and CDATA siblings
            // that follow it, so a value split across such nodes is read in one piece.
            if(isTextNode(n)) {
                data.write(n.getNodeValue());
                for(Node nn = n.getNextSibling(); isTextNode(nn); nn = nn.getNextSibling()) {
                    data.write(nn.getNodeValue());
                }
           } else {
                // Other nodes are serialised as markup. All matches go into one writer with no
                // separator, and an empty node-set gives "".
                transformer.transform(new DOMSource(n), new StreamResult(data));
            }
        }
        resultValue = data.toString();
    } else if (returnType == XPathResult.ANY_UNORDERED_NODE_TYPE) {
        dLog.prn(2, "XPathResult.ANY_UNORDERED_NODE_TYPE " + xpath);
    } else if (returnType == XPathResult.FIRST_ORDERED_NODE_TYPE){
        dLog.prn(2, "XPathResult.FIRST_ORDERED_NODE_TYPE " + xpath);
    } else if (returnType == XPathResult.ORDERED_NODE_ITERATOR_TYPE){
        dLog.prn(2, "XPathResult.ORDERED_NODE_ITERATOR_TYPE " + xpath);
    } else if (returnType == XPathResult.ORDERED_NODE_SNAPSHOT_TYPE){
        dLog.prn(2, "XPathResult.ORDERED_NODE_SNAPSHOT_TYPE " + xpath);
    } else if (returnType == XPathResult.UNORDERED_NODE_SNAPSHOT_TYPE){
        dLog.prn(2, "XPathResult.UNORDERED_NODE_SNAPSHOT_TYPE " + xpath);
    } else if (returnType == XPathResult.ANY_TYPE){
        dLog.prn(2, "XPathResult.ANY_TYPE " + xpath);
    }
    
    dLog.prn(2, "Evaluated Xapth  : " + xpath + "  for UDA : " + udaBeUpdated + " and UDA will be updated " + " Result value : " + resultValue);
    // For INTEGER or LONG attributes the result is parsed as a double and truncated. For example,
    // "42.0" gives "42" and "3.9" gives "3", while a non-numeric result throws
    // NumberFormatException. sec must be non-null whenever both the attribute name and the result
    // are non-blank.
    if(udaBeUpdated != null && udaBeUpdated.trim().length() > 0 && resultValue != null && resultValue.trim().length() > 0) {
        String udaType = sec.getProcessAttributeStringType(udaBeUpdated);
        if(udaType.equalsIgnoreCase("INTEGER") || udaType.equalsIgnoreCase("LONG")) {
            double dobValue = new Double(resultValue).doubleValue();
            long longValue = (long)dobValue;
            resultValue = new Long(longValue).toString();
        }
    }
    // The attribute is written even when the result is null or blank, replacing its earlier value.
    if(sec != null && udaBeUpdated != null && udaBeUpdated.length() > 0) {
        sec.setProcessAttribute(udaBeUpdated, resultValue);
    }
    return resultValue;
  }
  

  /**
     * Resolves the Field, Xml, Js and JsXml tokens found in the XML; other form tokens are rejected
     * @param xmlString Xml with tokens
     * @param sec Enactment Context
     * @return Resolved string
     */
    public static String resolveJsSpecialTags(String xmlString, ServerEnactmentContext sec) throws Exception {
        // Splits the XML into QuickForm operations and rebuilds it in order. Field and Js values
        // go through QuickForm.writeHtml, while Xml and JsXml values are written as returned. Any
        // of the op codes 3 to 7 aborts the whole call with an exception.
        StringReader sr = new StringReader(xmlString);
        
        QuickForm qfo = new QuickForm(Long.toString(sec.getCurrentProcessId()) + "_" + Long.toString(sec.getCurrentActivityId()), sr);
        int size = qfo.opList.length;
        StringWriter sw = new StringWriter();
        StringReader sr2 = new StringReader(xmlString);
        for (int i=0; i<size; i++) {
            QuickFormOperation op = qfo.opList[i];
            switch (op.opCode) {
                case 2 : {// FOP_FLOW_ATTRIBUTE_VALUE
                    try {
                        QuickForm.writeHtml(sw, sec.getProcessAttribute(op.paramValue.trim()));
                 } catch (Exception e) {
                     String message = "XMLAction:constructXMLWithUDAValues:" + e.getMessage();
                     dLog.prn(1,message);
                     throw new Exception("Unable to handle token {{Field " + op.paramValue + "}} because: " + e.getMessage());
                 }
                    break;
                }
                case 3 : {// FOP_INPUT_VALUE
                  String message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
                  dLog.prn(1,message);
                  throw new Exception("This is not a valid Token - Unable to handle token {{Input " + op.paramValue + "}} because: " + message);
                }
                case 4 : {// FOP_OUTPUT_VALUE
                    String message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
                    dLog.prn(1,message);
                    throw new Exception("This is not a valid Token - Unable to handle token {{ " + op.paramValue + "}} because: " + message);
                }
                case 5 : {
                    String message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
                    dLog.prn(1,message);
                    throw new Exception("This is not a valid Token - Unable to handle token {{" + op.paramValue + "}} because: " + message);
                }
                case 6 : {
                    String message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
                    dLog.prn(1,message);
                  throw new Exception("This is not a valid Token - Unable to handle token {{ " + op.paramValue + "}} because: " + message);
                }
                case 7 : {
                    String message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
                    dLog.prn(1,message);
                    throw new Exception("This is not a valid Token - Unable to handle token {{Hidden " + op.paramValue + "}} because: " + message);
                }
                case 10 : {// FOP_XML
                    try {
                        sw.write(sec.getProcessAttribute(op.paramValue.trim()));
                    } catch (Exception e) {
                        String message = "XMLAction:constructXMLWithUDAValues:" + e.getMessage();
                        dLog.prn(1,message);
                        throw new Exception("Unable to handle token {{Xml " + op.paramValue + "}} because: " + e.getMessage());
                    }
                    break;
                }
                case 11 : {// FOP_JS
                    try {
                         QuickForm.writeHtml(sw,
                         sec.evaluateScript(op.paramValue.trim(), "XPathUtils-Script"));
                    } catch (Exception e) {
                        String message = "XMLAction:constructXMLWithUDAValues:" + e.getMessage();
                        dLog.prn(1,message);
                        throw new Exception("Unable to handle token {{Js " + op.paramValue + "}} because: " + e.getMessage());
                    }
                   break;
                }
                case 12 : {// FOP_JS_INPUT_XML
                    try {
                        sw.write(
                       sec.evaluateScript(op.paramValue.trim(), "XPathUtils-Script"));
                    } catch (Exception e) {
                        String message = "XMLAction:constructXMLWithUDAValues:" + e.getMessage();
                        dLog.prn(1,message);
                        throw new Exception("Unable to handle token {{JsXml " + op.paramValue + "}} because: " + e.getMessage());
                    }
                    break;
                }
                // Any other operation contributes its paramValue as literal text.
                default: {
                    sw.write(op.paramValue);
                }
            }
    
        }
        return sw.toString();
    }  
     

    
  
/**
     * Method to iterate through all the nodes selected by an XPath and resolve all the Xpath expressions
     * Each resolved value is stored in the UDA named by the node through the enactment context
     * @param xpathsDoc - document containing the UDA to XPath mappings
     * @param xPath - xpath to the mapping elements
     * @param xmlSourceData - Source Data which is the incoming message
     * @param sec 
     
     */

    public static void resolveAllXpathExpressions(Document xpathsDoc, String xPath, String xmlSourceData, ServerEnactmentContext sec) throws Exception {

        dLog.prn(2, "XMLSourceData: " + xmlSourceData);
        // The source is parsed once and every mapping is evaluated against it.
        Document xmlSourceDoc = DOMUtils.convertStringToDocument(xmlSourceData, true,
                true);

        NodeIterator nl = getNodes(xpathsDoc, xPath);
        Node curNode;
        
        while ((curNode = nl.nextNode()) != null) {
            NamedNodeMap attributes = curNode.getAttributes();
            // Mapping attributes are read by position: the first names the attribute to set and
            // the third holds the XPath. A node with fewer than three attributes throws. The type
            // read second is only logged; the conversion uses the type sec reports.
            Node attributeNode = attributes.item(0);
            // get UDA Name
            String udaName = attributeNode.getNodeValue();
            // get UDA Type
            String udaType = attributes.item(1).getNodeValue();
            // get XPATH
            String xpathExpr = attributes.item(2).getNodeValue();
            dLog.prn(2, "UDAName:" + udaName + " UDAType:" + udaType + " UDAValue:" +  xpathExpr);

            // getXpathValue stores the value itself, so the return is not needed.
            getXpathValue(xmlSourceDoc, xpathExpr, udaName, sec);

        }
    }
  
    /** 
     * Method to updateDom containing the default values with the XPath expressions resolved from the XML source Data.
     * @param doc - document containing the default values
     * @param xPath - xpath to the element in the tas 
     * @param valueToUpdate - This value is evaluated from the xpath
     * @param ignoreChild - whether an element that already has children is replaced by a new element holding the value
     */
  
    public static Document updateDomUsingXPath(Document doc, String xPath, String valueToUpdate, boolean ignoreChild)
            throws Exception {

        // Only the first match is used; no match or a text-node match returns doc unchanged.
        // Errors inside are logged and swallowed. The returned Document may be a newly parsed one,
        // so callers must use the return value.
        Node n = XPathAPI.selectSingleNode(doc, xPath);
        if (n != null && !isTextNode(n)) {
            try {

                Element currentNode = (Element) n; 
                NodeList nList = currentNode.getChildNodes();

                // With ignoreChild, an element that has children is rebuilt holding only the
                // value; without it, such an element is left as is.
                if (ignoreChild && nList.getLength() > 0) {
                    if (currentNode.getParentNode() instanceof Element) {
                        Element eleParent = (Element) currentNode.getParentNode();
                        DOMUtils.createChildElement(doc, eleParent, currentNode, currentNode.getNodeName(),
                                valueToUpdate);

                        DOMSource docSource = new DOMSource(doc);
                        StreamResult result = new StreamResult(new StringWriter());
                        Transformer transformer = XPATHUtils.getTransformer();
                        transformer.transform(docSource, result);
                        String xmlString = result.getWriter().toString();
                        // Every empty start/end tag pair gains one space of content, e.g.
                        // "<a></a>" becomes "<a> </a>", before the string is parsed back.
                        xmlString = xmlString.replaceAll("></", "> </");
                        // The reparsed document replaces doc, so nodes taken from the old one are
                        // not part of the result.
                        doc = DOMUtils.convertStringToDocument(xmlString, true, true);
                    } else {

                        // The parent is not an element here, as for the root element under the
                        // Document. The node is removed and recreated with its attributes, which
                        // are still readable from the detached node.
                        Node nNodeParent = currentNode.getParentNode();
                        if (nNodeParent != null) {
                            nNodeParent.removeChild(currentNode);
                            String[] attNames = new String[currentNode.getAttributes().getLength()];
                            String[] attValues = new String[currentNode.getAttributes().getLength()];
                            for (int ii = 0; ii < currentNode.getAttributes().getLength(); ii++) {
                                attNames[ii] = new String(currentNode.getAttributes().item(ii).getNodeName());
                                attValues[ii] = new String(currentNode.getAttributes().item(ii).getNodeValue());
                            }
                            DOMUtils.createDocChildElement(doc, nNodeParent, currentNode.getNodeName(),
                                    valueToUpdate, attNames, attValues);
                        }
                    }
                } else if (nList.getLength() <= 0) {

                    Text tn = (Text) currentNode.getFirstChild();
                    if (tn != null) {
                        tn.setNodeValue(valueToUpdate);
                    } else {
                        Element eleParent = (Element) currentNode.getParentNode();
                        DOMUtils.createChildElement(doc, eleParent, currentNode, currentNode.getNodeName(),
                                valueToUpdate);
                        
                        DOMSource docSource = new DOMSource(doc);
                        StreamResult result = new StreamResult(new StringWriter());
                        Transformer transformer = XPATHUtils.getTransformer();
                        transformer.transform(docSource, result);
                        String xmlString = result.getWriter().toString();
                        xmlString = xmlString.replaceAll("></", "> </");
                        doc = DOMUtils.convertStringToDocument(xmlString, true, true);
                    }
                }
            } catch (Exception e) {
                Log.printStack(0, e);
                e.printStackTrace();
            }

        }

        return doc;
    }
    
    
    /** 
     * Method to updateDom containing the default values with the XPath expressions resolved from the XML source Data.
     * @param doc - document containing the default values
     * @param xPath - xpath to the element in the tas 
     * @param valueToUpdate - This value is evaluated from the xpath
     * @param ignoreChild - whether an element that already has children is replaced with the value
     * @param childCount - number of child elements expected for the element
     */
  
    public static Document updateDomUsingXPath(Document doc, String xPath, String valueToUpdate, boolean ignoreChild, int childCount)
            throws Exception {

        Node n = XPathAPI.selectSingleNode(doc, xPath);
        // If there is no value for the XPATH it need not be put into the Tas

        if (n != null && valueToUpdate != null && valueToUpdate.trim().length() > 0) {
            if (!isTextNode(n) && childCount > 0) {
                try {

                    Element currentNode = (Element) n;
                    NodeList nList = currentNode.getChildNodes();

                    // With childCount above zero and ignoreChild, valueToUpdate must be
                    // well-formed XML. It is parsed and replaces the element, and the document is
                    // then serialised and reparsed.
                    if (ignoreChild && nList.getLength() > 0) {
                        Document doc1 = DOMUtils.convertStringToDocument(valueToUpdate, false, false);
                        doc = DOMUtils.replaceNode(doc, doc1, currentNode);
                        DOMSource docSource = new DOMSource(doc);
                        StreamResult result = new StreamResult(new StringWriter());
                        Transformer transformer = XPATHUtils.getTransformer();
                        transformer.transform(docSource, result);
                        String xmlString = result.getWriter().toString();
                        xmlString = xmlString.replaceAll("></", "> </");
                        doc = DOMUtils.convertStringToDocument(xmlString, true, true);
                    } else if (nList.getLength() <= 0) {

                        Text tn = (Text) currentNode.getFirstChild();
                        if (tn != null) {
                            tn.setNodeValue(valueToUpdate);
                        } else {
                            Element eleParent = (Element) currentNode.getParentNode();
                            DOMUtils.createChildElement(doc, eleParent, currentNode, currentNode.getNodeName(),
                                    valueToUpdate);
                        }
                    }
                } catch (Exception e) {
                    // Failures are printed and doc is returned as it stood.
                    e.printStackTrace();
                }
            } else if (!isTextNode(n) && childCount == 0) {
                // With childCount zero, only an element that has children and has ignoreChild set
                // gets a new element holding the value. doc is not reparsed on this path, and a
                // negative childCount changes nothing.
                Element currentNode = (Element) n;
                NodeList nList = currentNode.getChildNodes();
                if (ignoreChild && nList.getLength() > 0) {
                    Element eleParent = (Element) currentNode.getParentNode();
                    DOMUtils.createChildElement(doc, eleParent, currentNode, currentNode.getNodeName(),
                            valueToUpdate);
                }
            }
        }
        return doc;
    }

    public static Transformer getTransformer()
            throws Exception {
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = tFactory.newTransformer();

        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // Indenting inserts whitespace between elements in the serialised XML.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");

        return transformer;
    }
    
    /*
   * @return true if the node is a text node.
   * n - Node in the document
   */
  private static boolean isTextNode(Node n) {
    dLog.prn(2, "isTextNode()");
    if (n == null) {
      return false;
    }
    short nodeType = n.getNodeType();
    // CDATA counts as text; null is not a text node.
    return nodeType == Node.CDATA_SECTION_NODE || nodeType == Node.TEXT_NODE;
  }
  
  public static NodeIterator getNodes(Document doc, String xpath) throws Exception{
      dLog.prn(2, "getNodes():  " + xpath);
      // Returns all matches, not just the first as in the update methods.
      NodeIterator nl = XPathAPI.selectNodeIterator(doc, xpath);
      
      return nl;
  }
  
}
