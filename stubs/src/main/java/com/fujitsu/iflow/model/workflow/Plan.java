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

    public DataItemRef[] getDataItemRefs() throws ModelException {
        return udas.toArray(new DataItemRef[udas.size()]);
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
