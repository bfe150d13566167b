// Stand-in for the Interstage BPM Studio (host): the Studio's plan view applet, the application its panels
// run in; it registers itself as "GPUI" and shows help as a message.
package com.fujitsu.iflow.gui.planview;

import javax.swing.JOptionPane;

import com.fujitsu.iflow.gui.api.WFApp;
import com.fujitsu.iflow.gui.dmsview.TWFRoleManager;
import com.fujitsu.iflow.gui.util.AppletList;
import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.workflow.WFSession;

public class GVApplet implements WFApp {

    private final WFSession session;
    private final DocRepository docRepository;

    public GVApplet(WFSession session, DocRepository docRepository) {
        this.session = session;
        this.docRepository = docRepository;
        AppletList.putApplet("GPUI", this);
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

    public void showHelpSection(String helpFile) {
        JOptionPane.showMessageDialog(null, "Help: " + helpFile, "Help", JOptionPane.INFORMATION_MESSAGE);
    }
}
