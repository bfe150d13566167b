package com.calravio.inabler.workflow.iflowcustom;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
* This class is used as the action for the OK button in the Username Dialog.
*/
class UserNameOkAction extends AbstractAction {
    private final SSAInablerFormHandler.UserNameDialog dialog;

    UserNameOkAction(SSAInablerFormHandler.UserNameDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }


    /**
     * Stores the entered username and password and validates the signon.
     * Destroys the dialog box if the signon is valid, otherwise shows an error message.
     * @param e the associated <code>ActionEvent</code>.
     */
    public void actionPerformed(ActionEvent e) {
        // This is set before the sign-on attempt and stays false even if the attempt fails.
        dialog.canceled = false;
        // set the "global" userName and passWord to the entered values
        dialog.formHandler.userName = dialog.getUserName();
        dialog.formHandler.passWord = dialog.getPassWord();

        // This call can open the modal password dialog and block here until it closes. A failed
        // sign-on keeps this dialog open.
        if (dialog.formHandler.validIseriesSignon(dialog.formHandler.iseriesServer, dialog.formHandler.pref)) {
            dialog.dispose();
        } else {
            JOptionPane.showMessageDialog(dialog.passwordControl, "Invalid Signon");
        }
    }
}
