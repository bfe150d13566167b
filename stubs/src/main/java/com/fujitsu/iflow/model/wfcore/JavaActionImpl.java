// Stand-in for the Interstage BPM model API (host): a Java action, written to and read from its XML.
package com.fujitsu.iflow.model.wfcore;

import org.w3c.dom.Element;

import com.fujitsu.iflow.common.DOMUtils;
import com.fujitsu.iflow.common.server.privatedata.PrivateDataException;
import com.fujitsu.iflow.model.workflow.JavaAction;

public class JavaActionImpl implements JavaAction {

    private static final String[] TAGS = { "ActionName", "ClassName", "MethodName", "EditorClassName", "FactoryClassName" };

    private final com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction data;

    public JavaActionImpl() {
        this(new com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction());
    }

    public JavaActionImpl(com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction data) {
        this.data = data;
    }

    /** The stored form, which the Studio's dialogs fill in. */
    public com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction getData() {
        return data;
    }

    public String getActionName() {
        return data.actionName;
    }

    public String getMethodName() {
        return data.methodName;
    }

    public String getEditorClassName() {
        return data.editorClassName;
    }

    public void setFactoryClassName(String name) {
        data.factoryClassName = name;
    }

    public String toString() {
        String[] values = { data.actionName, data.className, data.methodName, data.editorClassName, data.factoryClassName };
        StringBuffer sb = new StringBuffer("<JavaAction>");
        for (int i = 0; i < TAGS.length; i++) {
            sb.append('<').append(TAGS[i]).append('>').append(DOMUtils.xmlEscape(values[i])).append("</").append(TAGS[i]).append('>');
        }
        return sb.append("</JavaAction>").toString();
    }

    public static Object convertFromXML(String xml) throws PrivateDataException {
        try {
            return fromElement(DOMUtils.convertStringToDom(xml));
        } catch (Exception e) {
            throw new PrivateDataException("Not the XML of a Java action: " + xml, e);
        }
    }

    static com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction fromElement(Element e) throws Exception {
        if (!e.getTagName().equals("JavaAction")) {
            throw new Exception("unexpected element " + e.getTagName());
        }
        com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction data = new com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction();
        String[] values = new String[TAGS.length];
        for (int i = 0; i < TAGS.length; i++) {
            org.w3c.dom.NodeList l = e.getElementsByTagName(TAGS[i]);
            values[i] = l.getLength() > 0 ? l.item(0).getTextContent() : "";
        }
        data.actionName = values[0];
        data.className = values[1];
        data.methodName = values[2];
        data.editorClassName = values[3];
        data.factoryClassName = values[4];
        return data;
    }
}
