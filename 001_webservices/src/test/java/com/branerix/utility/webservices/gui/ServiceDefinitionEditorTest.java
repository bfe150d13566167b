package com.branerix.utility.webservices.gui;

import static com.calravio.workflow.configurator.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fujitsu.iflow.common.Utils;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.FormRef;
import com.fujitsu.iflow.model.workflow.Plan;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;

import stubs.OrderService;

/** The Service Definition tab of node 29117 against the stand-in service. */
public class ServiceDefinitionEditorTest {

    private static String wsdlUrl;
    private JDialog dialog;
    private ServiceDefinitionPanel tab;
    private ServiceDefinitionTabbedPanel editor;
    private WFSession session;

    @BeforeClass
    public static void startService() throws Exception {
        wsdlUrl = OrderService.start(OrderService.DEFAULT_PORT) + "?wsdl";
    }

    private static final String[] FORMS = { "ActionInfo", "UIInfo" };
    private DataItemRef[] udas;
    private final FormRef[] forms = new FormRef[FORMS.length];

    @Before
    public void logIn() throws Exception {
        session = WFObjectFactory.getWFSession();
        session.logIn("StandInServer", "wfuser", "wfpassword");
        udas = plan().getDataItemRefs();
        for (int i = 0; i < FORMS.length; i++) {
            forms[i] = plan().getNode(29117).getForm(FORMS[i]);
        }
    }

    /** OK saves the definition into the plan's UDAs and the node's forms: they are put back as they were. */
    @After
    public void restorePlan() throws Exception {
        Plan plan = plan();
        for (DataItemRef d : plan.getDataItemRefs()) {
            plan.removeDataItemRef(d.getName());
        }
        for (DataItemRef d : udas) {
            plan.addDataItemRef(d.getName(), d.getType(), d.getValue());
        }
        for (int i = 0; i < FORMS.length; i++) {
            plan.getNode(29117).removeForm(FORMS[i]);
            if (forms[i] != null) {
                plan.getNode(29117).addForm(FORMS[i], forms[i].getPath());
            }
        }
    }

    private void open() throws Exception {
        dialog = WebServicesPropertiesDlgTest.openFromMain();
        tab = all(dialog.getContentPane(), ServiceDefinitionPanel.class).get(0);
        editor = tab.webSEdit;
    }

    private JTextField wsdlField(int i) {
        return all(tab, JTextField.class).get(i);
    }

    private JTree operations() {
        return all(tab, JTree.class).get(0);
    }

