// Stand-in for the Interstage BPM model API (host): a process definition of the stand-in server.
package com.fujitsu.iflow.model.workflow;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import com.fujitsu.iflow.model.util.ModelException;

public class Plan {

    private final long id;
    private final String name;
    private final boolean archived;
    final List<DataItemRef> udas = new ArrayList<DataItemRef>();
    final List<Node> nodes = new ArrayList<Node>();

    Plan(StandInServer server, Element e) {
        id = StandInServer.longAttr(e, "id");
        name = e.getAttribute("name");
        archived = "true".equals(e.getAttribute("archived"));
        for (Element u : StandInServer.children(e, "uda")) {
            udas.add(new DataItemRef(u));
        }
        for (Element n : StandInServer.children(e, "node")) {
            nodes.add(new Node(this, n));
        }
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    boolean isArchived() {
        return archived;
    }

    private JavaActionSet init;
    private JavaActionSet commit;

    public DataItemRef[] getDataItemRefs() {
        return udas.toArray(new DataItemRef[udas.size()]);
    }

    public DataItemRef getDataItemRef(String udaName) {
        return uda(udaName);
    }

    public void addDataItemRef(String udaName, String type, String value) {
        udas.add(new DataItemRef(udaName, type, value));
    }

    public void removeDataItemRef(String udaName) {
        udas.remove(uda(udaName));
    }

    /** The stand-in Studio edits its plans. */
    public boolean isInEditMode() {
        return true;
    }

    public Node[] getNodes() {
        return nodes.toArray(new Node[nodes.size()]);
    }

    public JavaActionSet getInitJavaActionSet() {
        return init;
    }

    public JavaActionSet getCommitJavaActionSet() {
        return commit;
    }

    public void setInitJavaActionSet(JavaActionSet set) {
        init = set;
    }

    public void setCommitJavaActionSet(JavaActionSet set) {
        commit = set;
    }

    public void removeInitJavaActionSet() {
        init = null;
    }

    public void removeCommitJavaActionSet() {
        commit = null;
    }

    public void removeProcOwnerRoleJavaActionSet() {
    }

    DataItemRef uda(String udaName) {
        for (DataItemRef d : udas) {
            if (d.getName().equals(udaName)) {
                return d;
            }
        }
        return null;
    }

    public Node getNode(long nodeId) throws ModelException {
        for (Node n : nodes) {
            if (n.getId() == nodeId) {
                return n;
            }
        }
        throw new ModelException("No node " + nodeId + " in plan " + id);
    }
}
