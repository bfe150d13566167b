// Stand-in for the Interstage BPM utilities (host): setting the value at an XPath of a document is what the
// project's own gui.util.XPATHUtils does.
package com.fujitsu.iflow.utilities;

import org.w3c.dom.Document;

public class XPATHUtils {

    public static Document updateDomUsingXPath(Document doc, String xPath, String value) throws Exception {
        return com.branerix.utility.webservices.gui.util.XPATHUtils.updateDomUsingXPath(doc, xPath, value, false);
    }
}
