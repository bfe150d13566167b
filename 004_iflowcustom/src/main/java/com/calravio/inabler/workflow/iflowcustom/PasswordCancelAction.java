package com.calravio.inabler.workflow.iflowcustom;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
* This class is used as the action for the Cancel button in the Password Dialog.
*/
class PasswordCancelAction extends AbstractAction {
    private final SSAInablerFormHandler.PasswordDialog dialog;

    PasswordCancelAction(SSAInablerFormHandler.PasswordDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }


    /**
     * Marks the dialog as canceled and destroys the dialog box.
     * @param e the associated <code>ActionEvent</code>.
     */
    public void actionPerformed(ActionEvent e) {
        // canceled is set before dispose, so the code waiting on the modal dialog reads it and
        // validIseriesSignon returns false.
        dialog.canceled = true;
        dialog.dispose();
    }
}
