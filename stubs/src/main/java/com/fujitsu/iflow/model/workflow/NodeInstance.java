// Stand-in for the Interstage BPM model API (host): an activity of a running process instance.
package com.fujitsu.iflow.model.workflow;

public class NodeInstance {

    private final long id;
    private final Node node;

    NodeInstance(long id, Node node) {
        this.id = id;
        this.node = node;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return node.getName();
    }

    public FormRef getForm(String formName) {
        return node.getForm(formName);
    }
}
