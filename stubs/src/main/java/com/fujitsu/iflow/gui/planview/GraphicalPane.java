// Stand-in for the Interstage BPM Studio (host): the pane that draws a plan or a process instance (its nodes
// at their points).
package com.fujitsu.iflow.gui.planview;

import com.fujitsu.iflow.model.workflow.ProcessInstance;

public class GraphicalPane extends javax.swing.JPanel {

    private final GVApplet applet;
    private final ProcessInstance processInstance;

    public GraphicalPane(GVApplet applet, ProcessInstance processInstance) {
        super(null);
        this.applet = applet;
        this.processInstance = processInstance;
    }

    public GVApplet getParentApplet() {
        return applet;
    }

    /** The process instance shown, or null when a plan is shown. */
    public ProcessInstance getCurrentProcessInstance() {
        return processInstance;
    }
}
