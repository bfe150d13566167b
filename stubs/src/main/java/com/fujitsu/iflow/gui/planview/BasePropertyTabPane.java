// Stand-in for the Interstage BPM Studio (host): a tab of a node's properties dialog.
package com.fujitsu.iflow.gui.planview;

import javax.swing.JPanel;

public class BasePropertyTabPane extends JPanel {

    private String helpFileName;

    public String getTabTitle() {
        return getName();
    }

    public String getHelpFileName() {
        return helpFileName;
    }

    public void setHelpFileName(String name) {
        helpFileName = name;
    }

    public boolean validateChanges() {
        return true;
    }

    /** Writes the tab's changes into the model. */
    public void applyChanges() {
    }

    public void close() {
    }
}
