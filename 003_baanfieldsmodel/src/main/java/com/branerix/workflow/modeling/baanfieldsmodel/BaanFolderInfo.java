/*
 * Answers a request with the two-character codes of the XML files in a product folder under
 * serverBase/taskmanager/iflowjsp, as colon-terminated plain text. doGet normalizes the
 * productFolder parameter and lists matching files once isInsideTaskManager confirms the folder
 * lies under that base. When nothing is found, it retries once with an underscore-led suffix
 * removed. doPost delegates to doGet.
 */
package com.branerix.workflow.modeling.baanfieldsmodel;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaanFolderInfo extends HttpServlet {

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

        String codes = null;

        String srvPathToTM = null;

        String productFolder = req.getParameter("productFolder");
        // Separator handling: on a "/" system, "\prod\help" becomes "prod/help". On other systems
        // only a leading backslash is dropped. Either way, joining it to the base path gives no
        // doubled separator.
        if (File.separator.equals("/")) {
            String tempString = productFolder.replaceAll("\\\\", "/");
            if (tempString.startsWith("/")) {
                productFolder = tempString.substring(1);
            } else {
                productFolder = tempString;
            }
        } else {
            if (productFolder.startsWith("\\")) {
                productFolder = productFolder.substring(1);
            }
        }
        String path = File.separator + "taskmanager" + File.separator + "iflowjsp" + File.separator
                + productFolder;
        String serverBase = req.getParameter("serverBase");

        resp.setContentType("text/plain");
        PrintWriter writer = resp.getWriter();

        if (codes == null) {
            srvPathToTM = serverBase + path;
            System.out.println("Path : " + srvPathToTM);
            File folder = new File(srvPathToTM);
            // Accepts files whose names have a two-character prefix followed by ".xml"
            FilenameFilter fileFilter = new FilenameFilter() {
                public boolean accept(File dir, String file) {
                    if (new File(dir, file).isDirectory()) {
                        return false;
                    }
                    if ((file.indexOf('.') == 2) && file.endsWith(".xml")) {
                        return true;
                    }
                    return false;
                }
            };

            // File.list gives null when the folder is missing or not a directory, and a failed
            // containment check also yields null. Both cases fall through to the retry and then to
            // the ":" result.
            String[] list = isInsideTaskManager(folder, serverBase) ? folder.list(fileFilter) : null;

            if (list == null || list.length == 0) {
                // The test is indexOf > 0, so an underscore at position 0 does not trigger a
                // retry.
                if (productFolder.indexOf("_") > 0) {
                    // No files found; retry with the locale part (e.g. "_XX") stripped from the folder name.
                    int index = productFolder.indexOf("_");
                    // Takes the underscore and up to two following characters, so "help_fr" gives
                    // "_fr" and the folder becomes "help". replaceAll treats this text as a regex
                    // and removes every occurrence.
                    String localeCode = productFolder.substring(index, Math.min(index + 3, productFolder.length()));
                    productFolder = productFolder.replaceAll(localeCode, "");
                    path = File.separator + "taskmanager" + File.separator + "iflowjsp" + File.separator
                            + productFolder;
                    srvPathToTM = serverBase + path;
                    folder = new File(srvPathToTM);
                    list = isInsideTaskManager(folder, serverBase) ? folder.list(fileFilter) : null;
                }

            }
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    // Keeps the two characters before the dot, so "en.xml" becomes "en". With
                    // "en.xml" and "fr.xml" the output is "en:fr:".
                    list[i] = list[i].substring(0, 2);
                }
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < list.length; i++) {
                    buf.append(list[i]);
                    buf.append(":");
                }
                codes = buf.toString();
            } else {
                codes = ":"; // To make sure we have atleast 1 ":" to help us identifying the result

            }
        }

        writer.print(codes);

        writer.flush();
        writer.close();
    }

    // The listed folder stays inside <serverBase>/taskmanager/iflowjsp
    private static boolean isInsideTaskManager(File folder, String serverBase) {
        File tmFolder = new File(serverBase + File.separator + "taskmanager" + File.separator + "iflowjsp");
        // Normalizing both absolute paths removes ".." segments. A productFolder such as "../x"
        // that resolves outside the base therefore fails the element-wise startsWith.
        return folder.toPath().toAbsolutePath().normalize().startsWith(tmFolder.toPath().toAbsolutePath().normalize());
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // POST requests get the same response as GET.
        doGet(req, resp);
    }

}
