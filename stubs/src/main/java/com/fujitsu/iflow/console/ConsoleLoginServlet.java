// Stand-in for the Interstage BPM web console's login (host): logs an administrator in to the stand-in
// server, keeps the admin session in the HTTP session as "wfs" (and as the console's "BPMSession"), then
// shows the audit search form.
package com.fujitsu.iflow.console;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.fujitsu.iflow.model.bpm.BPMSession;
import com.fujitsu.iflow.model.bpmcore.BPMAdminImpl;
import com.fujitsu.iflow.model.workflow.WFAdminSession;

public class ConsoleLoginServlet extends HttpServlet {

    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
        showForm(res, null);
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
        WFAdminSession wfas = new WFAdminSession();
        try {
            wfas.logIn(wfas.getServerList()[0], req.getParameter("user"), req.getParameter("password"));
        } catch (Exception e) {
            showForm(res, e.getMessage());
            return;
        }
        HttpSession session = req.getSession(true);
        session.setAttribute("wfs", wfas);
        session.setAttribute("BPMSession", new BPMSession(new BPMAdminImpl(wfas)));
        res.sendRedirect(req.getContextPath() + "/jsp/auditing.jsp");
    }

    private void showForm(HttpServletResponse res, String error) throws IOException {
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println("<html><head><title>Console login</title></head><body><h2>Console login</h2>");
        if (error != null) {
            out.println("<p style=\"color:red\">" + error.replace("<", "&lt;") + "</p>");
        }
        out.println("<form method=\"post\">User <input name=\"user\"> Password <input type=\"password\" name=\"password\">"
                + " <input type=\"submit\" value=\"Log in\"></form></body></html>");
    }
}
