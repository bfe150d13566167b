// Stand-in for the Interstage BPM model API (host): an activity node of a plan, with its forms, scripts
// and prologue / epilogue Java action sets (handed out as read from the plan: only setting them changes the node).
package com.fujitsu.iflow.model.workflow;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import com.fujitsu.iflow.common.server.privatedata.PrivateDataException;
import com.fujitsu.iflow.model.util.ModelException;
import com.fujitsu.iflow.model.wfcore.JavaActionSetImpl;

public class Node {

    private final Plan plan;
    private final long id;
    private String name;
    private String desc;
    private String role;
    private final int type;
    private final String customType;
    private final String prologueScript;
    private final String epilogueScript;
    final List<FormRef> forms;
    private JavaActionSet prologue;
    private JavaActionSet epilogue;

    Node(Plan plan, Element e) {
        this.plan = plan;
        this.id = StandInServer.longAttr(e, "id");
        this.name = e.getAttribute("name");
        this.desc = e.getAttribute("desc");
        this.role = e.getAttribute("role");
        this.type = e.hasAttribute("type") ? Integer.parseInt(e.getAttribute("type")) : 2;
        this.customType = e.getAttribute("customType");
        this.prologueScript = e.getAttribute("prologueScript");
        this.epilogueScript = e.getAttribute("epilogueScript");
        this.forms = new ArrayList<FormRef>();
        for (Element f : StandInServer.children(e, "form")) {
            forms.add(new FormRef(f.getAttribute("name"), f.getAttribute("path")));
        }
    }

    /** The activity of a process instance shares the node's definition. */
    Node(Node node) {
        plan = node.plan;
        id = node.id;
        name = node.name;
        desc = node.desc;
        role = node.role;
        type = node.type;
        customType = node.customType;
        prologueScript = node.prologueScript;
        epilogueScript = node.epilogueScript;
        forms = node.forms;
        prologue = node.prologue;
        epilogue = node.epilogue;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /** 2 activity, 4 / 6 and, 5 condition, 7 - 9 sub-process, 10 voting activity, 11 custom node */
    public int getType() {
        return type;
    }

    public boolean isCustomNodeType() {
        return customType.length() > 0;
    }

    public String getCustomNodeType() throws ModelException {
        return customType;
    }

    public String getPrologueScript() {
        return prologueScript;
    }

    public String getEpilogueScript() {
        return epilogueScript;
    }

    public FormRef getForm(String formName) {
        for (FormRef f : forms) {
            if (f.getName().equals(formName)) {
                return f;
            }
        }
        return null;
    }

    public void addForm(String formName, String path) {
        removeForm(formName);
        forms.add(new FormRef(formName, path));
    }

    public void removeForm(String formName) {
        FormRef f = getForm(formName);
        if (f != null) {
            forms.remove(f);
        }
    }

    public boolean supportPrologueJavaActionSet() {
        return true;
    }

    public boolean supportEpilogueJavaActionSet() {
        return true;
    }

    public JavaActionSet getPrologueJavaActionSet() {
        return read(prologue);
    }

    public JavaActionSet getEpilogueJavaActionSet() {
        return read(epilogue);
    }

    private static JavaActionSet read(JavaActionSet stored) {
        if (stored == null) {
            return null;
        }
        try {
            return new JavaActionSetImpl((com.fujitsu.iflow.common.server.privatedata.javaaction.JavaActionSet)
                    JavaActionSetImpl.convertFromXML(stored.toString()));
        } catch (PrivateDataException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setPrologueJavaActionSet(JavaActionSet set) {
        prologue = set;
    }

    public void setEpilogueJavaActionSet(JavaActionSet set) {
        epilogue = set;
    }

    public void removePrologueJavaActionSet() {
        prologue = null;
    }

    public void removeEpilogueJavaActionSet() {
        epilogue = null;
    }

    public Plan getPlan() {
        return plan;
    }
}
