// Stand-in for the Interstage BPM model API (host): an activity node of a plan.
package com.fujitsu.iflow.model.workflow;

import org.w3c.dom.Element;

public class Node {

    private final Plan plan;
    private final long id;
    private String name;

    Node(Plan plan, Element e) {
        this.plan = plan;
        this.id = StandInServer.longAttr(e, "id");
        this.name = e.getAttribute("name");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Plan getPlan() {
        return plan;
    }
}
