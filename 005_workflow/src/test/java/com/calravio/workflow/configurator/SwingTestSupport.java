/*
 * Helps tests on a non-Swing thread drive Swing windows. Work runs on the event dispatch thread
 * through onEdt, which waits for it. Buttons that open a modal dialog are clicked with clickLater,
 * because doClick does not return while that dialog is open. The test thread then polls for the
 * dialog by title, finds components by type or button text with a recursive walk, answers the
 * dialog and waits for it to close.
 */
package com.calravio.workflow.configurator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives Swing windows from a test thread: modal dialogs are opened later and answered on the EDT. */
public final class SwingTestSupport {

    private SwingTestSupport() {
    }

    /**
     * Must be called off the event dispatch thread, because invokeAndWait refuses that thread. Any
     * Exception thrown by the callable is kept and rethrown unchanged in the caller.
     */
    public static <T> T onEdt(final Callable<T> call) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Clicks on the EDT without waiting, for buttons that open a modal dialog. */
    public static void clickLater(final AbstractButton button) {
        // invokeLater returns at once, so the caller stays free to find and answer the modal
        // dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * Waits until the click and its listeners have run. A button that opens a modal dialog would
     * block this call until the dialog closes.
     */
    public static void click(final AbstractButton button) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                button.doClick();
                return null;
            }
        });
    }

    /**
     * Walks the tree depth-first, adding each component before its descendants. The root itself is
     * not included.
     */
    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Returns the first exact text match in the order of all(), and fails the test when there is
     * none.
     */
    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Waits for a showing dialog whose title is the given one. */
    public static JDialog waitForDialog(String title) throws Exception {
        // Polls up to 200 times, 50 ms apart, so it gives up after roughly ten seconds. Once the
        // dialog shows, it pauses another 100 ms before returning it.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    Thread.sleep(100);
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    public static void waitUntilClosed(JDialog dialog) throws Exception {
        // Stops waiting after about ten seconds even if the dialog still shows.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(50);
        }
        // The empty task runs only after every event queued before it, so work triggered by the
        // close is done before the caller checks results.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    public static String message(JDialog optionDialog) {
        // Takes the first option pane inside the dialog. String.valueOf turns a non-text message
        // into text.
        return String.valueOf(all(optionDialog, JOptionPane.class).get(0).getMessage());
    }

    /** Answers an option pane dialog with the button of the given text and waits until it closes. */
    public static void answer(JDialog optionDialog, String buttonText) throws Exception {
        // click is enough here, because pressing an option pane button closes the dialog rather
        // than opening another one.
        click(button(optionDialog, buttonText));
        waitUntilClosed(optionDialog);
    }
}
