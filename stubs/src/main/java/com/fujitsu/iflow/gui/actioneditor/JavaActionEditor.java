// Stand-in for the Interstage BPM Studio (host): the editor of a Java action that has one, as the action set
// tab invokes it; it shows the action's method and lets its name be changed.
package com.fujitsu.iflow.gui.actioneditor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.wfcore.JavaActionImpl;
import com.fujitsu.iflow.model.workflow.JavaAction;
import com.fujitsu.iflow.model.workflow.WFSession;

public class JavaActionEditor extends ActionEditorImpl {

    private JavaAction action;

    public void setEditMode(boolean editMode) {
        inEditMode = editMode;
    }

    public void setJavaAction(JavaAction action) {
        this.action = action;
    }

    public void setSession(WFSession session) {
    }

    public void setDocRepository(DocRepository docRepository) {
        docRepos = docRepository;
    }

    public void show() {
        final JDialog dialog = new JDialog((java.awt.Frame) null, "Java Action", true);
        final JTextField name = new JTextField(action.getActionName(), 25);
        name.setEditable(inEditMode);
        JPanel fields = new JPanel();
        fields.add(new JLabel(action.getMethodName()));
        fields.add(name);
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((JavaActionImpl) action).getData().actionName = name.getText().trim();
                dialog.setVisible(false);
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setVisible(true);
        dialog.dispose();
    }
}
