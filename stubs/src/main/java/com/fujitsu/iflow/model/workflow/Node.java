// Stand-in for the Interstage BPM model API (host): an activity node of a plan.
package com.fujitsu.iflow.model.workflow;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class Node {

    private final Plan plan;
    private final long id;
    private String name;
    final List<FormRef> forms = new ArrayList<FormRef>();

    Node(Plan plan, Element e) {
        this.plan = plan;
        this.id = StandInServer.longAttr(e, "id");
        this.name = e.getAttribute("name");
        for (Element f : StandInServer.children(e, "form")) {
            forms.add(new FormRef(f.getAttribute("name"), f.getAttribute("path")));
        }
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public FormRef getForm(String formName) {
        for (FormRef f : forms) {
            if (f.getName().equals(formName)) {
                return f;
            }
        }
        return null;
    }

    public Plan getPlan() {
        return plan;
    }
}
