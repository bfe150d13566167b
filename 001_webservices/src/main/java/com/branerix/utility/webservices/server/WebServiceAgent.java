/*
 * Every invokeService overload ends in the ServerEnactmentContext one, which wraps the context in
 * an AgentWebService and returns that object's invokeService result. The interface overload casts
 * its context to LegacyIEC, and that overload passes the context's sec field on. Each overload
 * passes configFile on as null, so its value is never used.
 */
package com.branerix.utility.webservices.server;

import com.fujitsu.iflow.common.DebugLog;
import com.fujitsu.iflow.server.impl.LegacyIEC;
import com.fujitsu.iflow.server.impl.actionagent.AgentServiceConstants;
import com.fujitsu.iflow.server.intf.ActionAgentIntf;
import com.fujitsu.iflow.server.intf.IflowEnactmentContextIntf;
import com.fujitsu.iflow.server.intf.ServerEnactmentContext;

public class WebServiceAgent implements ActionAgentIntf, AgentServiceConstants {

	private DebugLog dLog; 
	
	public String invokeService(IflowEnactmentContextIntf sec, String configFile) throws Exception {
    	dLog = new DebugLog("ActionAgent");
		// A context that is not a LegacyIEC makes this cast throw ClassCastException.
		return this.invokeService((LegacyIEC)sec,null);
	}

	public String invokeService(LegacyIEC legacyContext, String configFile) throws Exception {
		dLog = new DebugLog("ActionAgent");
		return this.invokeService(legacyContext.sec,null);
	}
	public String invokeService(ServerEnactmentContext sec, String configFile) throws Exception {
		dLog = new DebugLog("ActionAgent");
		AgentWebService webServiceAgnt = new AgentWebService(sec);
		return webServiceAgnt.invokeService();
	}

}
