/*
 * Runs the web app of src/main/webapp, JSPs included, in an embedded Jetty server so tests can
 * drive its servlets over real HTTP. start must run first: it binds a loopback connector, sets up
 * JSP compilation, starts the server and records the base URL that request builds on. form builds
 * URL-encoded bodies, request opens a GET or POST connection, content reads a whole response body
 * (error bodies too) and text joins the two into a UTF-8 string. A JVM-wide cookie manager keeps
 * the session cookie between requests, so tests in one JVM share one login.
 */
package com.branerix.workflow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/** The web app of src/main/webapp, with its JSPs, in an embedded Jetty on 127.0.0.1 at /ibpm. */
public class WebAppTestServer {

    /**
     * The one server that start configures and stop shuts down.
     */
    private final Server server = new Server();
    /**
     * Null until start runs, so request can only be used after start.
     */
    private String base;

    public WebAppTestServer start() throws Exception {
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/ibpm");
        // Classes on the test class path win over any the web app brings, so the app runs against
        // the same classes the tests load.
        webapp.setParentLoaderPriority(true);
        webapp.setAttribute("org.eclipse.jetty.containerInitializers",
                Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        // Jasper reads this attribute to create JSP servlets and tag handlers.
        webapp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        webapp.addBean(new ServletContainerInitializersStarter(webapp), true);
        server.setHandler(webapp);
        server.start();
        // Built after server.start, since only then does getLocalPort return the bound port.
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/ibpm";
        // Sets the default handler for every HttpURLConnection in the JVM, which keeps the session
        // cookie from a login for later requests; each start replaces it with an empty manager.
        CookieHandler.setDefault(new CookieManager());
        return this;
    }

    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Arguments alternate name, value; only values are encoded. Example: form("user", "admin",
     * "password", "a b") gives "user=admin&password=a+b". An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String form(String... namesAndValues) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            sb.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        return sb.toString();
    }

    /** GET (body null) or POST a form to a path of the web app; the session cookie is kept. */
    public HttpURLConnection request(String path, String body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
        // With a body the call is a POST: output must be enabled before the stream is opened, and
        // the body is written before the connection is returned.
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return con;
    }

    public static byte[] content(HttpURLConnection con) throws Exception {
        // For status 400 and up getInputStream throws, so the body is read from the error stream
        // instead.
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public String text(String path, String body) throws Exception {
        return new String(content(request(path, body)), StandardCharsets.UTF_8);
    }
}
