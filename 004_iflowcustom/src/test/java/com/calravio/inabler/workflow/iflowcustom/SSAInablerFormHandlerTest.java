/*
 * Tests the two dialogs of SSAInablerFormHandler by filling in their fields and clicking their
 * buttons. The handler names a local host where no sign-on succeeds, so every OK in the user name
 * dialog ends in a refused sign-on message. show makes a dialog non-modal before showing it, since
 * a modal setVisible(true) would block the event thread until the dialog closed. type sets a
 * field's text on the event thread.
 */
package com.calravio.inabler.workflow.iflowcustom;

import static com.calravio.workflow.configurator.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

/** The sign-on dialogs of the form handler; no iSeries is here, so signing on fails. */
public class SSAInablerFormHandlerTest {

    /**
     * JUnit makes a new test object for each test, so each test gets a new handler.
     */
    private final SSAInablerFormHandler handler = new SSAInablerFormHandler("localhost", "BPCS");

    private static void type(final JTextField field, final String text) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                field.setText(text);
                return null;
            }
        });
    }

    private static JDialog show(final JDialog dialog) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                // Must come before setVisible; a modal dialog's setVisible would not return.
                dialog.setModal(false);
                dialog.setVisible(true);
                return null;
            }
        });
        return dialog;
    }

    @Test
    public void userNameDialogSignsOnOrCancels() throws Exception {
        SSAInablerFormHandler.UserNameDialog dialog = new SSAInablerFormHandler.UserNameDialog(handler);
        show(dialog);
        // JPasswordField extends JTextField, so index 0 relies on the user name field being added
        // before the password field.
        type(all(dialog.getContentPane(), JTextField.class).get(0), "JSMITH");
        type(dialog.passwordControl, "secret");
        clickLater(button(dialog.getContentPane(), "OK"));
        JDialog refused = waitForDialog("Message");
        assertEquals("Invalid Signon", message(refused));
        answer(refused, "OK");
        // The name is stored on the handler even though the sign-on failed, and the dialog stays
        // open for another try.
        assertEquals("JSMITH", handler.userName);
        assertTrue(dialog.isShowing());

        // a name longer than the iSeries takes is refused the same way
        type(all(dialog.getContentPane(), JTextField.class).get(0), "JSMITH-LONGNAME");
        // The second attempt keeps the typed password and changes only the name.
        clickLater(button(dialog.getContentPane(), "OK"));
        refused = waitForDialog("Message");
        assertEquals("Invalid Signon", message(refused));
        answer(refused, "OK");

        // Cancel puts userName and passWord back to "" and closes the dialog.
        click(button(dialog.getContentPane(), "Cancel"));
        assertEquals("", handler.userName);
        assertEquals("", handler.passWord);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void passwordDialogRefusesADifferentConfirmation() throws Exception {
        SSAInablerFormHandler.PasswordDialog dialog = new SSAInablerFormHandler.PasswordDialog(handler);
        show(dialog);
        // The fields are found in the order they were added: old, new, confirmation.
        java.util.List<JPasswordField> fields = all(dialog.getContentPane(), JPasswordField.class);
        type(fields.get(0), "old");
        type(fields.get(1), "new1");
        type(fields.get(2), "new2");
        clickLater(button(dialog.getContentPane(), "OK"));
        JDialog refused = waitForDialog("Message");
        // new1 and new2 differ, so verifyNewPassword fails and the dialog stays open.
        assertEquals("The new password and its confirmation differ.", message(refused));
        answer(refused, "OK");
        assertTrue(dialog.isShowing());

        click(button(dialog.getContentPane(), "Cancel"));
        // Cancel leaves canceled true, which is what the handler reads after the dialog closes.
        assertTrue(dialog.canceled);
    }
}
