package com.calravio.inabler.workflow.iflowcustom;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
* This class is used as the action for the Cancel button in the Username Dialog.
*/
class UserNameCancelAction extends AbstractAction {
    private final SSAInablerFormHandler.UserNameDialog dialog;

    UserNameCancelAction(SSAInablerFormHandler.UserNameDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }


    /**
     * Sets the username and password to empty strings and destroys the dialog box.
     * @param e the associated <code>ActionEvent</code>.
     */
    public void actionPerformed(ActionEvent e) {
        // canceled is left as it is; it stays true unless OK was pressed earlier.
        dialog.formHandler.userName = "";
        dialog.formHandler.passWord = "";
        dialog.dispose();
    }
}
