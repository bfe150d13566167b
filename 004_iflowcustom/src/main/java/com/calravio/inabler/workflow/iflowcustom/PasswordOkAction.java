package com.calravio.inabler.workflow.iflowcustom;

import com.ibm.as400.access.AS400SecurityException;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
* This class is used as the action for the OK button in the Password Dialog.
*/
class PasswordOkAction extends AbstractAction {
    private final SSAInablerFormHandler.PasswordDialog dialog;

    PasswordOkAction(SSAInablerFormHandler.PasswordDialog dialog, String name) {
        super(name);
        this.dialog = dialog;
    }


    /**
     * Verifies the new password and changes the password on the server.
     * Destroys the password dialog box on success, otherwise shows an error message.
     * @param e the associated <code>ActionEvent</code>.
     */
    public void actionPerformed(ActionEvent e) {
        // An empty new password, or one whose confirmation differs, never reaches the server.
        if (dialog.verifyNewPassword()) {
            try {
                // The change on the server comes first. The dialog is marked done and closed only
                // after it returns, so any failure leaves the dialog open for another try.
                dialog.formHandler.server.changePassword(dialog.getOldPassword(), dialog.getNewPassword());
                dialog.canceled = false;
                dialog.dispose();
            } catch (AS400SecurityException securityException) {
                System.out.println(securityException.getMessage());
                String errMessage = securityException.getMessage();
                JOptionPane.showMessageDialog(dialog.passwordNewControl, errMessage);
            } catch (IOException ioException) {
                System.out.println(ioException.getMessage());
                String errMessage = ioException.getMessage();
                JOptionPane.showMessageDialog(dialog.passwordNewControl, errMessage);
            }
        } else {
            // The message key is looked up in Resources at the moment it is shown.
            JOptionPane.showMessageDialog(dialog.passwordNewControl, Resources.get("New_Password_Error"));
        }
    }
}
