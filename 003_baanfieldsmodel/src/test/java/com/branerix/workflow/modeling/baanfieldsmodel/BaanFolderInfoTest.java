/*
 * Tests the BaanFolderInfo servlet over HTTP against a temporary server base folder built before
 * the web app starts. The tree holds a product folder with two two-letter xml files and one
 * three-letter one, an empty product folder, and a folder outside taskmanager/iflowjsp that holds
 * a two-letter file. answer sends serverBase and productFolder as a GET query or a POST body;
 * codes sorts the colon-separated answer so the order of the file listing doesn't matter.
 */
package com.branerix.workflow.modeling.baanfieldsmodel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.branerix.workflow.WebAppTestServer;

/** BaanFolderInfo as web.xml maps it, in the web app on an embedded Jetty. */
public class BaanFolderInfoTest {

    private static WebAppTestServer web;
    private static File serverBase;

    @BeforeClass
    public static void start() throws Exception {
        serverBase = Files.createTempDirectory("serverBase").toFile();
        // Product folders are looked up under taskmanager/iflowjsp of the server base.
        File baan = new File(serverBase, "taskmanager/iflowjsp/Baan");
        baan.mkdirs();
        new File(serverBase, "taskmanager/iflowjsp/Empty").mkdirs();
        new File(serverBase, "other").mkdirs();
        // ab.xml lies outside the task manager folders and must never be listed.
        new File(serverBase, "other/ab.xml").createNewFile();
        // abc.xml has three letters, so only tc and td are expected.
        for (String name : new String[] { "tc.xml", "td.xml", "abc.xml" }) {
            new File(baan, name).createNewFile();
        }
        web = new WebAppTestServer().start();
    }

    @AfterClass
    public static void stop() throws Exception {
        web.stop();
    }

    private static String answer(boolean post, String productFolder) throws Exception {
        String query = WebAppTestServer.form("serverBase", serverBase.getPath(), "productFolder", productFolder);
        return post ? web.text("/BaanFolderInfo", query) : web.text("/BaanFolderInfo?" + query, null);
    }

    private static String codes(boolean post, String productFolder) throws Exception {
        String[] parts = answer(post, productFolder).split(":");
        Arrays.sort(parts);
        return String.join(":", parts);
    }

    @Test
    public void listsTheTwoLetterCodesOfTheProductFolder() throws Exception {
        assertEquals("tc:td", codes(false, "Baan"));
        // A leading backslash on the folder is accepted, and POST gives the same answer as GET.
        assertEquals("tc:td", codes(true, "\\Baan"));
    }

    @Test
    public void localeFolderFallsBackToTheProductFolder() throws Exception {
        // No Baan_nl folder exists, so the answer comes from Baan.
        assertEquals("tc:td", codes(false, "Baan_nl"));
    }

    @Test
    public void folderWithoutCodesAnswersAColon() throws Exception {
        assertEquals(":", answer(false, "Empty"));
        // An empty folder and a missing one both answer a lone colon.
        assertEquals(":", answer(false, "Missing"));
    }

    @Test
    public void folderOutsideTheTaskManagerIsNotListed() throws Exception {
        // Climbing out with ../ must not reach ab.xml.
        assertEquals(":", answer(false, "../../other"));
    }
}
