/*
 * Drives the Action Set tab of the dialog that WebServicesPropertiesDlgTest.openFromMain opens.
 * The prologue and epilogue sections are found by the titles of their compound borders. Helpers
 * act on a section as a user would: add picks an action in the "Java Actions" picker, select sets
 * the list's selection on the event thread, key hands Ctrl-key presses straight to the list's key
 * listeners, and arrow finds the icon buttons. Results are read from the list models, and after OK
 * from the node's saved epilogue through a fresh session. After each test every open JDialog is
 * disposed, so none carries over into the next test.
 */
package com.branerix.utility.webservices.gui;

import static com.calravio.workflow.configurator.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fujitsu.iflow.model.workflow.JavaAction;
import com.fujitsu.iflow.model.workflow.JavaActionSet;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;

/** The Action Set tab of node 29117 keeps its prologue and epilogue Java actions. */
public class WebServiceActionPanelTest {

    private JDialog dialog;
    /**
     * Both are set by openTab and replaced each time it runs again. A field stays null if no
     * section carries its title.
     */
    private JPanel prologue, epilogue;

    @Before
    public void openTab() throws Exception {
        dialog = WebServicesPropertiesDlgTest.openFromMain();
        WebServiceActionPanel tab = all(dialog.getContentPane(), WebServiceActionPanel.class).get(0);
        for (JPanel p : all(tab, JPanel.class)) {
            if (p.getBorder() instanceof CompoundBorder) {
                // The cast takes the outside border of every compound-bordered panel to be a
                // TitledBorder; any other border there makes openTab throw ClassCastException.
                String title = ((TitledBorder) ((CompoundBorder) p.getBorder()).getOutsideBorder()).getTitle();
                if (title.equals("Prologue Actions")) {
                    prologue = p;
                } else if (title.equals("Epilogue Actions")) {
                    epilogue = p;
                }
            }
        }
    }

