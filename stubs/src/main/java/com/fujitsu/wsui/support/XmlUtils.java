// Stand-in for the product's web-service UI library (host): XML parsing and pretty printing.
package com.fujitsu.wsui.support;

import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

import com.fujitsu.iflow.common.DOMUtils;

public class XmlUtils {

    public static Document parseXml(String xml) throws Exception {
        return DOMUtils.convertStringToDocument(xml);
    }

    public static void serializePretty(Document doc, Writer out) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(doc), new StreamResult(out));
    }
}
