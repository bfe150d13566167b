/*
 * Tests the audit report servlet end to end through the embedded web app. Before any test, one
 * login posts admin credentials to /ConsoleLogin and checks that the page it returns is the search
 * form; the JVM-wide cookie manager then carries that session into every later request. search
 * fills in the whole search form with fixed values and varies only the fields under test. The
 * tests cover the report as an HTML table, a PDF attachment and tab-separated text, a search that
 * matches nothing, and a request the server cannot answer with a report.
 */
package com.branerix.workflow.auditing.client;

import static com.branerix.workflow.WebAppTestServer.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.branerix.workflow.WebAppTestServer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/** The UDA audit report in the web app, logged in through the console's stand-in. */
public class AuditServletTest {

    private static WebAppTestServer web;

    @BeforeClass
    public static void logIn() throws Exception {
        web = new WebAppTestServer().start();
        String form = web.text("/ConsoleLogin", form("user", "admin", "password", "admin"));
        // The page is the failure message, so a failed login shows what came back.
        assertTrue(form, form.contains("name=\"piDbStatus\""));
    }

    @AfterClass
    public static void stop() throws Exception {
        web.stop();
    }

    /**
     * Sends every field of the search form; only newRequest, planName, piStatus, outToScreen and
     * fileType change between calls.
     */
    private static String search(String newRequest, String planName, String piStatus, String outToScreen,
            String fileType) throws Exception {
        return form("newRequest", newRequest, "planName", planName, "pnSqlOp", "Starts with", "piName", "",
                "piNameSqlOp", "Contains", "piStatus", piStatus, "piDbStatus", "BOTH", "startDateFrom", "",
                "startDateTo", "", "udaName", "", "udaType", "STRING", "udaValue", "", "udaValueSqlOp", "=",
                "hudaDate", "", "outToScreen", outToScreen, "fileType", fileType);
    }

    @Test
    public void reportOnScreenAsPdfAndAsText() throws Exception {
        String page = web.text("/AuditServlet", search("true", "Order", "0", "true", "PDF"));
        assertTrue(page, page.contains("<td>mbrown</td><td>Modified</td><td>5002</td><td>Approve Order</td>"
                + "<td>Amount</td><td>300</td><td>250</td>"));
        // Splitting on "<tr>" gives the text before the first row plus one piece per row;
        // subtracting 2 drops that leading piece and the header row, leaving 9 result rows.
        assertEquals(9, page.split("<tr>").length - 2);

        HttpURLConnection pdf = web.request("/AuditServlet", search("false", "Order", "0", "false", "PDF"));
        assertEquals("application/pdf", pdf.getContentType());
        // The file name is AuditReport_ followed by exactly 12 digits and .pdf.
        assertTrue(pdf.getHeaderField("Content-disposition").matches("attachment; filename=AuditReport_\\d{12}\\.pdf"));
        // Whitespace is collapsed to single spaces so line breaks in the extracted PDF text don't
        // split the phrases checked below.
        String text = new PdfTextExtractor(new PdfReader(WebAppTestServer.content(pdf))).getTextFromPage(1)
                .replaceAll("\\s+", " ");
        assertTrue(text, text.contains("Process Status 0"));
        assertTrue(text, text.contains("File Type PDF"));
        assertTrue(text, text.contains("ORD-1004"));

        String[] lines = web.text("/AuditServlet", search("false", "Order", "0", "false", "TEXT")).split("\n");
        // Ten lines: the header line and the same 9 rows the screen report shows.
        assertEquals(10, lines.length);
        assertTrue(lines[0].startsWith("History ID\tResponsible\tOperation\t"));
        // lines[3] is the third data row, the one that also appears in the HTML table above.
        assertTrue(lines[3], lines[3].startsWith("2\tmbrown\tModified\t5002\tApprove Order\tAmount\t300\t250\t"));
    }

    @Test
    public void searchMatchingNothingGivesAnEmptyReport() throws Exception {
        String text = web.text("/AuditServlet", search("true", "No such plan", "0", "false", "TEXT"));
        // Nothing matches, so only the header line is left.
        assertEquals(1, text.split("\n").length);
        assertTrue(text.startsWith("History ID\t"));
    }

    @Test
    public void serverErrorsGoToTheErrorPage() throws Exception {
        // An empty plan name with process status 7 fails on the server; the servlet must answer
        // with its error page, not a report.
        String page = web.text("/AuditServlet", search("true", "", "7", "true", "PDF"));
        assertTrue(page, page.contains("The audit report could not be made"));
    }
}
