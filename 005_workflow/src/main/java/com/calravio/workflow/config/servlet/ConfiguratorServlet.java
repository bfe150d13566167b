/*
 * Resolves the server's install root path for a configurator request and caches it in the HTTP
 * session, so later calls return it without asking the workflow server again. On a cache miss it
 * takes the BPMSession stored in the session, reaches its admin session and reads the "ServerRoot"
 * option. If either object is missing, it forwards the request to the password page and returns
 * "", so callers must treat "" as "response already forwarded". Any exception is printed and
 * rethrown as ConfiguratorException.
 */
package com.calravio.workflow.config.servlet;

import com.fujitsu.iflow.model.bpm.BPMAdmin;
import com.fujitsu.iflow.model.bpm.BPMSession;
import com.fujitsu.iflow.model.bpmcore.BPMAdminImpl;
import com.fujitsu.iflow.model.workflow.WFAdminSession;
import com.calravio.workflow.exception.ConfiguratorException;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ConfiguratorServlet extends HttpServlet {

    /**
     * Session attribute key for the cached root path, not the path itself.
     */
    private String m_serverRootPath =  "SERVER_INSTALLED_ROOT_PATH";
	

   
	public String getInstallRootFolder(HttpServletRequest request,
			HttpServletResponse response) throws ConfiguratorException {
		try {
            String serverRootPath =  (String)request.getSession().getAttribute(m_serverRootPath);
            if (serverRootPath == null)
           		serverRootPath = "";
            
			// Null is turned into "" first, so both mean "not cached yet"; any non-empty cached
			// value skips the server lookup.
			if (!serverRootPath.equals("")) {
				return serverRootPath;
			}
			HttpSession session = request.getSession();
			BPMSession bps = (BPMSession) request.getSession().getAttribute(
					"BPMSession");
			if (bps == null) {
				// go to the password panel
				RequestDispatcher rdsp = request
						.getRequestDispatcher("PasswordPanel.jsp");
				rdsp.forward(request, response);
				return "";
			}
			
			BPMAdmin bpas = bps.getAdmin();
			// The cast reaches the _wfas field of BPMAdminImpl; any other BPMAdmin implementation
			// throws ClassCastException, which is wrapped below.
			WFAdminSession adminSession = ((BPMAdminImpl) bpas)._wfas;
			if (adminSession == null){
				// go to the password panel
				RequestDispatcher rdsp = request
						.getRequestDispatcher("PasswordPanel.jsp");
				rdsp.forward(request, response);
				return "";
			}
			serverRootPath = adminSession.getServerOption("ServerRoot");
			session.setAttribute("BPMSession", bps);
            // Caching here lets the next request return at the check above.
            request.getSession().setAttribute(m_serverRootPath, serverRootPath);
			return serverRootPath;
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw new ConfiguratorException(re.getMessage(), re);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ConfiguratorException(e.getMessage(), e);
		}
	}
  
}
