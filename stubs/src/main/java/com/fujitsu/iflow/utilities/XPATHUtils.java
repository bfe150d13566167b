// Stand-in for the Interstage BPM utilities (host): sets the text of the node an XPath selects in a document.
package com.fujitsu.iflow.utilities;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XPATHUtils {

    public static Document updateDomUsingXPath(Document doc, String xPath, String value) throws Exception {
        Node n = XPathAPI.selectSingleNode(doc, xPath);
        if (n != null) {
            n.setTextContent(value);
        }
        return doc;
    }
}
