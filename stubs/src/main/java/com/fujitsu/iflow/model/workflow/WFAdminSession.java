// Stand-in for the Interstage BPM model API (host): an administrator's session, which also reads the archive.
package com.fujitsu.iflow.model.workflow;

import com.fujitsu.iflow.model.util.ModelException;

public class WFAdminSession extends WFSession {

    public void logIn(String server, String userName, String password) throws ModelException {
        if (!StandInServer.get().isAdmin(userName)) {
            throw new ModelException("Not an administrator: " + userName);
        }
        super.logIn(server, userName, password);
    }

    public Plan getArchivedPlan(long id) throws ModelException {
        checkLoggedIn();
        Plan plan = StandInServer.get().plan(id);
        if (plan == null || !plan.isArchived()) {
            throw new ModelException("No archived plan " + id);
        }
        return plan;
    }

    public ProcessInstance getArchivedProcess(long id) throws ModelException {
        checkLoggedIn();
        ProcessInstance pi = StandInServer.get().process(id);
        if (pi == null || !pi.isArchived()) {
            throw new ModelException("No archived process instance " + id);
        }
        return pi;
    }
}
