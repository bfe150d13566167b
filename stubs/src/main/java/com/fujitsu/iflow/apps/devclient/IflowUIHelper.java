// Stand-in for the Interstage BPM Studio application (host): the application its panels run in, holding the
// session and the document store, and the plan view applet (GVApplet, registered as "GPUI") that shows help.
package com.fujitsu.iflow.apps.devclient;

import com.fujitsu.iflow.gui.api.WFApp;
import com.fujitsu.iflow.gui.dmsview.TWFRoleManager;
import com.fujitsu.iflow.gui.planview.GVApplet;
import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.workflow.DMS;
import com.fujitsu.iflow.model.workflow.WFSession;

public class IflowUIHelper implements WFApp {

    private WFSession session;
    private DocRepository docRepository;

    public IflowUIHelper(IflowUI ui) {
    }

    public void setSession(WFSession session) {
        this.session = session;
    }

    public void setDocRepository(DocRepository docRepository) {
        this.docRepository = docRepository;
        new GVApplet(session, docRepository);
    }

    public void setDms(DMS dms) {
    }

    public WFSession getWFSession() {
        return session;
    }

    public DocRepository getDocRepository() {
        return docRepository;
    }

    public TWFRoleManager getRoleManager() {
        return new TWFRoleManager();
    }
}
