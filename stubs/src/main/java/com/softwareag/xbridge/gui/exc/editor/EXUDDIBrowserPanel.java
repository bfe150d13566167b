// Stand-in for Software AG's UDDI browser (host): no UDDI registry is queried here; the panel shows the
// inquiry servers it is given and takes the WSDL URL that the user enters.
package com.softwareag.xbridge.gui.exc.editor;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EXUDDIBrowserPanel extends JPanel {

    private final JComboBox servers = new JComboBox();
    private final JTextField wsdlUrl = new JTextField(40);

    public EXUDDIBrowserPanel(JDialog owner) {
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel("UDDI inquiry server"));
        fields.add(servers);
        fields.add(new JLabel("WSDL URL"));
        fields.add(wsdlUrl);
        add(fields);
    }

    public void setUDDIQueryServerList(List serverList) {
        for (Object server : serverList) {
            servers.addItem(server);
        }
    }

    public String getWSDLURL() {
        return wsdlUrl.getText().trim();
    }
}
