package com.branerix.workflow.modeling.baanfieldsmodel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** J10: BaanFolderInfo as web.xml maps it, in an embedded Jetty on 127.0.0.1. */
public class BaanFolderInfoTest {

    private static Server server;
    private static String base;
    private static File serverBase;

    @BeforeClass
    public static void start() throws Exception {
        serverBase = Files.createTempDirectory("serverBase").toFile();
        File baan = new File(serverBase, "taskmanager/iflowjsp/Baan");
        baan.mkdirs();
        new File(serverBase, "taskmanager/iflowjsp/Empty").mkdirs();
        for (String name : new String[] { "tc.xml", "td.xml", "abc.xml" }) {
            new File(baan, name).createNewFile();
        }
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/ibpm");
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/ibpm/BaanFolderInfo";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static String request(String method, String productFolder) throws Exception {
        String query = "serverBase=" + URLEncoder.encode(serverBase.getPath(), "UTF-8") + "&productFolder="
                + URLEncoder.encode(productFolder, "UTF-8");
        URL url = new URL(method.equals("GET") ? base + "?" + query : base);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod(method);
        if (method.equals("POST")) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.getOutputStream().write(query.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, con.getResponseCode());
        try (InputStream in = con.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String sorted(String codes) {
        String[] parts = codes.split(":");
        Arrays.sort(parts);
        return String.join(":", parts);
    }

    @Test
    public void listsTheTwoLetterCodesOfTheProductFolder() throws Exception {
        assertEquals("tc:td", sorted(request("GET", "Baan")));
        assertEquals("tc:td", sorted(request("POST", "\\Baan")));
    }

    @Test
    public void localeFolderFallsBackToTheProductFolder() throws Exception {
        assertEquals("tc:td", sorted(request("GET", "Baan_nl")));
    }

    @Test
    public void folderWithoutCodesAnswersAColon() throws Exception {
        assertEquals(":", request("GET", "Empty"));
        assertEquals(":", request("GET", "Missing"));
    }
}
