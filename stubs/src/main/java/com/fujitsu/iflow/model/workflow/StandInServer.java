// Stand-in for the Interstage BPM server (host): one in-memory server whose users, options, plans and
// process instances are read from the XML data file named by the system property "iflow.data"
// (the sample iflow-sample.xml on the class path when the property is not set).
package com.fujitsu.iflow.model.workflow;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StandInServer {

    public static final String DATA_PROPERTY = "iflow.data";
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private static StandInServer server;

    final Map users = new HashMap();
    final List admins = new ArrayList();
    final Map options = new HashMap();
    final TreeMap plans = new TreeMap();
    final TreeMap processes = new TreeMap();
    private final List<com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction> javaActions = new ArrayList<com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction>();

    public static synchronized StandInServer get() {
        if (server == null) {
            server = new StandInServer();
        }
        return server;
    }

    private StandInServer() {
        String file = System.getProperty(DATA_PROPERTY);
        try {
            InputStream in = file != null ? new java.io.FileInputStream(new File(file))
                    : StandInServer.class.getResourceAsStream("/iflow-sample.xml");
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            in.close();
            load(doc.getDocumentElement());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the BPM server data " + file + ": " + e, e);
        }
    }

    private void load(Element root) throws Exception {
        for (Element u : children(root, "user")) {
            users.put(u.getAttribute("name"), u.getAttribute("password"));
            if ("true".equals(u.getAttribute("admin"))) {
                admins.add(u.getAttribute("name"));
            }
        }
        for (Element o : children(root, "option")) {
            options.put(o.getAttribute("name"), o.getAttribute("value"));
        }
        for (Element a : children(root, "javaAction")) {
            com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction action = new com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction();
            action.actionName = a.getAttribute("name");
            action.className = a.getAttribute("class");
            action.methodName = a.getAttribute("method");
            action.editorClassName = a.getAttribute("editor");
            javaActions.add(action);
        }
        for (Element p : children(root, "plan")) {
            Plan plan = new Plan(this, p);
            plans.put(new Long(plan.getId()), plan);
        }
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
        for (Element p : children(root, "process")) {
            ProcessInstance pi = new ProcessInstance(this, p, df);
            processes.put(new Long(pi.getId()), pi);
        }
    }

    static List<Element> children(Element parent, String tag) {
        List<Element> found = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && tag.equals(nodes.item(i).getNodeName())) {
                found.add((Element) nodes.item(i));
            }
        }
        return found;
    }

    static long longAttr(Element e, String name) {
        return Long.parseLong(e.getAttribute(name));
    }

    /** The Java actions the server offers to action sets. */
    public List<com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction> getJavaActions() {
        return javaActions;
    }

    boolean checkUser(String user, String password) {
        return password != null && password.equals(users.get(user));
    }

    boolean isAdmin(String user) {
        return admins.contains(user);
    }

    Plan plan(long id) {
        return (Plan) plans.get(new Long(id));
    }

    ProcessInstance process(long id) {
        return (ProcessInstance) processes.get(new Long(id));
    }
}
