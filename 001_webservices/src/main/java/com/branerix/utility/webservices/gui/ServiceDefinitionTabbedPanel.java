package com.branerix.utility.webservices.gui;
import com.fujitsu.iflow.common.JSConversions;
import com.fujitsu.iflow.common.Utils;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.workflow.DMS;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.FormRef;
import com.branerix.utility.webservices.gui.util.CustomizedWSDLParser;
import com.branerix.utility.webservices.gui.util.DOMUtils;
import com.softwareag.fresno.base.gui.tc.editor.TCOkCancelHelpListener;
import com.softwareag.xbridge.gui.exc.editor.EXUDDIBrowserPanel;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.wsdl.Definition;

import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Editor panel for defining a web service call. Builds and fills the input
 * and output parameter trees from a WSDL-derived XML description.
 */
public class ServiceDefinitionTabbedPanel extends com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl
        implements javax.swing.event.ChangeListener, javax.swing.event.TreeSelectionListener,
        TreeExpansionListener, TCOkCancelHelpListener, java.awt.event.ActionListener {

    static int flag = 0;
    String localURL = "";
    private Definition definitionObj = null;
    private SymbolTable symbolTable = null;

    protected final javax.swing.JLabel lblName = new javax.swing.JLabel();
    protected final javax.swing.JTextField txtName = new javax.swing.JTextField();
    protected final javax.swing.JLabel lblDescription = new javax.swing.JLabel();
    protected final javax.swing.JTextArea txtDescription = new javax.swing.JTextArea();
    protected com.fujitsu.iflow.gui.util.TextFieldValidator nameValidator = new com.fujitsu.iflow.gui.util.TextFieldValidator(
            txtName, 3);
    protected com.fujitsu.iflow.gui.util.TextFieldValidator descriptionValidator = new com.fujitsu.iflow.gui.util.TextFieldValidator(
            txtDescription, 3);

    JTreeTable jtree, jtreeOutput;
    DynamicTreeTable dTreeTable, dTreeTableOutput;

    private int maxNameLength;
    private static final int INPUT_DEF_COL_WIDTH = 162;
    private static final int OUTPUT_DEF_COL_WIDTH = 160;

    private int maxDescriptionLength;
    private java.lang.String defaultNamePrefix = "action_";
    private static final int MIN_NO_OF_COLS = 6;
    private static final int MIN_NO_OF_ROWS = 0;
    private String[] udaList;

    public static HashMap testValuesOutput = new HashMap();

    private TCOkCancelHelpPanel ochPanel;
    private EXUDDIBrowserPanel browsePanel;
    private JDialog brwDlg;
    protected JPopupMenu popup;
    protected JMenu menuField;
    protected JMenuItem menuJs;
    protected JMenu menuXml;
    protected JMenuItem menuJsXml;

    private javax.swing.JPanel mainPanel;
    private javax.swing.JTabbedPane tabbedPaneWs;
    private javax.swing.JPanel wsdlTab;
    private javax.swing.JLabel lblWsdlLoc;
    private javax.swing.JTextField txtWsdlLoc;
    private javax.swing.JLabel lblWsdlLoc1;
    private javax.swing.JTextField txtWsdlLoc1;

    private javax.swing.JButton btnBrw;
    private javax.swing.JButton btnLoad;
    private javax.swing.JButton btnReset;

    private javax.swing.JPanel operationsTab;
    private javax.swing.JLabel lblService;
    private javax.swing.JLabel lblPort;
    private javax.swing.JLabel lblOperation;
    private InputParams.InputParamEntry[] inParms;
    private InputParams.InputParamEntry[] outParms;

    private javax.swing.JPanel inputTab;

    private javax.swing.JCheckBox chkInputUda;
    private javax.swing.JLabel lblWebServiceName;
    private javax.swing.JLabel lblMethodName;
    private javax.swing.JLabel lblWebService;
    private javax.swing.JLabel lblMethod;
    private javax.swing.JButton btnXml;
    private javax.swing.JButton btnToggleXml;
    public javax.swing.tree.TreePath selPath;
    private javax.swing.JButton btnRemove;
    private javax.swing.JComboBox cbxInputUda;
    protected String txtInputSoapMsg;
    protected JTable tblInputMapping;

    private javax.swing.JPanel outputTab;
    private javax.swing.JLabel lblUdaMapping;
    private javax.swing.JTable tblUdaMapping;
    private javax.swing.JButton btnShowRespMsg;

    private DMS dms;

    private JScrollPane descSpane = new JScrollPane();
    private JScrollPane inputSpane = new JScrollPane();

    private JScrollPane xpathSpane = new JScrollPane();
    private JScrollPane testOutputSpane = new JScrollPane();
    private javax.swing.JTextField xpathLoc;
    private javax.swing.JPanel securityTab;
    private javax.swing.JLabel lblUserName;
    private javax.swing.JLabel lblPwd;
    private javax.swing.JTextField txtUserName;
    private javax.swing.JPasswordField txtPwd;

    private javax.swing.JPanel testTab;
    private javax.swing.JLabel lblOutputSoapMsg;
    private javax.swing.JLabel lblXpathMsg;

    private final int OPERATION_TAB = 1;

    private javax.swing.JTextArea txtOutputSoapMsg;
    private CustomizedWSDLParser builder = null;
    private javax.swing.JButton btnTest;
    private javax.swing.JButton btnCopy;
    private javax.swing.JDialog dlg;
    private HashMap inputHeaderMap = new HashMap();
    private HashMap outputHeaderMap = new HashMap();
    private HashMap faultInfo = new HashMap();
    protected JTable tblTestMapping;
    private String previousInputMsg = "";
    private String previousWsdlUrl = "";
    private String serviceName = "";
    private String portName = "";
    private String operationName = "";
    private String soapAction = null;
    private String serviceEndPointUrl = null;
    private String httpProxyHost = null;
    private String httpProxyPort = null;

    private java.util.List serviceList;
    private javax.swing.tree.DefaultTreeModel treeModal;
    private javax.swing.tree.DefaultMutableTreeNode root;
    private javax.swing.JScrollPane treeScrollPane;
    private javax.swing.JTree tree;

    public com.fujitsu.iflow.gui.planview.PropertyDataModel mdm = null;
    private HashMap serviceMap = new HashMap();
    private HashMap portMap = new HashMap();
    private HashMap operMap = new HashMap();
    boolean isEdit = false;

    private final String STATUS_UDA = "__WS_STATUS";
    private final String ERROR_MESSAGE_UDA = "__WS_ERROR_MESSAGE";
    private static String localWsdlURL = "";
    protected com.fujitsu.iflow.model.workflow.WFSession wfs;
    private Vector vect, vectOutput;

    DefaultMutableTreeNode selectedInputNode, selectedOutputNode;

    Object[][] rows = null;

    public ServiceDefinitionTabbedPanel(com.fujitsu.iflow.model.workflow.WFSession _wfs, DocRepository _docRep) {
        wfs = _wfs;
        docRepos = _docRep;
        try {
            Log.setOutputFile("./WSNodeLog.txt");
            localWsdlURL = wfs.getServerOption("TWFServerBaseURL");
            localWsdlURL = localWsdlURL.substring(0, localWsdlURL.indexOf("/ibpm"));
            localWsdlURL = localWsdlURL + "/iflowws/";
        } catch (Exception ex) {
            Log.printStack(0, ex);
            Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel " + ex);
        }

        this.inEditMode = true;
        setMaxNameLength(30);
        setMaxDescriptionLength(256);
        setDefaultNamePrefix(Resources.get("WebServiceCall_"));
        inParms = new InputParams.InputParamEntry[0];
        outParms = new InputParams.InputParamEntry[0];
    }

    private DefaultMutableTreeNode addTreeItem(javax.swing.JTree tree, String childNode,
            DefaultMutableTreeNode parentNode)
            throws Exception {
        DefaultMutableTreeNode dmChildNode = new DefaultMutableTreeNode(childNode);
        parentNode.add(dmChildNode);
        treeModal.insertNodeInto(dmChildNode, parentNode, 0);
        return dmChildNode;
    }

    protected void setDefaultName() {
        this.txtName.setText(getDefaultNamePrefix() + System.currentTimeMillis());
    }

    protected boolean isEmptyName() {
        return (txtName.getText().trim().length() == 0);
    }

    protected int getMaxDescriptionLength() {
        return this.maxDescriptionLength;
    }

    protected void setMaxDescriptionLength(int maxDescriptionLength) {
        this.maxDescriptionLength = maxDescriptionLength;
        descriptionValidator.setLimits(0, maxDescriptionLength);
    }

    protected int getMaxNameLength() {
        return this.maxNameLength;
    }

    protected void setMaxNameLength(int maxNameLength) {
        this.maxNameLength = maxNameLength;
        nameValidator.setLimits(0, maxNameLength);
    }

    protected java.lang.String getDefaultNamePrefix() {
        return this.defaultNamePrefix;
    }

    protected void setDefaultNamePrefix(java.lang.String defaultNamePrefix) {
        this.defaultNamePrefix = defaultNamePrefix;
    }

    protected void setTruncatedName(String name) {
        if (name.length() > this.maxNameLength) {
            name = name.substring(0, this.maxNameLength);
        }
        this.txtName.setText(name);
    }

    @Override
    public void show() {

        buildUI();
        try {
            setUpProxy();
            populateValues();
        } catch (Exception ex) {
            Log.printStack(0, ex);
            Log.println(0,
                    "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.show() " + ex);
        }

        enableControls();
        dlg.show();
    }

    private void generateArrayChildren(Document doc, InputParams.InputParamEntry inParent) {
        try {
            String xPath = "//UDAName";
            NodeIterator nl;
            Node curNode;

            for (int i = 0; i < inParent.getChildCount(); i++) {
                nl = org.apache.xpath.XPathAPI.selectNodeIterator(doc, xPath);
                InputParams.InputParamEntry rootChild = (InputParams.InputParamEntry) inParent.getChildAt(i);
                while ((curNode = nl.nextNode()) != null) {
                    NamedNodeMap attributes = curNode.getAttributes();
                    String value = "";
                    String children = "";
                    String parentStruct = "";
                    int noOfAttributes = attributes.getLength();
                    for (int i2 = 0; i2 < noOfAttributes; i2++) {
                        if ((attributes.item(i2).getNodeName()).equalsIgnoreCase("value")) {
                            value = attributes.item(i2).getNodeValue();
                        }
                        if ((attributes.item(i2).getNodeName()).equalsIgnoreCase("children")) {
                            children = attributes.item(i2).getNodeValue();
                        }
                        if ((attributes.item(i2).getNodeName()).equalsIgnoreCase("parentStruct")) {
                            parentStruct = attributes.item(i2).getNodeValue();
                        }
                    }
                    if (value != null && !value.trim().equals("")) {
                        // Parent & Value set on UI
                        if (children != null && children.trim().length() > 0) {
                            boolean treepathMatched = false;
                            treepathMatched = matchTreePathWithXpathForRetrieval(rootChild,
                                    parentStruct);
                            if (treepathMatched) {
                                if (rootChild.getName().indexOf("[]") > -1) {
                                    // Array; add copies of the first element up to the stored child count
                                    int childCount = Integer.parseInt(children);
                                    for (int j = 1; j < childCount; j++) {
                                        String parentDataType = rootChild.getDataType();
                                        InputParams.InputParamEntry arrayChild = (InputParams.InputParamEntry) rootChild
                                                .getChildAt(0);
                                        String childInitials = parentDataType.substring(0,
                                                parentDataType.lastIndexOf("["));
                                        arrayChild.setName(
                                                childInitials + "[" + rootChild.getIndex(arrayChild) + "]");
                                        InputParams.InputParamEntry newArrayChild = new InputParams.InputParamEntry();
                                        newArrayChild.setName(arrayChild.getName());
                                        newArrayChild.setDataType(arrayChild.getDataType());
                                        this.dTreeTable.addTreeItem(newArrayChild,
                                                rootChild,
                                                rootChild.getChildCount());
                                        newArrayChild.setName(childInitials + "["
                                                + rootChild.getIndex(newArrayChild) + "]");
                                        AddTreeChild(newArrayChild, arrayChild);
                                    }
                                }
                            } // If treepathMatched loop ends here
                        } // if For Array Details loop ends here

                    } // if attributes available loop ends here
                } // for each node in the xml loop ends here

                if (rootChild.getChildCount() > 0)
                    generateArrayChildren(doc, rootChild);
            }

        } catch (Exception ex) {
            Log.println(0,
                    "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.generateArrayChildren(Document doc,InputParams.InputParamEntry inParent) "
                            + ex);
            Log.printStack(0, ex);
        }
    }

    private void populateValues() throws Exception {
        String udaNameUI = "";
        FormRef wsRef = activity.getForm("UIInfo");
        int j = 0;

        if (wsRef != null) {
            udaNameUI = wsRef.getPath();
        }
        DataItemRef wsDtRef = plan.getDataItemRef(udaNameUI);
        if (wsDtRef != null) {
            String[] list = Utils.getParametersList(wsDtRef.getValue());
            String remoteURL = JSConversions.unquote4JS(list[0]);
            txtWsdlLoc.setText(remoteURL);
            String localURL = JSConversions.unquote4JS(list[1]);
            txtWsdlLoc1.setText(localWsdlURL + localURL);
            serviceName = JSConversions.unquote4JS(list[3]);
            portName = JSConversions.unquote4JS(list[4]);
            operationName = JSConversions.unquote4JS(list[5]);
            this.isEdit = true;
            String reqMsg = JSConversions.unquote4JS(list[6]);
            reqMsg = replace(reqMsg, "/r/n", "");

            if (reqMsg != null && reqMsg.length() != 0) {
                this.txtInputSoapMsg = reqMsg;
            }
            this.populateInputMappingTable(this.txtInputSoapMsg);

            if (inEditMode) {
                parseWsdlAndPopulate(serviceName, portName, operationName, txtWsdlLoc1.getText().trim());
                populateInputOutputTable(txtWsdlLoc1.getText().trim(),
                        JSConversions.unquote4JS(list[11]),
                        JSConversions.unquote4JS(list[12]),
                        this.operationName);

                previousWsdlUrl = txtWsdlLoc1.getText().trim();
                localURL = txtWsdlLoc1.getText().trim();
            }
            String xpathInputChildrenXmlText = JSConversions.unquote4JS(list[7]);

            if (xpathInputChildrenXmlText.equals("NO XPATH")) {
                Runnable r = new Runnable() {
                    public void run() {
                        btnToggleXml.doClick();
                    }
                };
                SwingUtilities.invokeLater(r);
            } else {
                xpathInputChildrenXmlText = replace(xpathInputChildrenXmlText, "/r/n", "");

                if (xpathInputChildrenXmlText != null && xpathInputChildrenXmlText.trim().length() > 0) {
                    Document doc = DOMUtils.convertStringToDocument(xpathInputChildrenXmlText, true, true);
                    createChildElements(doc);
                    String xPath = "//UDAName";
                    NodeIterator nl;
                    Node curNode;
                    if (dTreeTable != null && dTreeTable.root != null) {
                        for (int i = 0; i < dTreeTable.root.getChildCount(); i++) {
                            nl = org.apache.xpath.XPathAPI.selectNodeIterator(doc, xPath);
                            InputParams.InputParamEntry rootChild = (InputParams.InputParamEntry) dTreeTable.root
                                    .getChildAt(i);
                            while ((curNode = nl.nextNode()) != null) {
                                NamedNodeMap attributes = curNode.getAttributes();
                                String name = "";
                                String udaName = "";
                                String value = "";
                                String bound = "";
                                String parentStruct = "";
                                int noOfAttributes = attributes.getLength();
                                for (int i2 = 0; i2 < noOfAttributes; i2++) {
                                    if (attributes.item(i2).getNodeName().equalsIgnoreCase("udaname")) {
                                        udaName = attributes.item(i2).getNodeValue();
                                    }
                                    if (attributes.item(i2).getNodeName().equalsIgnoreCase("name")) {
                                        name = attributes.item(i2).getNodeValue();
                                    }
                                    if (attributes.item(i2).getNodeName().equalsIgnoreCase("value")) {
                                        value = attributes.item(i2).getNodeValue();
                                    }
                                    if (attributes.item(i2).getNodeName().equalsIgnoreCase("bound")) {
                                        bound = attributes.item(i2).getNodeValue();
                                    }
                                    if (attributes.item(i2).getNodeName().equalsIgnoreCase("parentStruct")) {
                                        parentStruct = attributes.item(i2).getNodeValue();
                                    }
                                }

                                if (parentStruct == null || parentStruct.trim().equals("")) {
                                    continue;
                                } else {
                                    boolean treepathMatched = false;
                                    treepathMatched = matchTreePathWithXpathForRetrieval(
                                            rootChild, parentStruct);
                                    if (rootChild.getName().equalsIgnoreCase(name) && treepathMatched) {
                                        rootChild.setUdaMapped(new StringBuffer(udaName));
                                        break;
                                    }
                                }
                            } // while ends here

                            if (rootChild.getChildCount() > 0) {
                                generateChildren(xpathInputChildrenXmlText, rootChild);
                            }
                        } // for ends here
                    }
                }
            }

            if (dTreeTable != null && dTreeTable.getTreeObject() != null)
                inputSpane.getViewport().setView(dTreeTable.getTreeObject());
            String xpathXmlText = JSConversions.unquote4JS(list[8]);

            xpathXmlText = replace(xpathXmlText, "/r/n", "");

            if (xpathXmlText != null && xpathXmlText.length() > 0) {
                Document doc = DOMUtils.convertStringToDocument(xpathXmlText, true, true);
                String xPath = "//UDAName";
                NodeIterator nl;
                Node curNode = null;
                for (int i = 0; i < dTreeTableOutput.root.getChildCount(); i++) {
                    nl = org.apache.xpath.XPathAPI.selectNodeIterator(doc, xPath);
                    InputParams.InputParamEntry rootChild = (InputParams.InputParamEntry) dTreeTableOutput.root
                            .getChildAt(i);
                    while ((curNode = nl.nextNode()) != null) {
                        NamedNodeMap attributes = curNode.getAttributes();
                        String name = "";
                        String udaName = "";
                        String type = "";
                        String value = "";
                        int noOfAttributes = attributes.getLength();
                        for (int i2 = 0; i2 < noOfAttributes; i2++) {
                            if (attributes.item(i2).getNodeName().equalsIgnoreCase("udaname")) {
                                udaName = attributes.item(i2).getNodeValue();
                            }
                            if (attributes.item(i2).getNodeName().equalsIgnoreCase("type")) {
                                type = attributes.item(i2).getNodeValue();
                            }
                            if (attributes.item(i2).getNodeName().equalsIgnoreCase("name")) {
                                name = attributes.item(i2).getNodeValue();
                            }
                            if (attributes.item(i2).getNodeName().equalsIgnoreCase("value")) {
                                value = attributes.item(i2).getNodeValue();
                            }
                        }

                        if (value == null || value.trim().equals("")) {
                            continue;
                        } else {
                            boolean treepathMatched = false;
                            treepathMatched = matchTreePathWithXpathForRetrieval(
                                    rootChild, value);
                            if (treepathMatched) {
                                rootChild.setUdaMapped(new StringBuffer(udaName));
                                break;
                            }
                        }
                    } // while ends here

                    if (rootChild.getChildCount() > 0) {
                        generateOutputChildren(doc, rootChild);
                    }
                } // for ends here

                xpathSpane.getViewport().setView(jtreeOutput);
                txtUserName.setText(JSConversions.unquote4JS(list[11]));
                txtPwd.setText(JSConversions.unquote4JS(list[12]));
                txtDescription.setText(JSConversions.unquote4JS(list[13]));
                JSConversions.unquote4JS(list[10]);

                if (list.length > 15) {
                    setAdditionalParams(JSConversions.unquote4JS(list[15]));
                }
            }
        }
    }

    public void createChildElements(Document doc) throws Exception {
        String xPath = "//UDAName";
        NodeIterator nl;
        Node curNode;
        if (dTreeTable != null && dTreeTable.root != null) {
            for (int i = 0; i < dTreeTable.root.getChildCount(); i++) {
                nl = org.apache.xpath.XPathAPI.selectNodeIterator(doc, xPath);
                InputParams.InputParamEntry rootChild = (InputParams.InputParamEntry) dTreeTable.root.getChildAt(i);
                while ((curNode = nl.nextNode()) != null) {
                    NamedNodeMap attributes = curNode.getAttributes();
                    String name = "";
                    String value = "";
                    String children = "";
                    String parentStruct = "";
                    int noOfAttributes = attributes.getLength();
                    for (int i2 = 0; i2 < noOfAttributes; i2++) {
                        if ((attributes.item(i2).getNodeName()).equalsIgnoreCase("value")) {
                            value = attributes.item(i2).getNodeValue();
                        }
                        if ((attributes.item(i2).getNodeName()).equalsIgnoreCase("children")) {
                            children = attributes.item(i2).getNodeValue();
                        }
                        if ((attributes.item(i2).getNodeName()).equalsIgnoreCase("parentStruct")) {
                            parentStruct = attributes.item(i2).getNodeValue();
                        }
                    }

                    if (parentStruct == null || parentStruct.trim().equals("")) {
                        continue;
                    } else if (children != null && children.trim().length() > 0) {
                        boolean treepathMatched = matchTreePathWithXpathForRetrieval(
                                rootChild, parentStruct);
                        if (treepathMatched) {
                            if (rootChild.getName().indexOf("[]") > -1) {
                                // Array; add copies of the first element up to the stored child count
                                int childCount = Integer.parseInt(children);
                                for (int j = 1; j < childCount; j++) {
                                    String parentDataType = rootChild.getDataType();
                                    InputParams.InputParamEntry arrayChild = (InputParams.InputParamEntry) rootChild
                                            .getChildAt(0);
                                    String childInitials = parentDataType.substring(0,
                                        parentDataType.lastIndexOf("["));
                                    arrayChild.setName(
                                        childInitials + "[" + rootChild.getIndex(arrayChild) + "]");
                                    InputParams.InputParamEntry newArrayChild = new InputParams.InputParamEntry();
                                    newArrayChild.setName(arrayChild.getName());
                                    newArrayChild.setDataType(arrayChild.getDataType());
                                    this.dTreeTable.addTreeItem(newArrayChild,
                                        rootChild,
                                        rootChild.getChildCount());
                                    newArrayChild.setName(childInitials + "["
                                            + rootChild.getIndex(newArrayChild) + "]");

                                    AddTreeChild(newArrayChild, arrayChild);
                                }
                            }
                        }
                    }
                }

                if (rootChild.getChildCount() > 0)
                    generateArrayChildren(doc, rootChild);
            }

        }
    }

}
