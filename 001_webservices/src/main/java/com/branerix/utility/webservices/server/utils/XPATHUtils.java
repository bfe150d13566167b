/*
 * Evaluates XPath expressions on DOM documents, writes the results into a ServerEnactmentContext's
 * process attributes (UDAs), and expands {{...}} tokens in request templates. resolveJsSpecialTags
 * builds a request body from a template, either by splitting on {{ }} directly or through
 * QuickForm operations. resolveAllXpathExpressions takes response XML and throws its fault text if
 * it has one. Otherwise, for each mapping node it swaps the mapped expression for a matching tree
 * path from TestXPath and hands it to getXpathValue, which converts the result and stores it in
 * the named attribute.
 */
package com.branerix.utility.webservices.server.utils;

import com.fujitsu.iflow.common.DOMUtils;
import com.fujitsu.iflow.common.DebugLog;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.util.QuickForm;
import com.fujitsu.iflow.model.util.QuickFormOperation;
import com.fujitsu.iflow.server.intf.ServerEnactmentContext;
import com.branerix.utility.webservices.gui.util.TestXPath;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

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

public class XPATHUtils {
	/**
	 * One static logger shared by every call; it is used for token errors and DOM update tracing.
	 */
	private static DebugLog dLog = new DebugLog("XPATHUtils");

	/**
	 * Evaluates only: with a null attribute name and a null context, the conversion and store
	 * steps at the end of the full overload are skipped.
	 */
	public static String getXpathValue(Document doc, String xpath)
			throws Exception {
		return getXpathValue(doc, xpath, null, null);
	}

