// Stand-in for the Interstage BPM API (host): the administrator part of a BPM session, on its admin session.
package com.fujitsu.iflow.model.bpmcore;

import com.fujitsu.iflow.model.bpm.BPMAdmin;
import com.fujitsu.iflow.model.workflow.WFAdminSession;

public class BPMAdminImpl implements BPMAdmin {

    public WFAdminSession _wfas;

    public BPMAdminImpl(WFAdminSession wfas) {
        _wfas = wfas;
    }
}
