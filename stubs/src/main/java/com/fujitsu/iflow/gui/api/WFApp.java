// Stand-in for the Interstage BPM Studio (host): the application the Studio's panels run in.
package com.fujitsu.iflow.gui.api;

import com.fujitsu.iflow.gui.dmsview.TWFRoleManager;
import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.workflow.WFSession;

public interface WFApp {

    public WFSession getWFSession();

    public DocRepository getDocRepository();

    public TWFRoleManager getRoleManager();
}
