package com.calravio.inabler.workflow.iflowcustom;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Signs the user of an inABLER form on to the iSeries of the form's inABLER
 * product: the user name dialog asks for the credentials, an expired
 * password is changed in the password dialog.
 */
public class SSAInablerFormHandler {

    /**
     * These are empty until OK in the user name dialog sets them; Cancel there resets both to
     * empty.
     */
    String userName = "";
    String passWord = "";
    /** The iSeries of the product. */
    String iseriesServer;
    /** The inABLER product the user signs on for. */
    String pref;
    /**
     * A new AS400 object is made on every sign-on attempt; the password dialog changes the
     * password through it.
     */
    AS400 server;

    public SSAInablerFormHandler(String iseriesServer, String pref) {
        this.iseriesServer = iseriesServer;
        this.pref = pref;
    }

    /**
     * Signs on to the iSeries with the user name and password; when the
     * password has expired, the password dialog changes it.
     */
    boolean validIseriesSignon(String iseriesServer, String pref) {
        // The sign-on uses the userName and passWord fields, not values passed as arguments.
        try {
            server = new AS400(iseriesServer, userName, passWord);
            // With no GUI, the AS400 object reports problems as exceptions instead of prompting,
            // so these dialogs remain the only prompts.
            server.setGuiAvailable(false);
            return server.validateSignon();
        } catch (AS400SecurityException e) {
            // Only an expired password opens the password dialog. Because the dialog is modal,
            // setVisible blocks until OK or Cancel disposes it, and canceled tells which one.
            if (e.getReturnCode() == AS400SecurityException.PASSWORD_EXPIRED) {
                PasswordDialog dialog = new PasswordDialog(this);
                dialog.setVisible(true);
                return !dialog.canceled;
            }
            return false;
        } catch (Exception e) {
            // Any other failure, including an unknown host, counts as an invalid sign-on.
            return false;
        }
    }

    /** Asks for the user name and password of the iSeries and signs on with them. */
    public static class UserNameDialog extends JDialog {

        final SSAInablerFormHandler formHandler;
        /**
         * OK sets this to false; Cancel never changes it.
         */
        boolean canceled = true;
        private final JTextField userNameControl = new JTextField(20);
        final JPasswordField passwordControl = new JPasswordField(20);

        public UserNameDialog(SSAInablerFormHandler formHandler) {
            // The dialog is modal and has no owner frame, so showing it blocks the caller until it
            // is disposed.
            super((java.awt.Frame) null, Resources.get("TITLE_SIGNON") + " " + formHandler.pref, true);
            this.formHandler = formHandler;
            JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
            fields.add(new JLabel(Resources.get("LABEL_USER_NAME")));
            fields.add(userNameControl);
            fields.add(new JLabel(Resources.get("LABEL_PASSWORD")));
            fields.add(passwordControl);
            fields.add(new JButton(new UserNameOkAction(this, Resources.get("BUTTON_OK"))));
            fields.add(new JButton(new UserNameCancelAction(this, Resources.get("BUTTON_CANCEL"))));
            getContentPane().add(fields);
            pack();
        }

        String getUserName() {
            // The user name is trimmed, but the password is taken exactly as typed.
            return userNameControl.getText().trim();
        }

        String getPassWord() {
            return new String(passwordControl.getPassword());
        }
    }

    /** Changes the expired password: the old one, the new one and its confirmation. */
    public static class PasswordDialog extends JDialog {

        final SSAInablerFormHandler formHandler;
        /**
         * Only a password change the server accepts clears this.
         */
        boolean canceled = true;
        private final JPasswordField passwordOldControl = new JPasswordField(20);
        final JPasswordField passwordNewControl = new JPasswordField(20);
        private final JPasswordField passwordConfirmControl = new JPasswordField(20);

        public PasswordDialog(SSAInablerFormHandler formHandler) {
            super((java.awt.Frame) null, Resources.get("TITLE_PASSWORD_EXPIRED"), true);
            this.formHandler = formHandler;
            JPanel fields = new JPanel(new GridLayout(4, 2, 5, 5));
            fields.add(new JLabel(Resources.get("LABEL_OLD_PASSWORD")));
            fields.add(passwordOldControl);
            fields.add(new JLabel(Resources.get("LABEL_NEW_PASSWORD")));
            fields.add(passwordNewControl);
            fields.add(new JLabel(Resources.get("LABEL_CONFIRM_PASSWORD")));
            fields.add(passwordConfirmControl);
            fields.add(new JButton(new PasswordOkAction(this, Resources.get("BUTTON_OK"))));
            fields.add(new JButton(new PasswordCancelAction(this, Resources.get("BUTTON_CANCEL"))));
            getContentPane().add(fields);
            pack();
        }

        String getOldPassword() {
            return new String(passwordOldControl.getPassword());
        }

        String getNewPassword() {
            return new String(passwordNewControl.getPassword());
        }

        /** A new password is given and its confirmation is the same. */
        boolean verifyNewPassword() {
            // The old password is not checked here; the server checks it during the change.
            return getNewPassword().length() > 0 && getNewPassword().equals(new String(passwordConfirmControl.getPassword()));
        }
    }
}
