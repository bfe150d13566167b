package com.branerix.utility.webservices.gui;

import com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.workflow.Plan;
import com.branerix.utility.webservices.common.WSErrorMessage;
import com.branerix.utility.webservices.common.WSException;
import com.branerix.utility.webservices.gui.util.DOMUtils;
import com.branerix.utility.webservices.gui.util.SAXInputHeaderHandler;
import com.branerix.utility.webservices.gui.util.TestXPath;
import com.branerix.utility.webservices.gui.util.XPATHUtils;
import com.softwareag.fresno.base.gui.tc.editor.TCOkCancelHelpListener;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ServiceDefinitionTabbedPanel
	extends ActionEditorImpl
	implements ChangeListener, TreeSelectionListener, TreeExpansionListener, TCOkCancelHelpListener, ActionListener {
	// UI Tab Components
	DynamicTreeTable dTreeTable, dTreeTableOutput;
	private String[] udaList;
	public static HashMap testValuesOutput = new HashMap();
	// Holds the SOAP Request default XML
	protected String txtInputSoapMsg;
	private HashMap inputHeaderMap = new HashMap();
	boolean isEdit = false;
	private Vector vect;
	private Vector vectOutput;

	/**
	 * This method updates the Default xml with the UDA names mapped to the
	 * input parameters
	 * @param inputRequestMsgXml
	 * @return the Updated xml message
	 */
	private String updateInputMsgUsingXpath(String inputRequestMsgXml) {
		inputRequestMsgXml = removeAllEmptyFieldTags(inputRequestMsgXml);
		if (inputRequestMsgXml == null || inputRequestMsgXml.length() == 0)
			return "";
		try {
			inputRequestMsgXml = inputRequestMsgXml.replaceAll("></", "> </");
			//Convert the DefaultSoapRequestMessageTxt to xml Document Object
			Document doc = DOMUtils.convertStringToDocument(inputRequestMsgXml, true, true);
			//Construct and organize the xPath and parameters
			if (dTreeTable != null) {
				int rootChildNodesCount = dTreeTable.root.getChildCount();
				if (rootChildNodesCount > 0) { //At least one node attached to root
					for (int i = 0; i < rootChildNodesCount; i++) {
						InputParams.InputParamEntry inParam = (InputParams.InputParamEntry) (dTreeTable.root.getChildAt(i));
						for (int ii = vect.size() - 1, j = 0; ii >= 0; ii--, j++) {
							Object[] row = (Object[]) vect.elementAt(ii);
							String value = (String) row[0];
							if (matchTreePathWithXpath(inParam, value)) {
								StringBuffer sBuffUDAName = inParam.getUdaMapped();
								String udaName = (sBuffUDAName != null) ? sBuffUDAName.toString() : "";
								XPATHUtils.updateDomUsingXPath(doc, value, udaName, true);
							}

						}
					}
				}
				inputRequestMsgXml = DOMUtils.convertDomToString(doc);

			}
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.updateInputMsgUsingXpath(String inputRequestMsgXml)  "
					+ ex);
			Log.printStack(0, ex);
		}
		return inputRequestMsgXml;
	}

	private boolean ignoreXPath(String xPath) {
		if (xPath.equals("/soapenv:Envelope/soapenv:Header/node()"))
			return true;
		if (xPath.equals("/soapenv:Envelope/soapenv:Body/node()"))
			return true;

		if (xPath.equals("/SOAP-ENV:Envelope/SOAP-ENV:Header/node()"))
			return true;
		if (xPath.equals("/SOAP-ENV:Envelope/SOAP-ENV:Body/node()"))
			return true;

		if (xPath.equals("/Envelope/Header/node()"))
			return true;
		if (xPath.equals("/Envelope/Body/node()"))
			return true;
		return false;
	}

	/**
	 * Parses the given SOAP message and fills the Vector <code>vect</code>
	 * with its xpath rows, leaving out the envelope header and body nodes.
	 */
	private void populateInputMappingTable(String ta) {
		if (isEdit == false) {
			new HashMap();
		}
		if (ta == null || ta.trim().length() == 0)
			return;
		Vector orgVect = new Vector();
		try {
			InputStream strBufInStrm = new ByteArrayInputStream(ta.getBytes("UTF-8"));
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// External entities are not resolved
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			XMLReader myReader = saxParser.getXMLReader();
			DefaultHandler handler = new SAXInputHeaderHandler(orgVect);
			inputHeaderMap = ((SAXInputHeaderHandler) handler).getHeaderInfo();
			myReader.setContentHandler(handler);
			InputSource is = new InputSource(strBufInStrm);
			myReader.parse(is);
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.populateInputMappingTable(String ta) "
					+ ex);
			Log.printStack(0, ex);
			WSException me =
				new WSException(1000017L, WSErrorMessage.getErrorString(1000017)
						+ ex.getMessage());
			WindowUtil.errDlg("", me);
			return;
		}
		vect = new Vector();
		for (Enumeration en = orgVect.elements(); en.hasMoreElements();) {
			Object[] row = (Object[]) en.nextElement();
			String xpath = (String) (row[0]);
			if (ignoreXPath(xpath) == false)
				vect.add(row);
		}

	}

	public void populateOutputMappingTable(String ta, String operationName) {
		TestXPath xpath = new TestXPath();
		vectOutput = new Vector();
		vectOutput = xpath.populateXPath(ta, operationName);
	}

	/**
	 * This method updates the Default xml with the User input values of input
	 * parameters
	 * @param inputRequestMsgXml
	 * @param forTest whether the sample is generated for test services
	 * @return the Updated xml message
	 */
	private String updateInputMsgForTest(String inputRequestMsgXml, boolean forTest) {
		if (inputRequestMsgXml == null || inputRequestMsgXml.length() == 0)
			return "";
		try {
			inputRequestMsgXml = inputRequestMsgXml.replaceAll("></", "> </");
			//Convert the DefaultSoapRequestMessageTxt to xml Document Object
			Document doc = DOMUtils.convertStringToDocument(inputRequestMsgXml, true, true);
			//Construct and organize the xPath and parameters
			if (dTreeTable != null) {
				if (dTreeTable.root != null) {
					int rootChildNodesCount = dTreeTable.root.getChildCount();
					for (int i = 0; i < rootChildNodesCount; i++) {
						InputParams.InputParamEntry inParam =
							(InputParams.InputParamEntry) (dTreeTable.root.getChildAt(i));

						doc = updateXML(inParam, doc);
					}
					doc = updateChildXpathValues(dTreeTable.root, doc, forTest);
				}
			}
			inputRequestMsgXml = DOMUtils.convertDomToString(doc);
			System.out.println(inputRequestMsgXml);
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanelupdateInputMsgForTest(String inputRequestMsgXml,boolean forTest) "
					+ ex);
			Log.printStack(0, ex);
			WSException me =
				new WSException(1000017L, WSErrorMessage.getErrorString(1000017)
						+ ex.getMessage());
			WindowUtil.errDlg("", me);
		}
		return inputRequestMsgXml;
	}

	private Document updateXML(InputParams.InputParamEntry inParam, Document doc) throws Exception {
		String childXpathExpr1 = "";
		if (inParam.getParent() instanceof InputParams.InputParamEntry) {
			InputParams.InputParamEntry inParamParent = ((InputParams.InputParamEntry) inParam.getParent());
			if (inParamParent.getName().indexOf("[]") > -1
				&& inParamParent.getDataType().indexOf("[]") > -1
				&& inParamParent.getIndex(inParam) == 0) {
				String actXPATH = "";
				for (int ii = 0; ii < vect.size(); ii++) {
					Object[] row = (Object[]) vect.elementAt(ii);
					String value = (String) (row[0]);
					if (matchTreePathWithXpath(inParam, value)) {
						childXpathExpr1 = value;
						actXPATH = matchTreePathXpath(inParam, childXpathExpr1);
						break;
					}
				}
				if (childXpathExpr1 != null && !childXpathExpr1.trim().equals("")) {
					NodeIterator ni = XPATHUtils.getNodes(doc, childXpathExpr1);
					Node node = ni.nextNode();
					ni = XPATHUtils.getNodes(doc, actXPATH);
					node = ni.nextNode();
					if (node != null) {
						Node parentNode = node.getParentNode();
						for (int i = 0; i < (inParamParent.getChildCount() - 1); i++) {
							parentNode.appendChild(node.cloneNode(true));
						}
					}
				}
			}
		}
		int length = inParam.getChildCount();
		for (int i = 0; i < length; i++) {
			InputParams.InputParamEntry inChild = ((InputParams.InputParamEntry) inParam.getChildAt(i));
			doc = updateXML(inChild, doc);
		}
		return doc;
	}

	private void updateXMLWithInputParent(
		InputParams.InputParamEntry inParam,
		Document doc,
		boolean forTest)
		throws Exception {
		String childXpathExpr = "";
		for (int ii = 0; ii < vect.size(); ii++) {
			Object[] row = (Object[]) vect.elementAt(ii);
			String value = (String) (row[0]);
			if (matchTreePathWithXpath(inParam, value)) {
				childXpathExpr = value;
				childXpathExpr = matchTreePathXpath(inParam, childXpathExpr);
				break;
			}
		}
		System.out.println(":::>" + childXpathExpr);
		String childUdaName = "";
		boolean udaFlag = false;
		if (inParam.getUdaMapped() != null) {
			childUdaName = (inParam.getUdaMapped()).toString();
			for (int index = 0; index < udaList.length; index++) {
				if (udaList[index].equals(childUdaName)) {
					udaFlag = true;
					break;
				}
			}
		}

		if (inParam.getChildCount() > 0
			&& inParam.getUdaMapped() != null
			&& !(inParam.getUdaMapped().toString().trim().equals(""))) {
			if (forTest)
				doc =
					XPATHUtils.updateDomUsingXPath(
						doc,
						childXpathExpr,
						inParam.getTestItem(),
						true,
						inParam.getChildCount());
			else if ((!forTest) && udaFlag)
				doc = XPATHUtils.updateDomUsingXPath(doc, childXpathExpr, this.getUdaMapped(inParam), true);
			else if ((!forTest) && (!udaFlag))
				doc =
					XPATHUtils.updateDomUsingXPath(
						doc,
						childXpathExpr,
						this.getUdaMapped(inParam),
						true,
						inParam.getChildCount());
		} else if (
			inParam.getChildCount() == 0
				&& inParam.getUdaMapped() != null
				&& !(inParam.getUdaMapped().toString().trim().equals(""))) {
			com.fujitsu.iflow.utilities.XPATHUtils.updateDomUsingXPath(doc, childXpathExpr,
				forTest ? inParam.getTestItem() : getUdaMapped(inParam));
		}
	}

	public String handleArrayType(Document doc, InputParams.InputParamEntry inParam) throws Exception {
		String valueNode = "";
		if (inParam.getName().indexOf("[") > -1 && inParam.getDataType().indexOf("[") > -1) {
			for (int jj = vect.size() - 1; jj >= 0; jj--) {
				Object[] rowVect = (Object[]) (vect.elementAt(jj));
				String valueXpath = (String) (rowVect[0]);
				if (matchTreePathWithXpath(inParam, valueXpath)) {
					valueNode = XPATHUtils.getXpathValue(doc, valueXpath);
					break;
				}
			}
		}
		return valueNode;
	}

	public Document updateChildXpathValues(DefaultMutableTreeNode in, Document doc, boolean forTest) throws Exception {
		int rootChildNodesCount = in.getChildCount();
		for (int i = rootChildNodesCount - 1; i > -1; i--) {
			InputParams.InputParamEntry inParam = (InputParams.InputParamEntry) (in.getChildAt(i));
			if (inParam.getUdaMapped() != null && !(inParam.getUdaMapped().toString().trim().equals(""))) {
				updateXMLWithInputParent(inParam, doc, forTest);
			} else if (
				inParam.getChildCount() > 0
					&& (inParam.getUdaMapped() == null || inParam.getUdaMapped().toString().trim().equals(""))) {
				doc = updateChildXpathValues(inParam, doc, forTest);
			}
		}
		return doc;
	}

	public String getUdaMapped(InputParams.InputParamEntry inParam) {
		String childUdaName = "";
		if (inParam.getUdaMapped() != null) {
			childUdaName = (inParam.getUdaMapped()).toString();
			boolean udaFlag = false;
			for (int index = 0; index < udaList.length; index++) {
				if (udaList[index].equals(childUdaName)) {
					udaFlag = true;
					break;
				}
			}
			if (udaFlag)
				childUdaName = "{{Field " + childUdaName + "}}";
		} else
			return childUdaName;
		return childUdaName;
	}

	private Document generateArrayElements(
		Document doc,
		Node ele,
		InputParams.InputParamEntry inParm,
		boolean forTest)
		throws Exception {
		doc.getDocumentElement();
		ele.setNodeValue(" ");
		Element parent = (Element) ele;
		String[] attr1 = new String[1];
		String[] attr1Value = new String[1];
		int n = 0;
		if (inParm.getChildCount() > 0) {
			for (int i = 0; i < ele.getAttributes().getLength(); i++) {
				if (ele.getAttributes().item(i).getNodeValue().indexOf("ArrayOf_") > -1
					|| ele.getAttributes().item(i).getNodeValue().indexOf("ArrayOf") > -1)
					attr1[n] = ele.getAttributes().item(i).getNodeName();
				if (ele.getAttributes().item(i).getLocalName().equals("arrayType")) {
					String attVal = ele.getAttributes().item(i).getNodeValue();
					attr1Value[n] =
						attVal.substring(
							0,
							attVal.indexOf("[") > -1 ? attVal.lastIndexOf("[") : attVal.length());
					parent.setAttribute(
						ele.getAttributes().item(i).getNodeName(),
						attr1Value[n] + "[" + inParm.getChildCount() + "]");
				}
			}
			if (parent.getChildNodes().getLength() < inParm.getChildCount()) {
				for (int i = 0; i < inParm.getChildCount(); i++) {
					InputParams.InputParamEntry chldParam = (InputParams.InputParamEntry) (inParm.getChildAt(i));
					Element childEle =
						DOMUtils.createChildElement(
							doc,
							parent,
							inParm.getName(),
							forTest ? chldParam.getTestItem() : "{{Field " + chldParam.getUdaMapped() + "}}",
							attr1,
							attr1Value);
					Node chldNode = childEle;
					ele.appendChild(chldNode);
				}
			}
		}
		return doc;
	}

	/**
	 * This method constructs the DataMappping XML.
	 * @param p the plan
	 * @return the data mapping xml
	 */
	public String constructDataMappingXML(Plan p, boolean isParent) throws Exception {
		boolean hasOutputMapping = false;
		Document doc = DOMUtils.createDocument();
		Element root = doc.createElement("UDANames");
		int rootChildNodesCount = dTreeTableOutput.root.getChildCount();
		if (isParent) {
			for (int i = 0; i < rootChildNodesCount; i++) {
				InputParams.InputParamEntry outParam =
					(InputParams.InputParamEntry) (dTreeTableOutput.root.getChildAt(i));
				String udaName = (outParam.getUdaMapped() != null) ? (outParam.getUdaMapped()).toString() : "";
				Set set = ServiceDefinitionTabbedPanel.testValuesOutput.entrySet();
				String xpathExpr = "";
				Iterator itr = set.iterator();
				String parent = "";
				String parentDataType = "";
				while (itr.hasNext()) {
					Map.Entry me = (Map.Entry) itr.next();
					String in = (String) me.getKey();
					String value = (String) me.getValue();
					parent = outParam.getName();
					parentDataType = outParam.getDataType();
					if (parent.indexOf("returnType-") > -1)
						parent = parent.substring("returnType-".length());
					if (parent.indexOf(in) > -1 || parent.equalsIgnoreCase(in)) {
						xpathExpr = value;
					}
				}
				if (udaName != null
					&& xpathExpr != null
					&& udaName.trim().length() != 0
					&& xpathExpr.trim().length() != 0) {
					p.getDataItemRef(udaName);
					Element ele = DOMUtils.createChildElement(doc, root, "UDAName");
					ele.setAttribute("name", parent);
					ele.setAttribute("udaname", udaName);
					ele.setAttribute("type", parentDataType);
					ele.setAttribute("value", xpathExpr);
					hasOutputMapping = true;
				}

			}
		}
		else {
			if (dTreeTableOutput.root.getChildCount() > 0) {
				for (int k = 0; k < dTreeTableOutput.root.getChildCount(); k++) {
					InputParams.InputParamEntry outParamChild =
						(InputParams.InputParamEntry) (dTreeTableOutput.root.getChildAt(k));
					String childUdaName = (outParamChild.getUdaMapped() != null) ? (outParamChild.getUdaMapped()).toString() : "";
					Set childSet = ServiceDefinitionTabbedPanel.testValuesOutput.entrySet();
					String childXpathExpr = "";
					Iterator itr = childSet.iterator();
					while (itr.hasNext()) {
						Map.Entry me = (Map.Entry) itr.next();
						String in = (String) me.getKey();
						String value = (String) me.getValue();
						if (in.indexOf(outParamChild.getName()) > -1) {
							childXpathExpr = value;

						}
					}
					if (childUdaName != null
						&& childXpathExpr != null
						&& childUdaName.trim().length() != 0
						&& childXpathExpr.trim().length() != 0) {
						p.getDataItemRef(childUdaName);
						Element ele = DOMUtils.createChildElement(doc, root, "UDAName");
						ele.setAttribute("name", outParamChild.getName());
						ele.setAttribute("udaname", childUdaName);
						ele.setAttribute("type", outParamChild.getDataType());
						ele.setAttribute("value", childXpathExpr);
						hasOutputMapping = true;
					}
				}
			}
		}
		String outputMap = "";
		if (hasOutputMapping) {
			doc.appendChild(root);
			outputMap = DOMUtils.convertDomToString(doc);
		}
		return outputMap;
	}

	/**
	 * This method fetches the parameter names, types and UDA Names and sets
	 * them in the hash table: Key = parameter name and Value = type-UDAName
	 */
	public static Map constructParams(Document doc, String xPath) {
		Map params = new Hashtable();
		try {
			NodeIterator nl = XPathAPI.selectNodeIterator(doc, xPath);
			Node curNode;
			while (null != (curNode = nl.nextNode())) {
				NamedNodeMap attributes = curNode.getAttributes();
				String paramName = new String(xPath.substring(2));
				String paramValue = new String();
				String udaName = "";
				String type = "";
				int noOfAttributes = attributes.getLength();
				Node attributeNode = attributes.item(0);
				paramName = attributeNode.getNodeValue();
				for (int i = 0; i < noOfAttributes; i++) {
					if (attributes.item(i).getNodeName().equalsIgnoreCase("udaname"))
						udaName = attributes.item(i).getNodeValue();
					if (attributes.item(i).getNodeName().equalsIgnoreCase("type"))
						type = attributes.item(i).getNodeValue();
				}
				paramValue = type + "-" + udaName;
				params.put(paramName, paramValue);
			}
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.constructParams(Document doc, String xPath)  "
					+ ex);
			Log.printStack(0, ex);
		}
		return params;
	}

	/**
	 * This method removes all the empty field tags from the SOAP message text.
	 */
	public void removeAllEmptyFieldTags() {
		try {
			String txt = txtInputSoapMsg;
			txtInputSoapMsg = replace(txt, "{{Field }}", " ");
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.removeAllEmptyFieldTags()  "
					+ ex);
			Log.printStack(0, ex);
		}
	}
}