	/**
	 * Returns the result as a string and, when udaBeUpdated is non-empty and sec is given, also
	 * stores it in that attribute. Only boolean, number, string and unordered-node-iterator
	 * results produce a value; every other result type leaves it null.
	 */
	public static String getXpathValue(Document doc, String xpath, String udaBeUpdated, ServerEnactmentContext sec)
			throws Exception {
		Log.println(0, "getXpathValue() for XPath : "
				+ xpath);
		
		// The XML declaration is omitted so that several serialized element nodes join into one
		// fragment string.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		String resultValue = null;
			XPathEvaluator evaluator = new XPathEvaluatorImpl(doc);
			// The resolver is built from the document node, so the expression can use namespace
			// prefixes declared there.
			XPathNSResolver resolver = evaluator.createNSResolver(doc);
	
			// ANY_TYPE lets the evaluator pick the result type, which is why every result kind has
			// to be tested below.
			XPathResult xpathResult = (XPathResult) evaluator.evaluate(
					xpath, doc, resolver, XPathResult.ANY_TYPE, null);
			short returnType = xpathResult.getResultType();
			
			Log.println(0,"RETURN TYPEEEEEEEEEEEEEEEE " +returnType);
			// UNORDERED_NODE_ITERATOR_TYPE ORDERED_NODE_ITERATOR_TYPE
			// ORDERED_NODE_SNAPSHOT_TYPE ANY_TYPE UNORDERED_NODE_SNAPSHOT_TYPE
			// ANY_UNORDERED_NODE_TYPE FIRST_ORDERED_NODE_TYPE NUMBER_TYPE
			// STRING_TYPE BOOLEAN_TYPE ANY_UNORDERED_NODE_TYPE
			if (returnType == XPathResult.BOOLEAN_TYPE) {
				resultValue = new Boolean(xpathResult.getBooleanValue())
						.toString();
			} else if (returnType == XPathResult.NUMBER_TYPE) {
				// Double.toString gives, for example, "3.0" for count(...); integer attributes
				// depend on the truncation further down.
				resultValue = new Double(xpathResult.getNumberValue())
						.toString();
			} else if (returnType == XPathResult.STRING_TYPE) {
				resultValue = xpathResult.getStringValue();
			} else if (returnType == XPathResult.UNORDERED_NODE_ITERATOR_TYPE) {
				Node n;

				java.io.StringWriter data = new java.io.StringWriter();
				while ((n = xpathResult.iterateNext()) != null) {
					Log.println(0,":OOOOOOOOOOOOOOOO:"
							+ data);
							

					// A text or CDATA node is written together with the text and CDATA siblings
					// that directly follow it, so text split across adjacent nodes comes out
					// joined. Any other node is serialized as XML into the same writer.
					if (isTextNode(n)) {
						data.write(n.getNodeValue());
						Node nn = n.getNextSibling();
						while (isTextNode(nn)) {
							data.write(nn.getNodeValue());
							nn = nn.getNextSibling();
						}
					} else {
						transformer.transform(new DOMSource(n),new StreamResult(data) );
					}
					
				}
				resultValue = data.toString();
				
				Log.println(0,":OOOOOOOOOOOOOOOO:"
						+ resultValue);
			} else if (returnType == XPathResult.ANY_UNORDERED_NODE_TYPE) {

				Log.println(0,
						"XPathResult.ANY_UNORDERED_NODE_TYPE " + xpath);
			} else if (returnType == XPathResult.FIRST_ORDERED_NODE_TYPE) {
				Log.println(0,
						"XPathResult.FIRST_ORDERED_NODE_TYPE " + xpath);
			} else if (returnType == XPathResult.ORDERED_NODE_ITERATOR_TYPE) {
				Log.println(0,
						"XPathResult.ORDERED_NODE_ITERATOR_TYPE " + xpath);
			} else if (returnType == XPathResult.ORDERED_NODE_SNAPSHOT_TYPE) {
				Log.println(0,
						"XPathResult.ORDERED_NODE_SNAPSHOT_TYPE " + xpath);
			} else if (returnType == XPathResult.UNORDERED_NODE_SNAPSHOT_TYPE) {
				Log.println(0,
						"XPathResult.UNORDERED_NODE_SNAPSHOT_TYPE " + xpath);
			} else if (returnType == XPathResult.ANY_TYPE) {
				Log.println(0, "XPathResult.ANY_TYPE " + xpath);
			}
			Log.println(0,
					"Evaluated Xapth  : " + xpath + "  for UDA : "
							+ udaBeUpdated
							+ " and UDA will be updated  Result value : "
							+ resultValue);
			// INTEGER and LONG attributes are parsed as a double and truncated: "42.0" gives "42"
			// and "3.9" gives "3". Non-numeric text throws NumberFormatException. sec must be
			// non-null whenever an attribute name and a non-empty result are both given.
			if (udaBeUpdated != null && udaBeUpdated.trim().length() > 0
					&& resultValue != null && resultValue.trim().length() > 0) {
				String udaType = sec.getProcessAttributeStringType(udaBeUpdated);
				if (udaType.equalsIgnoreCase("INTEGER")
						|| udaType.equalsIgnoreCase("LONG")) {
					double dobValue = new Double(resultValue);
					long longValue = (long) dobValue;
					resultValue = (new Long(longValue)).toString();
				}
			}
			// Unlike the conversion step, this store also runs for a null or blank result.
			if (sec != null && udaBeUpdated != null && udaBeUpdated.length() > 0)
				sec.setProcessAttribute(udaBeUpdated, resultValue);
		return resultValue;
	}

