/*
 * Tests the editor of SSAInablerCustomNode through its Swing UI. Each test opens a fresh node
 * inside a Callable run by onEdt: init with an activity from the test runner, getUI to build the
 * components, then setArguments to load a saved argument string. Helpers read the first JTable's
 * first four model columns as "a|b|c|d" rows joined by "; ", and the first text field as the
 * application name. Add reads a bookmark URL from the system clipboard, so tests put the URL there
 * before clicking. The tests cover parsing, removing, the argument round trip, validation and the
 * URL escaping rules.
 */
package com.calravio.inabler.workflow.iflowcustom;

import static com.calravio.workflow.configurator.SwingTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import stubs.InablerNodeRunner;

/** The inABLER node's tab as the designer (the runner) joins it. */
public class SSAInablerCustomNodeTest {

    /**
     * The application and the fields sit percent-encoded inside bookQry: after decoding, the test
     * expects the Invocation value as the application, the sid value in the first row's first
     * column and each anv name/value pair split at the slash into a row, with %20 turned into a
     * space.
     */
    static final String BOOKMARK = "http://inabler.example.com/inabler/servlet/Bookmark?applID=bookmark"
            + "&bookPath=/web/httproot/libs/ORDERS_1&bookQry=Invocation%3DJOBS/ORDENT%26st1%26wp%3D1%26sid%3DORD100"
            + "%26anv%3DORDNO/12345%26anv%3DCUSTNO/ACME%20LTD%26l%3DENU%26p%3DBPCS&copied=from inABLER";

    private SSAInablerCustomNode node;

    @Before
    public void openNode() throws Exception {
        // A new empty node for each test, so no test sees another's rows.
        node = open("");
    }

    private static SSAInablerCustomNode open(final String arguments) throws Exception {
        return onEdt(new Callable<SSAInablerCustomNode>() {
            public SSAInablerCustomNode call() throws Exception {
                SSAInablerCustomNode n = new SSAInablerCustomNode();
                n.init(new InablerNodeRunner.StandInActivity(), true, null);
                n.getUI();
                // An empty string gives a node with no application, whose getArguments is also "".
                n.setArguments(arguments);
                return n;
            }
        });
    }

    private static JTable table(SSAInablerCustomNode n) {
        return all(n, JTable.class).get(0);
    }

    private static String rows(SSAInablerCustomNode n) {
        StringBuilder sb = new StringBuilder();
        JTable t = table(n);
        for (int r = 0; r < t.getRowCount(); r++) {
            sb.append(r == 0 ? "" : "; ");
            // Only the first four model columns are read; the fourth holds a Boolean, shown as
            // true or false.
            for (int c = 0; c < 4; c++) {
                sb.append(c == 0 ? "" : "|").append(t.getModel().getValueAt(r, c));
            }
        }
        return sb.toString();
    }

    private static String application(SSAInablerCustomNode n) {
        return all(n, JTextField.class).get(0).getText();
    }

    private void addFromClipboard(String url) throws Exception {
        // getSystemClipboard needs a desktop and throws HeadlessException on a headless JVM.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(url), null);
        click(button(node, "Add"));
    }

    @Test
    public void addParsesTheBookmarkOnTheClipboardAndRemoveClearsIt() throws Exception {
        JComboBox systems = all(node, JComboBox.class).get(0);
        // The system choices are listed in this order.
        assertEquals("BPCS", systems.getItemAt(0));
        assertEquals("INFINIUM", systems.getItemAt(1));

        addFromClipboard(BOOKMARK);
        assertEquals("ORDENT", application(node));
        assertEquals("ORD100|ORDNO|12345|true; |CUSTNO|ACME LTD|true", rows(node));
        // Once a bookmark is loaded, Add is disabled until Remove clears it.
        assertEquals(false, button(node, "Add").isEnabled());

        click(button(node, "Remove"));
        assertEquals("", application(node));
        assertEquals("", rows(node));
    }

    @Test
    public void anUnknownParameterIsSkippedAndABackslashIsKept() throws Exception {
        // Inserts an unknown zz parameter and an anv whose value holds a colon and a backslash
        // before the l parameter.
        addFromClipboard(BOOKMARK.replace("%26l%3DENU", "%26zz%3D9%26anv%3DPATH/C:\\users%26l%3DENU"));
        assertEquals("ORD100|ORDNO|12345|true; |CUSTNO|ACME LTD|true; |PATH|C:\\users|true", rows(node));
    }

    @Test
    public void argumentsRoundTripWithAFieldBoundToAUda() throws Exception {
        addFromClipboard(BOOKMARK);
        onEdt(new Callable<Object>() {
            public Object call() {
                // With column 3 false, the value in column 2 names a UDA; the argument string then
                // holds {uda_Amount} instead of a literal value.
                table(node).getModel().setValueAt(Boolean.FALSE, 1, 3);
                table(node).getModel().setValueAt("Amount", 1, 2);
                return null;
            }
        });
        String arguments = node.getArguments();
        // In the saved string the host part and the application's Invocation prefix are replaced
        // by placeholders and the UDA-bound value by {uda_Amount}.
        assertEquals("#autochoice_false#&bookPath=<urlStub_/web/httproot/libs/ORDERS_1&bookQry=Invocation%3D[inv_BPCS]"
                + "/ORDENT%26st%26wp%3D1%26sid%3DORD100%26anv%3DORDNO/12345%26anv%3DCUSTNO/{uda_Amount}%26l%3DENU%26p%3DBPCS",
                arguments);
        // Null means validateChanges found nothing to refuse.
        assertNull(node.validateChanges());

        SSAInablerCustomNode reopened = open(arguments);
        assertEquals("ORD100|ORDNO|12345|true; |CUSTNO|Amount|false", rows(reopened));
        assertEquals("ORDENT", application(reopened));
        // Reopening and saving again gives the same string, so no field is lost in the round trip.
        assertEquals(arguments, reopened.getArguments());
    }

    @Test
    public void anEmptyNodeIsRefused() throws Exception {
        // An empty node gives exactly one message, and its arguments stay "".
        assertArrayEquals(new String[] { "The node calls no inABLER application: add a bookmark URL." }, node.validateChanges());
        assertEquals("", node.getArguments());
    }

    @Test
    public void urlRules() throws Exception {
        String value = "A&B = (C) 50% {x}";
        String escaped = SSAInablerCustomNode.escapeURL(value);
        // The escaped form must decode back to the original value.
        assertEquals("A%04B%20%05%20%28C%29%2050%25%20%7Bx%7D", escaped);
        assertEquals(value, SSAInablerCustomNode.unescapeURL(escaped));

        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                new StringSelection("http://inabler.example.com/BPCS"), null);
        // The refusal opens a modal dialog, so the click is made without waiting and the test then
        // waits for the dialog titled Error.
        clickLater(button(node, "Add"));
        JDialog refused = waitForDialog("Error");
        assertEquals("Not an inABLER bookmark URL: ?applID=bookmark is missing.", message(refused));
        answer(refused, "OK");
        // A refused URL adds no rows.
        assertEquals("", rows(node));
    }
}
