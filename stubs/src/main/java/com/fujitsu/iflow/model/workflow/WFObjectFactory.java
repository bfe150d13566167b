// Stand-in for the Interstage BPM model API (host): the factory of sessions and server objects.
package com.fujitsu.iflow.model.workflow;

import java.io.File;

import com.fujitsu.iflow.model.util.ModelException;
import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.wfcore.JavaActionSetImpl;

public class WFObjectFactory {

    public static WFSession getWFSession() {
        return new WFSession();
    }

    public static WFObjectList getWFObjectList(WFAdminSession session) {
        return new WFObjectList(session);
    }

    public static Plan getPlan(long id, WFSession session) throws ModelException {
        session.checkLoggedIn();
        Plan plan = StandInServer.get().plan(id);
        if (plan == null || plan.isArchived()) {
            throw new ModelException("No plan " + id);
        }
        return plan;
    }

    public static ProcessInstance getProcessInstance(long id, WFSession session) throws ModelException {
        session.checkLoggedIn();
        ProcessInstance pi = StandInServer.get().process(id);
        if (pi == null || pi.isArchived()) {
            throw new ModelException("No process instance " + id);
        }
        return pi;
    }

    /** The document store of the server: the folder "dms" of its server root. */
    public static DMS getDMS(WFSession session, String user, String password) throws ModelException {
        session.checkLoggedIn();
        return new DMS(new File(session.getServerOption("ServerRoot"), "dms"));
    }

    public static DocRepository getDocRepository(DMS dms, String localRoot) {
        return new DocRepository(dms, localRoot);
    }

    public static JavaActionSet getJavaActionSet() {
        return new JavaActionSetImpl();
    }
}