	/**
	 * Replaces every literal (non-regex) occurrence from left to right. The search resumes after
	 * each match, so replaced text is not rescanned: replace("{{Field a}}", "}}", "") gives
	 * "{{Field a". pattern must be non-empty, since an empty match never advances s.
	 */
	public static String replace(String str, String pattern, String replace) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();        
        while ((e = str.indexOf(pattern, s)) >= 0) {
            result.append(str.substring(s, e));
            result.append(replace);
            s = e+pattern.length();
        }
        result.append(str.substring(s));
        return result.toString();
    }        
	
	/**
	 * Builds a transformer that writes indented UTF-8 XML.
	 */
	private static Transformer getTransformer() throws Exception {

		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = tFactory.newTransformer();

		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");

		return transformer;
	}
	

	/**
	 * inputXpathExprXML selects the mode and must not be null. "NO XPATH" means plain {{name}}
	 * substitution. Any other value is parsed as the mapping document that array or object
	 * attributes need.
	 */
	public static String resolveJsSpecialTags(String xmlString, String inputXpathExprXML, ServerEnactmentContext sec)
			throws Exception {

		if (inputXpathExprXML.equals("NO XPATH")) {
			StringBuffer result = new StringBuffer();
			// For example, "<a>{{Field amount}}</a>" splits into "<a>" and "Field amount}}</a>".
			// The second piece yields the name "amount" (the "field " prefix is dropped, ignoring
			// case). Its escaped value, say "5", replaces everything up to "}}", giving
			// "<a>5</a>".
			String[] split = xmlString.split("\\{\\{");

			for (int i = 0; i < split.length; i++) {
				int index = split[i].indexOf("}}");
				if (index != -1) {
					String uda = split[i].substring(0, index);
					if (uda.toLowerCase().startsWith("field ")) {
						uda = uda.substring(6);
					}
					String value = sec.getProcessAttribute(uda.trim());
					value = DOMUtils.xmlEscape(value);

					// replace the token with its escaped value
					split[i] = value + split[i].substring(index + 2);
				}
				result.append(split[i]);
			}
			return result.toString();
		}

		// QuickForm parses the template into operations, keyed by "processId_activityId". Each
		// operation is written to sw in order.
		StringReader sr = new StringReader(xmlString);
		QuickForm qfo = new QuickForm(new StringBuffer().append(
				Long.toString(sec.getCurrentProcessId())).append("_").append(
				Long.toString(sec.getCurrentActivityId())).toString(), sr);

		int size = qfo.opList.length;
		StringWriter sw = new StringWriter();
		String udaContents;
		for (int i = 0; i < size; i++) {
			QuickFormOperation op = qfo.opList[i];

			switch (op.opCode) {
			case 2: // {{Field ...}}
				try {
					// A value whose first non-blank character is '<' counts as XML. The mapping
					// document is then scanned for UDAName elements whose udaName, stripped of
					// "{{Field" and "}}", matches this token's name ignoring case. For each match,
					// the children of the value's root element are written without the root
					// wrapper. Any other value goes through QuickForm.writeHtml.
					udaContents = sec.getProcessAttribute(op.paramValue.trim());
					if (udaContents != null && udaContents.trim().length() > 0) {
						char firstTagOfUDA = udaContents.trim().charAt(0);
						if (firstTagOfUDA == '<') {
							Log
									.println(
											0,
											udaContents
													+ " is ARRAY OR OBJECT TYPE \n\n&&&&&&&&&&&&&&&&&&&&\n\n"
													+ inputXpathExprXML);
							Document reqDoc = DOMUtils
									.convertStringToDocument(inputXpathExprXML);
							NodeIterator nItr = getNodes(reqDoc,
									"//UDAName");
							Node curNode = null;
							while ((curNode = nItr.nextNode()) != null) {
								NamedNodeMap attributes = curNode
										.getAttributes();
								// Each UDAName element needs udaName, type and value attributes. A
								// missing one makes getNamedItem return null, and the resulting
								// exception is rewrapped by the catch below.
								String udaName = attributes
										.getNamedItem("udaName").getNodeValue();
								String udaType = attributes.getNamedItem("type")
										.getNodeValue();
								String xpathExpr = attributes.getNamedItem(
										"value").getNodeValue();
								Log.println(0,
										" >>>>>> UDAName:" + udaName
												+ " UDAType:" + udaType
												+ " UDAValue:" + xpathExpr);
								// "{{Field amount}}" becomes " amount", which is compared trimmed.
								udaName = replace(udaName,"{{Field","");
								udaName = replace(udaName,"}}","");
								if (udaName != null && udaName.trim().length() > 0) {
									if (udaName.trim().equalsIgnoreCase(
											op.paramValue.trim())) {
										Document reqValueDoc = DOMUtils
												.convertStringToDocument(
														udaContents, false,
														false);
										Log.println(0,
												"ooooooo1111oooooooooooooooo "
														+ reqValueDoc);

										Element eleRoot = reqValueDoc
												.getDocumentElement();
										NodeList nList = eleRoot
												.getChildNodes();
										// Each child is serialized, trimmed and appended, and any
										// UTF-8 XML declaration is removed from the running
										// string. For example, "<list><i>1</i><i>2</i></list>"
										// gives "<i>1</i><i>2</i>"; whitespace-only text children
										// trim to nothing.
										String childXMLNodes = "";
										for (int it = 0; it < nList.getLength(); it++) {
											Node curNode1 = nList
													.item(it);
											Log
													.println(
															0,
															"ooooooooo2222oooooooooooooo "
																	+ com.branerix.utility.webservices.gui.util.DOMUtils
																			.convertDomToString(
																					curNode1)
																			.trim());
											childXMLNodes = childXMLNodes
													+ com.branerix.utility.webservices.gui.util.DOMUtils
															.convertDomToString(
																	curNode1)
															.trim();
											childXMLNodes = replace(childXMLNodes,
													"<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
													"");
											childXMLNodes = replace(childXMLNodes,
													"<?xml version=\"2.0\" encoding=\"UTF-8\"?>",
													"");
											childXMLNodes = childXMLNodes
													.trim();

										}
										Log
												.println(0,
														"oooooooooooooo3333ooooooooo "
																+ childXMLNodes);
										// This is written once per matching UDAName element, so a
										// duplicated mapping entry writes the children twice.
										sw.write(childXMLNodes);
									}
								}

							}

						} else {
							QuickForm.writeHtml(sw, udaContents);
						}
					} else {
						QuickForm.writeHtml(sw, udaContents);
					}
				} catch (Exception e) {
					// Any failure for this token is rethrown as a plain Exception that carries
					// only the token name and the message.
					dLog.prn(1,
							"XMLAction:constructXMLWithUDAValues:"
									+ e.getMessage());
					throw new Exception("Unable to handle token {{Field "
							+ op.paramValue + "}} because: " + e.getMessage());
				}
				break;

			case 3: // {{Input ...}}
				// INVALID TOKEN
				String message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
				// Input, Hidden and opcodes 4 to 6 are rejected, and the first one met aborts the
				// whole resolution.
				dLog.prn(1, message);
				throw new Exception(
						"This is not a valid Token - Unable to handle token {{Input "
								+ op.paramValue + "}} because: " + message);

			case 4:
				// INVALID TOKEN
				message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
				dLog.prn(1, message);
				throw new Exception(
						"This is not a valid Token - Unable to handle token {{ "
								+ op.paramValue + "}} because: " + message);
			case 5:
				// INVALID TOKEN
				message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
				dLog.prn(1, message);
				throw new Exception(
						"This is not a valid Token - Unable to handle token {{"
								+ op.paramValue + "}} because: " + message);
			case 6:
				// INVALID TOKEN
				message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
				dLog.prn(1, message);
				throw new Exception(
						"This is not a valid Token - Unable to handle token {{ "
								+ op.paramValue + "}} because: " + message);
			case 7: // {{Hidden ...}}
				// INVALID TOKEN
				message = "XMLAction:constructXMLWithUDAValues: Not a valid for Token";
				dLog.prn(1, message);
				throw new Exception(
						"This is not a valid Token - Unable to handle token {{Hidden "
								+ op.paramValue + "}} because: " + message);
			case 10: // {{Xml ...}}
				try {
					// The attribute value is written as is, not through QuickForm.writeHtml as
					// Field and Js values are.
					sw.write(sec.getProcessAttribute(op.paramValue.trim()));
				} catch (Exception e) {
					dLog.prn(1,
							"XMLAction:constructXMLWithUDAValues:"
									+ e.getMessage());
					throw new Exception("Unable to handle token {{Xml "
							+ op.paramValue + "}} because: " + e.getMessage());
				}
				break;
			case 11: // {{Js ...}}
				try {
					// The script is evaluated in the process context. Js output goes through
					// writeHtml, while JsXml output below is written raw.
					QuickForm.writeHtml(sw, sec.evaluateScript(op.paramValue
							.trim(), "XPathUtils-Script"));
				} catch (Exception e) {
					dLog.prn(1,
							"XMLAction:constructXMLWithUDAValues:"
									+ e.getMessage());
					throw new Exception("Unable to handle token {{Js "
							+ op.paramValue + "}} because: " + e.getMessage());
				}
				break;
			case 12: // {{JsXml ...}}
				try {
					sw.write(sec.evaluateScript(op.paramValue.trim(),
							"XPathUtils-Script"));
				} catch (Exception e) {
					dLog.prn(1,
							"XMLAction:constructXMLWithUDAValues:"
									+ e.getMessage());
					throw new Exception("Unable to handle token {{JsXml "
							+ op.paramValue + "}} because: " + e.getMessage());
				}
				break;
			default:
				// Any other opcode writes its paramValue unchanged.
				sw.write(op.paramValue);
				break;
			}
		}

		return sw.toString();
	}

	/**
	 * xPath selects the mapping nodes in xpathsDoc. Each node's udaname, type and value attributes
	 * name a target attribute and an expression to evaluate on xmlSourceData. Results are stored
	 * through sec; nothing is returned.
	 */
	public static void resolveAllXpathExpressions(Document xpathsDoc,
			String xPath, String xmlSourceData, String operation, ServerEnactmentContext sec) throws Exception {
		Vector vectOutput = new Vector();
		TestXPath xpath = new TestXPath();
		// populateXPath lists the tree paths of the response. Mapped expressions are swapped below
		// for the first path they match.
		vectOutput = xpath.populateXPath(xmlSourceData,operation);
		Document xmlSourceDoc = DOMUtils.convertStringToDocument(
				xmlSourceData, true, true);
		Log.println(0,
				"UDAName:ooooooooooooooooppppppppppppp >>>>>>>>>>>>>"
						+ DOMUtils.convertDomToString(xmlSourceDoc));
		NodeIterator nl = getNodes(xpathsDoc, xPath)	;	
			// A response containing "faultstring" anywhere, ignoring case, aborts the method. The
			// first listed path containing it is evaluated, and that text becomes the exception
			// message.
			if (xmlSourceData.toLowerCase().indexOf("faultstring") > -1) {
				String value = "";
				String xpathExpr = "";
				for (int ii = 0; ii < vectOutput.size(); ii++) {
					value = (String) vectOutput.elementAt(ii);
					
					Log.println(0,  value + "::::::::::::" +matchTreePathWithXpathForTest(xpathExpr,value));
					if (value.toLowerCase().indexOf("faultstring") > -1) {
						xpathExpr = value;
						break;
					}
				}
				throw new Exception(getXpathValue(xmlSourceDoc, xpathExpr));
			}
			Node curNode;
			while ((curNode = nl.nextNode()) != null) {

				// Attribute names are matched ignoring case. A node missing udaname or value keeps
				// "" for it and is skipped.
				NamedNodeMap attributes = curNode
						.getAttributes();
				attributes.item(0);
				String udaName = "";
				String udaType = "";
				String xpathExpr = "";
				int noOfAttributes = attributes
						.getLength();

				for (int i = 0; i < noOfAttributes; i++) {
					if (attributes.item(i)
							.getNodeName()
							.equalsIgnoreCase("udaname"))
						udaName = attributes.item(i)
								.getNodeValue();
					if (attributes.item(i)
							.getNodeName()
							.equalsIgnoreCase("type"))
						udaType = attributes.item(i)
								.getNodeValue();
					if (attributes.item(i)
							.getNodeName()
							.equalsIgnoreCase("value"))
						xpathExpr = attributes.item(i)
								.getNodeValue();
				}

				Log
						.println(0,
								"************************************************************");
				Log
						.println(0,
								"UDAName:zx"
										+ udaName
										+ " UDATypezx:"
										+ udaType
										+ " UDAValue:zxzx"
										+ xpathExpr);

				if (udaName != null
						&& udaName.trim().length() > 0) {
					if (xpathExpr != null && xpathExpr.trim().length() > 0) {

						Log
								.println(0,
										"\n\n\n\t\t\t************************************************************");
						Log.println(0,
								"UDAName:xx" + udaName
										+ " UDATypexx:" + udaType
										+ " UDAValue:xx"
										+ xpathExpr);

							// The first tree path that matchTreePathWithXpathForTest accepts
							// replaces the expression; if none matches, the mapped expression is
							// used unchanged.
							for (int ii = 0; ii < vectOutput.size(); ii++) {
								String value = (String) vectOutput.elementAt(ii);
								
								Log.println(0,  value + "::::::::::::" +matchTreePathWithXpathForTest(xpathExpr,value));
								if (matchTreePathWithXpathForTest(xpathExpr,value)) {
									xpathExpr = value;
									break;
								}
							}

						Log
								.println(0,
										"************************************************************");
						Log
								.println(0,
										"UDAName:xxxxxxxxx"
												+ udaName
												+ " UDAType:cccccccccc"
												+ udaType
												+ " UDAValue:cccccccc"
												+ xpathExpr);
						// This loop only logs the matched nodes. The evaluation and the attribute
						// write happen in getXpathValue below, whose return value is ignored.
						NodeIterator nl1 = XPathAPI
								.selectNodeIterator(
										xmlSourceDoc, xpathExpr);
						Node curNode1;
						while ((curNode1 = nl1.nextNode()) != null) {
							Log
									.println(
											0,
											"UUUUUUUUUUUUUUUOOOOOOOOOOOOOOOOOOOOOOOOOOO   "
													+ curNode1
															.getChildNodes()
															.getLength()
													+ "   OOOOOOOOOOOOOOO>>>>>>>>>>>>>>"
													+ curNode1.getNodeName()
													+ ">>>>>>>>>>>>"
													+ curNode1.getNodeValue());
						}
						getXpathValue(
								xmlSourceDoc, xpathExpr, udaName, sec);
					}
				} 
			}
	}
	
	public static boolean matchTreePathWithXpathForTest(String parentNode,String rowsXPath){
	 		int gpOccurance = 0;
	 		int len = 0;
	 		String[] parentPaths = parentNode.split("/");
	 		
	 		boolean allParentMatched = false;
	 		String grandParentName;
	 		int index;
	 		for(index=0;index<parentPaths.length;index++){
	 			grandParentName = parentPaths[index];
	 			// The appended quote makes a segment match only a name that ends right before a
	 			// closing quote, so "b" does not match inside "'bc'".
	 			grandParentName = grandParentName+"'";
		 		len = rowsXPath.length();
		 		if(rowsXPath.toLowerCase().indexOf(grandParentName.toLowerCase()) > -1){
		 			gpOccurance = rowsXPath.toLowerCase().indexOf(grandParentName.toLowerCase());
		 			gpOccurance = gpOccurance + grandParentName.length();
					allParentMatched = true;
				}else{
					allParentMatched = false;
					break;
				}
	 		}
	 		if (allParentMatched){
		 		if ((len-gpOccurance > 0) && (len-gpOccurance <= 2)){
					allParentMatched = true;
				}
				else{
					allParentMatched = false;
				}
		 	}else{
		 		allParentMatched = false;
		 	}
	 		return allParentMatched;
	 }
	
	/**
	 * Only the first matched node is changed, in place, and the same document is returned. For an
	 * element, its first child is cast to Text and given the new value. A matched text node is
	 * left as it is. Failures such as a missing or non-text first child are silently ignored.
	 */
	public static Document updateDomUsingXPath(Document doc, String xPath,
			String valueToUpdate) throws Exception {
		dLog.prn("updateDomUsingXPath " + xPath + " -- " + valueToUpdate);
		NodeIterator nl = XPathAPI.selectNodeIterator(doc, xPath);
		Node n;
		Text tn;
		if ((n = nl.nextNode()) != null) {
			if (!isTextNode(n)) {
				try {
					tn = (Text) ((Element) n).getFirstChild();
					tn.setNodeValue(valueToUpdate);
				} catch (Exception e) {
				}
			}
		}
		return doc;
	}

	/**
	 * Null-safe; both plain text and CDATA count as text.
	 */
	private static boolean isTextNode(Node n) {
		Log.println(0, "isTextNode()");
		if (n == null)
			return false;
		short nodeType = n.getNodeType();
		return nodeType == Node.CDATA_SECTION_NODE
				|| nodeType == Node.TEXT_NODE;
	}

	/**
	 * Evaluated with Xalan's XPathAPI, using the document node as context.
	 */
	private static NodeIterator getNodes(Document doc, String xpath)
			throws Exception {

		Log.println(0, "getNodes():  " + xpath);

		return XPathAPI.selectNodeIterator(doc, xpath);
	}

}
