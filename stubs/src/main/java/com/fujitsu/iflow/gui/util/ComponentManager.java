// Stand-in for the Interstage BPM Studio (host): shows the Studio's dialogs.
package com.fujitsu.iflow.gui.util;

import java.awt.Dialog;

public class ComponentManager {

    /** Shows a modal dialog; returns when it is closed. */
    public void displayModal(Dialog dialog) {
        dialog.setModal(true);
        dialog.setVisible(true);
    }
}
