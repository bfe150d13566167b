// Stand-in for the Interstage BPM Studio (host): the Script tab of a node (its prologue and epilogue scripts).
package com.fujitsu.iflow.gui.planview;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.workflow.Node;
import com.fujitsu.iflow.model.workflow.Plan;

public class ActivityScriptsPanel extends BasePropertyTabPane {

    private final JTextArea prologue = new JTextArea(6, 50);
    private final JTextArea epilogue = new JTextArea(6, 50);

    public ActivityScriptsPanel(JFrame frame, Plan plan, Node node, DocRepository docRepos) {
        setHelpFileName("ActivityScripts.html");
        setLayout(new GridLayout(2, 1, 5, 5));
        JScrollPane p = new JScrollPane(prologue);
        p.setBorder(BorderFactory.createTitledBorder("Prologue"));
        JScrollPane e = new JScrollPane(epilogue);
        e.setBorder(BorderFactory.createTitledBorder("Epilogue"));
        add(p);
        add(e);
    }

    public void setPrologueScript(String script) {
        prologue.setText(script);
    }

    public void setEpilogueScript(String script) {
        epilogue.setText(script);
    }
}
