// Stand-in for the Interstage BPM model API (host): one tracked change of a UDA in a history record.
package com.fujitsu.iflow.model.workflow;

import org.w3c.dom.Element;

public class TrackedUDARecord {

    private final String name;
    private final String type;
    private final int operation;
    private final String oldValue;
    private final String newValue;

    TrackedUDARecord(Element e, String type) {
        name = e.getAttribute("uda");
        this.type = type;
        operation = Integer.parseInt(e.getAttribute("operation"));
        oldValue = e.getAttribute("old");
        newValue = e.getAttribute("new");
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /** 1 added, 2 deleted, 3 modified, 4 created, 5 start tracking, 6 stop tracking */
    public int getUDAOperation() {
        return operation;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getNewValue() {
        return newValue;
    }
}
