// Stand-in for the Interstage BPM Studio (host): the argument dialog of a generic Java action; it shows the
// action's method.
package com.fujitsu.iflow.gui.planview;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import com.fujitsu.iflow.gui.util.ActionUDAMapping;
import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.workflow.JavaAction;
import com.fujitsu.iflow.model.workflow.Plan;
import com.fujitsu.iflow.model.workflow.WFSession;

public class ActionPropertyDtlsDlg extends JDialog {

    public ActionPropertyDtlsDlg(JFrame parent, Plan plan, ActionUDAMapping mapping, JavaAction action,
            DocRepository docRepos, boolean editMode, WFSession session) {
        super(parent, action.getActionName(), true);
        getContentPane().add(new JLabel(action.getMethodName()), BorderLayout.CENTER);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        getContentPane().add(ok, BorderLayout.SOUTH);
        pack();
    }
}
