// Stand-in for the Interstage BPM model API (host): an activity of a running process instance; it is a node
// of the instance's plan.
package com.fujitsu.iflow.model.workflow;

public class NodeInstance extends Node {

    private final long id;

    NodeInstance(long id, Node node) {
        super(node);
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