    @After
    public void closeDialogs() {
        // Window.getWindows also returns the picker, editor and error dialogs a failed test left
        // behind, so they are disposed together with the properties dialog.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog) {
                w.dispose();
            }
        }
    }

    private static JList list(JPanel section) {
        return all(section, JList.class).get(0);
    }

    /**
     * Copies the list model in order, so toString gives the list as shown, for example "[Log
     * Message, Send Email]".
     */
    private static List<Object> names(JPanel section) {
        List<Object> names = new ArrayList<Object>();
        for (int i = 0; i < list(section).getModel().getSize(); i++) {
            names.add(list(section).getModel().getElementAt(i));
        }
        return names;
    }

    /** Selects with the keyboard's means: the list's selection alone, no mouse press. */
    private static void select(final JPanel section, final Object name) throws Exception {
        // setSelectedValue runs through onEdt so the selection changes on the event thread. No
        // mouse event reaches the list.
        onEdt(new Callable<Object>() {
            public Object call() {
                list(section).setSelectedValue(name, true);
                return null;
            }
        });
    }

    /**
     * Only buttons with an icon count, in the order all() finds them. In the test, selecting "Send
     * Email" second and clicking index 0 turns [Log Message, Send Email] into [Send Email, Log
     * Message], so index 0 moves the selection up.
     */
    private static AbstractButton arrow(JPanel section, int index) {
        List<JButton> arrows = new ArrayList<JButton>();
        for (JButton b : all(section, JButton.class)) {
            if (b.getIcon() != null) {
                arrows.add(b);
            }
        }
        return arrows.get(index);
    }

    private static void add(JPanel section, String action) throws Exception {
        // clickLater, because Add opens the picker that the next line waits for.
        clickLater(button(section, "Add"));
        JDialog picker = waitForDialog("Java Actions");
        final JList offered = all(picker.getContentPane(), JList.class).get(0);
        final String name = action;
        onEdt(new Callable<Object>() {
            public Object call() {
                offered.setSelectedValue(name, true);
                return null;
            }
        });
        // The picker must be closed before returning, so the next step sees the new entry in the
        // section's list.
        click(button(picker.getContentPane(), "OK"));
        waitUntilClosed(picker);
    }

    /** Ctrl and the key, pressed on the list (handed to its key listeners, as the focused list gets it). */
    private static void key(final JPanel section, final int keyCode) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                JList l = list(section);
                // Only KEY_PRESSED is sent, with CTRL_MASK and no character. Calling the listeners
                // directly needs no keyboard focus on the list.
                KeyEvent e = new KeyEvent(l, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_MASK,
                        keyCode, KeyEvent.CHAR_UNDEFINED);
                for (KeyListener listener : l.getKeyListeners()) {
                    listener.keyPressed(e);
                }
                return null;
            }
        });
    }

    private static JDialog showingDialog(String title) throws Exception {
        // Gives a dialog 300 ms to appear, then looks once. It returns null when no showing
        // JDialog has the title, which lets a test assert that no dialog came up.
        Thread.sleep(300);
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    private List<String> epilogueOfTheNode() throws Exception {
        WFSession session = WFObjectFactory.getWFSession();
        // A new session reads plan 29113, node 29117, from the server. The names are what the
        // dialog's OK saved, not what the list shows.
        session.logIn("StandInServer", "wfuser", "wfpassword");
        List<String> names = new ArrayList<String>();
        JavaActionSet set = WFObjectFactory.getPlan(29113, session).getNode(29117).getEpilogueJavaActionSet();
        // A node with no epilogue set yields an empty list, which prints as "[]".
        for (JavaAction a : set == null ? new JavaAction[0] : set.getJavaActions()) {
            names.add(a.getActionName());
        }
        return names;
    }

    @Test
    public void addMoveEditRemoveAndOkKeepTheEpilogue() throws Exception {
        add(epilogue, "Log Message");
        add(epilogue, "Send Email");
        // The prologue entry is added only so that the Edit refusal further down has a generic
        // action to act on; the epilogue stays at its two entries.
        add(prologue, "Copy UDA");
        assertEquals("[Log Message, Send Email]", names(epilogue).toString());

        select(epilogue, "Send Email");
        click(arrow(epilogue, 0));
        assertEquals("[Send Email, Log Message]", names(epilogue).toString());

        // the editor of the action, on an action chosen with the keyboard: OK keeps it as it is
        select(epilogue, "Log Message");
        clickLater(button(epilogue, "Edit"));
        JDialog editor = waitForDialog("Java Action");
        click(button(editor.getContentPane(), "OK"));
        // OK in the editor on an unchanged action must raise no "Error" dialog and leave the order
        // as it was.
        assertNull(showingDialog("Error"));
        assertEquals("[Send Email, Log Message]", names(epilogue).toString());

        select(prologue, "Copy UDA");
        clickLater(button(prologue, "Edit"));
        JDialog refused = waitForDialog("Error");
        // The expected text has no space before the action name, matching what the dialog shows.
        assertEquals("Error 100003: Editing a Generic Java Action is not supportedCopy UDA", message(refused));
        answer(refused, "OK");

        select(epilogue, "Log Message");
        click(button(epilogue, "Remove"));
        // OK on the properties dialog saves the node, and the lookup after the close reads that
        // saved state.
        click(button(dialog.getContentPane(), "OK"));
        waitUntilClosed(dialog);
        assertEquals("[Send Email]", epilogueOfTheNode().toString());

        // Cancel leaves the node as it was; OK after the same removal saves it
        removeSendEmailAnd("Cancel");
        assertEquals("[Send Email]", epilogueOfTheNode().toString());
        removeSendEmailAnd("OK");
        assertEquals("[]", epilogueOfTheNode().toString());
    }

    /**
     * Calls openTab again, which reopens the dialog from main and reassigns dialog, prologue and
     * epilogue. This relies on the node holding the ["Send Email"] saved just before.
     */
    private void removeSendEmailAnd(String closeButton) throws Exception {
        openTab();
        select(epilogue, "Send Email");
        click(button(epilogue, "Remove"));
        click(button(dialog.getContentPane(), closeButton));
        waitUntilClosed(dialog);
    }

    @Test
    public void anEditToANameTheListHasIsRefusedAndKeepsTheAction() throws Exception {
        add(epilogue, "Log Message");
        add(epilogue, "Send Email");
        select(epilogue, "Send Email");
        clickLater(button(epilogue, "Edit"));
        JDialog editor = waitForDialog("Java Action");
        // The first text field of the editor is taken as the action's name.
        final JTextField name = all(editor.getContentPane(), JTextField.class).get(0);
        onEdt(new Callable<Object>() {
            public Object call() {
                name.setText("Log Message");
                return null;
            }
        });
        // clickLater, because OK here opens the "Error" dialog awaited next.
        clickLater(button(editor.getContentPane(), "OK"));
        JDialog refused = waitForDialog("Error");
        // Renaming "Send Email" to a name already in the list is refused, and the list keeps both
        // entries in their order.
        assertEquals("Error 1000035: Log Message", message(refused));
        answer(refused, "OK");
        assertEquals("[Log Message, Send Email]", names(epilogue).toString());
        click(button(dialog.getContentPane(), "Cancel"));
    }

    @Test
    public void pasteAcceptsOnlyTheActionsTheNodeAllows() throws Exception {
        add(epilogue, "Log Message");
        add(epilogue, "Set Assignees");
        select(epilogue, "Set Assignees");
        // Copy "Set Assignees" from the epilogue and paste into the prologue: the prologue stays
        // empty. The same steps with "Log Message" add it.
        key(epilogue, KeyEvent.VK_C);
        key(prologue, KeyEvent.VK_V);
        assertEquals("[]", names(prologue).toString());

        select(epilogue, "Log Message");
        key(epilogue, KeyEvent.VK_C);
        key(prologue, KeyEvent.VK_V);
        assertEquals("[Log Message]", names(prologue).toString());
        click(button(dialog.getContentPane(), "Cancel"));
    }
}
