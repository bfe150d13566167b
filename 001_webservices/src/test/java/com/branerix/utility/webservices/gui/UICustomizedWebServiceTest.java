/*
 * Opens the frame that WebServiceNodeRunner builds from the arguments "instance", "3001" and
 * "7001", and takes the first label in it as the node. The test picks "Action Set" from that
 * label's popup menu and checks three things: the properties dialog appears, it has the tabs that
 * WebServicesPropertiesDlgTest.checkTabs expects, and the selected tab is "Action Set". It then
 * cancels and waits for the dialog to close. The frame is disposed in finally, so a failed
 * assertion still releases it.
 */
package com.branerix.utility.webservices.gui;

import static com.calravio.workflow.configurator.SwingTestSupport.all;
import static com.calravio.workflow.configurator.SwingTestSupport.button;
import static com.calravio.workflow.configurator.SwingTestSupport.click;
import static com.calravio.workflow.configurator.SwingTestSupport.clickLater;
import static com.calravio.workflow.configurator.SwingTestSupport.waitForDialog;
import static com.calravio.workflow.configurator.SwingTestSupport.waitUntilClosed;
import static org.junit.Assert.assertEquals;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Test;

import stubs.WebServiceNodeRunner;

/** The node as the Studio hosts it; an item of its popup menu opens its dialog on the item's tab. */
public class UICustomizedWebServiceTest {

    @Test
    public void popupItemOpensTheActivitysDialogOnItsTab() throws Exception {
        JFrame frame = WebServiceNodeRunner.createFrame(new String[] {"instance", "3001", "7001"});
        try {
            JLabel node = all(frame.getContentPane(), JLabel.class).get(0);
            // clickLater, not click, so that the test thread is free to wait for the dialog the
            // item opens.
            clickLater(button(node.getComponentPopupMenu(), "Action Set"));
            JDialog dialog = waitForDialog(WebServicesPropertiesDlgTest.TITLE);
            WebServicesPropertiesDlgTest.checkTabs(dialog);
            JTabbedPane tabs = all(dialog.getContentPane(), JTabbedPane.class).get(0);
            assertEquals("Action Set", tabs.getTitleAt(tabs.getSelectedIndex()));
            click(button(dialog.getContentPane(), "Cancel"));
            // Waiting for the close keeps the dialog's disposal ahead of the frame's disposal in
            // the finally block.
            waitUntilClosed(dialog);
        } finally {
            frame.dispose();
        }
    }
}
