/*
 * Opens the web-service node's properties dialog by running WebServicesPropertiesDlg.main on its
 * own thread and waiting for a dialog titled TITLE. The other GUI tests in this package reuse
 * TITLE, openFromMain and checkTabs. The test checks the tab titles, answers the Help dialog with
 * OK, cancels, and waits for the dialog to close.
 */
package com.branerix.utility.webservices.gui;

import static com.calravio.workflow.configurator.SwingTestSupport.all;
import static com.calravio.workflow.configurator.SwingTestSupport.answer;
import static com.calravio.workflow.configurator.SwingTestSupport.clickLater;
import static com.calravio.workflow.configurator.SwingTestSupport.click;
import static com.calravio.workflow.configurator.SwingTestSupport.waitForDialog;
import static com.calravio.workflow.configurator.SwingTestSupport.waitUntilClosed;
import static com.calravio.workflow.configurator.SwingTestSupport.button;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.Test;

/** The web-service node's properties dialog opens with its tabs and the editor's tabs. */
public class WebServicesPropertiesDlgTest {

    static final String TITLE = "Web Service Node Properties";

    /**
     * Collects tab titles in index order, so toString gives them as the tabs appear.
     */
    static List<String> titles(JTabbedPane pane) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pane.getTabCount(); i++) {
            titles.add(pane.getTitleAt(i));
        }
        return titles;
    }

    /** Opens the dialog the way its main does: plan 29113, node 29117 of the stand-in server. */
    static JDialog openFromMain() throws Exception {
        // main runs on a thread of its own, which is never joined, so the test thread can wait for
        // the dialog it opens.
        new Thread(new Runnable() {
            public void run() {
                WebServicesPropertiesDlg.main(new String[0]);
            }
        }).start();
        return waitForDialog(TITLE);
    }

    static void checkTabs(JDialog dialog) {
        List<JTabbedPane> panes = all(dialog.getContentPane(), JTabbedPane.class);
        // The first tabbed pane all() finds holds the dialog's four tabs. The second holds the six
        // tabs of the service definition.
        assertEquals("[General, Service Definition, Action Set, Script]", titles(panes.get(0)).toString());
        assertEquals("[WSDL, Operations, Input, Output, Security, Test]", titles(panes.get(1)).toString());
    }

    @Test
    public void mainOpensTheNodesDialog() throws Exception {
        JDialog dialog = openFromMain();
        checkTabs(dialog);
        clickLater(button(dialog.getContentPane(), "Help"));
        answer(waitForDialog("Help"), "OK");
        click(button(dialog.getContentPane(), "Cancel"));
        waitUntilClosed(dialog);
    }
}
