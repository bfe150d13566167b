package com.branerix.utility.webservices.gui.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * DOM helpers: parsing, writing, building and escaping XML.
 */
public class DOMUtils {

    public static Document createDocument() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().newDocument();
    }

    public static Document convertStringToDocument(String xml) throws Exception {
        return convertStringToDocument(xml, true, false);
    }

    /**
     * Parses XML text.
     * @param namespaceAware whether the parser keeps namespaces
     * @param ignoreComments whether comments are left out of the document
     */
    public static Document convertStringToDocument(String xml, boolean namespaceAware, boolean ignoreComments)
            throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        factory.setIgnoringComments(ignoreComments);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    public static Element convertStringToDom(String xml) throws Exception {
        return convertStringToDocument(xml).getDocumentElement();
    }

    public static String convertDomToString(Node node) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(out));
        return out.toString();
    }

    public static Element createChildElement(Document doc, Element parent, String name) {
        Element child = doc.createElement(name);
        parent.appendChild(child);
        return child;
    }

    /** Puts an element of the given name holding the value in the place of the current node. */
    public static Element createChildElement(Document doc, Element parent, Node currentNode, String name, String value) {
        Element child = doc.createElement(name);
        child.appendChild(doc.createTextNode(value));
        parent.replaceChild(child, currentNode);
        return child;
    }

    public static Element createChildElement(Document doc, Element parent, String name, String value,
            String[] attNames, String[] attValues) {
        return createDocChildElement(doc, parent, name, value, attNames, attValues);
    }

    /** Appends an element holding the value and the given attributes to the parent (an element or the document). */
    public static Element createDocChildElement(Document doc, Node parent, String name, String value,
            String[] attNames, String[] attValues) {
        Element child = doc.createElement(name);
        for (int i = 0; i < attNames.length; i++) {
            child.setAttribute(attNames[i], attValues[i]);
        }
        child.appendChild(doc.createTextNode(value));
        parent.appendChild(child);
        return child;
    }

    /** Puts the root element of the replacement document in the place of the current node. */
    public static Document replaceNode(Document doc, Document replacement, Node currentNode) {
        Node imported = doc.importNode(replacement.getDocumentElement(), true);
        currentNode.getParentNode().replaceChild(imported, currentNode);
        return doc;
    }

    public static Enumeration getChildElements(Element element) {
        Vector children = new Vector();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                children.add(nodes.item(i));
            }
        }
        return children.elements();
    }

    public static String textValueOf(Element element, boolean trim) {
        String text = element.getTextContent();
        return trim ? text.trim() : text;
    }

    public static String xmlEscape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    public static String xmlUnEscape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }
}