    private static void run(final Runnable r) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                r.run();
                return null;
            }
        });
    }

    private static void expand(final JTree tree) throws Exception {
        run(new Runnable() {
            public void run() {
                for (int i = 0; i < tree.getRowCount(); i++) {
                    tree.expandRow(i);
                }
            }
        });
    }

    private static int row(JTreeTable table, String name) {
        for (int r = 0; r < table.getRowCount(); r++) {
            if (name.equals(String.valueOf(table.getValueAt(r, 0)))) {
                return r;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String cell(JTreeTable table, String name, int column) {
        return String.valueOf(table.getValueAt(row(table, name), column));
    }

    /** Sets a cell as the cell's editor does: column 2 the UDA (or a constant), column 3 the test item. */
    private static void set(final JTreeTable table, final String name, final int column, final String value)
            throws Exception {
        run(new Runnable() {
            public void run() {
                table.setValueAt(value, row(table, name), column);
            }
        });
    }

    private static void select(final JTreeTable table, final String name) throws Exception {
        run(new Runnable() {
            public void run() {
                int r = row(table, name);
                table.setRowSelectionInterval(r, r);
            }
        });
    }

    private JTreeTable input() throws Exception {
        JTreeTable t = editor.dTreeTable.getTreeObject();
        expand((JTree) t.getDefaultRenderer(TreeTableModel.class));
        return t;
    }

    private JTreeTable output() throws Exception {
        JTreeTable t = editor.dTreeTableOutput.getTreeObject();
        expand((JTree) t.getDefaultRenderer(TreeTableModel.class));
        return t;
    }

    /** Enters the WSDL URL in the UDDI browser, loads it and chooses the operation. */
    private void loadAndChoose(final String operation) throws Exception {
        clickLater(button(tab, "Browse"));
        JDialog browser = waitForDialog("UDDI Browser");
        final JTextField url = all(browser.getContentPane(), JTextField.class).get(0);
        run(new Runnable() {
            public void run() {
                url.setText(wsdlUrl);
            }
        });
        click(button(browser.getContentPane(), "OK"));
        waitUntilClosed(browser);
        click(button(tab, "Load"));
        final JTree tree = operations();
        expand(tree);
        if (operation != null) {
            run(new Runnable() {
                public void run() {
                    for (int i = 0; i < tree.getRowCount(); i++) {
                        if (tree.getPathForRow(i).getLastPathComponent().toString().equals(operation)) {
                            tree.setSelectionRow(i);
                        }
                    }
                }
            });
        }
    }

    private AbstractButton testButton(boolean testTab) {
        for (JButton b : all(tab, JButton.class)) {
            if ("Test".equals(b.getText()) && testTab == "TEST".equals(b.getActionCommand())) {
                return b;
            }
        }
        throw new AssertionError();
    }

    private String testResponse() {
        String longest = "";
        for (JTextArea a : all(tab, JTextArea.class)) {
            longest = a.getText().length() > longest.length() ? a.getText() : longest;
        }
        return longest;
    }

    private Plan plan() throws Exception {
        return WFObjectFactory.getPlan(29113, session);
    }

    private String[] actionInfo() throws Exception {
        Plan plan = plan();
        return Utils.getParametersList(plan.getDataItemRef(plan.getNode(29117).getForm("ActionInfo").getPath()).getValue());
    }

    private void ok() throws Exception {
        click(button(dialog.getContentPane(), "OK"));
        waitUntilClosed(dialog);
    }

    @Test
    public void userDefinesTheNodesServiceCall() throws Exception {
        open();
        loadAndChoose("priceOrder");
        assertEquals(wsdlUrl, wsdlField(0).getText());
        String local = wsdlField(1).getText();
        assertTrue(local, local.startsWith("file:target/iflow-server/dms/iflowws/"));
        assertTrue(new File(local.substring("file:".length())).isFile());
        List<String> ops = new ArrayList<String>();
        for (int i = 0; i < operations().getRowCount(); i++) {
            ops.add(operations().getPathForRow(i).toString());
        }
        assertTrue(ops.toString(), ops.contains("[WSDL, OrderService, OrderServicePort, priceOrder]"));
        assertTrue(ops.toString(), ops.contains("[WSDL, OrderService, OrderServicePort, convertAmount]"));

        JTreeTable in = input();
        assertEquals("int", cell(in, "quantity", 1));
        String[][] inputs = { { "name", "CustomerName", "Acme" }, { "country", "Country", "NL" },
                { "item", "Item", "Widget" }, { "quantity", "Quantity", "2" }, { "unitPrice", "UnitPrice", "5.00" } };
        for (String[] i : inputs) {
            set(in, i[0], 2, i[1]);
            set(in, i[0], 3, i[2]);
        }
        click(testButton(true));
        assertTrue(testResponse(), testResponse().contains("<ord:total>10.00</ord:total>"));

        JTreeTable out = output();
        set(out, "total", 2, "OrderTotal");
        set(out, "lineCount", 2, "LineCount");
        set(out, "customerName", 2, "ConfirmedCustomer");
        click(testButton(false));
        out = output();
        assertEquals("10.00", cell(out, "total", 3));
        assertEquals("Acme", cell(out, "customerName", 3));
        ok();

        String[] action = actionInfo();
        assertEquals("priceOrder", action[3]);
        assertTrue(action[5], action[5].contains("<ns:quantity>{{Field Quantity}}</ns:quantity>"));
        open();
        assertEquals(wsdlUrl, wsdlField(0).getText());
        assertEquals("priceOrder", operations().getSelectionPath().getLastPathComponent().toString());
        assertEquals("Quantity", cell(input(), "quantity", 2));
        assertEquals("OrderTotal", cell(output(), "total", 2));
        click(button(dialog.getContentPane(), "Cancel"));
    }

    @Test
    public void mappingXmlAndTestRequestOfNestedAndArrayParameters() throws Exception {
        open();
        loadAndChoose("priceOrder");
        select(input(), "OrderLine[]");
        click(button(tab, "Add Array Element"));
        JTreeTable in = input();
        set(in, "name", 2, "CustomerName");
        set(in, "name", 3, "Acme");
        set(in, "country", 3, "NL");
        // line 0 mapped to UDAs, line 1 to constants; the test items are the values of a test call
        String[][] lines = { { "OrderLine[0]", "item", "Item", "Widget" }, { "OrderLine[0]", "quantity", "Quantity", "2" },
                { "OrderLine[0]", "unitPrice", "UnitPrice", "5.00" }, { "OrderLine[1]", "item", "Gadget", "Gadget" },
                { "OrderLine[1]", "quantity", "1", "1" }, { "OrderLine[1]", "unitPrice", "2.50", "2.50" } };
        for (String[] l : lines) {
            int r = row(in, l[0]) + (l[1].equals("item") ? 1 : l[1].equals("quantity") ? 2 : 3);
            final JTreeTable t = in;
            final int rr = r;
            final String[] ll = l;
            run(new Runnable() {
                public void run() {
                    t.setValueAt(ll[2], rr, 2);
                    t.setValueAt(ll[3], rr, 3);
                }
            });
        }
        String inputMap = editor.constructInputDataMappingXML(plan(), true);
        assertTrue(inputMap, inputMap.contains("<UDAName name=\"CustomerName\" type=\"Customer\" udaName=\"{{Field CustomerName}}\""
                + " value=\"/soapenv:Envelope/soapenv:Body/node()/ns:customer/ns:name\"/>"));
        assertTrue(inputMap, inputMap.contains("<UDAName name=\"Quantity\" type=\"OrderLine[]\" udaName=\"{{Field Quantity}}\""
                + " value=\"/soapenv:Envelope/soapenv:Body/node()/ns:lines/ns:OrderLine/ns:quantity\"/>"));
        assertEquals(4, inputMap.split("<UDAName ").length - 1);
        JTreeTable out = output();
        set(out, "total", 2, "OrderTotal");
        assertTrue(editor.constructOutputDataMappingXML(plan(), true).contains("<UDAName name=\"OrderTotal\""
                + " parentDataType=\"OrderQuote\" type=\"decimal\" udaName=\"OrderTotal\" udaValIfNoResponse=\"0\""
                + " value=\"/quote/total\"/>"));

        click(testButton(true));
        assertTrue(testResponse(), testResponse().contains("<ord:lineCount>2</ord:lineCount><ord:total>12.50</ord:total>"));
        ok();
        String request = actionInfo()[5];
        assertTrue(request, request.contains("<ns:OrderLine><ns:item>{{Field Item}}</ns:item><ns:quantity>{{Field Quantity}}"
                + "</ns:quantity><ns:unitPrice>{{Field UnitPrice}}</ns:unitPrice> </ns:OrderLine> <ns:OrderLine>"
                + "<ns:item>Gadget</ns:item><ns:quantity>1</ns:quantity><ns:unitPrice>2.50</ns:unitPrice>"));
    }

    @Test
    public void aNewWsdlDefaultsToItsFirstOperation() throws Exception {
        open();
        loadAndChoose(null);
        ok();
        assertEquals("priceOrder", actionInfo()[3]);
    }

    @Test
    public void inputOutputParamMainPrintsTheRowsOfAnOperation() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            InputOutputParam.main(new String[] { wsdlUrl, "priceOrder" });
        } finally {
            System.setOut(out);
        }
        String printed = buf.toString();
        assertTrue(printed, printed.contains("Body lines OrderLine[]\n"));
        assertTrue(printed, printed.contains("OrderLine quantity int\n"));
        assertTrue(printed, printed.contains("OrderQuote   total  decimal\n"));
    }
}
