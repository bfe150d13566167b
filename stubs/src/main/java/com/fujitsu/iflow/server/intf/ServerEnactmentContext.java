// Stand-in for the Interstage BPM server's action agent API (host): the enactment context of an activity
// of a process instance of the stand-in server; reads and writes its UDA values.
package com.fujitsu.iflow.server.intf;

import com.fujitsu.iflow.common.exceptions.ServerOperationFailed;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.ProcessInstance;
import com.fujitsu.iflow.model.workflow.WFAdminSession;

public class ServerEnactmentContext {

    private final ProcessInstance process;
    private final long activityId;

    public ServerEnactmentContext(ProcessInstance process, long activityId) {
        this.process = process;
        this.activityId = activityId;
    }

    public long getCurrentProcessId() {
        return process.getId();
    }

    public long getCurrentActivityId() {
        return activityId;
    }

    private DataItemRef uda(String name) throws ServerOperationFailed {
        DataItemRef uda = process.getDataItemRef(name);
        if (uda == null) {
            throw new ServerOperationFailed(1000036, "no UDA " + name);
        }
        return uda;
    }

    public String getProcessAttribute(String name) throws ServerOperationFailed {
        return uda(name).getValue();
    }

    public String getProcessAttributeStringType(String name) throws ServerOperationFailed {
        return uda(name).getType();
    }

    public void setProcessAttribute(String name, String value) throws ServerOperationFailed {
        uda(name).setValue(value);
    }

    /** The stand-in server runs no scripts. */
    public String evaluateScript(String script, String name) throws ServerOperationFailed {
        throw new ServerOperationFailed(1000036, "the stand-in server evaluates no scripts: " + script);
    }
}
