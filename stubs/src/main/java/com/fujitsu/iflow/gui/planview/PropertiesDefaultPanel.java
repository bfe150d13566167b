// Stand-in for the Interstage BPM Studio (host): the General tab of a node (its name and description).
package com.fujitsu.iflow.gui.planview;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.fujitsu.iflow.model.workflow.Node;
import com.fujitsu.iflow.model.workflow.Plan;

public class PropertiesDefaultPanel extends BasePropertyTabPane {

    private final Node node;
    private final JTextField name = new JTextField(30);
    private final JTextField desc = new JTextField(30);

    public PropertiesDefaultPanel(JFrame frame, Plan plan, Node node) {
        this.node = node;
        setHelpFileName("ActivityGeneral.html");
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel("Name"));
        fields.add(name);
        fields.add(new JLabel("Description"));
        fields.add(desc);
        add(fields);
    }

    public void setWFElementName(String text) {
        name.setText(text);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void applyChanges() {
        node.setName(name.getText());
        node.setDesc(desc.getText());
    }
}
