// Stand-in for the BPM server calling an action agent (stubs/): runs the web-service agent for an activity
// of a process instance of the stand-in server, as the server would, then prints the instance's UDAs.
// Start: AgentRunner <processInstanceId> <activityId>
package stubs;

import com.branerix.utility.webservices.server.WebServiceAgent;
import com.fujitsu.iflow.common.SystemEnvironment;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.ProcessInstance;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;
import com.fujitsu.iflow.server.impl.LegacyIEC;
import com.fujitsu.iflow.server.intf.ActionAgentIntf;
import com.fujitsu.iflow.server.intf.ServerEnactmentContext;

public class AgentRunner {

    public static void main(String[] args) throws Exception {
        WFSession session = WFObjectFactory.getWFSession();
        session.logIn(SystemEnvironment.vServerName, SystemEnvironment.vTWFServerUserName,
                SystemEnvironment.vTWFServerPassword);
        ProcessInstance pi = WFObjectFactory.getProcessInstance(Long.parseLong(args[0]), session);
        ActionAgentIntf agent = new WebServiceAgent();
        String status = agent.invokeService(new LegacyIEC(new ServerEnactmentContext(pi, Long.parseLong(args[1]))), null);
        System.out.println("Agent: " + status);
        DataItemRef[] udas = WFObjectFactory.getPlan(pi.getTemplateId(), session).getDataItemRefs();
        for (int i = 0; i < udas.length; i++) {
            if (!udas[i].getName().startsWith("__WEB_SERVICE")) {
                System.out.println(udas[i].getName() + " = " + pi.getDataItemRef(udas[i].getName()).getValue());
            }
        }
    }
}
