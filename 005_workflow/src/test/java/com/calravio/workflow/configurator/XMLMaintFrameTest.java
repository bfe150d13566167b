/*
 * Drives the configurator end to end as a user would. Each test copies the sample Config folder
 * into a new temporary workflow folder and starts XMLMaintenance on it. The test then finds the
 * new XMLMaintFrame and works it through SwingTestSupport: it picks a configuration type, clicks
 * buttons, fills dialogs and answers message boxes. Assertions read the frame's table and the
 * files saved in the copy, so the sample files are never changed. Modal dialogs are opened with
 * clickLater and awaited by title, and the frame is disposed after each test.
 */
package com.calravio.workflow.configurator;

import static com.calravio.workflow.configurator.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The configurator, through XMLMaintenance and the frame as a user drives them. */
public class XMLMaintFrameTest {

    /**
     * A temporary folder per test, holding the copied Config folder.
     */
    private File workflow;
    /**
     * Kept so that start() can skip a frame it already found and close() can dispose the current
     * one.
     */
    private XMLMaintFrame frame;

    @Before
    public void copySampleWorkflow() throws Exception {
        workflow = Files.createTempDirectory("workflow").toFile();
        File config = new File(workflow, "Config");
        config.mkdir();
        // The path is relative to the working directory, so the tests must run from the folder
        // that holds 005_workflow. Otherwise listFiles returns null and the loop fails.
        for (File f : new File("005_workflow/Workflow/Config").listFiles()) {
            Files.copy(f.toPath(), new File(config, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @After
    public void close() throws Exception {
        if (frame != null) {
            frame.dispose();
        }
    }

    private XMLMaintFrame start() throws Exception {
        // main runs on the test thread, and the frame is searched for as soon as it returns.
        XMLMaintenance.main(new String[] { workflow.getPath() });
        for (Frame f : Frame.getFrames()) {
            // Skipping the current frame lets a second start in the same test pick up the new
            // window. If no new frame shows, the previous value is returned.
            if (f instanceof XMLMaintFrame && f.isShowing() && f != frame) {
                frame = (XMLMaintFrame) f;
            }
        }
        return frame;
    }

    private JComboBox typeCombo() {
        // The first combo box is the type selector, with indexes 0 to 4 in the order the first
        // test checks: data sources, trigger events, file listener, another XML file, and the
        // product list.
        return all(frame.getContentPane(), JComboBox.class).get(0);
    }

    private void choose(final int type) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                // Changing the selection on the event dispatch thread fires the combo's listeners,
                // which load that type's file into the table.
                typeCombo().setSelectedIndex(type);
                return null;
            }
        });
    }

    private String cell(int row, int col) {
        // String.valueOf makes Boolean and null cells comparable as text. The cell is read from
        // the test thread.
        return String.valueOf(frame.table.getValueAt(row, col));
    }

