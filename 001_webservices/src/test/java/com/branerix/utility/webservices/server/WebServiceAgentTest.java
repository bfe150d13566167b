/*
 * Runs WebServiceAgent.invokeService for two activities of process instance 3001 against the stub
 * order service, which is started once for the class. Each test logs in again, reloads the
 * instance, and checks both the status the call returns and the UDAs it writes. set records the
 * first value of each UDA it changes, and restoreUdas writes those values back after the test, so
 * changes to the shared instance do not leak into other tests. The failure cases alter an input or
 * the stored service definition, then expect "Failed" with the cause in __WS_ERROR_MESSAGE.
 */
package com.branerix.utility.webservices.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fujitsu.iflow.model.workflow.ProcessInstance;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;
import com.fujitsu.iflow.server.impl.LegacyIEC;
import com.fujitsu.iflow.server.intf.ServerEnactmentContext;

import stubs.OrderService;

/** The agent runs the web-service calls of the sample plan's nodes against the stand-in service. */
public class WebServiceAgentTest {

    /** Activities of process instance 3001: priceOrder over HTTP at the saved endpoint, convertAmount through Axis. */
    private static final long HTTP_ACTIVITY = 7001, AXIS_ACTIVITY = 7002;

    /**
     * Reloaded before each test by logIn.
     */
    private ProcessInstance pi;

    @BeforeClass
    public static void startService() throws Exception {
        // Started once for the class on OrderService.DEFAULT_PORT, which the saved endpoint
        // targets.
        OrderService.start(OrderService.DEFAULT_PORT);
    }

    /** The UDAs a test sets, with the values they had. */
    private final Map<String, String> changed = new HashMap<String, String>();

    @Before
    public void logIn() throws Exception {
        WFSession session = WFObjectFactory.getWFSession();
        session.logIn("StandInServer", "wfuser", "wfpassword");
        pi = WFObjectFactory.getProcessInstance(3001, session);
    }

    private String run(long activity) throws Exception {
        // The enactment context for the activity is wrapped in a LegacyIEC. The second argument is
        // passed as null.
        return new WebServiceAgent().invokeService(new LegacyIEC(new ServerEnactmentContext(pi, activity)), null);
    }

    private String uda(String name) {
        return pi.getDataItemRef(name).getValue();
    }

    private void set(String name, String value) {
        // Only the first change of a UDA stores its value, so setting it twice in one test still
        // restores the value from before the test.
        if (!changed.containsKey(name)) {
            changed.put(name, uda(name));
        }
        pi.getDataItemRef(name).setValue(value);
    }

    @After
    public void restoreUdas() {
        // JUnit 4 creates a new test object for each test method, so changed holds only the UDAs
        // of the test that just ran.
        for (Map.Entry<String, String> e : changed.entrySet()) {
            pi.getDataItemRef(e.getKey()).setValue(e.getValue());
        }
    }

    @Test
    public void mapsTheComputedAnswerIntoUdasOnBothTransports() throws Exception {
        // The HTTP activity maps the response into OrderTotal, LineCount and ConfirmedCustomer.
        // The error UDA still reads "no error" after a success.
        assertEquals("Done", run(HTTP_ACTIVITY));
        assertEquals("37.50", uda("OrderTotal"));
        assertEquals("1", uda("LineCount"));
        assertEquals("Acme Ltd", uda("ConfirmedCustomer"));
        assertEquals("no error", uda("__WS_ERROR_MESSAGE"));

        assertEquals("Done", run(AXIS_ACTIVITY));
        assertEquals("41.25", uda("ConvertedTotal"));
        assertEquals("Done", uda("__WS_STATUS"));
    }

    @Test
    public void soapFaultFails() throws Exception {
        set("Quantity", "0");
        // A quantity of 0 makes the service answer with a fault. The run fails, and the fault text
        // reaches __WS_ERROR_MESSAGE.
        assertEquals("Failed", run(HTTP_ACTIVITY));
        assertEquals("Failed", uda("__WS_STATUS"));
        assertTrue(uda("__WS_ERROR_MESSAGE"), uda("__WS_ERROR_MESSAGE").contains("Invalid quantity '0' of item Widget"));

        set("Rate", "abc");
        assertEquals("Failed", run(AXIS_ACTIVITY));
        assertTrue(uda("__WS_ERROR_MESSAGE"), uda("__WS_ERROR_MESSAGE").contains("Not a number: 'abc'"));
    }

    @Test
    public void unreachableEndpointFailsWithTheConnectionError() throws Exception {
        set("__WEB_SERVICE_29117", uda("__WEB_SERVICE_29117").replace("localhost:8095/OrderService&lt;", "localhost:1/OrderService&lt;"));
        assertEquals("Failed", run(HTTP_ACTIVITY));
        assertTrue(uda("__WS_ERROR_MESSAGE"), uda("__WS_ERROR_MESSAGE").contains("Connection refused"));
    }

    @Test
    public void emptyResponseElementTakesTheDefaultOfTheMapping() throws Exception {
        set("CustomerName", "");
        // An empty CustomerName leaves the response element empty, so ConfirmedCustomer takes the
        // mapping's default "unknown".
        assertEquals("Done", run(HTTP_ACTIVITY));
        assertEquals("unknown", uda("ConfirmedCustomer"));
    }

    @Test
    public void unknownUdaInTheRequestFails() throws Exception {
        set("__WEB_SERVICE_29117", uda("__WEB_SERVICE_29117").replace("Field Item", "Field NoSuchUda"));
        assertEquals("Failed", run(HTTP_ACTIVITY));
        assertTrue(uda("__WS_ERROR_MESSAGE"), uda("__WS_ERROR_MESSAGE").contains("Unable to handle token {{Field NoSuchUda}}"));
    }
}
