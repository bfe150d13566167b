// Stand-in for the Interstage BPM model API (host): a process attribute (UDA) of a plan.
package com.fujitsu.iflow.model.workflow;

import org.w3c.dom.Element;

public class DataItemRef {

    private final String name;
    private final String type;
    private String value;

    DataItemRef(Element e) {
        this(e.getAttribute("name"), e.getAttribute("type"),
                e.hasAttribute("value") ? e.getAttribute("value") : e.getTextContent());
    }

    DataItemRef(String name, String type, String value) {
        this.name = name;
        this.type = type.length() == 0 ? "STRING" : type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
