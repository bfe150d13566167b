// Stand-in for the Interstage BPM model API (host): a Java action set, written to and read from its XML.
package com.fujitsu.iflow.model.wfcore;

import java.util.Enumeration;

import org.w3c.dom.Element;

import com.fujitsu.iflow.common.DOMUtils;
import com.fujitsu.iflow.common.server.privatedata.PrivateDataException;
import com.fujitsu.iflow.model.workflow.JavaAction;
import com.fujitsu.iflow.model.workflow.JavaActionSet;

public class JavaActionSetImpl implements JavaActionSet {

    private String name = "";
    private JavaAction[] actions = new JavaAction[0];

    public JavaActionSetImpl() {
    }

    public JavaActionSetImpl(com.fujitsu.iflow.common.server.privatedata.javaaction.JavaActionSet data) {
        name = data.name;
        actions = new JavaAction[data.actions.size()];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = new JavaActionImpl(data.actions.get(i));
        }
    }

    public void setActionSetName(String name) {
        this.name = name;
    }

    public int getActionCount() {
        return actions.length;
    }

    public JavaAction[] getJavaActions() {
        return actions.clone();
    }

    public JavaAction[] createJavaActions(int count) {
        return new JavaAction[count];
    }

    public void setJavaActions(JavaAction[] actions) {
        this.actions = actions.clone();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("<JavaActionSet name=\"").append(DOMUtils.xmlEscape(name)).append("\">");
        for (int i = 0; i < actions.length; i++) {
            sb.append(actions[i]);
        }
        return sb.append("</JavaActionSet>").toString();
    }

    public static Object convertFromXML(String xml) throws PrivateDataException {
        try {
            Element root = DOMUtils.convertStringToDom(xml);
            com.fujitsu.iflow.common.server.privatedata.javaaction.JavaActionSet data = new com.fujitsu.iflow.common.server.privatedata.javaaction.JavaActionSet();
            data.name = root.getAttribute("name");
            for (Enumeration en = DOMUtils.getChildElements(root); en.hasMoreElements();) {
                data.actions.add(JavaActionImpl.fromElement((Element) en.nextElement()));
            }
            return data;
        } catch (Exception e) {
            throw new PrivateDataException("Not the XML of a Java action set: " + xml, e);
        }
    }
}
