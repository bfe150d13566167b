// Stand-in for the Interstage BPM Studio (host): a custom node drawn on the graphical pane (its name, at its
// point); right-click shows its popup menu, and an item the node added opens the node's properties dialog
// through the node's createDialog, on the tab the item's action command names.
package com.fujitsu.iflow.gui.planview;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import com.fujitsu.iflow.gui.api.WFApp;

public abstract class BaseCustomNode {

    protected GraphicalPane gPane;
    private final JPopupMenu popup = new JPopupMenu();
    private final JLabel view = new JLabel();
    private Object modelObject;

    public BaseCustomNode(Point p, GraphicalPane gPane, CustomNodeType type) {
        this.gPane = gPane;
        view.setLocation(p);
        view.setComponentPopupMenu(popup);
        gPane.add(view);
    }

    public void addPopupMenuItem(JMenuItem item) {
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JDialog dialog = createDialog((JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, gPane),
                        gPane.getParentApplet(), e.getActionCommand());
                if (dialog != null) {
                    dialog.setVisible(true);
                }
            }
        });
        popup.add(item);
    }

    public void setObjectName(String name) {
        view.setText(name);
        view.setSize(view.getPreferredSize());
    }

    /** The node (or, on a process instance, the activity) this custom node shows: the Studio sets it. */
    public Object getModelObject() {
        return modelObject;
    }

    public void setModelObject(Object modelObject) {
        this.modelObject = modelObject;
    }

    protected abstract JDialog createDialog(JFrame parent, WFApp wfApp, String tabName);
}
