// Stand-in for the BPM designer hosting a custom node, and for the BPM client running an inABLER form
// (stubs/). The activity is plan 101 of the stand-in server (its UDAs are the node's variables); its
// configuration folder is the system property "workflow.config" (the sample 005_workflow/Workflow/Config
// by default).
// Start: InablerNodeRunner [savedArguments]   the node's tab in a frame; OK validates it and prints its arguments
//        InablerNodeRunner signon <productID>  the form handler's user name dialog for the product's iSeries
package stubs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.calravio.inabler.workflow.iflowcustom.SSAInablerCustomNode;
import com.calravio.inabler.workflow.iflowcustom.SSAInablerFormHandler;
import com.calravio.inabler.workflow.iflowcustom.XMLInablerProperties;
import com.calravio.workflow.engineintf.Activity;
import com.calravio.workflow.engineintf.Plan;
import com.calravio.workflow.engineintf.Process;
import com.calravio.workflow.engineintf.Variable;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;

public class InablerNodeRunner {

    /** An activity of plan 101 of the stand-in server, in the designer (no running process). */
    public static class StandInActivity implements Activity {

        private final File configDir = new File(System.getProperty("workflow.config", "005_workflow/Workflow/Config"));

        public Document getXmlConfigFileDocument(String fileName) throws Exception {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(configDir, fileName));
        }

        public Process getProcess() {
            return null;
        }

        public Plan getPlan() {
            return new Plan() {
                public Variable[] getVariables() {
                    try {
                        WFSession session = WFObjectFactory.getWFSession();
                        session.logIn("StandInServer", "wfuser", "wfpassword");
                        List<Variable> variables = new ArrayList<Variable>();
                        for (final DataItemRef uda : WFObjectFactory.getPlan(101, session).getDataItemRefs()) {
                            variables.add(new Variable() {
                                public String getName() {
                                    return uda.getName();
                                }
                            });
                        }
                        return variables.toArray(new Variable[variables.size()]);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
    }

    public static void main(String[] args) throws Exception {
        Activity activity = new StandInActivity();
        if (args.length == 2 && args[0].equals("signon")) {
            for (Object product : new XMLInablerProperties(activity).inablerSystemVersionJobname) {
                Hashtable info = (Hashtable) product;
                if (args[1].equals(info.get("ProductID"))) {
                    SSAInablerFormHandler handler = new SSAInablerFormHandler((String) info.get("IseriesServer"), args[1]);
                    new SSAInablerFormHandler.UserNameDialog(handler).setVisible(true);
                }
            }
            System.exit(0);
        }
        final SSAInablerCustomNode node = new SSAInablerCustomNode();
        node.init(activity, true, null);
        final JFrame frame = new JFrame(node.getDisplayName());
        frame.getContentPane().add(node.getUI(), BorderLayout.CENTER);
        node.setArguments(args.length > 0 ? args[0] : "");
        JPanel buttons = new JPanel();
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] errors = node.validateChanges();
                if (errors != null) {
                    JOptionPane.showMessageDialog(frame, errors[0], node.getDisplayName(), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                System.out.println(node.getArguments());
                node.cleanUp();
                frame.dispose();
            }
        });
        buttons.add(ok);
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }
}
