// Stand-in for the Interstage BPM Studio (host): the dialog that picks a document of the document store.
package com.fujitsu.iflow.gui.dmsview;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.fujitsu.iflow.model.wfadapter.DocRepository;

public class DirectoryDialog extends JDialog {

    private final JTextField path = new JTextField(30);
    private boolean cancelled = true;

    public DirectoryDialog(JFrame parent, boolean modal, DocRepository docRepos) {
        super(parent, modal);
        getContentPane().add(path, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelled = false;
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
        pack();
    }

    public void hideTitleField() {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getSelectedPath() {
        return path.getText();
    }
}
