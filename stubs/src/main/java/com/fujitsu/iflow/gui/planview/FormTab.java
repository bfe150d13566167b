// Stand-in for the Interstage BPM Studio (host): the Form tab of a node (not shown here).
package com.fujitsu.iflow.gui.planview;

import javax.swing.JFrame;

import com.fujitsu.iflow.gui.api.WFApp;
import com.fujitsu.iflow.model.workflow.Node;

public class FormTab extends BasePropertyTabPane {

    public FormTab(JFrame frame, WFApp wfApp, Node node) {
    }
}