    /**
     * Fields are matched by the order all() finds them; the password box counts too, because
     * JPasswordField extends JTextField. A null value skips its field, so a later call can change
     * one field and keep the rest.
     */
    private static void fill(JDialog dialog, String... values) throws Exception {
        final List<JTextField> fields = all(dialog.getContentPane(), JTextField.class);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                fields.get(i).setText(values[i]);
            }
        }
    }

    private String file(String name) throws Exception {
        // Read as UTF-8, the encoding XMLProcessor.saveAllValues writes.
        return new String(Files.readAllBytes(new File(workflow, "Config/" + name).toPath()), "UTF-8");
    }

    @Test
    public void startListsTheTypesOfConfigCustomDefInIseriesMode() throws Exception {
        start();
        JComboBox combo = typeCombo();
        assertEquals(5, combo.getItemCount());
        assertEquals("Data Sources", combo.getItemAt(0));
        assertEquals("inABLER Products", combo.getItemAt(4));
        // The FTP button shows because the copy still contains XMLProcessorDef.xml; the next test
        // deletes that file.
        assertTrue(button(frame.getContentPane(), "FTP to iSeries").isVisible());
    }

    @Test
    public void withoutXmlProcessorDefTheModeIsSsafm() throws Exception {
        new File(workflow, "Config/XMLProcessorDef.xml").delete();
        start();
        assertFalse(button(frame.getContentPane(), "FTP to iSeries").isVisible());
    }

    @Test
    public void eachTypeShowsItsXmlFile() throws Exception {
        start();
        choose(0);
        assertEquals("ISERIESDS", cell(0, 0));
        assertEquals("Password", frame.table.getColumnName(2));
        choose(1);
        assertEquals("ORDER_CREATED", cell(0, 0));
        assertEquals(8, frame.table.getColumnCount());
        choose(2);
        // Columns 4 and 6 hold Booleans converted by XMLFileListenerProperties.getXMLValues, and
        // Add is disabled because that type disallows adding.
        assertEquals(Boolean.TRUE, frame.table.getValueAt(0, 4));
        assertEquals(Boolean.class, frame.table.getColumnClass(6));
        assertFalse(button(frame.getContentPane(), "Add").isEnabled());
        choose(3);
        assertEquals("WFINTEGRAT", cell(0, 1));
        choose(4);
        assertEquals(2, frame.table.getRowCount());
        assertEquals("INFINIUM", cell(1, 0));
        assertEquals("localhost", cell(1, 6));
    }

    @Test
    public void addRefusesABlankRequiredFieldThenAddsTheRecord() throws Exception {
        start();
        choose(0);
        clickLater(button(frame.getContentPane(), "Add"));
        JDialog dialog = waitForDialog("Data Sources");
        // The user field is blank on purpose, and the driver is not touched, so it keeps the
        // dialog's preset choice checked later.
        fill(dialog, "NEWDS", "", "secret", "jdbc:hsqldb:mem:x");
        clickLater(button(dialog.getContentPane(), "OK"));
        JDialog refused = waitForDialog("Message");
        assertEquals("Blank values are not valid", message(refused));
        answer(refused, "OK");
        // The refusal leaves the entry dialog open with its values, so only the user field needs
        // filling.
        assertTrue(dialog.isShowing());
        fill(dialog, null, "SA");
        // click rather than clickLater, because a valid entry closes the dialog without a modal
        // message.
        click(button(dialog.getContentPane(), "OK"));
        waitUntilClosed(dialog);
        // The new record is appended after the single sample data source.
        assertEquals(2, frame.table.getRowCount());
        assertEquals("SA", cell(1, 1));
        assertEquals("com.ibm.as400.access.AS400JDBCDriver", cell(1, 4));
    }

    @Test
    public void withoutDataSourcesATriggerEventIsRefusedAsBlank() throws Exception {
        // The file is emptied before start, so the trigger dialog has no data source to choose.
        // The record is refused even though all five text values are filled.
        Files.write(new File(workflow, "Config/DataSourceDefinition.xml").toPath(),
                "<DataSources></DataSources>".getBytes("UTF-8"));
        start();
        choose(1);
        clickLater(button(frame.getContentPane(), "Add"));
        JDialog dialog = waitForDialog("Trigger Events");
        fill(dialog, "NEW_EVENT", "Library", "Table", "Rule", "Description");
        clickLater(button(dialog.getContentPane(), "OK"));
        JDialog refused = waitForDialog("Message");
        assertEquals("Blank values are not valid", message(refused));
        answer(refused, "OK");
        // Cancel closes the entry dialog without adding the record.
        click(button(dialog.getContentPane(), "Cancel"));
    }

    @Test
    public void updateChangesTheSelectedRecordAndOkSavesIt() throws Exception {
        start();
        choose(4);
        onEdt(new Callable<Object>() {
            public Object call() {
                // Selects the second product row, which Update then edits.
                frame.jTableBrowser.setRowSelectionInterval(1, 1);
                return null;
            }
        });
        clickLater(button(frame.getContentPane(), "Update"));
        JDialog dialog = waitForDialog("inABLER Products");
        fill(dialog, null, "Infinium AM");
        click(button(dialog.getContentPane(), "OK"));
        waitUntilClosed(dialog);
        assertEquals("Infinium AM", cell(1, 1));

        // The frame's OK saves the change to the file and reports with a message. The test checks
        // the file, then reopens the frame on the same folder to see the value read back.
        clickLater(button(frame.getContentPane(), "OK"));
        answer(waitForDialog("Message"), "OK");
        assertTrue(file("XMLInablerDef.xml").contains("<ProductName>Infinium AM</ProductName>"));
        frame.dispose();
        start();
        choose(4);
        assertEquals("Infinium AM", cell(1, 1));
    }

    @Test
    public void deleteRemovesTheSelectedRecord() throws Exception {
        start();
        choose(4);
        // The test selects no row, and the first record is the one removed, so the former second
        // row moves up to index 0.
        clickLater(button(frame.getContentPane(), "Delete"));
        answer(waitForDialog("Warning"), "OK");
        assertEquals(1, frame.table.getRowCount());
        assertEquals("INFINIUM", cell(0, 0));
    }

    @Test
    public void cancelAsksToSaveTheChanges() throws Exception {
        start();
        choose(4);
        clickLater(button(frame.getContentPane(), "Delete"));
        answer(waitForDialog("Warning"), "OK");
        // a declined delete and a cancelled update keep the pending change
        clickLater(button(frame.getContentPane(), "Delete"));
        answer(waitForDialog("Warning"), "Cancel");
        onEdt(new Callable<Object>() {
            public Object call() {
                frame.jTableBrowser.setRowSelectionInterval(0, 0);
                return null;
            }
        });
        clickLater(button(frame.getContentPane(), "Update"));
        click(button(waitForDialog("inABLER Products").getContentPane(), "Cancel"));
        SecurityManager before = System.getSecurityManager();
        // Answering Yes ends in System.exit. This manager allows every other permission but turns
        // the exit into a SecurityException, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            clickLater(button(frame.getContentPane(), "Cancel"));
            answer(waitForDialog("Warning"), "Yes");
        } finally {
            // The previous manager is restored even if the dialog never appears.
            System.setSecurityManager(before);
        }
        // The text checked here is gone from the saved file, so Yes saved the pending delete.
        assertFalse(file("XMLInablerDef.xml").contains("BPCS"));
    }

    @Test
    public void testConnectionOfADataSource() throws Exception {
        start();
        choose(0);
        clickLater(button(frame.getContentPane(), "Add"));
        JDialog dialog = waitForDialog("Data Sources");
        // The password stays empty for the in-memory HSQLDB database that the URL names.
        fill(dialog, "MEMDS", "SA", "", "jdbc:hsqldb:mem:configurator");
        // The driver is the dialog's first combo box, and is set by item so the selection matches
        // the driver class name.
        all(dialog.getContentPane(), JComboBox.class).get(0).setSelectedItem("org.hsqldb.jdbc.JDBCDriver");
        clickLater(button(dialog.getContentPane(), "Test Connection"));
        JDialog answer = waitForDialog("Message");
        assertEquals("Test connection succeeded", message(answer));
        answer(answer, "OK");

        // Only the URL changes, to a scheme no loaded driver accepts, so the same dialog now
        // reports failure.
        fill(dialog, null, null, null, "jdbc:nosuchdb:x");
        clickLater(button(dialog.getContentPane(), "Test Connection"));
        answer = waitForDialog("Message");
        assertEquals("Test connection failed", message(answer));
        answer(answer, "OK");
        // Cancel closes the dialog without adding the data source.
        click(button(dialog.getContentPane(), "Cancel"));
    }
}
