/*
 * Checks the rules the agent rests on. XPATHUtils.resolveJsSpecialTags must replace {{Field name}}
 * tokens with escaped UDA values and reject other tokens. TestXPath must list the namespace-aware
 * XPaths of a sample SOAP response, and AgentWebService must match a plain tree path to one of
 * them. The mains of WSDynamicInvoker and TestXPath run with System.out captured, and their
 * printed output is checked. Before each test CustomerName of instance 3001 is set to a value with
 * XML special characters, and it is restored after.
 */
package com.branerix.utility.webservices.server.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.branerix.utility.webservices.gui.util.TestXPath;
import com.branerix.utility.webservices.server.AgentWebService;
import com.fujitsu.iflow.model.workflow.ProcessInstance;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;
import com.fujitsu.iflow.server.intf.ServerEnactmentContext;

import stubs.OrderService;

/** The {{Field}} replacement and XPath mapping rules the agent rests on; the invoker and TestXPath through their mains. */
public class RequestAndResponseRulesTest {

    /**
     * A priceOrderResponse whose three children are in the "urn:stubs:order" namespace. TestXPath
     * prints six XPaths for it, from customerName first to /soapenv:Envelope last.
     */
    private static final String RESPONSE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:ord=\"urn:stubs:order\"><soapenv:Body><ord:priceOrderResponse><ord:customerName>A</ord:customerName>"
            + "<ord:lineCount>2</ord:lineCount><ord:total>9.00</ord:total></ord:priceOrderResponse></soapenv:Body>"
            + "</soapenv:Envelope>";

    private ServerEnactmentContext sec;
    private DataItemRef customerName;
    private String customer;

    @Before
    public void context() throws Exception {
        WFSession session = WFObjectFactory.getWFSession();
        session.logIn("StandInServer", "wfuser", "wfpassword");
        ProcessInstance pi = WFObjectFactory.getProcessInstance(3001, session);
        customerName = pi.getDataItemRef("CustomerName");
        customer = customerName.getValue();
        // "&", "<" and ">" make the escaping visible: the value is expected back as "Smith &amp;
        // &lt;Sons&gt;".
        customerName.setValue("Smith & <Sons>");
        sec = new ServerEnactmentContext(pi, 7001);
    }

    @After
    public void restoreCustomer() {
        customerName.setValue(customer);
    }

    /**
     * Swaps System.out for a buffer and puts the original back in finally, even when main throws.
     * Anything else printed meanwhile is captured too.
     */
    private static String captured(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    public void fieldTokensAreReplacedByTheEscapedUdaValues() throws Exception {
        String template = "<name>{{Field CustomerName}}</name><qty>{{Field Quantity}}</qty>";
        String expected = "<name>Smith &amp; &lt;Sons&gt;</name><qty>3</qty>";
        assertEquals(expected, XPATHUtils.resolveJsSpecialTags(template, "<UDANames/>", sec));
        // "<UDANames/>" and "NO XPATH" as the second argument give the same text, so the Field
        // replacement does not depend on it.
        assertEquals(expected, XPATHUtils.resolveJsSpecialTags(template, "NO XPATH", sec));
        try {
            // A token other than Field, here {{Input x}}, raises an exception rather than passing
            // through.
            XPATHUtils.resolveJsSpecialTags("<a>{{Input x}}</a>", "<UDANames/>", sec);
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("This is not a valid Token - Unable to handle token {{Input x}}"));
        }
    }

    @Test
    public void treePathsOfTheMappingMatchTheXPathsOfTheResponse() throws Exception {
        Vector xpaths = new TestXPath().populateXPath(RESPONSE, "priceOrder");
        String total = "/soapenv:Envelope/soapenv:Body/*[namespace-uri()='urn:stubs:order' and local-name()='priceOrderResponse']"
                + "/*[namespace-uri()='urn:stubs:order' and local-name()='total']";
        // Elements of the service namespace are matched through namespace-uri() and local-name()
        // predicates, while soapenv keeps its prefix.
        assertTrue(xpaths.contains(total));
        AgentWebService agent = new AgentWebService(sec);
        // A tree path without prefixes matches the XPath whose element names agree step by step.
        // The lineCount path differs in its last step and does not match.
        assertTrue(agent.matchTreePathWithXpathForTest("/Envelope/Body/priceOrderResponse/total", total));
        assertFalse(agent.matchTreePathWithXpathForTest("/Envelope/Body/priceOrderResponse/lineCount", total));
    }

    @Test
    public void invokerMainPostsToTheGivenUrlAndPrintsTheResponse() throws Exception {
        // start returns the service URL, which is handed to the invoker's main.
        final String url = OrderService.start(OrderService.DEFAULT_PORT);
        String printed = captured(new Runnable() {
            public void run() {
                WSDynamicInvoker.main(new String[] { url });
            }
        });
        // The stub answers the invoker's createPurchaseOrder request with a fault, and main prints
        // that response.
        assertTrue(printed, printed.contains("<faultstring>Unknown operation createPurchaseOrder</faultstring>"));
    }

    @Test
    public void testXPathMainPrintsTheXPathsOfAResponseFile() throws Exception {
        final File file = File.createTempFile("Resp", ".xml");
        Files.write(file.toPath(), RESPONSE.getBytes("UTF-8"));
        String printed = captured(new Runnable() {
            public void run() {
                try {
                    TestXPath.main(new String[] { file.getPath() });
                } catch (Exception e) {
                    // Runnable.run cannot throw checked exceptions, so they are wrapped to reach
                    // the test.
                    throw new RuntimeException(e);
                }
            }
        });
        // Lines are split on "\n" only.
        String[] lines = printed.split("\n");
        assertEquals(6, lines.length);
        assertEquals("/soapenv:Envelope/soapenv:Body/*[namespace-uri()='urn:stubs:order' and local-name()='priceOrderResponse']"
                + "/*[namespace-uri()='urn:stubs:order' and local-name()='customerName']", lines[0]);
        assertEquals("/soapenv:Envelope", lines[5]);

        // a file that is not XML lists no XPaths, not those read before the error
        Files.write(file.toPath(), RESPONSE.substring(0, RESPONSE.indexOf("</soapenv:Body>")).getBytes("UTF-8"));
        assertEquals("", captured(new Runnable() {
            public void run() {
                try {
                    TestXPath.main(new String[] { file.getPath() });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }));
    }
}
