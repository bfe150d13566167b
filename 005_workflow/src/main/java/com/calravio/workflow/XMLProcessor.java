package com.calravio.workflow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the configuration XML files: a root element holding one
 * element per record, each record holding one element per value.
 */
public class XMLProcessor {

	/**
	 * Stays null when the no-argument constructor is used or when the parse in the other
	 * constructor fails.
	 */
	public Document xmlConfigDoc = null;

	private String xmlFilePath;

	public XMLProcessor() {
	}

	public XMLProcessor(String xmlFilePath) {
		this.xmlFilePath = xmlFilePath;
		try {
			// A parse failure is printed and swallowed, so the object is still built; callers must
			// cope with a null document.
			xmlConfigDoc = getXMLDocument(xmlFilePath);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public Document getXMLDocument(String xmlFilePath) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlFilePath));
	}

	// one Vector per record element, holding the texts of its child elements in document order
	public Vector getAllValues(Document xmlDoc, String recordTag) {
		Vector records = new Vector();
		// Matches record elements at any depth, in document order.
		NodeList recordList = xmlDoc.getElementsByTagName(recordTag);
		for (int i = 0; i < recordList.getLength(); i++) {
			Vector values = new Vector();
			NodeList children = recordList.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				// Skips whitespace text and comments between children. Values are positional: an
				// extra or missing child shifts every later column.
				if (children.item(j).getNodeType() == Node.ELEMENT_NODE) {
					values.add(children.item(j).getTextContent());
				}
			}
			records.add(values);
		}
		return records;
	}

	// writes the rows into the file given to the constructor, one element a line, indented
	public void saveAllValues(Vector rows, Vector tagNames, String rootTag, String recordTag) {
		try {
			// Opening the stream empties the file before any row is written.
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(xmlFilePath), "UTF-8"));
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.println("<" + rootTag + ">");
			for (int row = 0; row < rows.size(); row++) {
				Vector values = (Vector) rows.elementAt(row);
				out.println("  <" + recordTag + ">");
				for (int col = 0; col < tagNames.size(); col++) {
					// A short row gets empty elements for its missing columns, and values beyond
					// tagNames are dropped. For example, a row of 3 values saved with 5 tags ends
					// in two empty elements.
					Object value = col < values.size() ? values.elementAt(col) : null;
					out.println("    <" + tagNames.elementAt(col) + ">" + escape(value == null ? "" : value.toString())
							+ "</" + tagNames.elementAt(col) + ">");
				}
				out.println("  </" + recordTag + ">");
			}
			out.println("</" + rootTag + ">");
			out.close();
		} catch (IOException e) {
			// The IOException is rethrown unchecked, with its cause kept.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	private static String escape(String text) {
		// "&" goes first so the entities added for "<" and ">" are not escaped again: "a<b"
		// becomes "a&lt;b", not "a&amp;lt;b". Quotes need no escaping in element text.
		return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}
}
