// Stand-in for the Interstage BPM Studio (host): the dialog that picks one of the Java actions the server
// offers; OK fills the given action with it.
package com.fujitsu.iflow.gui.planview;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.wfcore.JavaActionImpl;
import com.fujitsu.iflow.model.workflow.JavaAction;
import com.fujitsu.iflow.model.workflow.Node;
import com.fujitsu.iflow.model.workflow.Plan;
import com.fujitsu.iflow.model.workflow.ProcessInstance;
import com.fujitsu.iflow.model.workflow.StandInServer;
import com.fujitsu.iflow.model.workflow.WFSession;

public class ActionListDlg extends JDialog {

    private final List<com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction> offered = StandInServer.get().getJavaActions();

    public ActionListDlg(JFrame parent, boolean modal, Node node, ProcessInstance pi, Plan plan, DocRepository docRepos,
            final JavaAction action, WFSession session) {
        super(parent, "Java Actions", modal);
        String[] names = new String[offered.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = offered.get(i).actionName;
        }
        final JList list = new JList(names);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (list.getSelectedIndex() >= 0) {
                    com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction chosen = offered.get(list.getSelectedIndex());
                    com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction data = ((JavaActionImpl) action).getData();
                    data.actionName = chosen.actionName;
                    data.className = chosen.className;
                    data.methodName = chosen.methodName;
                    data.editorClassName = chosen.editorClassName;
                }
                setVisible(false);
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(350, 250);
    }

    /** Whether there are actions to pick from. */
    public boolean isTreeCreated() {
        return !offered.isEmpty();
    }
}
