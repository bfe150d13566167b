// Stand-in for the Interstage BPM Studio (host): the base of an action editor, which edits an action of a node
// of a plan.
package com.fujitsu.iflow.gui.actioneditor;

import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.workflow.Node;
import com.fujitsu.iflow.model.workflow.Plan;

public class ActionEditorImpl {

    protected Node activity;
    protected Plan plan;
    protected DocRepository docRepos;
    protected boolean inEditMode;
    /** Whether the action being edited is a new one. */
    protected boolean brandNewAction;

    public void setNode(Node node) {
        activity = node;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    /** Shows the editor. */
    public void show() {
    }
}
