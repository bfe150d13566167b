// Stand-in for the Interstage BPM Studio hosting the web-service custom node (stubs/): it logs in to the
// stand-in server, creates the plan view applet and the graphical pane of plan 29113 (or of a process
// instance), puts UICustomizedWebService on it for node 29117 (or the instance's activity) and shows the pane
// in a frame. Right-click on the node shows its popup menu; its items open the node's properties dialog.
// Start: WebServiceNodeRunner                                         node 29117 of plan 29113
//        WebServiceNodeRunner instance <processInstance> <activity>  an activity of a process instance
// Closing the frame ends the program.
package stubs;

import java.awt.Point;

import javax.swing.JFrame;

import com.branerix.utility.webservices.gui.UICustomizedWebService;
import com.fujitsu.iflow.apps.devclient.IflowUI;
import com.fujitsu.iflow.apps.devclient.IflowUIHelper;
import com.fujitsu.iflow.gui.planview.CustomNodeType;
import com.fujitsu.iflow.gui.planview.GVApplet;
import com.fujitsu.iflow.gui.planview.GraphicalPane;
import com.fujitsu.iflow.gui.util.AppletList;
import com.fujitsu.iflow.model.workflow.DMS;
import com.fujitsu.iflow.model.workflow.ProcessInstance;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;

public class WebServiceNodeRunner {

    /** The Studio's part: the frame with the pane and the node on it (not shown yet). */
    public static JFrame createFrame(String[] args) throws Exception {
        WFSession session = WFObjectFactory.getWFSession();
        session.logIn("StandInServer", "wfuser", "wfpassword");
        DMS dms = WFObjectFactory.getDMS(session, "wfuser", "wfpassword");
        IflowUIHelper studio = new IflowUIHelper(new IflowUI());
        studio.setSession(session);
        studio.setDocRepository(WFObjectFactory.getDocRepository(dms, System.getProperty("user.home")));
        ProcessInstance instance = args.length == 3 && args[0].equals("instance")
                ? WFObjectFactory.getProcessInstance(Long.parseLong(args[1]), session) : null;
        GraphicalPane pane = new GraphicalPane((GVApplet) AppletList.getApplet("GPUI"), instance);
        UICustomizedWebService node = new UICustomizedWebService(new Point(40, 40), pane,
                new CustomNodeType(UICustomizedWebService.class.getName()));
        node.setModelObject(instance == null ? WFObjectFactory.getPlan(29113, session).getNode(29117)
                : instance.getNodeInstance(Long.parseLong(args[2])));
        JFrame frame = new JFrame(instance == null ? "Plan 29113" : instance.getName());
        frame.getContentPane().add(pane);
        frame.setSize(400, 300);
        return frame;
    }

    public static void main(String[] args) throws Exception {
        JFrame frame = createFrame(args);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
