/*
 * Tests ConfiguratorServlet.getInstallRootFolder on a console request built from dynamic proxies.
 * The request's session keeps its attributes in a map. Every other request method returns a
 * dispatcher that records which page it was obtained for. One test puts a BPM session into the
 * attributes and checks that the install root comes from it, is stored under
 * SERVER_INSTALLED_ROOT_PATH, and is still returned once the BPM session is gone. The other test
 * checks that with no BPM session the result is empty and the user is sent to the password page.
 */
package com.calravio.workflow.config.servlet;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

import com.fujitsu.iflow.model.bpm.BPMSession;
import com.fujitsu.iflow.model.bpmcore.BPMAdminImpl;
import com.fujitsu.iflow.model.workflow.WFAdminSession;

/** The server install root from the console's BPM session. */
public class ConfiguratorServletTest {

    /**
     * JUnit creates a new instance for each test, so each test starts with an empty attribute map.
     */
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    /**
     * The first argument of each request call whose dispatcher was used, in call order.
     */
    private final List<String> forwards = new ArrayList<String>();

    private <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, handler));
    }

    /** A request of the console: its session attributes, and the page it is forwarded to. */
    private HttpServletRequest request() {
        // setAttribute stores into the map, getAttribute reads from it, and every other session
        // method returns null.
        final HttpSession session = proxy(HttpSession.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                if (m.getName().equals("setAttribute")) {
                    attributes.put((String) args[0], args[1]);
                }
                return m.getName().equals("getAttribute") ? attributes.get(args[0]) : null;
            }
        });
        return proxy(HttpServletRequest.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, final Object[] args) {
                if (m.getName().equals("getSession")) {
                    return session;
                }
                // This covers getRequestDispatcher: any method called on the returned dispatcher,
                // such as forward, records args[0] of the request call that made it.
                return proxy(RequestDispatcher.class, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) {
                        forwards.add((String) args[0]);
                        return null;
                    }
                });
            }
        });
    }

    @Test
    public void installRootComesFromTheAdminSessionOfTheBpmSession() throws Exception {
        WFAdminSession wfas = new WFAdminSession();
        wfas.logIn("StandInServer", "admin", "admin");
        // The servlet finds the BPM session under the session attribute BPMSession.
        attributes.put("BPMSession", new BPMSession(new BPMAdminImpl(wfas)));
        assertEquals("target/iflow-server", new ConfiguratorServlet().getInstallRootFolder(request(), null));
        assertEquals("target/iflow-server", attributes.get("SERVER_INSTALLED_ROOT_PATH"));
        // The only session attribute left is the stored root, and the test still expects the same
        // path.
        attributes.remove("BPMSession");
        assertEquals("target/iflow-server", new ConfiguratorServlet().getInstallRootFolder(request(), null));
    }

    @Test
    public void withoutABpmSessionTheUserGoesToThePasswordPanel() throws Exception {
        // With no attributes at all, the servlet returns the empty string and makes exactly one
        // forward.
        assertEquals("", new ConfiguratorServlet().getInstallRootFolder(request(), null));
        assertEquals("[PasswordPanel.jsp]", forwards.toString());
    }
}
