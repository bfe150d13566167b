// Stand-in for the Interstage BPM Studio (host): a custom node drawn on the graphical pane; the Studio opens
// its properties dialog through the node's createDialog.
package com.fujitsu.iflow.gui.planview;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.fujitsu.iflow.gui.api.WFApp;

public abstract class BaseCustomNode {

    protected GraphicalPane gPane;
    private final JPopupMenu popup = new JPopupMenu();

    public BaseCustomNode(Point p, GraphicalPane gPane, CustomNodeType type) {
        this.gPane = gPane;
    }

    public void addPopupMenuItem(JMenuItem item) {
        popup.add(item);
    }

    public void setObjectName(String name) {
    }

    /** The node (or, on a process instance, the activity) this custom node shows: the Studio sets it, nothing here does. */
    public Object getModelObject() {
        return null;
    }

    protected abstract JDialog createDialog(JFrame parent, WFApp wfApp, String tabName);
}
