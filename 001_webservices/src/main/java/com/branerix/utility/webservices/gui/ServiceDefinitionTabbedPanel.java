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
import com.branerix.utility.webservices.common.WSErrorMessage;
import com.branerix.utility.webservices.common.WSException;
import com.branerix.utility.webservices.gui.util.SAXInputHeaderHandler;
import com.branerix.utility.webservices.gui.util.SAXOutputHeaderFaultHandler;
import com.branerix.utility.webservices.gui.util.TestXPath;
import com.branerix.utility.webservices.gui.util.XPATHUtils;
import com.branerix.utility.webservices.server.WSDLParser;
import com.fujitsu.iflow.common.BaseSystemEnvironment;
import com.fujitsu.iflow.gui.util.OperationInfo;
import com.fujitsu.iflow.gui.util.PortInfo;
import com.fujitsu.iflow.gui.util.ServiceInfo;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.workflow.Plan;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Editor panel for defining a web service call. Builds and fills the input
 * and output parameter trees from a WSDL-derived XML description.
 */
public class ServiceDefinitionTabbedPanel extends com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl
        implements javax.swing.event.ChangeListener, javax.swing.event.TreeSelectionListener,
        TreeExpansionListener, TCOkCancelHelpListener, java.awt.event.ActionListener {

    static int flag = 0;
    /**
     * Local URL of the repository copy of the WSDL; saveWebService sets it to localWsdlURL plus
     * the folder part and the generated file name, and populateValues sets it again from the
     * restored local field.
     */
    String localURL = "";
    /**
     * Cached WSDL definition and symbol table for the current WSDL; populateInputOutputTable
     * parses the WSDL only while both are null, and the Load button nulls them so that a newly
     * loaded WSDL is read again.
     */
    private Definition definitionObj = null;
    private SymbolTable symbolTable = null;

    protected final javax.swing.JLabel lblName = new javax.swing.JLabel();
    protected final javax.swing.JTextField txtName = new javax.swing.JTextField();
    protected final javax.swing.JLabel lblDescription = new javax.swing.JLabel();
    protected final javax.swing.JTextArea txtDescription = new javax.swing.JTextArea();
    /**
     * The limits are applied later by setMaxNameLength and setMaxDescriptionLength, which the
     * constructor calls with 30 and 256.
     */
    protected com.fujitsu.iflow.gui.util.TextFieldValidator nameValidator = new com.fujitsu.iflow.gui.util.TextFieldValidator(
            txtName, 3);
    protected com.fujitsu.iflow.gui.util.TextFieldValidator descriptionValidator = new com.fujitsu.iflow.gui.util.TextFieldValidator(
            txtDescription, 3);

    /**
     * Table views of the request and response trees, shown in inputSpane and xpathSpane; they are
     * replaced whenever a tree is rebuilt or edited, which is why code re-reads them from the
     * DynamicTreeTable before using them.
     */
    JTreeTable jtree, jtreeOutput;
    /**
     * Request and response parameter trees; each root is an InputParams.InputDirectory, and below
     * it sit InputParams.InputParamEntry nodes carrying name, data type, mapped UDA and test
     * value, plus any directory nodes the output header and fault builders add.
     */
    DynamicTreeTable dTreeTable, dTreeTableOutput;

    private int maxNameLength;
    private static final int INPUT_DEF_COL_WIDTH = 162;
    private static final int OUTPUT_DEF_COL_WIDTH = 160;

    private int maxDescriptionLength;
    private java.lang.String defaultNamePrefix = "action_";
    private static final int MIN_NO_OF_COLS = 6;
    private static final int MIN_NO_OF_ROWS = 0;
    /**
     * Plan data item names from getUDAList("*"), with a single-space entry first; filled in
     * buildUI before populateValues runs. A mapped name found here is treated as a data item
     * reference and written as {{Field name}}; any other mapped text is treated as a literal
     * value.
     */
    private String[] udaList;

    /**
     * Static, so every panel instance shares it; constructDataMappingXML reads its keys as
     * parameter names and its values as xpaths.
     */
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
    /**
     * These stay empty: they are only the initial parameter array passed when a DynamicTreeTable
     * is created, and nodes are added afterwards with addTreeItem.
     */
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
    /**
     * Request SOAP template. Null or empty means the operation's default request is loaded the
     * next time one is looked up; in XML mode the text area writes its text back here when it
     * loses focus.
     */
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
    /**
     * Header and fault descriptions filled by the SAX handlers. inputHeaderMap values are header
     * element names; outputHeaderMap and faultInfo map the keys "0", "1", ... to rows {parent
     * name, name, type} that createOutputHeader and createOutputFault read in key order.
     */
    private HashMap inputHeaderMap = new HashMap();
    private HashMap outputHeaderMap = new HashMap();
    private HashMap faultInfo = new HashMap();
    protected JTable tblTestMapping;
    /**
     * Request text stashed when the input-UDA checkbox is ticked and restored when it is cleared.
     */
    private String previousInputMsg = "";
    /**
     * URL of the WSDL last parsed. parseWsdlAndPopulate and the Load button compare against it,
     * ignoring case, to skip reparsing, and it is saved in both the UI record and the action
     * record.
     */
    private String previousWsdlUrl = "";
    private String serviceName = "";
    private String portName = "";
    private String operationName = "";
    /**
     * Taken from the selected operation or restored from the saved parameters XML. Both are turned
     * into empty strings before saving, and the Test buttons call the service only while the
     * endpoint is non-null.
     */
    private String soapAction = null;
    private String serviceEndPointUrl = null;
    private String httpProxyHost = null;
    private String httpProxyPort = null;

    /**
     * ServiceInfo objects from CustomizedWSDLParser.parseWSDL; reused while non-null, so Load sets
     * it to null before another WSDL is parsed.
     */
    private java.util.List serviceList;
    private javax.swing.tree.DefaultTreeModel treeModal;
    private javax.swing.tree.DefaultMutableTreeNode root;
    private javax.swing.JScrollPane treeScrollPane;
    private javax.swing.JTree tree;

    public com.fujitsu.iflow.gui.planview.PropertyDataModel mdm = null;
    /**
     * Keyed by the tree nodes themselves, so valueChanged can tell whether a service, a port or an
     * operation node was selected.
     */
    private HashMap serviceMap = new HashMap();
    private HashMap portMap = new HashMap();
    private HashMap operMap = new HashMap();
    /**
     * True after populateValues restores a saved configuration; valueChanged sets it back to false
     * when the user picks another tree node.
     */
    boolean isEdit = false;

    /**
     * updateAction creates data items with these same names when the plan lacks them.
     */
    private final String STATUS_UDA = "__WS_STATUS";
    private final String ERROR_MESSAGE_UDA = "__WS_ERROR_MESSAGE";
    /**
     * Base URL of the local WSDL copies, derived in the constructor. It is static, so the value
     * set by the most recently constructed panel is seen by all instances. saveUIUDAValue stores
     * the local location relative to it and populateValues prepends it again.
     */
    private static String localWsdlURL = "";
    protected com.fujitsu.iflow.model.workflow.WFSession wfs;
    /**
     * vect holds Object[] rows from SAXInputHeaderHandler whose element 0 is an xpath of the
     * request template, minus the envelope-level rows rejected by ignoreXPath; vectOutput holds
     * xpath strings for a response, computed by TestXPath.
     */
    private Vector vect, vectOutput;

    DefaultMutableTreeNode selectedInputNode, selectedOutputNode;

    Object[][] rows = null;

    /**
     * Derives the local WSDL base by cutting the server base URL at "/ibpm" and appending
     * "/iflowws/": a base of X/ibpm/... becomes X/iflowws/. If "/ibpm" is absent the substring
     * throws, the catch logs it, and localWsdlURL keeps the full option value assigned on the line
     * before.
     */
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

        // inEditMode is inherited; parseWsdlAndPopulate parses a WSDL only while it is true.
        this.inEditMode = true;
        setMaxNameLength(30);
        setMaxDescriptionLength(256);
        setDefaultNamePrefix(Resources.get("WebServiceCall_"));
        inParms = new InputParams.InputParamEntry[0];
        outParms = new InputParams.InputParamEntry[0];
    }

    /**
     * parentNode.add appends the child, then insertNodeInto moves it to index 0 and fires the
     * model event. Each service, port or operation added therefore ends up first, and siblings
     * appear in reverse order of insertion.
     */
    private DefaultMutableTreeNode addTreeItem(javax.swing.JTree tree, String childNode,
            DefaultMutableTreeNode parentNode)
            throws Exception {
        DefaultMutableTreeNode dmChildNode = new DefaultMutableTreeNode(childNode);
        parentNode.add(dmChildNode);
        treeModal.insertNodeInto(dmChildNode, parentNode, 0);
        return dmChildNode;
    }

    protected void setDefaultName() {
        // The name is the prefix followed by the current epoch milliseconds, so defaults created
        // at different milliseconds differ.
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
        // Keeps the validator's upper limit in step with the stored maximum.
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
        // Cuts the name to maxNameLength characters; with the limit of 30, a 40-character name
        // keeps its first 30.
        if (name.length() > this.maxNameLength) {
            name = name.substring(0, this.maxNameLength);
        }
        this.txtName.setText(name);
    }

    @Override
    public void show() {

        // buildUI creates every component and already runs populateValues once. When a saved
        // record exists, this second run comes after setUpProxy, and its parseWsdlAndPopulate call
        // skips reparsing because previousWsdlUrl now matches.
        buildUI();
        try {
            setUpProxy();
            populateValues();
        } catch (Exception ex) {
            Log.printStack(0, ex);
            Log.println(0,
                    "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.show() " + ex);
        }

        // Controls are enabled only after values are restored, because enableControls reads the
        // combo box selection.
        enableControls();
        dlg.show();
    }

    /**
     * Restores saved array sizes below inParent. For each child it scans every UDAName element;
     * when an element has a value, a children count and a parentStruct matching the child's tree
     * path, and the child is an array holder (name containing "[]"), it appends count minus one
     * copies of the first element. For children="3" on an entry typed item[], the first element
     * becomes item[0], copies item[1] and item[2] follow, and the method then recurses into the
     * child.
     */
    private void generateArrayChildren(Document doc, InputParams.InputParamEntry inParent) {
        try {
            String xPath = "//UDAName";
            NodeIterator nl;
            Node curNode;

            for (int i = 0; i < inParent.getChildCount(); i++) {
                // A NodeIterator is used up by the scan, so a fresh one is selected for each
                // child.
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
                                        // The element-name prefix is the array type up to its last
                                        // "[": type item[] gives item.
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
                                        // The copy is renamed after insertion because its index in
                                        // the parent is only known then.
                                        newArrayChild.setName(childInitials + "["
                                                + rootChild.getIndex(newArrayChild) + "]");
                                        // AddTreeChild copies the first element's descendant
                                        // structure (names and types only, without mappings or
                                        // test values) under the new element.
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

    /**
     * Reloads a saved configuration from the data item named by the activity's UIInfo form.
     * Utils.getParametersList splits it into the fields saveUIUDAValue wrote: 0 remote URL, 1
     * local path relative to localWsdlURL, 2 previous URL, 3 service, 4 port, 5 operation, 6
     * request text, 7 input mapping XML or NO XPATH, 8 output mapping XML, 9 empty, 10 attachments
     * marker, 11 user, 12 password, 13 description, 14 sec marker, 15 parameters XML. The two
     * methods must keep this order in step.
     */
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
            // Removes the literal four-character text /r/n, not carriage returns or line feeds.
            reqMsg = replace(reqMsg, "/r/n", "");

            // An empty saved request keeps the current template, so the operation's default
            // request is used later.
            if (reqMsg != null && reqMsg.length() != 0) {
                this.txtInputSoapMsg = reqMsg;
            }
            // Fills vect with the request's xpath rows before the trees are matched against them.
            this.populateInputMappingTable(this.txtInputSoapMsg);

            if (inEditMode) {
                // Rebuilds the service tree and both parameter trees for the saved operation,
                // passing the saved credentials from positions 11 and 12.
                parseWsdlAndPopulate(serviceName, portName, operationName, txtWsdlLoc1.getText().trim());
                populateInputOutputTable(txtWsdlLoc1.getText().trim(),
                        JSConversions.unquote4JS(list[11]),
                        JSConversions.unquote4JS(list[12]),
                        this.operationName);

                // Both are set so that later calls treat this WSDL as already loaded.
                previousWsdlUrl = txtWsdlLoc1.getText().trim();
                localURL = txtWsdlLoc1.getText().trim();
            }
            String xpathInputChildrenXmlText = JSConversions.unquote4JS(list[7]);

            // NO XPATH marks a request saved in raw XML mode. The toggle click is queued with
            // invokeLater, so it runs on the event thread after the current loading finishes and
            // then switches the input pane to the text area.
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
                    // Array sizes are restored first, so the mapping pass below finds every saved
                    // element in the tree.
                    Document doc = DOMUtils.convertStringToDocument(xpathInputChildrenXmlText, true, true);
                    createChildElements(doc);
                    String xPath = "//UDAName";
                    NodeIterator nl;
                    Node curNode;
                    if (dTreeTable != null && dTreeTable.root != null) {
                        // For each top-level request entry, the first UDAName element whose name
                        // equals the entry name and whose parentStruct matches the entry's tree
                        // path supplies the mapped UDA; elements without parentStruct are skipped.
                        // generateChildren then repeats this below the entry.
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

            // The request tree view is set again because createChildElements may have added nodes.
            if (dTreeTable != null && dTreeTable.getTreeObject() != null)
                inputSpane.getViewport().setView(dTreeTable.getTreeObject());
            // Output mappings are matched on the stored path in the value attribute, since
            // constructOutputDataMappingXML with forAction false writes the slash-joined entry
            // names there.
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

                    // generateOutputChildren repeats the match for every descendant of the entry.
                    if (rootChild.getChildCount() > 0) {
                        generateOutputChildren(doc, rootChild);
                    }
                } // for ends here

                xpathSpane.getViewport().setView(jtreeOutput);
                // Credentials, description and the extra parameters are read here, inside the
                // branch for a non-empty output mapping.
                txtUserName.setText(JSConversions.unquote4JS(list[11]));
                txtPwd.setText(JSConversions.unquote4JS(list[12]));
                txtDescription.setText(JSConversions.unquote4JS(list[13]));
                JSConversions.unquote4JS(list[10]);

                // Position 15 is read only when present, so a record with fewer fields still
                // loads.
                if (list.length > 15) {
                    setAdditionalParams(JSConversions.unquote4JS(list[15]));
                }
            }
        }
    }

    /**
     * Performs the same array-size restore as generateArrayChildren, but for the root's children,
     * and skips elements without parentStruct; each child's subtree is then handled by
     * generateArrayChildren. populateValues calls it before restoring mappings, so the mapping
     * pass can find every array element.
     */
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



	
	/**
	 * Restores response mappings below inNode. For each child, the first UDAName element whose
	 * value path matches the child's tree path, as judged by matchTreePathWithXpathForRetrieval,
	 * sets its mapped UDA; then the child's own children are processed. Non-entry nodes are
	 * ignored, and failures are only logged.
	 */
	private void generateOutputChildren(Document doc,DefaultMutableTreeNode inNode)
	{
		try{
			if (inNode instanceof InputParams.InputParamEntry)
			{
				InputParams.InputParamEntry inParent = (InputParams.InputParamEntry) inNode; 		 
				String xPath = "//UDAName"; 
				for (int i = 0; i < inParent.getChildCount(); i++)
				{
					NodeIterator nl = XPathAPI.selectNodeIterator(doc, xPath);
					InputParams.InputParamEntry rootChild = (InputParams.InputParamEntry)inParent.getChildAt(i);
					Node curNode;
					while( (curNode = nl.nextNode())!=null){
						NamedNodeMap attributes = curNode.getAttributes();
						String udaName="";
						String value = "";
						String name= "";
						int noOfAttributes = attributes.getLength();
						for (int i1 = 0; i1 < noOfAttributes; i1++)
						{
							if( attributes.item(i1).getNodeName().equalsIgnoreCase("udaName") )
								udaName = attributes.item(i1).getNodeValue();
							if( attributes.item(i1).getNodeName().equalsIgnoreCase("value") )
								value = attributes.item(i1).getNodeValue();
							if (attributes.item(i1).getNodeName().equalsIgnoreCase("name"))
								name = attributes.item(i1).getNodeValue();
							
						}
						if(value==null || value.trim().equals("")){
							continue;
						}
						
						boolean treepathMatched=matchTreePathWithXpathForRetrieval(rootChild,value);
						if(treepathMatched){
							rootChild.setUdaMapped(new StringBuffer(udaName));
							break;
						}
					}
					if(rootChild.getChildCount()>0)
						generateOutputChildren(doc,rootChild);
				}
		}
	
		} catch (Exception ex) {
			Log.printStack(0,ex);
			Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.generateOutputChildren(Document doc,InputParams.InputParamEntry inParent) " + ex);
		}
}
	/**
	 * Restores request mappings below inParent. The XML is reparsed for each child; an element
	 * matches when its name equals the child name and its parentStruct matches the child's path.
	 * Unlike the top-level pass in populateValues, there is no break, so the last matching element
	 * wins.
	 */
	private void generateChildren(String xmlInputChildren,InputParams.InputParamEntry inParent)
	{
		try{
		// Null or empty XML leaves the tree unchanged.
		if(xmlInputChildren==null || xmlInputChildren.length()<=0){
			return;
		}
		for (int i = 0; i < inParent.getChildCount(); i++)
		{
			Document doc = DOMUtils.convertStringToDocument(xmlInputChildren, true, true);
			String xPath = "//UDAName"; 
			NodeIterator nl = XPathAPI.selectNodeIterator(doc, xPath);
			InputParams.InputParamEntry rootChild = (InputParams.InputParamEntry)inParent.getChildAt(i);
			Node curNode;
			while( (curNode = nl.nextNode())!=null){
				NamedNodeMap attributes = curNode.getAttributes();
				String name= "";
				String udaName="";
				String value = "";
				String bound="";
				String parentStruct="";
				int noOfAttributes = attributes.getLength();
				for (int i1 = 0; i1 < noOfAttributes; i1++)
				{
					if( attributes.item(i1).getNodeName().equalsIgnoreCase("udaname") )
						udaName = attributes.item(i1).getNodeValue();
					if( attributes.item(i1).getNodeName().equalsIgnoreCase("name") )
						name = attributes.item(i1).getNodeValue();
					if (attributes.item(i1).getNodeName().equalsIgnoreCase("value"))
						value = attributes.item(i1).getNodeValue();
					if (attributes.item(i1).getNodeName().equalsIgnoreCase("bound"))
						bound = attributes.item(i1).getNodeValue();
					if (attributes.item(i1).getNodeName().equalsIgnoreCase("parentStruct"))
						parentStruct = attributes.item(i1).getNodeValue();
				}
				if(parentStruct==null || parentStruct.trim().equals("")){
					continue;
				}	
				boolean treepathMatched=matchTreePathWithXpathForRetrieval(rootChild,parentStruct);
				if(rootChild.getName().equalsIgnoreCase(name) && treepathMatched ){
					rootChild.setUdaMapped(new StringBuffer(udaName));
				}
			}
			if(rootChild.getChildCount()>0)
				generateChildren(xmlInputChildren,rootChild);
		}
		} catch (Exception ex) {
			Log.printStack(0,ex);
			Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.generateChildren(String xmlInputChildren,InputParams.InputParamEntry inParent) " + ex);
		}
	}
	
	/**
	 * Serialises the editor state into a new string data item referenced by the activity's UIInfo
	 * form, in the field order populateValues reads back. The previous UIInfo item and form are
	 * removed first, so the activity points to one record. Any exception is only logged.
	 */
	private void saveUIUDAValue() throws Exception {
		try{
			
			
			String inputsoap="";
			StringBuffer inputList = new StringBuffer();
			inputList.append(Utils.makeETags(txtWsdlLoc.getText(), true));
			// Stores the local location relative to localWsdlURL. A field shorter than that base
			// makes substring throw, which reaches the catch before anything has been removed.
			inputList.append(Utils.makeETags(txtWsdlLoc1.getText().substring(localWsdlURL.length()), true));
			inputList.append(Utils.makeETags(previousWsdlUrl, true));
			inputList.append(Utils.makeETags(serviceName, true));
			inputList.append(Utils.makeETags(portName, true));
			inputList.append(Utils.makeETags(operationName, true));
			// The raw request is stored only in XML mode, recognised by the input viewport holding
			// a JTextArea; in tree mode an empty text is saved, and on reload the operation's
			// default request is used.
			if(inputSpane.getViewport().getView() instanceof JTextArea)
			{
				JTextArea objTextField = (JTextArea)inputSpane.getViewport().getView();
				inputsoap=objTextField.getText(); 
			}
			inputList.append(Utils.makeETags(inputsoap, true));

			String xpathInputXmlText = null;
			
			if(inputSpane.getViewport().getView() instanceof JTextArea){
				xpathInputXmlText="NO XPATH";
			}else{
				// With forAction false, each UDAName element keeps the tree entry's own name,
				// which populateValues matches on reload.
				xpathInputXmlText = saveUIContents(plan,false);	
			}			
			inputList.append(Utils.makeETags(xpathInputXmlText, true));	

			String xpathXmlText = constructOutputDataMappingXML(plan,false);
			inputList.append(Utils.makeETags(xpathXmlText, true));
			// Position 9 is kept as an empty placeholder so that later positions stay fixed.
			String xpathChildXmlText = "";
			inputList.append(Utils.makeETags(xpathChildXmlText, true));	
			inputList.append(Utils.makeETags("attachments", true));	
			inputList.append(Utils.makeETags(txtUserName.getText(), true));	
			// The span of the password field is recorded so that only that part is masked in the
			// console copy below.
			int pwdStart=inputList.length();
			inputList.append(Utils.makeETags(txtPwd.getText(), true));
			int pwdEnd=inputList.length();
			inputList.append(Utils.makeETags(txtDescription.getText(), true));	
			inputList.append(Utils.makeETags("sec", false));
			

			Properties props=new Properties();
			// Nulls become empty strings because Properties, being a Hashtable, rejects null
			// values.
			if(this.soapAction==null){
				this.soapAction="";
			}
			if(this.serviceEndPointUrl==null){
				this.serviceEndPointUrl="";
			}
			props.setProperty("SoapAction", soapAction);
			props.setProperty("ServiceEndPointURL", serviceEndPointUrl);
			inputList.append(Utils.makeETags(getAdditionalParams(props),true));
		
			
			System.out.println("Saving UIInfo:");
			// the password is masked in the console output
			String pretty=new StringBuffer(inputList.toString()).replace(pwdStart, pwdEnd, Utils.makeETags("****", true)).toString();
			// The console copy is unescaped and broken after each closing E tag; the stored value
			// is the list as built.
			pretty=DOMUtils.xmlUnEscape(pretty);
			pretty=pretty.replaceAll("</E>","</E>\n");
			System.out.println(pretty);
			System.out.println("");
			// Removing the old data item and form first keeps a single UIInfo record for the
			// activity.
			if (activity.getForm("UIInfo") != null) {
				FormRef wsRef = activity.getForm("UIInfo");
				if(wsRef!=null){
					String udaNameAction=wsRef.getPath();
					plan.removeDataItemRef(udaNameAction);
				}
				activity.removeForm("UIInfo");
			}
			// The name joins the day of the month and the epoch milliseconds: day 7 and millis M
			// give __WEB_SERVICE_UI7M. The leading double underscore keeps the item out of
			// getUDAList.
			String udaName = "__WEB_SERVICE_UI"+new Date().getDate()+new Date().getTime();
			// A name collision replaces the existing item rather than failing.
			if(plan.getDataItemRef(udaName)==null)
				plan.addDataItemRef(udaName, "STRING", inputList.toString());
			else{
				plan.removeDataItemRef(udaName);
				plan.addDataItemRef(udaName, "STRING", inputList.toString());
			}
			activity.addForm("UIInfo", udaName);
		}catch (Exception ex) {
				Log.printStack(0,ex);
		}
	}
	
	/**
	 * Compares the node's tree path, deepest entry first, with the slash-separated segments of a
	 * stored path read from the end, requiring exact equality at each level; the first mismatch
	 * returns false. For the path root/Envelope/Body/getQuote and "/Envelope/Body/getQuote", the
	 * checks getQuote, Body and Envelope all pass, so it returns true. The directory root at index
	 * 0 is never compared, and non-entry path nodes are passed over.
	 */
	private boolean matchTreePathWithXpathForRetrieval(InputParams.InputParamEntry parentNode,String rowsXPath){
		DefaultMutableTreeNode pNode=parentNode;
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=treePath.getPath();
		String[] rowsX=rowsXPath.split("/");
		boolean allParentMatched=false;
		for(int index=parentPaths.length-1,len=rowsX.length-1;index>0;index--){
			String grandParentName="";
			if(parentPaths[index] instanceof InputParams.InputParamEntry){
				InputParams.InputParamEntry parent=(InputParams.InputParamEntry)parentPaths[index];
				grandParentName=parent.getName();
					if( ((rowsX[len].indexOf(grandParentName)>-1))&&(rowsX[len].equals(grandParentName))){
						allParentMatched=true;
						len=len-1;
						continue;
					}
					else{
						len=len-1;
						allParentMatched=false;
						return allParentMatched;
					}
				
			}
		}
		return allParentMatched;
	} 
	/*
	 * Rebuilds the xpath so that its steps follow the tree path of the given node,
	 * adding a position index for entries named with brackets.
	 */
	
	public String matchTreePathXpath(InputParams.InputParamEntry parentNode,String rowsXPath)
	{
		// Walks the tree path upward while consuming xpath segments from the end. Entries whose
		// name equals their type are passed over; a node() segment is copied as is. An indexed
		// entry like item[1] is matched on item and gets a 1-based position from its index in the
		// parent. Unmatched leading segments are prepended unchanged. Example: Envelope and Body
		// (names equal to their types) with item[1] as Body's second child, against
		// "/Envelope/Body/item", give "/Envelope/Body/item[2]".
		DefaultMutableTreeNode pNode=parentNode;
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=treePath.getPath();
		String newXpath="";
		String[] rowsX=rowsXPath.split("/");
		int len=rowsX.length-1;
		for(int index=parentPaths.length-1;index>0;index--)
		{
			String grandParentName="";
			if(parentPaths[index] instanceof InputParams.InputParamEntry)
			{
				InputParams.InputParamEntry parent=(InputParams.InputParamEntry)parentPaths[index];
				grandParentName=parent.getName();
				if(!parent.getName().equals(parent.getDataType()))
				{
					if(rowsX[len].trim().equals("node()"))
					{
						newXpath="/"+rowsX[len]+newXpath;
						// index++ cancels the loop's decrement, so the same tree entry is tried
						// again against the next segment up.
						index++;
						len=len-1;
					}
				   else 
				   {
						// Only names with at least one character between the brackets count as
						// indexed elements; item[] does not.
						if(parent.getName().indexOf("]")>-1 && parent.getName().indexOf("[")>-1 && (parent.getName().indexOf("]")-parent.getName().indexOf("["))> 1)
							{
								grandParentName=parent.getName().substring(0,parent.getName().indexOf("["));
								if(rowsX[len].indexOf(grandParentName)>-1)
								{
									newXpath="/"+rowsX[len]+"["+(parent.getParent().getIndex(parent)+1)+"]"+newXpath;
									len=len-1;
								}
								else 
									break;
							}
					    else
					    {
					    	if(rowsX[len].indexOf(grandParentName)>-1)
					    	{
					    		newXpath="/"+rowsX[len]+newXpath;
					 			len=len-1;
					    	}
					    	else
					    		break;
					    	
				        }
					
				    } 
				}
			}
		}
		// The remaining leading segments are prepended as they were. Segment 0 of an absolute path
		// is the empty string from split, so the result keeps its leading slash.
		for(int i=len;i>-1;i--)
		{
			if(i>0) 
			newXpath="/"+rowsX[i]+newXpath;
			else
				newXpath=rowsX[i]+newXpath;
		}
		return newXpath;
		
	}
	
	/**
	 * Checks whether an xpath of the request template belongs to the node. Walking up the tree
	 * path and back along the segments, each entry name must be contained in its segment, so
	 * getQuote matches ns1:getQuote. Entries whose name equals their type are passed over, indexed
	 * names like item[1] are compared as item, and a node() segment is consumed while the walk
	 * moves up two levels. Returns true when no comparison fails, including when nothing was
	 * compared.
	 */
	public boolean matchTreePathWithXpath(DefaultMutableTreeNode pNode,String rowsXPath){
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=treePath.getPath();
		String[] rowsX=rowsXPath.split("/");
		boolean allParentMatched=true;
		for(int index=parentPaths.length-1,len=rowsX.length-1;index>0;index--){
			String grandParentName="";
			if(parentPaths[index] instanceof InputParams.InputParamEntry){
			InputParams.InputParamEntry parent=(InputParams.InputParamEntry)parentPaths[index];
			grandParentName=parent.getName();
			if(!parent.getName().equals(parent.getDataType())){
					if( rowsX[len].trim().equals("node()")){
						index--;
						len--;
						continue;
					}
					else{		
				   if(parent.getName().indexOf("]")>-1 && parent.getName().indexOf("[")>-1 && (parent.getName().indexOf("]")-parent.getName().indexOf("["))> 1){
					   grandParentName=parent.getName().substring(0,parent.getName().indexOf("[")); 
				   }
					if(rowsX[len].indexOf(grandParentName)>-1){
						allParentMatched=true;
						len=len-1;
						continue;
					}
					else{
						len=len-1;
						allParentMatched=false;
						return allParentMatched;
					}
					}	
			}
		}
	}
	return allParentMatched;
	}
	/**
	 * Decides whether a response xpath from TestXPath belongs to an output entry. The entry's
	 * ancestors are joined as name/name/, with array names stripped of [] and with placeholder
	 * entries (name equal to type) left out unless the node itself is Body, Header or Fault. The
	 * xpath is cut into steps, and both lists are compared from the end. Example: for
	 * Envelope/Body/price the list is just price; /soapenv:Envelope/soapenv:Body/ns:price ends in
	 * ns:price, whose text after the last colon equals price, so the result is true.
	 */
	public boolean matchTreePathWithXpathForTest(InputParams.InputParamEntry parentNode,String rowsXPath){
		String[] parentXPaths;
		DefaultMutableTreeNode pNode=parentNode;
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=treePath.getPath();
		boolean allParentMatched=false;
		String xpathstruct="";
		
		// A node directly under the root contributes only its own name.
		if(parentPaths.length==2){
			xpathstruct=parentNode.getName()+"/";
		}else{
			for(int index=0;index<parentPaths.length;index++){
				if(parentPaths[index] instanceof InputParams.InputParamEntry){
					InputParams.InputParamEntry parent=(InputParams.InputParamEntry)parentPaths[index];
					String dataType=parent.getDataType();
				    // An array type whose element name does not occur in the xpath is cut back to
				    // its element name before being compared with the entry name.
				    if((dataType.indexOf("[]")>-1  && (!(rowsXPath.indexOf(dataType.substring(0, dataType.indexOf("[]")))>-1)))&&(dataType.indexOf("[]")>-1))
				    	dataType=dataType.substring(0, dataType.indexOf("[]"));			    	
					
					if((!parent.getName().trim().equals(dataType))||(parentNode.getName().equals("Body"))||(parentNode.getName().equals("Header"))||(parentNode.getName().equals("Fault"))){
						if(parent.getName().indexOf("[]")>-1)
							xpathstruct=xpathstruct+(parent.getName().substring(0, parent.getName().indexOf("[]")))+"/"; 
						else
							xpathstruct=xpathstruct+(parent.getName())+"/"; 
					}
			}
			}
	
	}
	
	parentXPaths=xpathstruct.split("/");
	rowsXPath=split(rowsXPath,"/*");
	rowsXPath=splitNew(rowsXPath,"]/");
	String[] xpathParts=rowsXPath.split(",");
	String newXpathString="";
	for(int i=0;i<xpathParts.length;i++){
		// Plain parts have their remaining slashes turned into commas, one step each; parts with a
		// namespace-uri() predicate are kept whole.
		if(xpathParts[i].length()>=1 && xpathParts[i].indexOf("namespace-uri()")<=-1 ){
		if(xpathParts[i].charAt(0)=='/')
			xpathParts[i]=xpathParts[i].substring(1);
		xpathParts[i]=split(xpathParts[i],"/");
		newXpathString+=xpathParts[i]+",";
		}
		else{
			if(xpathParts[i].indexOf("]/")>-1){
				
				String str=splitNew(xpathParts[i],"]/");
				char a=str.charAt(str.length()-1);
				if(a!=','){
					newXpathString+=str+",";
				}
				else{
					newXpathString+=str;
				}
			}else{
				char a=xpathParts[i].charAt(xpathParts[i].length()-1);
				if(a!=','){
					newXpathString+=xpathParts[i]+",";
				}
				else{
					newXpathString+=xpathParts[i];
				}
			}
		}
	}
	xpathParts=newXpathString.split(",");
	for(int i=0;i<xpathParts.length;i++){
	if(parentXPaths.length>0 && parentXPaths.length<=xpathParts.length){
		for(int index=parentXPaths.length-1,xpathIndex=xpathParts.length-1;index>-1;index--,xpathIndex--){
			if(xpathIndex>=0){
			boolean isheaderfooter=false;
				  if((xpathIndex==2)&&!parentXPaths[index].equals("Header")&&(parentNode.getName().equals("Header")))
				     isheaderfooter=true;
				  if((xpathIndex==2)&&!parentXPaths[index].equals("Fault"))
					     isheaderfooter=true;
				  if((xpathIndex==2)&&!parentXPaths[index].equals("headerfault"))
					     isheaderfooter=true;
				  if((!isheaderfooter)&&(xpathIndex==2)){
					  index++;
				      continue;
				  }
				  else{
					String grandParentName=parentXPaths[index];
					String matchforTreepath="";
					// A predicate step is compared through the text after local-name()= up to the
					// closing bracket, which is quoted, so the tree name is quoted too: 'price'
					// against 'price'.
					if((xpathParts[xpathIndex].indexOf("namespace-uri()=")>-1)){
					 	grandParentName="'"+grandParentName+"'";
					 	if(xpathParts[xpathIndex].indexOf("local-name()=")>-1){
					 		matchforTreepath=xpathParts[xpathIndex].substring(xpathParts[xpathIndex].indexOf("local-name()=")+13);
					 		if(matchforTreepath.indexOf("]")>-1)
					 		  matchforTreepath=matchforTreepath.substring(0,matchforTreepath.indexOf("]"));
					 	} 
					}
					else if((xpathParts[xpathIndex].indexOf(":")>-1)){
						// Prefixed steps are compared by the part after the last colon.
						matchforTreepath=xpathParts[xpathIndex].substring(xpathParts[xpathIndex].lastIndexOf(":")+1);
					}  
					else{
						matchforTreepath=xpathParts[xpathIndex];
					}
					// The result reflects the last comparison made; a mismatch is logged and ends
					// this pass.
					if(matchforTreepath.equals(grandParentName.trim())){
						allParentMatched=true;
						continue;
					}
					else
					{
						allParentMatched=false;
						Log.println(0,"DIDN't FOUND ELEMENT "+xpathParts[xpathIndex]+"    "+grandParentName);
						break;
						
					}
				  }
				}
			}
		}
	}
	return allParentMatched;
}
 
	/**
	 * Variant for a directory node. Each entry name on its path, followed by a quote, must occur
	 * in the xpath, ignoring case, and the last one found must end within two characters of the
	 * xpath's end. For a path ending in price and an xpath ending in local-name()='price'], one
	 * character remains, so it returns true.
	 */
	public boolean matchTreePathWithXpathForTest(InputParams.InputDirectory parentNode,String rowsXPath){
		int len=0;
		int gpOccurance=0;
		DefaultMutableTreeNode pNode=parentNode;
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=treePath.getPath();
		boolean allParentMatched=false;
		String xpathstruct="";
			for(int index=0;index<parentPaths.length;index++){
			if(parentPaths[index] instanceof InputParams.InputParamEntry){
			InputParams.InputParamEntry parent=(InputParams.InputParamEntry)parentPaths[index];
			if(!parent.getName().equals(parent.getDataType())){
			xpathstruct=xpathstruct+"/"+(parent.getName());
			}
		}
	}
	String[] parentXPaths=xpathstruct.split("/");
	for(int index=0;index<parentXPaths.length;index++){
		String grandParentName=parentXPaths[index];
		// The appended quote ties the name to the end of a quoted value, so price' is not found
		// inside priceList'.
		grandParentName=grandParentName+"'";
		len=rowsXPath.length();
		 if(rowsXPath.toLowerCase().indexOf(grandParentName.toLowerCase())>-1){
			 gpOccurance=rowsXPath.toLowerCase().indexOf(grandParentName.toLowerCase())+grandParentName.length();
			 allParentMatched=true;
				continue;
			}else{
				allParentMatched=false;
				return allParentMatched;
			}
	}
	if(allParentMatched&&((len-gpOccurance)>0&&(len-gpOccurance)<=2)){
	
		allParentMatched=true;
	}else{
		allParentMatched=false;
		
	}
	return allParentMatched;
	}

    /**
     * Saves the selected UDANAmes in the input to an xml.
     * 
     * @return The String representation of the UDanames
     */
    public String saveUIContents(Plan p, boolean forAction) throws Exception {
        // Writes one UDAName element per top-level request entry, then, for entries without their
        // own mapping, one per descendant via updateRootChildUDAUIValues. Each element records the
        // entry name (or the mapped name when forAction), the type, the first template xpath
        // matching the entry's path, the mapped UDA, the array bound, the slash-joined
        // parentStruct and, for arrays, the element count. populateValues, createChildElements and
        // generateChildren read these attributes back.
        Document doc = DOMUtils.createDocument();
        Element root = doc.createElement("UDANames");
        if (dTreeTable != null) {
            int rootChildNodesCount = dTreeTable.root.getChildCount();
            if (rootChildNodesCount > 0) {
                for (int i = 0; i < rootChildNodesCount; i++) {
                    InputParams.InputParamEntry inRootChild = (InputParams.InputParamEntry) dTreeTable.root
                            .getChildAt(i);
                    if (inRootChild != null) {
                        String bound = "";
                        String childUdaName = inRootChild.getUdaMapped() != null
                                ? inRootChild.getUdaMapped().toString()
                                : "";
                        // check whether this is the last node in the xpath for
                        // the
                        // tree node.
                        String childXpathExpr = "";
                        // The first row of vect whose xpath matches the entry's tree path becomes
                        // the value attribute; with no match it stays empty.
                        for (int ii = 0; ii < vect.size(); ii++) {
                            Object[] row = (Object[]) vect.elementAt(ii);
                            String value = (String) row[0];
                            boolean matchesXpath = matchTreePathWithXpath(
                                    (DefaultMutableTreeNode) inRootChild, value);
                            if (matchesXpath) {
                                childXpathExpr = value;
                                break;
                            }
                        }
                        String udaName = "";
                        int boundAr = -1;
                        if (inRootChild.getUdaMapped() != null) {
                            udaName = inRootChild.getUdaMapped().toString();
                        }
                        DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) inRootChild;
                        TreePath treePath = new TreePath(pNode.getPath());
                        Object pObj[] = treePath.getPath();
                        // Looks only at ancestors between the root and the entry. If one of them
                        // already has a mapping, the entry's own UDA name is cleared, since
                        // updateChildXpathValues does not descend below a mapped entry. For a
                        // top-level entry the range is empty.
                        for (int index = 1; index < pObj.length - 1; index++) {
                            if (pObj[index] instanceof InputParams.InputParamEntry) {
                                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[index];
                                if (parent.getUdaMapped() != null
                                        && parent.getUdaMapped().toString()
                                                .trim().length() > 0) {
                                    udaName = "";
                                    break;
                                }
                            }
                        }
                        // bound becomes the index in its parent of the deepest path entry with
                        // something between brackets, such as item[2]; it stays -1 when the path
                        // has none.
                        for (int index = 1; index < pObj.length; index++) {
                            if (pObj[index] instanceof InputParams.InputParamEntry) {
                                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[index];
                                if (parent.getName().indexOf("]") > -1
                                        && parent.getName().indexOf("[") > -1) {
                                    if ((parent.getName().indexOf("]") - parent
                                            .getName().indexOf("[")) > 1) {
                                        boundAr = parent.getParent()
                                                .getIndex(parent);
                                    }
                                }
                            }
                        }
                        String childParentStruct = "";
                        for (int index = 1; index < pObj.length; index++) {
                            if (pObj[index] instanceof InputParams.InputParamEntry) {
                                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[index];
                                childParentStruct += "/" + parent.getName();
                            }
                        }

                        Element ele = DOMUtils.createChildElement(doc, root,
                                "UDAName");
                        ele.setAttribute("name",
                                forAction ? udaName : inRootChild.getName());
                        ele.setAttribute("type", inRootChild.getDataType());
                        ele.setAttribute("value", childXpathExpr);
                        ele.setAttribute("udaName", udaName);
                        // The element count is stored only for array holders whose name and type
                        // both contain "[]", so createChildElements can recreate that many
                        // elements.
                        if (inRootChild.getName().indexOf("[]") > -1
                                && inRootChild.getDataType().indexOf("[]") > -1) {
                            ele.setAttribute("children",
                                    inRootChild.getChildCount() + "");
                        }
                        ele.setAttribute("bound", boundAr + "");
                        ele.setAttribute("parentStruct", childParentStruct);

                        // Descendants are written only when the entry itself is unmapped; a mapped
                        // entry is saved as a whole.
                        if (inRootChild.getChildCount() > 0
                                && childUdaName.trim().length() <= 0) {
                             updateRootChildUDAUIValues(inRootChild, doc, root,
                                    forAction, boundAr);
                        }
                    }
                }
            }
        }
        doc.appendChild(root);
        return DOMUtils.convertDomToString(doc);
    }

    /**
     * For a tree node the children ( trees also) might have UDANames. Update
     * the nodes which have UDANames.
     */
    public void updateRootChildUDAValues(
            InputParams.InputParamEntry inRootChild, Document doc,
            Element root, boolean forAction) throws Exception {
        // Action variant. For each child, the xpath is the last matching row of vect, found by
        // scanning from the end. Unmapped children with descendants are recursed into. Every other
        // child produces an element only when its mapped name is a plan data item; the type comes
        // from the parent entry, and udaName is written as {{Field name}} by getUdaMapped.
        String childXpathExpr = "";
        for (int k = 0; k < inRootChild.getChildCount(); k++) {
            InputParams.InputParamEntry inRootGrandChild = (InputParams.InputParamEntry) inRootChild
                    .getChildAt(k);
            String childUdaName = inRootGrandChild.getUdaMapped() != null
                    ? inRootGrandChild.getUdaMapped().toString()
                    : "";
            for (int i = vect.size() - 1, j = 0; i >= 0; i--, j++) {
                Object[] row = (Object[]) vect.elementAt(i);
                String value = (String) row[0];
                boolean matchesXpath = matchTreePathWithXpath(
                        inRootGrandChild, value);
                if (matchesXpath) {
                    childXpathExpr = value;
                    break;
                }
            }

            if (inRootGrandChild.getChildCount() > 0
                    && childUdaName.trim().length() <= 0) {
                updateRootChildUDAValues(inRootGrandChild, doc, root, forAction);
            } else {
                String udaName = "";
                boolean udaFlag = false;
                if (inRootGrandChild.getUdaMapped() != null) {
                    udaName = inRootGrandChild.getUdaMapped().toString();
                    for (int index = 0; index < udaList.length; index++) {
                        if ((udaList[index]).equals(udaName)) {
                            udaFlag = true;
                            break;
                        }
                    }
                }
                if (udaFlag) {
                    Element ele = DOMUtils.createChildElement(doc, root,
                            "UDAName");
                    ele.setAttribute("name",
                            forAction ? udaName : inRootGrandChild.getName());
                    ele.setAttribute("type", inRootChild.getDataType());
                    ele.setAttribute("value", childXpathExpr);
                    ele.setAttribute("udaName", getUdaMapped(inRootGrandChild));
                }
            }
        }
    }

    /**
     * Writes a UDAName element for the node and, recursively, for each of its
     * children.
     */
    public void updateRootChildUDAUIValues(
            InputParams.InputParamEntry inRootChild, Document doc,
            Element root, boolean forAction, int bound) throws Exception {
        // Unlike the action variant, this writes an element for the entry itself and then for
        // every descendant, mapped or not, so the subtree's structure and array counts are all
        // saved. The xpath is the last matching row of vect.
        String childXpathExpr = "";
        for (int i = vect.size() - 1, j = 0; i >= 0; i--, j++) {
            Object[] row = (Object[]) vect.elementAt(i);
            String value = (String) row[0];
            boolean matchesXpath = matchTreePathWithXpath(inRootChild, value);
            if (matchesXpath) {
                childXpathExpr = value;
                break;
            }
        }
        String udaName = "";
        if (inRootChild.getUdaMapped() != null) {
            udaName = inRootChild.getUdaMapped().toString();
        }
        // If an ancestor already has a UDA mapped, the node's own UDA name is
        // cleared.
        DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) inRootChild;
        TreePath treePath = new TreePath(pNode.getPath());
        Object pObj[] = treePath.getPath();
        for (int k = 1; k < pObj.length - 1; k++) {
            if (pObj[k] instanceof InputParams.InputParamEntry) {
                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[k];
                if (parent.getUdaMapped() != null
                        && parent.getUdaMapped().toString().trim().length() > 0) {
                    udaName = "";
                    break;
                }
            }
        }
        // A bracketed entry on the path replaces the inherited bound; otherwise the caller's value
        // is kept and passed down to the children.
        for (int k = 1; k < pObj.length; k++) {
            if (pObj[k] instanceof InputParams.InputParamEntry) {
                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[k];
                if (parent.getName().indexOf("]") > -1
                        && parent.getName().indexOf("[") > -1) {
                    if ((parent.getName().indexOf("]") - parent.getName()
                            .indexOf("[")) > 1) {
                        bound = parent.getParent().getIndex(parent);
                    }
                }
            }
        }

        String childParentStruct = "";
        for (int k = 1; k < pObj.length; k++) {
            if (pObj[k] instanceof InputParams.InputParamEntry) {
                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[k];
                childParentStruct += "/" + parent.getName();
            }
        }
        Element ele = DOMUtils.createChildElement(doc, root, "UDAName");
        ele.setAttribute("name",
                forAction ? udaName : inRootChild.getName());
        ele.setAttribute("type", inRootChild.getDataType());
        ele.setAttribute("value", childXpathExpr);
        ele.setAttribute("udaName", udaName);
        if (inRootChild.getName().indexOf("[]") > -1
                && inRootChild.getDataType().indexOf("[]") > -1) {
            ele.setAttribute("children", inRootChild.getChildCount() + "");
        }
        ele.setAttribute("bound", bound + "");
        ele.setAttribute("parentStruct", childParentStruct);
        for (int k = 0; k < inRootChild.getChildCount(); k++) {
            InputParams.InputParamEntry inRootGrandChild = (InputParams.InputParamEntry) inRootChild
                    .getChildAt(k);
            updateRootChildUDAUIValues(inRootGrandChild, doc, root, forAction,
                    bound);

        }

    }

    /**
     * Builds the UDA name mapping XML for the output tree.
     */
    public String constructOutputDataMappingXML(Plan p, boolean forAction)
            throws Exception {
        // Builds the response mapping XML. With forAction true, only mapped entries get elements;
        // their path drops placeholder entries (name equal to type), array holders contribute
        // their type, and udaValIfNoResponse carries the data item's current value. With forAction
        // false, every top-level entry is written with its slash-joined names, so populateValues
        // can match it exactly. Descendants go through updateOutputChildUDAValues.
        Document doc = DOMUtils.createDocument();
        Element root = doc.createElement("UDANames");
        if (forAction) {
            if (dTreeTableOutput != null) {
                int rootChildNodesCount = dTreeTableOutput.root
                        .getChildCount();
                if (rootChildNodesCount > 0) {
                    for (int i = 0; i < rootChildNodesCount; i++) {
                        InputParams.InputParamEntry inRootChild = (InputParams.InputParamEntry) dTreeTableOutput.root
                                .getChildAt(i);
                        if (inRootChild != null) {
                            String childUdaName = inRootChild.getUdaMapped() != null
                                    ? inRootChild.getUdaMapped().toString()
                                    : "";
                            TreePath pTreepath = new TreePath(
                                    inRootChild.getPath());
                            Object pObj[] = pTreepath.getPath();
                            String parentstruct = "";
                            // A top-level entry is addressed by its own name alone.
                            if (pObj.length == 2) {
                                parentstruct = "/" + inRootChild.getName();
                            } else {
                                for (int pInd = 0; pInd < pObj.length; pInd++) {
                                    if (pObj[pInd] instanceof InputParams.InputParamEntry) {
                                        InputParams.InputParamEntry nchild = ((InputParams.InputParamEntry) pObj[pInd]);
                                        // An entry whose type contains both its name and "[]",
                                        // such as item of type item[], contributes item[].
                                        if ((nchild.getDataType())
                                                .indexOf(nchild.getName()) > -1
                                                && (nchild.getDataType())
                                                        .indexOf("[]") > -1) {
                                            parentstruct += "/"
                                                    + nchild.getDataType();
                                        } else if (!nchild.getName()
                                                .equals(nchild.getDataType())) {
                                            parentstruct += "/"
                                                    + nchild.getName();
                                        }
                                    }
                                }
                            }
                            if (inRootChild.getUdaMapped() != null
                                    && inRootChild.getUdaMapped().toString()
                                            .trim().length() > 0) {
                                Element ele = DOMUtils.createChildElement(doc,
                                        root, "UDAName");
                                ele.setAttribute("name",
                                        inRootChild.getUdaMapped() != null
                                                ? inRootChild.getUdaMapped()
                                                        .toString()
                                                : "");
                                ele.setAttribute("type",
                                        inRootChild.getDataType() != null
                                                ? inRootChild.getDataType()
                                                : "");
                                ele.setAttribute("value", parentstruct);
                                ele.setAttribute("udaName", childUdaName);
                                ele.setAttribute("parentDataType", "");
                                String udaValue = null;
                                // The data item's current value is stored as the fallback for when
                                // the response carries no value.
                                if (plan.getDataItemRef(childUdaName
                                        .toString()) != null) {
                                    udaValue = plan
                                            .getDataItemRef(childUdaName
                                                    .toString()).getValue();
                                }
                                ele.setAttribute("udaValIfNoResponse", udaValue);
                            }
                            updateOutputChildUDAValues(inRootChild, doc, root,
                                    forAction);
                            
                        }
                    }
                }
            }

        } else {
            if (dTreeTableOutput != null) {
                int rootChildNodesCount = dTreeTableOutput.root
                        .getChildCount();
                if (rootChildNodesCount > 0) {
                    for (int i = 0; i < rootChildNodesCount; i++) {
                        InputParams.InputParamEntry inRootChild = (InputParams.InputParamEntry) dTreeTableOutput.root
                                .getChildAt(i);
                        if (inRootChild != null) {
                            String childUdaName = inRootChild.getUdaMapped() != null
                                    ? inRootChild.getUdaMapped().toString()
                                    : "";
                            TreePath pTreepath = new TreePath(
                                    inRootChild.getPath());
                            Object pObj[] = pTreepath.getPath();
                            String parentstruct = "";
                            for (int pInd = 0; pInd < pObj.length; pInd++) {
                                if (pObj[pInd] instanceof InputParams.InputParamEntry) {
                                    InputParams.InputParamEntry nchild = ((InputParams.InputParamEntry) pObj[pInd]);

                                    parentstruct += "/" + nchild.getName();
                                } else if (pObj[pInd] instanceof InputParams.InputDirectory) {
                                }
                            }
                            Element ele = DOMUtils.createChildElement(doc,
                                    root, "UDAName");
                            ele.setAttribute("name", inRootChild.getName());
                            ele.setAttribute("type",
                                    inRootChild.getDataType() != null
                                            ? inRootChild.getDataType()
                                            : "");
                            ele.setAttribute("value", parentstruct);
                            ele.setAttribute("udaName", childUdaName);
                            if (inRootChild.getChildCount() > 0) {
                                updateOutputChildUDAValues(inRootChild, doc,
                                        root, forAction);
                            }
                        }
                    }
                }

            }

        }

        doc.appendChild(root);

        String outputMap = "";

        if (doc != null) {
            outputMap = DOMUtils.convertDomToString(doc);
        }
        return outputMap;
    }

    /**
     * Writes an element for every mapped descendant of inRoot, depth first. For the action record,
     * the path skips placeholder entries whose name equals their type, so Envelope and Body drop
     * out (Body is added back only for the Body node itself), and a price entry directly under
     * Body becomes /price. For the UI record the path contains every name, such as
     * /Envelope/Body/getQuoteResponse/price.
     */
    public void updateOutputChildUDAValues(DefaultMutableTreeNode inRoot,
            Document doc, Element root, boolean forAction) throws Exception {

        if (inRoot instanceof InputParams.InputParamEntry) {
            InputParams.InputParamEntry inRootChild = (InputParams.InputParamEntry) inRoot;
            for (int k = 0; k < inRootChild.getChildCount(); k++) {
                InputParams.InputParamEntry inRootGrandChild = (InputParams.InputParamEntry) inRootChild
                        .getChildAt(k);
                String childUdaName = inRootGrandChild.getUdaMapped() != null
                        ? inRootGrandChild.getUdaMapped().toString()
                        : "";

                String parentstruct = "";
                TreePath pTreepath = new TreePath(inRootGrandChild.getPath());

                Object pObj[] = pTreepath.getPath();

                if (forAction) {
                    if (inRootGrandChild.getName().equals("Body")) {
                        parentstruct += "/Body";
                    }
                    for (int pInd = 0; pInd < pObj.length; pInd++) {
                        if (pObj[pInd] instanceof InputParams.InputParamEntry) {
                            InputParams.InputParamEntry nchild = ((InputParams.InputParamEntry) pObj[pInd]);
                            String nchildDataType = nchild.getDataType();
                            // An array element named like its type without [], such as item of
                            // type item[], contributes item[].
                            if (nchildDataType.indexOf("[]") > -1
                                    && nchild
                                            .getName()
                                            .equals(nchildDataType
                                                    .substring(
                                                            0,
                                                            nchildDataType
                                                                    .indexOf("[]")))) {
                                parentstruct += "/" + nchild.getDataType();
                            } else if (!nchild.getName().equals(
                                    nchild.getDataType())) {
                                parentstruct += "/" + nchild.getName();
                            }
                        }
                    }

                } else {
                    for (int pInd = 0; pInd < pObj.length; pInd++) {
                        if (pObj[pInd] instanceof InputParams.InputParamEntry) {
                            InputParams.InputParamEntry nchild = ((InputParams.InputParamEntry) pObj[pInd]);
                            parentstruct += "/" + nchild.getName();
                        } else if (pObj[pInd] instanceof InputParams.InputDirectory) {
                        }
                    }
                }
                System.out.println("KKKKKKKKKKKKKKKKKKKKKKKK    "
                        + parentstruct);
                if (inRootGrandChild.getUdaMapped() != null
                        && inRootGrandChild.getUdaMapped().toString().trim()
                                .length() > 0) {
                    Element ele = DOMUtils.createChildElement(doc, root,
                            "UDAName");
                    ele.setAttribute(
                            "name",
                            inRootGrandChild.getUdaMapped() != null
                                    ? inRootGrandChild.getUdaMapped().toString()
                                    : "");
                    ele.setAttribute("type",
                            inRootGrandChild.getDataType() != null
                                    ? inRootGrandChild.getDataType()
                                    : "");
                    ele.setAttribute("value", parentstruct);
                    ele.setAttribute("udaName", childUdaName);
                    // The action record also stores the parent's type and, when the data item
                    // exists, its current value as a fallback.
                    if (forAction) {
                        ele.setAttribute("parentDataType",
                                inRootChild.getDataType() != null ? inRootChild
                                        .getDataType() : "");
                        String udaValue = "";
                        if (plan.getDataItemRef(childUdaName.toString()) != null) {
                            udaValue = plan.getDataItemRef(
                                    childUdaName.toString()).getValue();
                        }
                        if (udaValue != null) {
                            ele.setAttribute("udaValIfNoResponse", udaValue);
                        }
                    }
                }
                // Recursion runs for every child, mapped or not, so mappings at any depth are
                // found.
                updateOutputChildUDAValues(inRootGrandChild, doc, root,
                        forAction);
            }
        }
    }


    /**
     * Recursively call the methods till we reach the last node and then update
     * the corresponding UDANames.
     */
    public Document checkTreeChildXpath(InputParams.InputParamEntry inputParam,
            Document doc) throws Exception {
        // Fills a request DOM with field placeholders below inputParam. The nodes of a mapped
        // entry, selected by the last matching xpath in vect, are replaced by new elements with
        // the same name and attributes whose content is {{Field mapped}}; unmapped entries are
        // recursed into. Array entries are then either expanded by generateArrayElements or, when
        // they have no elements, replaced by one placeholder element, using the first element in
        // the document with the entry's name.
        InputParams.InputParamEntry inParam;
        int rootChildNodesCount = inputParam.getChildCount();
        Node nNodeParent;
        Element envRootEle = doc.getDocumentElement();

        for (int i = 0; i < rootChildNodesCount; i++) {
            inParam = (InputParams.InputParamEntry) inputParam.getChildAt(i);

            if (inParam.getUdaMapped() != null
                    && inParam.getUdaMapped().toString().trim().length() > 0) {
                // check whether this is the last node in the xpath for the tree
                // node.
                // if the xpath exists for that get the uda value and replace it.
                for (int j = vect.size() - 1; j >= 0; j--) {
                    Object[] row = (Object[]) vect.elementAt(j);
                    String value = (String) row[0];
                    StringBuffer udaName = inParam.getUdaMapped();
                    boolean matchesXpath = matchTreePathWithXpath(
                            (DefaultMutableTreeNode) inParam, value);

                    if (matchesXpath) {
                        String strUdaName = udaName != null
                                ? udaName.toString()
                                : "";
                        boolean udaFlag = false;
                        for (int index = 0; index < udaList.length; index++) {
                            if ((udaList[index]).equals(strUdaName)) {
                                udaFlag = true;
                                break;
                            }
                        }
                        if (udaFlag) {
                            strUdaName = "{{Field "
                                    + strUdaName
                                    + "}}";
                        }
                        NodeIterator n1 = XPATHUtils.getNodes(doc, value);
                        if (n1 != null) {
                            Node curNode = n1.nextNode();
                            while (curNode != null) {
                                // Attributes are copied from the removed node onto its
                                // replacement.
                                nNodeParent = curNode.getParentNode();
                                if (nNodeParent != null) {
                                    nNodeParent.removeChild(curNode);
                                    String[] attNames = new String[curNode.getAttributes()
                                            .getLength()];
                                    String[] attValues = new String[curNode.getAttributes()
                                            .getLength()];
                                    for (int ii = 0; ii < curNode
                                            .getAttributes().getLength(); ii++) {
                                        attNames[ii] = new String(curNode
                                                .getAttributes().item(ii)
                                                .getNodeName());
                                        attValues[ii] = new String(curNode
                                                .getAttributes().item(ii)
                                                .getNodeValue());
                                    }
                                    DOMUtils.createChildElement(
                                            doc,
                                            (Element) nNodeParent,
                                            curNode.getNodeName(),
                                            "{{Field "
                                                    + inParam.getUdaMapped()
                                                    + "}}", attNames,
                                            attValues);

                                }
                                curNode = n1.nextNode();

                            }
                        }

                        // Only the first matching xpath, counted from the end of vect, is applied.
                        break;
                    }
                }
            } else {
                doc = checkTreeChildXpath(inParam, doc);
            }

            String dataType = inParam.getDataType();
            // Array entries are handled after the mapping pass, so the element count follows the
            // tree.
            if (dataType != null && dataType.indexOf("[]") > -1) {
                if (inParam.getChildCount() > 0) {
                    doc = generateArrayElements(doc, envRootEle
                            .getElementsByTagName(inParam.getName()).item(0),
                            inParam, false);
                } else {
                    Node nNode = envRootEle
                            .getElementsByTagName(inParam.getName()).item(0);
                    nNodeParent = nNode.getParentNode();
                    String[] attNames = new String[nNode.getAttributes()
                            .getLength()];
                    String[] attValues = new String[nNode.getAttributes()
                            .getLength()];
                    for (int ii = 0; ii < nNode.getAttributes().getLength(); ii++) {
                        attNames[ii] = new String(nNode.getAttributes()
                                .item(ii).getNodeName());
                        attValues[ii] = new String(nNode.getAttributes()
                                .item(ii).getNodeValue());
                    }
                    nNodeParent.removeChild(nNode);
                    DOMUtils
                            .createChildElement(
                                    doc,
                                    (Element) nNodeParent,
                                    nNode.getNodeName(),
                                    "{{Field " + inParam.getUdaMapped()
                                            + "}}", attNames, attValues);

                }
            }
        }
        return doc;
    }
		
	
	/**
	 * Builds the request mapping XML for the action record. Unmapped top-level entries with
	 * children are expanded by updateRootChildUDAValues. Any other entry gets an element only when
	 * its mapping names a plan data item; literal values are not listed and reach the action
	 * through the filled request text instead.
	 */
	public String constructInputDataMappingXML(Plan p,boolean forAction)throws Exception{
			Object[] row = null;
			String value = null;
			Document doc = DOMUtils.createDocument();
			Element root = doc.createElement("UDANames");
			
			
			if (dTreeTable != null) {
				int rootChildNodesCount=dTreeTable.root.getChildCount();
				
				if (rootChildNodesCount>0){
					for(int i=0;i<rootChildNodesCount;i++){
						
						InputParams.InputParamEntry inRootChild = (InputParams.InputParamEntry) dTreeTable.root.getChildAt(i);
						
						if(inRootChild!=null){
							String bound = "";
							
							String childUdaName = "";
							if (inRootChild.getUdaMapped() != null)
								childUdaName = inRootChild.getUdaMapped()
										.toString();
							if (inRootChild.getChildCount() > 0
									&& childUdaName.trim().length() <= 0) {
								updateRootChildUDAValues(inRootChild, doc, root,forAction);
							}
							else{
							
								String childXpathExpr = "";
								for(int ii=0; ii<vect.size(); ii++){
									row = (Object[]) vect.elementAt(ii);
									value = (String) row[0];
									if (matchTreePathWithXpath(inRootChild,value)) {
										childXpathExpr = value;
										break;
									}
								}
								String udaName = "";
								boolean udaFlag = false;

								if (inRootChild.getUdaMapped() != null) {
									udaName = inRootChild.getUdaMapped()
											.toString();
									for (int index = 0; index < udaList.length; index++) {
										if (udaList[index].equals(udaName)) {
											udaFlag = true;
											break;
										}
									}
								}

								if (udaFlag) {
									Element ele = DOMUtils.createChildElement(
											doc, root, "UDAName");
									ele.setAttribute("name",
											forAction ? udaName
													: inRootChild.getName());
									ele.setAttribute("type", inRootChild
											.getDataType());
									ele.setAttribute("value", childXpathExpr);
									ele.setAttribute("udaName",
											getUdaMapped(inRootChild));
								}
							
								if (!forAction) {
									TreePath pTreepath = new TreePath(inRootChild.getPath());
									Object[] pObj = pTreepath.getPath();
									String parentstruct = "";
									for (int pInd = 0; pInd < pObj.length; pInd++) {
										if (pObj[pInd] instanceof InputParams.InputParamEntry) {
											InputParams.InputParamEntry nchild = (InputParams.InputParamEntry) pObj[pInd];
											if (!nchild.getName().equals(
													nchild.getDataType())) {
												parentstruct = parentstruct
														+ "/"
														+ nchild.getName();
											}
										}
									}
								}
							}
						}
					}
				}
			}
			
			doc.appendChild(root);
			return DOMUtils.convertDomToString(doc);
	}
		
	/**
	 * Saves the action. In tree mode, the request is stripped of placeholder text and refilled
	 * with {{Field name}} placeholders or literal values from the mappings. saveUIUDAValue then
	 * writes the UI record, and a second record in ActionInfo lists the previous URL, service,
	 * port, operation, an empty field, the request, the input and output mapping XML, the
	 * attachments marker, user, password, the sec marker and the parameters XML. Nothing happens
	 * while the remote WSDL field is blank.
	 */
	public void updateAction() {
	try {
        if(txtWsdlLoc.getText().trim().length() > 0){
    		String txtInputMsg = txtInputSoapMsg;
    		
    		if (!(inputSpane.getViewport().getView() instanceof JTextArea)) {
    			txtInputMsg = removeAllEmptyFieldTags(txtInputMsg);
    			// forTest false writes mapped names as placeholders or literals instead of the
    			// test values.
    			txtInputMsg = updateInputMsgForTest(txtInputMsg, false);
    		}
    		
    		// get messages from the UI and save into the UDA's of the plan
    		saveUIUDAValue();
    		
    		StringBuffer inputList = new StringBuffer();
    		inputList.append(Utils.makeETags(previousWsdlUrl, true));
    		inputList.append(Utils.makeETags(serviceName, true));
    		inputList.append(Utils.makeETags(portName, true));
    		inputList.append(Utils.makeETags(operationName, true));
    		inputList.append(Utils.makeETags("", true));
    		inputList.append(Utils.makeETags(txtInputMsg, true));
    		String xpathInputXmlText = null;
    		if (inputSpane.getViewport().getView() instanceof JTextArea) {
    			xpathInputXmlText = "NO XPATH";
    		} else {
    			xpathInputXmlText = constructInputDataMappingXML(plan, true);
    		}
    		inputList.append(Utils.makeETags(xpathInputXmlText, true));
    		String xpathXmlText = constructOutputDataMappingXML(plan, true);
    		inputList.append(Utils.makeETags(xpathXmlText, true));
    		inputList.append(Utils.makeETags("attachments", true));
    		inputList.append(Utils.makeETags(txtUserName.getText(), true));
    		// remember where the password sits so it can be masked in the console output
    		int pwdStart = inputList.length();
    		inputList.append(Utils.makeETags(txtPwd.getText(), true));
    		int pwdEnd = inputList.length();
    		inputList.append(Utils.makeETags("sec", false));
    
    		Properties props = new Properties();
    		if (soapAction == null)
    			soapAction = "";
    		if (serviceEndPointUrl == null)
    			serviceEndPointUrl = "";
    		props.setProperty("SoapAction", soapAction);
    		props.setProperty("ServiceEndPointURL", serviceEndPointUrl);
    		inputList.append(Utils.makeETags(getAdditionalParams(props), true));
    
    		System.out.println("Saving ActionInfo:");
    		StringBuffer logged = new StringBuffer(inputList.toString());
    		logged.replace(pwdStart, pwdEnd, Utils.makeETags("****", true));
    		String pretty = logged.toString();
    		pretty = DOMUtils.xmlUnEscape(pretty);
    
    		pretty = pretty.replaceAll("</E>", "</E>\n");
    		System.out.println(pretty);
    		System.out.println("");
    
    		if (activity.getForm("ActionInfo") != null) {
    			FormRef wsRef = activity.getForm("ActionInfo");
    			if (wsRef != null) {
    				String udaNameAction = wsRef.getPath();
    				plan.removeDataItemRef(udaNameAction);
    			}
    			activity.removeForm("ActionInfo");
    		}
    		// Same naming scheme as the UI record: day of month plus epoch milliseconds after the
    		// __WEB_SERVICE prefix.
    		String udaName = "__WEB_SERVICE" + new Date().getDate()
    				+ new Date().getTime();
    		if (plan.getDataItemRef(udaName) == null) {
    			plan.addDataItemRef(udaName, "STRING", inputList.toString());
    		} else {
    			plan.removeDataItemRef(udaName);
    			plan.addDataItemRef(udaName, "STRING", inputList.toString());
    		}
    
    		activity.addForm("ActionInfo", udaName);
    
    		// The status and error data items are created empty when missing; their names match
    		// STATUS_UDA and ERROR_MESSAGE_UDA.
    		DataItemRef errorMsgUda = plan
    				.getDataItemRef("__WS_ERROR_MESSAGE");
    		if (errorMsgUda == null) {
    			plan.addDataItemRef("__WS_ERROR_MESSAGE", "STRING", "");
    		}
    
    		DataItemRef statusUda = plan.getDataItemRef("__WS_STATUS");
    		if (statusUda == null) {
    			plan.addDataItemRef("__WS_STATUS", "STRING", "");
    		}
        }
        		
		} catch (Exception ex) {
			Log.printStack(0, ex);
			Log.println(
					0,
					"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.updateAction() "
							+ ex);
		}
	}
		
	/**
	 * Dispatches the Load, Reset, Test, checkbox, Browse and response-test actions by comparing
	 * the event source with each component.
	 */
	public void actionPerformed(ActionEvent event){	
		
		// An event from a JTabbedPane removes that pane's selected tab before the checks below.
		if (event.getSource() instanceof JTabbedPane) {
			JTabbedPane pane=(JTabbedPane)event.getSource();			
			int i = pane.getSelectedIndex();
			if(i!=-1){
			   pane.remove(i);
		   }
		}
		
		Object obj = event.getSource();		
		
		if(obj == btnLoad){
            
			String wsdlUrl=txtWsdlLoc.getText().trim();
			
			// A blank URL only shows a message; a URL equal to previousWsdlUrl, ignoring case,
			// does nothing, so Load reparses only a different WSDL.
			if(wsdlUrl.trim().equals("")){
				WindowUtil.infoDlg(WSErrorMessage.WSDL_LOCATION_CANNOT_BE_EMPTY,WSErrorMessage.getErrorString(WSErrorMessage.WSDL_LOCATION_CANNOT_BE_EMPTY));
			}
			else if(!wsdlUrl.equalsIgnoreCase(previousWsdlUrl)){
			
					javax.swing.tree.DefaultTreeModel model = (javax.swing.tree.DefaultTreeModel) tree.getModel();	    
				    
					// The service tree, both parameter views, the cached WSDL definition and the
					// selected operation's state are cleared first, so nothing from the previous
					// WSDL remains.
					root.removeAllChildren();
				    model.reload();						
				    boolean flag = false;
				    
				    try {							
				    	dTreeTable=null;
						if (jtree!=null) inputSpane.getViewport().remove(jtree);	
						if (jtreeOutput!=null) xpathSpane.getViewport().remove(jtreeOutput);	
						
						
						definitionObj=null;
						symbolTable=null;
						
						lblWebService.setText("");
						lblMethod.setText("");						
						serviceEndPointUrl=null;
						txtInputSoapMsg=null;	
				    	txtOutputSoapMsg.setText("");
						serviceList = null;
						
						// With empty names, parseWsdlAndPopulate records the first service and,
						// per service and port, the first port and operation.
						parseWsdlAndPopulate("","","",wsdlUrl);						
						previousWsdlUrl=wsdlUrl;
						flag=true;
					} catch (Exception ex) {
						Log.println(0,"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.actionPerformed(ActionEvent event) "+ex);
						Log.printStack(0,ex);
						
						txtWsdlLoc.setText("");
                        previousWsdlUrl="";
					}
                    
                    try {
                    // When the remote attempt threw, the local copy URL is tried instead and, on
                    // success, copied into the remote field.
                    if(!flag && txtWsdlLoc1.getText().trim().length()>0){
                			wsdlUrl = txtWsdlLoc1.getText().trim();
                    		dTreeTable=null;
                    		if (jtree!=null) inputSpane.getViewport().remove(jtree);	
                    		if (jtreeOutput!=null) xpathSpane.getViewport().remove(jtreeOutput);	
                  
				definitionObj=null;
				symbolTable=null;
				
				txtInputSoapMsg=null;	
                        txtOutputSoapMsg.setText("");
				    	lblWebService.setText("");
				    	lblMethod.setText("");						
						serviceEndPointUrl=null;						
                        serviceList = null;
						
						parseWsdlAndPopulate("","","",txtWsdlLoc1.getText().trim());						
						previousWsdlUrl=wsdlUrl;
                        txtWsdlLoc.setText(wsdlUrl);
                    }
                    }catch (Exception ex) {
						Log.println(0,"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.actionPerformed(ActionEvent event) "+ex);
						Log.printStack(0,ex);
						
						txtWsdlLoc.setText("");
                        txtWsdlLoc1.setText("");
                        previousWsdlUrl="";
					}
                // The parameter views are emptied after loading; they are rebuilt when an
                // operation is selected.
                if (jtree!=null){
					inputSpane.getViewport().removeAll();
					jtree=null;
				}
				if (jtreeOutput!=null){
					xpathSpane.getViewport().removeAll();
					jtreeOutput=null;
				}
            		
                txtOutputSoapMsg.setText("");
			}
		}

		else if(obj==btnReset) {
			// Clears the test value shown for the selected row of each tree, then all mappings and
			// test values in both trees.
			if (jtree != null) {
				if (jtree != null && jtree.selPath != null
						&& jtree.selPath.getPath() != null ) {
					InputParams.InputParamEntry childEntry = (InputParams.InputParamEntry) jtree.selPath
							.getPath()[jtree.selPath.getPath().length - 1];
					if (childEntry != null) {
						childEntry.setTestItem("");
						if (jtree.treeTextField != null) {
							jtree.treeTextField.setText("");
						}
						if (jtree.tDD != null) {
							jtree.tDD.setSelectedItem("");
						}
					}
				}
			}

			if (jtreeOutput != null) {
				if (jtreeOutput != null && jtreeOutput.selPath != null
						&& jtreeOutput.selPath.getPath() != null ) {
					InputParams.InputParamEntry childEntry = (InputParams.InputParamEntry) jtreeOutput.selPath
							.getPath()[jtreeOutput.selPath.getPath().length - 1];

					if (childEntry != null) {
						childEntry.setTestItem("");
						if (jtreeOutput.treeTextField != null) {
							jtreeOutput.treeTextField.setText("");
						}
						if (jtreeOutput.tDD != null) {
							jtreeOutput.tDD.setSelectedItem("");
						}
					}
				}
			}

			if (dTreeTable != null && dTreeTable.root != null) {
				for (int i = 0; i < dTreeTable.root.getChildCount(); i++) {
					InputParams.InputParamEntry inParam = (InputParams.InputParamEntry) dTreeTable.root
							.getChildAt(i);
					resetUDA(inParam, false);
				}

			}
				
			if (dTreeTableOutput != null && dTreeTableOutput.root!= null) {
				for (int i = 0; i < dTreeTableOutput.root.getChildCount(); i++) {
					InputParams.InputParamEntry rootChild = (InputParams.InputParamEntry) dTreeTableOutput.root
							.getChildAt(i);
					resetUDA(rootChild, false);
				}
			}
	
			// The password and the last response are cleared as well, and the request view is
			// shown again from the tree object.
			txtPwd.setText("");
			txtOutputSoapMsg.setText("");
			
			if (dTreeTable != null)
				jtree = dTreeTable.getTreeObject();
			if (inputSpane != null && jtree != null)
				inputSpane.getViewport().setView(jtree);
			

		}

		else if (obj == btnTest) {
			// In tree mode the request is rebuilt with the rows' test values; in XML mode the
			// edited text is sent as is.
			String txtInputSoap = txtInputSoapMsg;
			
			if (!(inputSpane.getViewport().getView() instanceof JTextArea)) {
			txtInputSoap = removeAllEmptyFieldTags(txtInputSoap);
			txtInputSoap = updateInputMsgForTest(txtInputSoap, true);
			}
			System.out.println(txtInputSoap);
			if (txtInputSoap == null) {
				new WSException(WSErrorMessage.INVALID_INPUT_PARAMETER);
				WindowUtil.errDlg(WSErrorMessage.SOAP__REQUEST_EMPTY,
						WSErrorMessage
								.getErrorString(WSErrorMessage.SOAP__REQUEST_EMPTY));
				// Index 2 is the Input tab.
				tabbedPaneWs.setSelectedIndex(2);
			}
			if (txtInputSoap != null && txtInputSoap.trim().length() == 0) {
				WSException me = new WSException(
						WSErrorMessage.INVALID_INPUT_PARAMETER);
				me.setParam(0, WSErrorMessage.SOAP__REQUEST_EMPTY);
				WindowUtil.errDlg(WSErrorMessage.INVALID_INPUT_PARAMETER,
						WSErrorMessage
								.getErrorString(WSErrorMessage.INVALID_INPUT_PARAMETER));
				tabbedPaneWs.setSelectedIndex(2);
			}

			
			if (serviceEndPointUrl != null) {
				try {
						// Sends the request to the endpoint with the SOAP action, credentials and
						// proxy settings, and shows the raw response.
						CustomizedWSDLParser wp = createWSDLParser();
						String response = wp.invokeService(soapAction,
								serviceEndPointUrl, txtInputSoap,
								txtUserName.getText(), txtPwd.getText(), "localhost",
								httpProxyHost, httpProxyPort);
						txtOutputSoapMsg.setText(response);
				} catch (Exception ex) {
					WindowUtil.errDlg(WSErrorMessage.UNABLE_TO_RETURN_RESPONSE,
							WSErrorMessage
									.getErrorString(WSErrorMessage.UNABLE_TO_RETURN_RESPONSE)
									+ ex.getMessage());
					Log.println(
							0,
							"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.actionPerformed(ActionEvent event) "
									+ ex);
					Log.printStack(0, ex);
					
					return;
				}
			}

		}
		else if(obj==chkInputUda){
			// Ticking clears the request text (stashed in previousInputMsg) and disables the
			// mapping table; unticking restores both.
			JCheckBox cb = (JCheckBox)obj;
			if(cb.isSelected()) {
			     cbxInputUda.setEnabled(true);
			     // Only checks whether any STRING data item exists before preselecting the first
			     // combo entry.
			     String[] udaList = getUDAList("STRING");
			     if(udaList.length>0){
			     	cbxInputUda.setSelectedIndex(0);
			     }
			     previousInputMsg=txtInputSoapMsg;
			     txtInputSoapMsg="";
			     txtOutputSoapMsg.setText("");
			     tblInputMapping.setEnabled(false);
			} 
			else{
			     cbxInputUda.setSelectedIndex(-1);
			     cbxInputUda.setEnabled(false);
			     txtInputSoapMsg=previousInputMsg;
			     tblInputMapping.setEnabled(true);
			}			
		}
		else if(obj==btnBrw){			
				invokeUDDIBrowser();			
		}
		else if (obj==btnShowRespMsg){
		
			// resetUDA with true clears only the test values and keeps the mappings.
			if (dTreeTableOutput != null && dTreeTableOutput.root!= null) {
				for (int i = 0; i < dTreeTableOutput.root.getChildCount(); i++) {
					InputParams.InputParamEntry rootChild = (InputParams.InputParamEntry) dTreeTableOutput.root
							.getChildAt(i);
					resetUDA(rootChild, true);
				}
			}
	
			// The request always goes through the tree-based fill here, whatever the input mode.
			String txtInputSoap = txtInputSoapMsg;
			txtInputSoap = removeAllEmptyFieldTags(txtInputSoap);
			txtInputSoap = updateInputMsgForTest(txtInputSoap, true);
			
	
			// updateInputMsgForTest returns an empty string for null or empty input, so
			// txtInputSoap is non-null here.
			if (txtInputSoap.trim().length() == 0) {
				WSException me = new WSException(
						WSErrorMessage.INVALID_INPUT_PARAMETER);
				me.setParam(0, WSErrorMessage.SOAP__REQUEST_EMPTY);
				WindowUtil.errDlg(WSErrorMessage.SOAP__REQUEST_EMPTY,
						WSErrorMessage
								.getErrorString(WSErrorMessage.SOAP__REQUEST_EMPTY));
				tabbedPaneWs.setSelectedIndex(2);
			}

			String reqStr = txtInputSoap;
			
			if (serviceEndPointUrl != null) {
				try {
					String response = "";

					CustomizedWSDLParser wp = createWSDLParser();

					response = wp.invokeService(soapAction, serviceEndPointUrl,
							reqStr,
							txtUserName.getText(), txtPwd.getText(), "localhost",
							httpProxyHost, httpProxyPort);

					// The response's xpaths are computed first, because generateResponse matches
					// entries against vectOutput.
					populateOutputMappingTable(response, this.operationName);

					for (int i = 0; i < dTreeTableOutput.root
							.getChildCount(); i++) {

						InputParams.InputParamEntry outChild = (InputParams.InputParamEntry) dTreeTableOutput.root
								.getChildAt(i);
						// A mapped top-level entry takes its value from the response. When that is
						// empty and the entry has no test value yet, the mapped data item's
						// current value is shown instead.
						if (outChild.getUdaMapped() != null
								&& outChild.getUdaMapped().toString().trim()
										.length() > 0) {
							String resp = generateResponse(outChild, response);

							resp = resp != null ? resp : "";

							if (resp != null && !resp.equals("")
									&& resp.trim().length() > 0) {
								outChild.setTestItem(resp);
							} else {
								StringBuffer udaName = outChild
										.getUdaMapped();
								if (udaName != null) {
									DataItemRef udaType = plan
											.getDataItemRef(udaName
													.toString());
									if (udaType != null
											&& (outChild.getTestItem() == null || outChild
													.getTestItem().equals(
															""))) {
										outChild.setTestItem(udaType
												.getValue());
									}
								}
							}
						}
						// Descendants are filled by updateResponse.
						if (outChild.getChildCount() > 0){
							updateResponse(outChild, response);
						}
					}
					jtreeOutput = dTreeTableOutput.getTreeObject();
					xpathSpane.getViewport().setView(jtreeOutput);
				} catch (Exception ex) {
					Log.println(
							0,
							"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.actionPerformed(ActionEvent event) "
									+ ex);
					Log.printStack(0, ex);
					ex.printStackTrace();
				}
			}
			
		}
	}
	
	
	// Update the UDA to it's respective tree item.
		public void updateResponse(DefaultMutableTreeNode child,
				String response) throws Exception {
			// Fills test values for mapped descendants from the response, falling back to the
			// mapped data item's current value when the response yields nothing. Unlike the
			// top-level pass, this fallback also overwrites an existing test value. Every child is
			// recursed into.
			if (child instanceof InputParams.InputParamEntry) {
				InputParams.InputParamEntry childEntry = (InputParams.InputParamEntry) child;
				if (childEntry.getChildCount() > 0) {
					for (int childIdx = 0; childIdx < childEntry.getChildCount(); childIdx++) {
						
						InputParams.InputParamEntry grandChild = (InputParams.InputParamEntry) childEntry
								.getChildAt(childIdx);

						if (grandChild.getUdaMapped() != null
								&& grandChild.getUdaMapped().toString().trim()
										.length() > 0) {
							String resp = generateResponse(grandChild, response);
							if (resp != null && !resp.equals("")
									&& resp.trim().length() > 0) {
								grandChild
										.setTestItem(resp);
							} else {
								StringBuffer udaName = grandChild
										.getUdaMapped();
								DataItemRef udaType = plan
										.getDataItemRef(udaName
												.toString());
								if (udaType != null) {
									grandChild.setTestItem(udaType
											.getValue());
								}
							}
						}

						updateResponse(grandChild, response);
					}

				}
			}

		}

		// Clear the test items of the node and its children; the mapped UDAs too unless resttestItem is set
		private void resetUDA(InputParams.InputParamEntry outParam,
				boolean resttestItem) {

			// Clearing sets the mapping to null, which the save methods treat as unmapped.
			if (!resttestItem) {
				StringBuffer str = new StringBuffer();
				str = null;
				outParam.setUdaMapped(str);
			}
			outParam.setTestItem("");
			int length = outParam.getChildCount();
			for (int i = 0; i < length; i++) {
				InputParams.InputParamEntry inChild = (InputParams.InputParamEntry) outParam
						.getChildAt(i);
				resetUDA(inChild, resttestItem);
			}
		}

	/**
	 * Extracts the response value for an output entry. The first xpath in vectOutput accepted by
	 * matchTreePathWithXpathForTest is evaluated on the parsed response with the entry's type, its
	 * parent's type (empty when the parent is the directory root) and its name. Returns an empty
	 * string when no xpath matches.
	 */
	private String generateResponse(InputParams.InputParamEntry outParam, String response) throws Exception {

		Document doc = DOMUtils.convertStringToDocument(response);
		InputParams.InputParamEntry parent;
		String value, childXpathExpr = "", respValue = "";
		for (int ii = 0; ii < vectOutput.size(); ii++) {
			value = (String) vectOutput.elementAt(ii);
			System.out.println("  >> " + value);
			if (matchTreePathWithXpathForTest(outParam, value)) {
				childXpathExpr = value;
				System.out.println("Value Sent    " + outParam.getName() + "  >> " + value);
				if (outParam.getParent() instanceof InputParams.InputParamEntry) {
					parent = (InputParams.InputParamEntry) outParam.getParent();
					if (doc != null
						&& outParam != null
						&& childXpathExpr != null
						&& childXpathExpr.trim().length() > 0
						&& parent != null) {
						respValue = XPATHUtils.getXpathValue(doc, childXpathExpr,
								true, outParam.getDataType(), parent.getDataType(), outParam.getName());
					}
				} else {
					InputParams.InputDirectory parentInput = (InputParams.InputDirectory) outParam.getParent();
					if (doc != null
						&& outParam != null
						&& childXpathExpr != null
						&& childXpathExpr.trim().length() > 0
						&& parentInput != null) {
						respValue = XPATHUtils.getXpathValue(doc, childXpathExpr,
								true, outParam.getDataType(), "", outParam.getName());
					}
				}
				break;
			}
		}

		return respValue;
	}

	// Change Listener
	public void stateChanged(ChangeEvent evt) {
		// Selecting tab 2, the Input tab, runs setToHiglight on the request text.
		JTabbedPane pane = (JTabbedPane) evt.getSource();
		int tabIndex = pane.getSelectedIndex();
		if (tabIndex == 2) {
			setToHiglight();
		}
	}

	/**
	 * Downloads the remote WSDL, checks a copy into the document repository and points the local
	 * field at it. The copy's file name is the last URL segment without ? and wsdl, followed by
	 * day, month, year, epoch milliseconds and .xml. The folder part is the path between the last
	 * colon and that segment with slashes removed, so a remote path of /ws/svc/StockQuote?wsdl
	 * after the port gives wssvc and /StockQuote followed by those numbers.
	 */
	private void saveWebService(String remoteWsdlURL) throws Exception {

		// wsdlFileName keeps its leading slash, which later separates the folder part from the
		// file name in the local URL.
		String wsdlFileName =
			remoteWsdlURL.substring(remoteWsdlURL.lastIndexOf("/"));
		String tempString = "";
		StringBuffer remoteWSDLSpace = new StringBuffer();
		// Takes the text from the last colon to the slash before the file name, then keeps the
		// part from its first slash onward.
		tempString =
			remoteWsdlURL.substring(
				remoteWsdlURL.lastIndexOf(":"),
				remoteWsdlURL.indexOf(wsdlFileName) + 1);
		remoteWSDLSpace.append(
			tempString
				.indexOf("/") > -1
				? tempString.substring(tempString.indexOf("/"))
				: tempString);
		while (remoteWSDLSpace.indexOf("/") > -1) {
			remoteWSDLSpace.deleteCharAt(remoteWSDLSpace.indexOf("/"));
		}
		String wsdlFilePath = "";
		wsdlFileName = replace(wsdlFileName, "?", "");
		wsdlFileName = replace(wsdlFileName, "wsdl", "");

		Date now = new Date();
		// Date's getters give the month counted from 0 and the year counted from 1900; the
		// milliseconds tell apart copies saved at different moments.
		wsdlFileName =
			wsdlFileName
				+ now.getDate()
				+ ""
				+ now.getMonth()
				+ ""
				+ now.getYear()
				+ ""
				+ now.getTime();
		wsdlFileName = wsdlFileName + ".xml";
		URL url = new URL(remoteWsdlURL);
		HttpURLConnection uc = (HttpURLConnection) url.openConnection();
		InputStream in = uc.getInputStream();
		java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
		int ch;
		while ((ch = in.read()) != -1) {
			buf.write(ch); // the WSDL's bytes are kept as they came, in its own encoding
		}

		dms = docRepos.getDMS();
		String[] dmsRoot = dms.getRootFolderNames();
		for (int dmsFolderCnt = 0; dmsFolderCnt < dmsRoot.length;
			dmsFolderCnt++) {
			// The copy goes to the first repository root folder whose name contains the literal
			// below, with a backslash before the file name.
			if (dmsRoot[dmsFolderCnt].indexOf("iflowws") > -1) {
				wsdlFilePath =
					dmsRoot[dmsFolderCnt]
						+ remoteWSDLSpace.toString()
						+ "\\"
						+ wsdlFileName;
				break;
			}
		}
		byte[] buffer1 = buf.toByteArray();

		docRepos.checkInNew(wsdlFilePath, buffer1, true);
		in.close();

		if (!(localWsdlURL
			+ remoteWSDLSpace.toString()
			+ wsdlFileName)
			.toString()
			.equalsIgnoreCase("")) {
			localURL =
				localWsdlURL + remoteWSDLSpace.toString() + wsdlFileName;
		}

		// The local URL is the base, then the folder part, then the file name, for example
		// localWsdlURL followed by wssvc and /StockQuote....xml.
		txtWsdlLoc1.setText(
			localWsdlURL + remoteWSDLSpace.toString() + wsdlFileName);

	}

	/**
	 * Parses a WSDL and fills the operations tree. When the URL is empty, equals previousWsdlUrl
	 * or editing is off, it only refreshes the request state through setInputSoapMessageText. For
	 * the named operation it loads the request template, fills vect, applies the mappings and
	 * computes the response xpaths, and it selects that operation's tree node.
	 */
	private void parseWsdlAndPopulate(
		String serviceName,
		String portName,
		String operationName,
		String wsdlUrl)
		throws Exception {
		if (inEditMode
			&& wsdlUrl.length() > 0
			&& !wsdlUrl.equalsIgnoreCase(previousWsdlUrl)) {
			if (!previousWsdlUrl.equalsIgnoreCase(wsdlUrl)) {

				builder = createWSDLParser();

				try {
					if (this.serviceList == null) {
						serviceList = builder.parseWSDL(wsdlUrl);
					}
					previousWsdlUrl = wsdlUrl;
					// A WSDL that is not already the local copy is stored in the repository, which
					// also fills the local field.
					if (!txtWsdlLoc1.getText().equalsIgnoreCase(wsdlUrl)) {
						saveWebService(wsdlUrl);
					}
				} catch (Exception ex) {
					Log.println(
						0,
						"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel parseWsdlAndPopulate(String serviceName1, String portName1,"
							+ "String operationName1, String wsdlUrl) "
							+ ex);
					Log.printStack(0, ex);
					// On failure, the service list is emptied, previousWsdlUrl is cleared so that
					// a retry reparses, and the WSDL tab is selected.
					serviceList = Collections.synchronizedList(new ArrayList());
					previousWsdlUrl = "";
					WindowUtil.errDlg(
						WSErrorMessage.INVALID_WSDL_INFORMATION,
						WSErrorMessage.getErrorString(WSErrorMessage.INVALID_WSDL_INFORMATION)
							+ ex.getMessage());
					tabbedPaneWs.setSelectedIndex(0);
					return;
				}

				ServiceInfo service;
				PortInfo port;
				OperationInfo operInfo;

				Iterator iter1, iter2, iter3;

				DefaultMutableTreeNode node = null;
				iter1 = serviceList.iterator();

				int i = 0;
				while (iter1.hasNext()) {
					service = (ServiceInfo) iter1.next();
					iter2 = service.getPorts();
					DefaultMutableTreeNode serNameTemp =
						addTreeItem(tree, service.getName(), root);
					DefaultMutableTreeNode serName = serNameTemp;
					serviceMap.put(serNameTemp, serNameTemp);
					// For an existing action with a saved service name, that name is kept;
					// otherwise the first service in parse order is taken.
					if (!brandNewAction
						&& serviceName != null
						&& serviceName.length() != 0) {
						this.serviceName = serviceName;
					} else if (i == 0) {
						this.serviceName = service.getName(); // Take the first one...
					}
					int j = 0;
					while (iter2.hasNext()) {
						port = (PortInfo) iter2.next();
						DefaultMutableTreeNode portTemp =
							addTreeItem(tree, port.getName(), serName);
						portMap.put(portTemp, portTemp);
						if (!brandNewAction
							&& portName != null
							&& portName.length() != 0) {
							if (portName != null
								&& portName.length() > 0
								&& port.getName().equalsIgnoreCase(portName)) {
								this.portName = portName;

							}
						}
						//For New WSDL
						else {
							if (j == 0) {
								this.portName = port.getName(); // Take the first one...
							}
						}
						iter3 = port.getOperations();

						int k = 0;
						while (iter3.hasNext()) {
							operInfo = (OperationInfo) iter3.next();
							DefaultMutableTreeNode operTemp =
								addTreeItem(tree, operInfo.getName(), portTemp);
							operMap.put(operTemp, operTemp);
							// Only the named operation's messages are processed here; other
							// operations just get tree nodes.
							if (operationName != null
								&& operationName.trim().length() > 0
								&& operationName.equals(operInfo.getName())) {
								if (this.txtInputSoapMsg == null
									|| this.txtInputSoapMsg.equals("")) {
									this.txtInputSoapMsg =
										operInfo.getRequestSoapMessage();
								}
								populateInputMappingTable(this.txtInputSoapMsg);
								updateInputMsgUsingXpath(this.txtInputSoapMsg);
								populateOutputMappingTable(
									operInfo.getResponseSoapMessage(),
									operationName);
							}

							if (!brandNewAction
								&& operationName != null
								&& operationName.length() != 0) {
								if (operationName != null
									&& operationName.length() > 0
									&& operInfo
										.getName()
										.equalsIgnoreCase(operationName)) {
									this.operationName = operationName;
									operTemp.setUserObject(operationName);
								}
							}
							//For New WSDL
							else {
								if (k == 0) {
									this.operationName = operInfo.getName(); // Take the first one...
								}
							}
							// node follows the operationName parameter, not the field, so it stays
							// null when the parameter is empty.
							if (operInfo
								.getName()
								.equalsIgnoreCase(operationName)) {
								node = operTemp;
							}
							// select the node without notifying the selection listeners
							if (node != null) {
								// With the listeners detached, valueChanged does not run, so the
								// selection does not trigger another parse and tree rebuild.
								TreePath treePath = new TreePath(node.getPath());
								TreeSelectionListener[] listeners =
									tree.getTreeSelectionListeners();
								for (int l = 0; l < listeners.length; l++) {
									tree.removeTreeSelectionListener(
										listeners[l]);
								}
								tree.setSelectionPath(treePath);
								for (int l = 0; l < listeners.length; l++) {
									tree.addTreeSelectionListener(listeners[l]);
								}
								treeScrollPane.getViewport().setView(tree);
							}
							k++;
						}
						j++;
					}
					i++;
				}
			}

		} else {
			setInputSoapMessageText();
		}

	}

	/**
	 * Looks up the selected service, port and operation in serviceList by name, ignoring case. It
	 * takes the operation's SOAP action, its endpoint and, when none is set, its request template;
	 * it then fills vect from the request and the header and fault maps from the response
	 * template. Returns after the first match; with no match nothing but the labels changes.
	 */
	private void setInputSoapMessageText() {

		lblWebService.setText(serviceName);
		lblMethod.setText(operationName);

		ServiceInfo service;
		PortInfo port;
		OperationInfo operInfo;

		Iterator iter1, iter2, iter3;
		iter1 = serviceList.iterator();

		while (iter1.hasNext()) {
			service = (ServiceInfo) iter1.next();
			if (service.getName().equalsIgnoreCase(serviceName)) {
				iter2 = service.getPorts();
				while (iter2.hasNext()) {
					port = (PortInfo) iter2.next();
					if (port.getName().equalsIgnoreCase(portName)) {
						iter3 = port.getOperations();
						while (iter3.hasNext()) {
							operInfo = (OperationInfo) iter3.next();
							if (operInfo.getName().equalsIgnoreCase(operationName)) {
								if (this.txtInputSoapMsg == null
									|| this.txtInputSoapMsg.equals("")) {
									this.txtInputSoapMsg =
										operInfo.getRequestSoapMessage();
								}

								soapAction = operInfo.getSoapActionURI();
								serviceEndPointUrl = operInfo.getTargetURL();

								// Recorded so that unticking the input checkbox brings back this
								// request.
								previousInputMsg = this.txtInputSoapMsg;

								populateInputMappingTable(this.txtInputSoapMsg);
								try {
									populateOutputHeaderInfo(operInfo.getResponseSoapMessage());
								} catch (Exception ex) {
									Log.println(0,"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.setInputSoapMessageText()"+ex);
									Log.printStack(0, ex);
									WindowUtil.errDlg(WSErrorMessage.UNABLE_TO_PARSE,WSErrorMessage.getErrorString(WSErrorMessage.UNABLE_TO_PARSE) + ex.getMessage());
								}
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Applies inEditMode to the editing controls. For a new action, the input-UDA checkbox and
	 * combo start cleared and disabled. For an existing one in edit mode, the checkbox follows
	 * whether the combo has a selection. Disabled text fields keep black text.
	 */
	private void enableControls() {
		txtName.setEnabled(inEditMode);
		txtDescription.setEnabled(inEditMode);
		txtWsdlLoc.setEnabled(inEditMode);
		btnBrw.setEnabled(inEditMode);

		cbxInputUda.setEnabled(inEditMode);
		if (brandNewAction) {
			chkInputUda.setSelected(false);
			cbxInputUda.setSelectedIndex(-1);
			cbxInputUda.setEnabled(false);
		} else {
			if (inEditMode) {
				if (cbxInputUda.getSelectedIndex() == -1) {
					chkInputUda.setSelected(false);
					cbxInputUda.setEnabled(false);
				} else {
					chkInputUda.setSelected(true);
					cbxInputUda.setEnabled(true);

				}
			} else {
				chkInputUda.setEnabled(inEditMode);
				cbxInputUda.setEnabled(inEditMode);
			}
		}
		tblInputMapping.setEnabled(inEditMode);
		tblUdaMapping.setEnabled(inEditMode);
		btnShowRespMsg.setEnabled(inEditMode);
		txtUserName.setEnabled(inEditMode);
		txtPwd.setEnabled(inEditMode);
		txtName.setDisabledTextColor(Color.black);
		txtDescription.setDisabledTextColor(Color.black);
		txtWsdlLoc.setDisabledTextColor(Color.black);
		txtUserName.setDisabledTextColor(Color.black);
		txtPwd.setDisabledTextColor(Color.black);
	}

	/**
	 * Lists plan data item names of the given type, compared ignoring case, or of any type for
	 * "*", which also puts a single space first as an empty choice. Names starting with __ are
	 * left out, which hides the records and status items this editor creates. With items A
	 * (STRING), B (INT) and __WS_STATUS, "*" gives [" ", A, B] and "STRING" gives [A]. Errors show
	 * a dialog and return an empty array.
	 */
	private String[] getUDAList(String type) {
		String[] udaList = new String[0];

		Vector udasOfIntrest = new Vector();

		try {
			if (plan != null) {
				DataItemRef[] drefs = plan.getDataItemRefs();
				if (drefs != null) {
					// adds a blank entry to the beginning of the array
					if (type.equals("*"))
						udasOfIntrest.add(" ");

					for (int i = 0; i < drefs.length; i++) {
						if (((type.equalsIgnoreCase(drefs[i].getType()))
							|| (type.equals("*")))
							&& !(drefs[i].getName().startsWith("__"))) {
							udasOfIntrest.add(drefs[i].getName());
						}
					}
				}
			}

			udaList = new String[udasOfIntrest.size()];
			udasOfIntrest.toArray(udaList);
		} catch (Exception e) {
			WindowUtil.errDlg(WSErrorMessage.UNABLE_TO_GET_UDA_LIST, WSErrorMessage.getErrorString(WSErrorMessage.UNABLE_TO_GET_UDA_LIST) + e.getMessage());
			Log.printStack(0, e);
		}
		return udaList;
	}

	/**
	 * Creates the dialog and its six tabs in a fixed order: WSDL, operations, input, output,
	 * security and test; other code selects tabs 0, 1 and 2 by index. It then loads the data item
	 * list and restores the saved configuration. A failure while restoring shows a parse-error
	 * dialog but still returns the panel.
	 */
	public JPanel buildUI() {
		dlg = new JDialog();
		dlg.setTitle(
			Resources.get("Action editor")
				+ " - "
				+ Resources.get("WebServices"));

		mainPanel = new JPanel();
		mainPanel.setLayout(null);
		mainPanel.setBounds(0, 0, 700, 300);
		tabbedPaneWs = new javax.swing.JTabbedPane();
		wsdlTab = makeWSDLTab();
		tabbedPaneWs.add(wsdlTab);
		operationsTab = makeOperationsTab();
		tabbedPaneWs.add(operationsTab);
		inputTab = makeInputTab();
		tabbedPaneWs.add(inputTab);
		outputTab = makeOutputTab();
		tabbedPaneWs.add(outputTab);
		securityTab = makeSecurityTab();
		tabbedPaneWs.add(securityTab);
		testTab = makeTestTab();
		tabbedPaneWs.add(testTab);
		// udaList must be filled before populateValues, since tree construction and placeholder
		// decisions read it.
		udaList = getUDAList("*");

		mainPanel.add(tabbedPaneWs);
		tabbedPaneWs.setBounds(0, 0, 696, 300);
		tabbedPaneWs.setSelectedIndex(0);
		tabbedPaneWs.setSelectedComponent(wsdlTab);
		tabbedPaneWs.setTitleAt(
			0,
			Resources.get("tab.actionEditor.uddiWebServices.WSDL.text"));
		tabbedPaneWs.setTitleAt(
			1,
			Resources.get(
				"tab.actionEditor.uddiWebServices.operations.text"));
		tabbedPaneWs.setTitleAt(
			2,
			Resources.get("tab.actionEditor.uddiWebServices.input.text"));
		tabbedPaneWs.setTitleAt(
			3,
			Resources.get("tab.actionEditor.uddiWebServices.output.text"));
		tabbedPaneWs.setTitleAt(
			4,
			Resources.get("tab.actionEditor.uddiWebServices.security.text"));
		tabbedPaneWs.setTitleAt(
			5,
			Resources.get("tab.actionEditor.uddiWebServices.test.text"));

		btnShowRespMsg.addActionListener(this);
		btnBrw.addActionListener(this);
		chkInputUda.addActionListener(this);
		tabbedPaneWs.addChangeListener(this);
		try {
			populateValues();
		} catch (Exception ex) {
			Log.println(0, "come Here");

			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.buildUI() "
					+ ex);
			Log.printStack(0, ex);
			WindowUtil.errDlg(WSErrorMessage.WSDL_COULD_NOT_PARSE,
				WSErrorMessage.getErrorString(WSErrorMessage.WSDL_COULD_NOT_PARSE)
					+ ex.getMessage());
		}

		return mainPanel;
	}

	/**
	 * Builds the WSDL tab with absolute bounds: the remote URL with Load, the local copy URL with
	 * Browse, the notes area, and Reset.
	 */
	private JPanel makeWSDLTab() {

		wsdlTab = new javax.swing.JPanel();
		lblWsdlLoc = new javax.swing.JLabel();
		txtWsdlLoc = new javax.swing.JTextField();
		lblWsdlLoc1 = new javax.swing.JLabel();
		txtWsdlLoc1 = new javax.swing.JTextField();
		btnBrw = new javax.swing.JButton();
		btnLoad = new javax.swing.JButton();
		btnReset = new javax.swing.JButton();
		descSpane.setVerticalScrollBarPolicy(
			javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		txtDescription.setLineWrap(true);
		txtDescription.setWrapStyleWord(true);
		wsdlTab.setLayout(null);
		wsdlTab.setBounds(2, 24, 691, 300);
		wsdlTab.setVisible(false);

		lblWsdlLoc.setText(
			Resources.get("label.actionEditor.uddiWebServices.wsdlLocation.text"));
		wsdlTab.add(lblWsdlLoc);
		lblWsdlLoc.setBounds(20, 20, 100, 25);

		wsdlTab.add(txtWsdlLoc);
		txtWsdlLoc.setBounds(128, 20, 465, 25);
		txtWsdlLoc.setText(
			"");

		lblWsdlLoc1.setText(
			Resources.get("label.actionEditor.uddiWebServices.wsdlLocalLocation.text"));
		wsdlTab.add(lblWsdlLoc1);
		lblWsdlLoc1.setBounds(20, 55, 100, 25);

		wsdlTab.add(txtWsdlLoc1);
		txtWsdlLoc1.setBounds(128, 55, 465, 25);
		// The local copy field is disabled; it is filled by saveWebService and populateValues, not
		// typed in.
		txtWsdlLoc1.disable();

		btnBrw.setText(Resources.get("button.browse.text"));
		btnBrw.setBounds(596, 55, 88, 25);
		wsdlTab.add(btnBrw);

		lblDescription.setText(Resources.get("label.actionEditor.notes.text"));
		wsdlTab.add(lblDescription);
		lblDescription.setBounds(20, 90, 100, 25);
		descSpane.getViewport().setView(this.txtDescription);
		descSpane.setBounds(128, 90, 465, 120);
		wsdlTab.add(descSpane);

		btnLoad.setText(Resources.get("button.load.text"));
		btnLoad.setBounds(596, 20, 88, 25);
		btnLoad.addActionListener(this);
		wsdlTab.add(btnLoad);

		btnReset.setText(Resources.get("button.reset.text"));
		btnReset.setBounds(596, 90, 88, 25);
		btnReset.addActionListener(this);
		wsdlTab.add(btnReset);

		return wsdlTab;
	}
    
    /**
     * Creates the service, port and operation tree under a WSDL root with single selection; this
     * panel listens for its selection and expansion events.
     */
    private JPanel makeOperationsTab() {
        operationsTab = new JPanel();
        lblService = new JLabel();
        lblPort = new JLabel();
        new JLabel();
        lblOperation = new JLabel();
        operationsTab.setLayout(null);
        operationsTab.setBounds(2, 24, 691, 300);
        lblService.setBounds(2, 24, 691, 345);
        lblPort.setBounds(128, 12, 465, 27);
        lblOperation.setBounds(128, 60, 465, 27);
        root=new DefaultMutableTreeNode("WSDL");
        treeModal=new javax.swing.tree.DefaultTreeModel(root);
        tree=new JTree(treeModal);
        treeScrollPane = new JScrollPane(tree);
        treeScrollPane.setBounds(20,20, 650, 250);
        treeScrollPane .getViewport().add(tree,null);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setExpandsSelectedPaths(true);
        tree.addTreeSelectionListener(this);
	tree.addTreeExpansionListener(this);
        operationsTab.add(treeScrollPane,null);
        operationsTab.setVisible(true);
        return operationsTab;
    }
    /**
     * Builds the Input tab and its three buttons for the request tree: add an array element,
     * remove one, and switch between the tree and raw XML text.
     */
    private JPanel makeInputTab() {
        rows = getBlankTableData(0, 6);
        inputTab = new JPanel();
        inputTab.setBounds(2, 24, 691, 300);
        chkInputUda = new JCheckBox();
        lblWebServiceName = new JLabel("",JLabel.RIGHT);
        lblMethodName = new JLabel("",JLabel.RIGHT);
        lblWebService = new JLabel();
        lblMethod = new JLabel();
        btnXml = new JButton();
        btnToggleXml = new JButton();
        btnRemove = new JButton();
        cbxInputUda = new JComboBox();
        txtInputSoapMsg = "";
        btnXml.setLabel("Add Array Element");
        btnRemove.setLabel("Remove Array Element");
        btnToggleXml.setLabel("XML");
        // Removes the selected element of an array holder (parent name and type both contain []),
        // refusing when it is the only element, then renumbers the rest from the parent name up to
        // [: removing item[1] from item[0..2] leaves item[0] and item[1].
        btnRemove.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent ae) {
                JTreeTable jtreeTable=null;
                if(dTreeTable!=null)
                    jtreeTable=dTreeTable.getTreeObject();
                try {
                    if(jtreeTable!=null) {
                        Object[] tpath= null;
                        if(jtreeTable!=null && jtreeTable.selPath!=null && jtreeTable.selPath.getPath()!=null)
                            tpath= jtreeTable.selPath.getPath();
                        
                        if(tpath != null) {
                            InputParams.InputParamEntry childEntry=(InputParams.InputParamEntry)tpath[tpath.length -1];
                            InputParams.InputParamEntry parentEntry=(InputParams.InputParamEntry)childEntry.getParent();
                            try {
                                if(parentEntry.getDataType().indexOf("[]") > -1 && parentEntry.getName().indexOf("[]") > -1) {
                                    if(parentEntry.getChildCount()<=1) {
                                        WSException me=new WSException(WSErrorMessage.DELETE_ARRAY_ELEMENT, WSErrorMessage.getErrorString(WSErrorMessage.DELETE_ARRAY_ELEMENT));
                                        WindowUtil.errDlg("",me);
                                        return;
                                    }
                                    dTreeTable.removeTreeItem(childEntry);
                                    int boundindex=parentEntry.getName().indexOf("[");
                                    String parentName=parentEntry.getName().substring(0,boundindex);
                                    for(int index=0;index<parentEntry.getChildCount();index++) {
                                        InputParams.InputParamEntry pChild=(InputParams.InputParamEntry)parentEntry.getChildAt(index);
                                        pChild.setName(new StringBuffer().append(parentName).append("[").append(index).append("]").toString());
                                    }
                                }
                                
                                jtree=dTreeTable.getTreeObject();
                                inputSpane.getViewport().setView(jtree);
                                
                            } catch (Exception ex) {
                                Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.actionPerformed(ActionEvent ae) "+ex);
                                Log.printStack(0,ex);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.actionPerformed(ActionEvent ae) "+ex);
                    Log.printStack(0,ex);
                }
            }
        });
        // Appends one element to the selected array holder, copying the structure of its first
        // element; for type item[] with two elements the new one is item[2]. It does nothing until
        // the request tree view exists.
        btnXml.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                try {
                    
                    if(jtree != null) {
                        jtree = dTreeTable.getTreeObject();
                        Object[] tpath= null;
                        if(jtree!=null && jtree.selPath!=null && jtree.selPath.getPath()!=null)
                            tpath= jtree.selPath.getPath();
                        
                        if(tpath != null) {
                            InputParams.InputParamEntry ArrayEntry=(InputParams.InputParamEntry)tpath[tpath.length -1];
                            String parentDataType=ArrayEntry.getDataType();
                            if(parentDataType.indexOf("[]") > -1 && ArrayEntry.getName().indexOf("[]") > -1) {
                                InputParams.InputParamEntry arrayChild=(InputParams.InputParamEntry)ArrayEntry.getChildAt(0);
                                String childInitials=parentDataType.substring(0,parentDataType.lastIndexOf("["));
                                arrayChild.setName(new StringBuffer().append(childInitials).append("[").append(ArrayEntry.getIndex(arrayChild)).append("]").toString());
                                InputParams.InputParamEntry newArrayChild=new InputParams.InputParamEntry();
                                newArrayChild.setName(arrayChild.getName());
                                newArrayChild.setDataType(arrayChild.getDataType());
                                try {
                                    
                                    dTreeTable.addTreeItem(newArrayChild , ArrayEntry , ArrayEntry.getChildCount());
                                    newArrayChild.setName(new StringBuffer().append(childInitials).append("[").append(ArrayEntry.getIndex(newArrayChild)).append("]").toString());
                                    AddTreeChild(newArrayChild,arrayChild);
                                } catch (Exception ex) {
                                    Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.actionPerformed(ActionEvent ae) "+ex);
                                    Log.printStack(0,ex);
                                }
                            }
                            
                            jtree=dTreeTable.getTreeObject();
                            inputSpane.getViewport().setView(jtree);
                        }
                    }
                } catch (Exception ex) {
                    Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.actionPerformed(ActionEvent ae) "+ex);
                    Log.printStack(0,ex);
                }
                
            }});
        // The button text records the mode: XML means the tree is shown. Switching to XML shows a
        // new text area holding the current request, and other code recognises this mode by the
        // JTextArea in the viewport.
        btnToggleXml.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent ae) {
                try {
                    if(btnToggleXml.getText().equalsIgnoreCase("TREE")) {
                        btnToggleXml.setText("XML");
                        inputSpane.getViewport().setView(jtree);
                    } else {
                        JTextArea objTextField = new JTextArea();
                        btnToggleXml.setText("TREE");
                        objTextField.setText(txtInputSoapMsg);
                        inputSpane.getViewport().setView(objTextField);
                        objTextField.addFocusListener(new FocusListener() {
                            
                            public void focusGained(FocusEvent e) {
                            }
                            
                            // Edits reach txtInputSoapMsg only when the text area loses focus.
                            public void focusLost(FocusEvent e) {
                                
                                if(inputSpane.getViewport().getView() instanceof JTextArea) {
                                    JTextArea objTextField = (JTextArea)inputSpane.getViewport().getView();
                                    txtInputSoapMsg = objTextField.getText();
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.actionPerformed(ActionEvent ae) "+ex);
                    Log.printStack(0,ex);
                }
            }});
        
        inputTab.setLayout(null);
        inputTab.setBounds(2, 40, 691, 250);
        lblWebServiceName.setText(new StringBuffer().append(Resources.get("WebServiceName")).append(":").toString());
        inputTab.add(lblWebServiceName);
        lblWebServiceName.setBounds(10, 10, 120, 20);
        lblWebService.setText(Resources.get(""));
        inputTab.add(lblWebService);
        lblWebService.setBounds(160, 10, 400, 20);
        btnXml.setBounds(500, 8, 150, 20);
        inputTab.add(btnXml);
        btnToggleXml.setBounds(410, 8, 80, 20);
        inputTab.add(btnToggleXml);
        btnRemove.setBounds(500, 32, 150, 20);
        inputTab.add(btnRemove);

        lblMethodName.setText(new StringBuffer().append(Resources.get("MethodName")).append(":").toString());
        inputTab.add(lblMethodName);
        lblMethodName.setBounds(10, 35, 120, 20);
        lblMethod.setText(Resources.get(""));
        inputTab.add(lblMethod);
        lblMethod.setBounds(160, 35, 400, 20);

        inputSpane.setBounds(20, 60, 650, 200);
        inputTab.add(inputSpane);

        return inputTab;
    }

    /**
     * Recursively copies the names and types of child's descendants under parent, appending each
     * copy at the end; mappings and test values are not copied.
     */
    public void AddTreeChild(InputParams.InputParamEntry parent,InputParams.InputParamEntry child) throws Exception {
        
        if(child.getChildCount()>0) {
            for(int count=0;count<child.getChildCount();count++) {
                InputParams.InputParamEntry arrayChild=(InputParams.InputParamEntry)child.getChildAt(count);
                InputParams.InputParamEntry newArrayChild=new InputParams.InputParamEntry();
                newArrayChild.setName(arrayChild.getName());
                newArrayChild.setDataType(arrayChild.getDataType());
                dTreeTable.addTreeItem(newArrayChild , parent , parent.getChildCount());
                AddTreeChild(newArrayChild,arrayChild);
            }
        }
    }
    
    /**
     * Removes the leaf children of child and recurses into grandchildren that have children of
     * their own; a childless child is itself removed from parent.
     */
    public void removeNodeFromTree(InputParams.InputParamEntry parent,InputParams.InputParamEntry child) {
        if(child.getChildCount()>0) {
            for(int i=child.getChildCount()-1;i>=0;i--) {
                InputParams.InputParamEntry inChild=(InputParams.InputParamEntry)child.getChildAt(i);
                if(inChild.getChildCount()>0) {
                    for(int j=inChild.getChildCount()-1;j>=0;j--) {
                        InputParams.InputParamEntry inChild1=(InputParams.InputParamEntry)inChild.getChildAt(j);
                        removeNodeFromTree(inChild,inChild1);
                    }
                } else {
                    child.remove(inChild);
                }
            }
        } else {
            parent.remove(child);
        }
    }
    
    /**
     * Builds the Output tab: the response tree view in xpathSpane and the button that calls the
     * service to preview mapped values.
     */
    private JPanel makeOutputTab() {
        outputTab = new JPanel();
        lblUdaMapping = new JLabel();
        btnShowRespMsg = new JButton();
        outputTab.setLayout(null);
        outputTab.setBounds(2, 40, 691, 300);
        lblUdaMapping.setText(Resources.get("UDA Mapping"));
        outputTab.add(lblUdaMapping);
        lblUdaMapping.setBounds(20, 12, 108, 25);
        btnShowRespMsg.setText(Resources.get("button.test.text"));
        outputTab.add(btnShowRespMsg);
        btnShowRespMsg.setBounds(584, 12, 80, 25);
        outParms = new InputParams.InputParamEntry[0];
        xpathSpane.setBounds(20, 48, 650, 200);
        outputTab.add(xpathSpane);
        
        return outputTab;
    }
    
    /**
     * Builds the credentials tab; the user name and password are sent with test calls and saved in
     * both records.
     */
    private JPanel makeSecurityTab() {
        securityTab = new JPanel();
        lblUserName = new JLabel();
        txtUserName = new JTextField();
        lblPwd = new JLabel();
        txtPwd = new JPasswordField();
        securityTab.setLayout(null);
        tabbedPaneWs.add(securityTab);
        securityTab.setBounds(2, 24, 691, 300);
        securityTab.setVisible(false);
        lblUserName.setText(Resources.get("User Name"));
        securityTab.add(lblUserName);
        lblUserName.setBounds(20, 12, 100, 25);
        securityTab.add(txtUserName);
        txtUserName.setBounds(128, 12, 465, 25);
        lblPwd.setText(Resources.get("Password"));
        securityTab.add(lblPwd);
        lblPwd.setBounds(20, 48, 100, 25);
        securityTab.add(txtPwd);
        txtPwd.setBounds(128, 48, 465, 27);
        return securityTab;
    }
    
    /**
     * Builds the Test tab with the Test button and a wrapping text area for the raw response.
     */
    private JPanel makeTestTab() {
        testTab = new JPanel();
        btnTest = new JButton();
        btnCopy = new JButton();
        xpathLoc = new JTextField();
        txtOutputSoapMsg = new JTextArea();
        testOutputSpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        lblOutputSoapMsg = new JLabel();
        lblXpathMsg = new JLabel();
        txtOutputSoapMsg.setLineWrap(true);
        txtOutputSoapMsg.setWrapStyleWord(true);
        txtOutputSoapMsg.setTabSize(0);
        testTab.setLayout(null);
        testTab.setBounds(2, 24, 691, 300);
        btnTest.setText(Resources.get("button.test.text"));
        btnTest.setActionCommand("TEST");
        btnTest.setBounds(20, 12, 74, 24);
        testTab.add(btnTest);
        btnCopy.setText(Resources.get("button.copy.text"));
        btnCopy.setBounds(630, 260, 60, 24);
        lblOutputSoapMsg.setText(Resources.get("label.actionEditor.uddiWebServices.outputSoap.text"));
        lblOutputSoapMsg.setBounds(5, 48, 100, 25);
        testTab.add(lblOutputSoapMsg);
        testOutputSpane.getViewport().setView(txtOutputSoapMsg);
        testOutputSpane.setBounds(95, 48, 530, 200);
        testTab.add(testOutputSpane);
        lblXpathMsg.setText(Resources.get("label.xmlSearchEngineEditor.xpathExpression.text"));
        lblXpathMsg.setBounds(5, 260, 100, 25);
        xpathLoc.setBounds(95, 260, 530, 25);
        btnTest.addActionListener(this);
        return testTab;
    }
    
    /**
     * Builds the response subtree below nObjEnv from InputParamTree.getChildren, whose values are
     * String[] rows with the name at 1 and the type at 2. Complex children are expanded
     * recursively, and primitive types become leaves. An array child such as items of type Item[]
     * gets an intermediate entry Item (type Item[]), whose fields come from the recursion.
     */
    private void createOutputChild(InputParams.InputParamEntry nObjEnv,LinkedHashMap udaMap) throws Exception {
        Map.Entry meInput = null;
        String[] sq = null;
        if(dTreeTableOutput != null) {
            LinkedHashMap childrenList = InputParamTree.getChildren(nObjEnv,udaMap);
            Set s = childrenList.entrySet();
            Iterator it = s.iterator();
            while(it.hasNext()) {
                meInput = (Map.Entry)it.next();
                sq = (String[]) meInput.getValue();
                InputParams.InputParamEntry inChild = new InputParams.InputParamEntry();
                inChild.setName(sq[1]);
                inChild.setDataType(sq[2]);
                dTreeTableOutput.addTreeItem(inChild , nObjEnv , nObjEnv.getChildCount());
                String dType = (inChild.getDataType().indexOf("[]") > -1) ? inChild.getDataType().substring(0, inChild.getDataType().indexOf("[]")) : inChild.getDataType();
                if(!XPATHUtils.primitiveDataType(dType)) {
                        
                        if(sq[2].indexOf("[]") > -1){
                            InputParams.InputParamEntry inChildDataType = new InputParams.InputParamEntry();
                            inChildDataType.setName(dType);
                            inChildDataType.setDataType(sq[2]);
                            dTreeTableOutput.addTreeItem(inChildDataType , inChild , inChild.getChildCount());
                            createOutputChild(inChildDataType,udaMap);
                        }
                        else
                            createOutputChild(inChild,udaMap);
                }
                
            }
            
            
        }
    }
    
    /**
     * Adds rowOutput (parent name, name, type) under the first entry on currentNode's path, from
     * the root down, whose name equals rowOutput[0], and returns the new entry; returns
     * currentNode unchanged when none matches.
     */
    private InputParams.InputParamEntry checkTree(String[] rowOutput,InputParams.InputParamEntry currentNode) throws Exception{
        
        TreePath nodePath = new TreePath(currentNode.getPath());
        Object[]  parentPaths = nodePath.getPath();
        InputParams.InputParamEntry nodePathEle = null;
        InputParams.InputParamEntry inChildren = null;
        for(int index = 0; index< parentPaths.length; index++){
            if(parentPaths[index] instanceof InputParams.InputParamEntry){
                nodePathEle = (InputParams.InputParamEntry)parentPaths[index];
                if(nodePathEle.getName().equals(rowOutput[0])){
                    inChildren = new InputParams.InputParamEntry();
                    inChildren.setName(rowOutput[1]);
                    inChildren.setDataType(rowOutput[2]);
                    dTreeTableOutput.addTreeItem(inChildren , nodePathEle , nodePathEle.getChildCount());
                    currentNode = inChildren;
                    return currentNode;
                }
            }
        }
        
        return currentNode;
        
    }
    
    //Method for fault handler
    private void populateOutputHeaderInfo(String ta) {
        // Parses a response SOAP template with SAXOutputHeaderFaultHandler, which fills the output
        // header and fault maps used by populateInputOutputTable. Null or blank text leaves both
        // maps as they were, and a parse error shows a dialog.
        if(!isEdit) {
            HashMap headerInfo = new HashMap();
        }
        if(ta == null  || ta.trim().length()==0)
            return;
        try {
            java.io.InputStream strBufInStrm = null;
            Vector orgVect = new Vector();
            // The text is turned into UTF-8 bytes for the parser.
            strBufInStrm = new ByteArrayInputStream(ta.getBytes("UTF-8"));
            SAXOutputHeaderFaultHandler sHandler = new SAXOutputHeaderFaultHandler(orgVect);
            DefaultHandler handler = (DefaultHandler)sHandler;
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // the message is not trusted: do not resolve external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = spf.newSAXParser();
            XMLReader myReader = saxParser.getXMLReader();
            outputHeaderMap = sHandler.getHeaderInfo();
            myReader.setContentHandler(handler);
            InputSource is = new InputSource(strBufInStrm);
            myReader.parse(is);
            faultInfo = sHandler.getFaultInfo();
        } catch(Exception ex) {
            Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.populateInputMappingTable(String ta) "+ex);
            Log.printStack(0,ex);
            WSException me = new WSException(WSErrorMessage.INVALID_INPUT_PARAMETER,new StringBuffer().append(WSErrorMessage.getErrorString(WSErrorMessage.INVALID_INPUT_PARAMETER)).append(ex.getMessage()).toString());
            WindowUtil.errDlg("",me);
        }
    }

	/**
	 * This method updates the Default xml with the UDA names mapped to the
	 * input parameters
	 * @param inputRequestMsgXml
	 * @return the Updated xml message
	 */
	private String updateInputMsgUsingXpath(String inputRequestMsgXml) {
		// Strips placeholder text and pads empty elements; then, for each top-level entry, writes
		// its mapping into every template node selected by a matching row of vect. The tree is not
		// recursed, so only rows matched by a top-level entry are updated. An empty template
		// returns an empty string.
		inputRequestMsgXml = removeAllEmptyFieldTags(inputRequestMsgXml);
		if (inputRequestMsgXml == null || inputRequestMsgXml.length() == 0)
			return "";
		try {
			// "></" becomes "> </", so an empty element such as <a></a> gets a one-space text
			// node.
			inputRequestMsgXml = inputRequestMsgXml.replaceAll("></", "> </");
			//Convert the DefaultSoapRequestMessageTxt to xml Document Object
			Document doc = DOMUtils.convertStringToDocument(inputRequestMsgXml, true, true);
			//Construct and organize the xPath and parameters
			if (dTreeTable != null) {
				int rootChildNodesCount = dTreeTable.root.getChildCount();
				if (rootChildNodesCount > 0) { //At least one node attached to root
					for (int i = 0; i < rootChildNodesCount; i++) {
						InputParams.InputParamEntry inParam = (InputParams.InputParamEntry) (dTreeTable.root.getChildAt(i));
						// Rows are scanned from the end, and every matching row is applied, not
						// only the first.
						for (int ii = vect.size() - 1, j = 0; ii >= 0; ii--, j++) {
							Object[] row = (Object[]) vect.elementAt(ii);
							String value = (String) row[0];
							if (matchTreePathWithXpath(inParam, value)) {
								StringBuffer sBuffUDAName = inParam.getUdaMapped();
								String udaName = (sBuffUDAName != null) ? sBuffUDAName.toString() : "";
								XPATHUtils.updateDomUsingXPath(doc, value, udaName, true);
							}

						}
					}
				}
				inputRequestMsgXml = DOMUtils.convertDomToString(doc);

			}
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.updateInputMsgUsingXpath(String inputRequestMsgXml)  "
					+ ex);
			Log.printStack(0, ex);
		}
		return inputRequestMsgXml;
	}

	/**
	 * Returns true only for these six exact Header and Body wildcard xpaths in the soapenv,
	 * SOAP-ENV and unprefixed spellings; any other form is kept in vect.
	 */
	private boolean ignoreXPath(String xPath) {
		if (xPath.equals("/soapenv:Envelope/soapenv:Header/node()"))
			return true;
		if (xPath.equals("/soapenv:Envelope/soapenv:Body/node()"))
			return true;

		if (xPath.equals("/SOAP-ENV:Envelope/SOAP-ENV:Header/node()"))
			return true;
		if (xPath.equals("/SOAP-ENV:Envelope/SOAP-ENV:Body/node()"))
			return true;

		if (xPath.equals("/Envelope/Header/node()"))
			return true;
		if (xPath.equals("/Envelope/Body/node()"))
			return true;
		return false;
	}

	/**
	 * Parses the given SOAP message and fills the Vector <code>vect</code>
	 * with its xpath rows, leaving out the envelope header and body nodes.
	 */
	private void populateInputMappingTable(String ta) {
		if (isEdit == false) {
			new HashMap();
		}
		// Null or blank text, or a parse failure below, returns before vect is replaced, so the
		// previous rows stay in use.
		if (ta == null || ta.trim().length() == 0)
			return;
		Vector orgVect = new Vector();
		try {
			InputStream strBufInStrm = new ByteArrayInputStream(ta.getBytes("UTF-8"));
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// External entities are not resolved
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			XMLReader myReader = saxParser.getXMLReader();
			// The handler collects one row per xpath into orgVect and the request header names
			// into its map, taken here as inputHeaderMap.
			DefaultHandler handler = new SAXInputHeaderHandler(orgVect);
			inputHeaderMap = ((SAXInputHeaderHandler) handler).getHeaderInfo();
			myReader.setContentHandler(handler);
			InputSource is = new InputSource(strBufInStrm);
			myReader.parse(is);
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.populateInputMappingTable(String ta) "
					+ ex);
			Log.printStack(0, ex);
			WSException me =
				new WSException(WSErrorMessage.INVALID_INPUT_PARAMETER, WSErrorMessage.getErrorString(WSErrorMessage.INVALID_INPUT_PARAMETER)
						+ ex.getMessage());
			WindowUtil.errDlg("", me);
			return;
		}
		vect = new Vector();
		for (Enumeration en = orgVect.elements(); en.hasMoreElements();) {
			Object[] row = (Object[]) en.nextElement();
			String xpath = (String) (row[0]);
			if (ignoreXPath(xpath) == false)
				vect.add(row);
		}

	}

	/**
	 * Replaces vectOutput with the xpaths TestXPath derives from a response message for the
	 * operation; generateResponse matches output entries against them.
	 */
	public void populateOutputMappingTable(String ta, String operationName) {
		TestXPath xpath = new TestXPath();
		vectOutput = new Vector();
		vectOutput = xpath.populateXPath(ta, operationName);
	}

	/**
	 * This method updates the Default xml with the User input values of input
	 * parameters
	 * @param inputRequestMsgXml
	 * @param forTest whether the sample is generated for test services
	 * @return the Updated xml message
	 */
	private String updateInputMsgForTest(String inputRequestMsgXml, boolean forTest) {
		// Pads empty elements, expands arrays with updateXML, then writes values with
		// updateChildXpathValues: test values when forTest, otherwise placeholders or literals.
		// Null or empty input gives an empty string; on an error, a dialog is shown and the padded
		// but otherwise unchanged text is returned.
		if (inputRequestMsgXml == null || inputRequestMsgXml.length() == 0)
			return "";
		try {
			inputRequestMsgXml = inputRequestMsgXml.replaceAll("></", "> </");
			//Convert the DefaultSoapRequestMessageTxt to xml Document Object
			Document doc = DOMUtils.convertStringToDocument(inputRequestMsgXml, true, true);
			//Construct and organize the xPath and parameters
			if (dTreeTable != null) {
				if (dTreeTable.root != null) {
					int rootChildNodesCount = dTreeTable.root.getChildCount();
					for (int i = 0; i < rootChildNodesCount; i++) {
						InputParams.InputParamEntry inParam =
							(InputParams.InputParamEntry) (dTreeTable.root.getChildAt(i));

						doc = updateXML(inParam, doc);
					}
					doc = updateChildXpathValues(dTreeTable.root, doc, forTest);
				}
			}
			inputRequestMsgXml = DOMUtils.convertDomToString(doc);
			System.out.println(inputRequestMsgXml);
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanelupdateInputMsgForTest(String inputRequestMsgXml,boolean forTest) "
					+ ex);
			Log.printStack(0, ex);
			WSException me =
				new WSException(WSErrorMessage.INVALID_INPUT_PARAMETER, WSErrorMessage.getErrorString(WSErrorMessage.INVALID_INPUT_PARAMETER)
						+ ex.getMessage());
			WindowUtil.errDlg("", me);
		}
		return inputRequestMsgXml;
	}

	/**
	 * Makes the request DOM hold as many copies of an array element as the tree has. At the first
	 * element of an array holder, it finds the template xpath, makes it positional with
	 * matchTreePathXpath, and appends childCount minus one deep clones of that node to its parent,
	 * so three elements in the tree give three in the message. Every child is then visited.
	 */
	private Document updateXML(InputParams.InputParamEntry inParam, Document doc) throws Exception {
		String childXpathExpr1 = "";
		if (inParam.getParent() instanceof InputParams.InputParamEntry) {
			InputParams.InputParamEntry inParamParent = ((InputParams.InputParamEntry) inParam.getParent());
			if (inParamParent.getName().indexOf("[]") > -1
				&& inParamParent.getDataType().indexOf("[]") > -1
				&& inParamParent.getIndex(inParam) == 0) {
				String actXPATH = "";
				for (int ii = 0; ii < vect.size(); ii++) {
					Object[] row = (Object[]) vect.elementAt(ii);
					String value = (String) (row[0]);
					if (matchTreePathWithXpath(inParam, value)) {
						childXpathExpr1 = value;
						actXPATH = matchTreePathXpath(inParam, childXpathExpr1);
						break;
					}
				}
				// When no row matches, the DOM is left unchanged for this entry.
				if (childXpathExpr1 != null && !childXpathExpr1.trim().equals("")) {
					NodeIterator ni = XPATHUtils.getNodes(doc, childXpathExpr1);
					Node node = ni.nextNode();
					ni = XPATHUtils.getNodes(doc, actXPATH);
					node = ni.nextNode();
					if (node != null) {
						Node parentNode = node.getParentNode();
						// The clones are appended to the node's parent after its existing
						// children.
						for (int i = 0; i < (inParamParent.getChildCount() - 1); i++) {
							parentNode.appendChild(node.cloneNode(true));
						}
					}
				}
			}
		}
		int length = inParam.getChildCount();
		for (int i = 0; i < length; i++) {
			InputParams.InputParamEntry inChild = ((InputParams.InputParamEntry) inParam.getChildAt(i));
			doc = updateXML(inChild, doc);
		}
		return doc;
	}

	/**
	 * Writes one entry's value into the request at its positional xpath. A mapped entry with
	 * children gets its test value (forTest), a {{Field name}} placeholder for a data item, or the
	 * literal; the test and literal cases pass the child count to XPATHUtils. A mapped leaf goes
	 * through the utilities XPATHUtils with its test value or getUdaMapped's result. Unmapped
	 * entries are left alone.
	 */
	private void updateXMLWithInputParent(
		InputParams.InputParamEntry inParam,
		Document doc,
		boolean forTest)
		throws Exception {
		String childXpathExpr = "";
		for (int ii = 0; ii < vect.size(); ii++) {
			Object[] row = (Object[]) vect.elementAt(ii);
			String value = (String) (row[0]);
			if (matchTreePathWithXpath(inParam, value)) {
				childXpathExpr = value;
				childXpathExpr = matchTreePathXpath(inParam, childXpathExpr);
				break;
			}
		}
		System.out.println(":::>" + childXpathExpr);
		String childUdaName = "";
		boolean udaFlag = false;
		if (inParam.getUdaMapped() != null) {
			childUdaName = (inParam.getUdaMapped()).toString();
			for (int index = 0; index < udaList.length; index++) {
				if (udaList[index].equals(childUdaName)) {
					udaFlag = true;
					break;
				}
			}
		}

		if (inParam.getChildCount() > 0
			&& inParam.getUdaMapped() != null
			&& !(inParam.getUdaMapped().toString().trim().equals(""))) {
			if (forTest)
				doc =
					XPATHUtils.updateDomUsingXPath(
						doc,
						childXpathExpr,
						inParam.getTestItem(),
						true,
						inParam.getChildCount());
			else if ((!forTest) && udaFlag)
				doc = XPATHUtils.updateDomUsingXPath(doc, childXpathExpr, this.getUdaMapped(inParam), true);
			else if ((!forTest) && (!udaFlag))
				doc =
					XPATHUtils.updateDomUsingXPath(
						doc,
						childXpathExpr,
						this.getUdaMapped(inParam),
						true,
						inParam.getChildCount());
		} else if (
			inParam.getChildCount() == 0
				&& inParam.getUdaMapped() != null
				&& !(inParam.getUdaMapped().toString().trim().equals(""))) {
			com.fujitsu.iflow.utilities.XPATHUtils.updateDomUsingXPath(doc, childXpathExpr,
				forTest ? inParam.getTestItem() : getUdaMapped(inParam));
		}
	}

	/**
	 * For an entry whose name and type contain [, returns the text of the node at the last
	 * matching row of vect, scanning from the end; otherwise an empty string.
	 */
	public String handleArrayType(Document doc, InputParams.InputParamEntry inParam) throws Exception {
		String valueNode = "";
		if (inParam.getName().indexOf("[") > -1 && inParam.getDataType().indexOf("[") > -1) {
			for (int jj = vect.size() - 1; jj >= 0; jj--) {
				Object[] rowVect = (Object[]) (vect.elementAt(jj));
				String valueXpath = (String) (rowVect[0]);
				if (matchTreePathWithXpath(inParam, valueXpath)) {
					valueNode = XPATHUtils.getXpathValue(doc, valueXpath);
					break;
				}
			}
		}
		return valueNode;
	}

	/**
	 * Visits children from last to first. A mapped entry is written by updateXMLWithInputParent,
	 * and its subtree is not visited; an unmapped entry with children is recursed into; unmapped
	 * leaves keep the template's content.
	 */
	public Document updateChildXpathValues(DefaultMutableTreeNode in, Document doc, boolean forTest) throws Exception {
		int rootChildNodesCount = in.getChildCount();
		for (int i = rootChildNodesCount - 1; i > -1; i--) {
			InputParams.InputParamEntry inParam = (InputParams.InputParamEntry) (in.getChildAt(i));
			if (inParam.getUdaMapped() != null && !(inParam.getUdaMapped().toString().trim().equals(""))) {
				updateXMLWithInputParent(inParam, doc, forTest);
			} else if (
				inParam.getChildCount() > 0
					&& (inParam.getUdaMapped() == null || inParam.getUdaMapped().toString().trim().equals(""))) {
				doc = updateChildXpathValues(inParam, doc, forTest);
			}
		}
		return doc;
	}

	/**
	 * Returns the entry's mapping as request text: a plan data item name is wrapped as a field
	 * placeholder, and any other text is returned as is. Amount in udaList gives {{Field Amount}},
	 * 42 gives 42, and no mapping gives an empty string.
	 */
	public String getUdaMapped(InputParams.InputParamEntry inParam) {
		String childUdaName = "";
		if (inParam.getUdaMapped() != null) {
			childUdaName = (inParam.getUdaMapped()).toString();
			boolean udaFlag = false;
			for (int index = 0; index < udaList.length; index++) {
				if (udaList[index].equals(childUdaName)) {
					udaFlag = true;
					break;
				}
			}
			if (udaFlag)
				childUdaName = "{{Field " + childUdaName + "}}";
		} else
			return childUdaName;
		return childUdaName;
	}

	/**
	 * Expands an array node in the request DOM. An arrayType attribute gets the tree's element
	 * count, so xsd:string[2] becomes xsd:string[3] for three elements. Each new element gets one
	 * attribute, named after the attribute whose value mentions ArrayOf, with the arrayType's
	 * element type as its value.
	 */
	private Document generateArrayElements(
		Document doc,
		Node ele,
		InputParams.InputParamEntry inParm,
		boolean forTest)
		throws Exception {
		doc.getDocumentElement();
		ele.setNodeValue(" ");
		Element parent = (Element) ele;
		String[] attr1 = new String[1];
		String[] attr1Value = new String[1];
		int n = 0;
		if (inParm.getChildCount() > 0) {
			for (int i = 0; i < ele.getAttributes().getLength(); i++) {
				if (ele.getAttributes().item(i).getNodeValue().indexOf("ArrayOf_") > -1
					|| ele.getAttributes().item(i).getNodeValue().indexOf("ArrayOf") > -1)
					attr1[n] = ele.getAttributes().item(i).getNodeName();
				if (ele.getAttributes().item(i).getLocalName().equals("arrayType")) {
					String attVal = ele.getAttributes().item(i).getNodeValue();
					attr1Value[n] =
						attVal.substring(
							0,
							attVal.indexOf("[") > -1 ? attVal.lastIndexOf("[") : attVal.length());
					parent.setAttribute(
						ele.getAttributes().item(i).getNodeName(),
						attr1Value[n] + "[" + inParm.getChildCount() + "]");
				}
			}
			// Elements are added only when the node has fewer child nodes than the tree has
			// elements; each is named after the array entry and holds the test value or a field
			// placeholder.
			if (parent.getChildNodes().getLength() < inParm.getChildCount()) {
				for (int i = 0; i < inParm.getChildCount(); i++) {
					InputParams.InputParamEntry chldParam = (InputParams.InputParamEntry) (inParm.getChildAt(i));
					Element childEle =
						DOMUtils.createChildElement(
							doc,
							parent,
							inParm.getName(),
							forTest ? chldParam.getTestItem() : "{{Field " + chldParam.getUdaMapped() + "}}",
							attr1,
							attr1Value);
					Node chldNode = childEle;
					ele.appendChild(chldNode);
				}
			}
		}
		return doc;
	}

	/**
	 * This method constructs the DataMappping XML.
	 * @param p the plan
	 * @return the data mapping xml
	 */
	public String constructDataMappingXML(Plan p, boolean isParent) throws Exception {
		// Builds response mappings from the static testValuesOutput map instead of the tree's
		// paths. With isParent, top-level names (minus a returnType- prefix) are compared against
		// the keys; otherwise the keys are searched for the entry name. When several keys match,
		// the last one in the map's iteration order wins. An element is written only when both the
		// mapping and the xpath are non-empty, and the result is an empty string when none is
		// written.
		boolean hasOutputMapping = false;
		Document doc = DOMUtils.createDocument();
		Element root = doc.createElement("UDANames");
		int rootChildNodesCount = dTreeTableOutput.root.getChildCount();
		if (isParent) {
			for (int i = 0; i < rootChildNodesCount; i++) {
				InputParams.InputParamEntry outParam =
					(InputParams.InputParamEntry) (dTreeTableOutput.root.getChildAt(i));
				String udaName = (outParam.getUdaMapped() != null) ? (outParam.getUdaMapped()).toString() : "";
				Set set = ServiceDefinitionTabbedPanel.testValuesOutput.entrySet();
				String xpathExpr = "";
				Iterator itr = set.iterator();
				String parent = "";
				String parentDataType = "";
				while (itr.hasNext()) {
					Map.Entry me = (Map.Entry) itr.next();
					String in = (String) me.getKey();
					String value = (String) me.getValue();
					parent = outParam.getName();
					parentDataType = outParam.getDataType();
					if (parent.indexOf("returnType-") > -1)
						parent = parent.substring("returnType-".length());
					if (parent.indexOf(in) > -1 || parent.equalsIgnoreCase(in)) {
						xpathExpr = value;
					}
				}
				if (udaName != null
					&& xpathExpr != null
					&& udaName.trim().length() != 0
					&& xpathExpr.trim().length() != 0) {
					p.getDataItemRef(udaName);
					Element ele = DOMUtils.createChildElement(doc, root, "UDAName");
					ele.setAttribute("name", parent);
					ele.setAttribute("udaname", udaName);
					ele.setAttribute("type", parentDataType);
					ele.setAttribute("value", xpathExpr);
					hasOutputMapping = true;
				}

			}
		}
		else {
			if (dTreeTableOutput.root.getChildCount() > 0) {
				for (int k = 0; k < dTreeTableOutput.root.getChildCount(); k++) {
					InputParams.InputParamEntry outParamChild =
						(InputParams.InputParamEntry) (dTreeTableOutput.root.getChildAt(k));
					String childUdaName = (outParamChild.getUdaMapped() != null) ? (outParamChild.getUdaMapped()).toString() : "";
					Set childSet = ServiceDefinitionTabbedPanel.testValuesOutput.entrySet();
					String childXpathExpr = "";
					Iterator itr = childSet.iterator();
					while (itr.hasNext()) {
						Map.Entry me = (Map.Entry) itr.next();
						String in = (String) me.getKey();
						String value = (String) me.getValue();
						if (in.indexOf(outParamChild.getName()) > -1) {
							childXpathExpr = value;

						}
					}
					if (childUdaName != null
						&& childXpathExpr != null
						&& childUdaName.trim().length() != 0
						&& childXpathExpr.trim().length() != 0) {
						p.getDataItemRef(childUdaName);
						Element ele = DOMUtils.createChildElement(doc, root, "UDAName");
						ele.setAttribute("name", outParamChild.getName());
						ele.setAttribute("udaname", childUdaName);
						ele.setAttribute("type", outParamChild.getDataType());
						ele.setAttribute("value", childXpathExpr);
						hasOutputMapping = true;
					}
				}
			}
		}
		String outputMap = "";
		if (hasOutputMapping) {
			doc.appendChild(root);
			outputMap = DOMUtils.convertDomToString(doc);
		}
		return outputMap;
	}

	/**
	 * This method fetches the parameter names, types and UDA Names and sets
	 * them in the hash table: Key = parameter name and Value = type-UDAName
	 */
	public static Map constructParams(Document doc, String xPath) {
		// The key is the value of item(0) of each matched node's attributes, and the value is
		// type-udaname, for example string-Amount. A node without attributes throws, and the catch
		// returns the entries gathered so far.
		Map params = new Hashtable();
		try {
			NodeIterator nl = XPathAPI.selectNodeIterator(doc, xPath);
			Node curNode;
			while (null != (curNode = nl.nextNode())) {
				NamedNodeMap attributes = curNode.getAttributes();
				String paramName = new String(xPath.substring(2));
				String paramValue = new String();
				String udaName = "";
				String type = "";
				int noOfAttributes = attributes.getLength();
				Node attributeNode = attributes.item(0);
				paramName = attributeNode.getNodeValue();
				for (int i = 0; i < noOfAttributes; i++) {
					if (attributes.item(i).getNodeName().equalsIgnoreCase("udaname"))
						udaName = attributes.item(i).getNodeValue();
					if (attributes.item(i).getNodeName().equalsIgnoreCase("type"))
						type = attributes.item(i).getNodeValue();
				}
				paramValue = type + "-" + udaName;
				params.put(paramName, paramValue);
			}
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.constructParams(Document doc, String xPath)  "
					+ ex);
			Log.printStack(0, ex);
		}
		return params;
	}

	/**
	 * This method removes all the empty field tags from the SOAP message text.
	 */
	public void removeAllEmptyFieldTags() {
		// Turns each empty placeholder {{Field }} in the stored request into a space.
		try {
			String txt = txtInputSoapMsg;
			txtInputSoapMsg = replace(txt, "{{Field }}", " ");
		} catch (Exception ex) {
			Log.println(
				0,
				"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.removeAllEmptyFieldTags()  "
					+ ex);
			Log.printStack(0, ex);
		}
	}

    /**
     * Removes type-name filler such as XmlString from a template and turns the {{Field and }}
     * marks into spaces, so {{Field Amount}} becomes Amount padded with spaces. XmlInteger is
     * removed before XmlInt. XmlDate runs before XmlDateTime and leaves Time behind, which the
     * last replacement strips at the start of element text. A null message makes replace throw;
     * the catch logs it and null is returned.
     */
    public String removeAllEmptyFieldTags( String txtInputSoapMsg ) {
        try {
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlAnyURI", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlString", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlFloat", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDouble", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "{{Field", " " );
            txtInputSoapMsg = replace( txtInputSoapMsg.trim(), "}}", " " );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlAnySimpleType", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlAnyURI", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlBase64Binary", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlBoolean", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDate", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDateTime", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDecimal", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlLong", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlInt", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlShort", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlByte", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNonNegativeInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlPositiveInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlUnsignedLong", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlUnsignedInt", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlUnsignedShort", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlUnsignedByte", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNonPositiveInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNegativeInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDouble", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDuration", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlENTITIES", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlFloat", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGDay", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGMonth", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGMonthDay", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGYear", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGYearMonth", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlHexBinary", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlIDREFS", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNMTOKENS", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNOTATION", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlQName", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlString", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNormalizedString", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlToken", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlLanguage", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlName", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNCName", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlENTITY", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlID", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlIDREF", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNMTOKEN", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlTime", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, ">Time", ">" );
        }
        catch( Exception ex ) {
            Log.println( 0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.removeAllEmptyFieldTags(String txtInputSoapMsg1)  " + ex );
            Log.printStack( 0, ex );
        }

        return txtInputSoapMsg;
    }

    /**
     * Replaces every literal occurrence, scanning left to right without regular expressions;
     * replace("a/r/nb", "/r/n", "") gives ab.
     */
    private String replace( String str, String pattern, String replace ) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        while ( ( e = str.indexOf( pattern, s ) ) >= 0 ) {
            result.append( str.substring( s, e ) );
            result.append( replace );
            s = e + pattern.length();
        }
        result.append( str.substring( s ) );
        return result.toString();
    }

    /*
    *       replace each occurrence of pattern with a comma
     */
    private String split( String str, String pattern ) {

        int s = 0;
        int e = 0;
        String result = "";

        while ( ( e = str.indexOf( pattern, s ) ) >= 0 ) {
            result += str.substring( s, e );
            result += ",";
            s = e + pattern.length();
        }
        result += str.substring( s );
        return result.toString();
    }

    /**
     * Keeps the pattern and adds a comma after it: "x]/y" with "]/" gives "x]/,y".
     */
    private String splitNew( String str, String pattern ) {

        int s = 0;
        int e = 0;
        String result = "";

        while ( ( e = str.indexOf( pattern, s ) ) >= 0 ) {
            result += str.substring( s, e ) + "]/";
            result += ",";
            s = e + pattern.length();
        }
        result += str.substring( s );
        return result.toString();
    }

    /**
     * Returns a rowCount by colCount array of empty strings; makeInputTab asks for zero rows.
     */
    private Object[][] getBlankTableData( int rowCount, int colCount ) {
        Object[][] rows = new Object[ rowCount ][ colCount ];
        for ( int i = 0; i < rowCount; i++ ) {
            for ( int j = 0; j < colCount; j++ ) {
                rows[ i ][ j ] = "";
            }
        }

        return rows;
    }

    /**
     * Steps through the request text from each {{ to the following }}, stopping when either mark
     * is missing; a null or blank request returns at once.
     */
    private void setToHiglight() {

        String msg = this.txtInputSoapMsg;
        if ( msg == null || msg.trim().length() == 0 ) {
            return;
        }
        int searchPos = 0;
        while ( true ) {
            int sIdx = msg.indexOf( "{{", searchPos );
            if ( sIdx == -1 ) {
                break;
            }
            int eIdx = msg.indexOf( "}}", sIdx + 2 );
            if ( eIdx == -1 ) {
                break;
            }

            searchPos = eIdx + 2;
        }
    }

    /**
     * Opens a modal UDDI browser over the editor dialog. Inquiry servers come from the
     * comma-separated UDDIInquiryURL server option, trimmed; when the option is empty or cannot be
     * read, no list is set. The OK button calls actionOnOk, which copies the chosen WSDL URL into
     * the remote field.
     */
    private void invokeUDDIBrowser() {
        try {
            com.jidesoft.utils.Lm.verifyLicense( "Example Company", "Example Product", "LICENSE_KEY_PLACEHOLDER" );
            // UIManager.setLookAndFeel changes the look and feel for the whole application, not
            // only this dialog.
            javax.swing.UIManager.setLookAndFeel( javax.swing.UIManager.getSystemLookAndFeelClassName() );
            com.jidesoft.plaf.LookAndFeelFactory.installJideExtension();
            brwDlg = new javax.swing.JDialog( dlg, true );
            brwDlg.setTitle( Resources.get( "dialog.uddiBrowser.title" ) );

            browsePanel = new EXUDDIBrowserPanel( brwDlg );
            brwDlg.getContentPane().add( browsePanel, "Center" );
            brwDlg.setSize( 900, 600 );
            brwDlg.setResizable( false );

            // Set UDDI query server
            String uddiQueryServerList = "";
            try {
                uddiQueryServerList = wfs.getServerOption( "UDDIInquiryURL" );
            } catch( Exception ex0 ) {
                Log.println( 0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.invokeUDDIBrowser()  " + ex0 );
                Log.printStack( 0, ex0 );

            }
            if ( uddiQueryServerList != null && uddiQueryServerList.length() > 0 ) {
                ArrayList queryServerList = new ArrayList();
                StringTokenizer st = new StringTokenizer( uddiQueryServerList, "," );
                while ( st.hasMoreTokens() ) {
                    String url = st.nextToken();
                    queryServerList.add( url.trim() );
                } ;
                browsePanel.setUDDIQueryServerList( queryServerList );
            }

            createOKCancelApplyHelpPanel( Resources.get( "button.browse.text" ), false, false );
            brwDlg.getContentPane().add( ochPanel, "South" );

            WindowUtil.center( brwDlg );

            brwDlg.show();
        }
        catch( Exception ex ) {
            Log.println( 0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.invokeUDDIBrowser()  " + ex );
            Log.printStack( 0, ex );
        }
    }

    /**
     * Serialises the properties as <WebService><Parameters><Key>escaped
     * value</Key>...</Parameters></WebService>, the shape setAdditionalParams reads. Element order
     * follows the Properties key enumeration.
     */
    private String getAdditionalParams( Properties props ) {
        StringBuffer xmlStr = new StringBuffer();
        xmlStr.append( "<WebService>" );
        xmlStr.append( "<Parameters>" );
        Enumeration en = props.keys();
        while ( en.hasMoreElements() ) {
            String param = (String) en.nextElement();
            String paramValue = props.getProperty( param, "" );
            xmlStr.append( "<" + param + ">" );
            xmlStr.append( DOMUtils.xmlEscape( paramValue ) );
            xmlStr.append( "</" + param + ">" );
        }
        xmlStr.append( "</Parameters>" );
        xmlStr.append( "</WebService>" );
        return xmlStr.toString();
    }

    /**
     * Reads each grandchild of the root and copies SoapAction and ServiceEndPointURL into
     * soapAction and serviceEndPointUrl; other tags are ignored, and blank input changes nothing.
     */
    private void setAdditionalParams( String xmlStr ) {
        if ( xmlStr == null || xmlStr.trim().length() == 0 ) {
            return;
        }

        try {
            Element root = DOMUtils.convertStringToDom( xmlStr );
            for ( Enumeration en1 = DOMUtils.getChildElements( root ); en1.hasMoreElements(); ) {
                Element ele1 = (Element) en1.nextElement();

                if ( ele1.getTagName() == null ) {
                    continue;
                }

                for ( Enumeration en2 = DOMUtils.getChildElements( ele1 ); en2.hasMoreElements(); ) {

                    Element ele2 = (Element) en2.nextElement();

                    if ( ele2.getTagName() == null ) {
                        continue;
                    }
                    String tagName = ele2.getTagName();
                    String tagValue = DOMUtils.textValueOf( ele2, true );

                    if ( tagName.equals( "SoapAction" ) ) {
                        soapAction = tagValue;
                    }

                    else if ( tagName.equals( "ServiceEndPointURL" ) ) {
                        serviceEndPointUrl = tagValue;
                    }
                }
            }
        }
        catch( Exception ex ) {
            Log.println( 0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.setAdditionalParams(String xmlStr)  " + ex );
            Log.printStack( 0, ex );
            WindowUtil.errDlg( WSErrorMessage.ERROR_INPUT_SETTING, ( WSErrorMessage.getErrorString( WSErrorMessage.ERROR_INPUT_SETTING ) + ex.getMessage() ) );
        }
    }

    /**
     * Creates the button bar for the UDDI browser with this panel as listener; the second and
     * third arguments reach the constructor's hideCancel and showApply parameters.
     */
    public void createOKCancelApplyHelpPanel( String buttonLabel, boolean showCancel, boolean showApply ) {
        ochPanel = new TCOkCancelHelpPanel( this, showCancel, showApply );
        ochPanel.setApplyLabel( buttonLabel );
        ochPanel.setMaximumSize( new Dimension( 2000, 40 ) );
        ochPanel.setSize( new Dimension( 100, 40 ) );
        ochPanel.setPreferredSize( new Dimension( 100, 40 ) );
        ochPanel.setApplyEnabled( true );
    }

    public TCOkCancelHelpPanel getOKCancelApplyHelpPanel() {
        return ochPanel;
    }

    /**
     * Requires the button bar to exist; createOKCancelApplyHelpPanel creates it.
     */
    public void setModified( boolean isModified ) {
        ochPanel.setApplyEnabled( isModified );
    }

    /**
     * Copies the chosen WSDL URL into the remote field and closes the browser; the WSDL itself is
     * read only when Load is pressed.
     */
    public void actionOnOk( java.awt.AWTEvent e ) {
        txtWsdlLoc.setText( browsePanel.getWSDLURL() );
        brwDlg.dispose();
    }

    public void actionOnApply( java.awt.AWTEvent e ) {
    }

    public void actionOnHelp( java.awt.AWTEvent e ) {
        brwDlg.dispose();
    }

    public void actionOnCancel( java.awt.AWTEvent e ) {
        brwDlg.dispose();
    }

    public void treeExpanded( javax.swing.event.TreeExpansionEvent evt ) {

    }

    /**
     * Reads the HTTP proxy host and port server options and, when set, writes them to the
     * http.proxyHost and http.proxyPort system properties, which affect HTTP connections across
     * the whole JVM. The values are also passed explicitly to invokeService.
     */
    private void setUpProxy() throws Exception {
        httpProxyHost = wfs.getServerOption( BaseSystemEnvironment.kWSHttpProxyHost );
        httpProxyPort = wfs.getServerOption( BaseSystemEnvironment.kWSHttpProxyPort );
        if ( httpProxyHost != null && httpProxyHost.length() > 0 ) {
            System.setProperty( "http.proxyHost", httpProxyHost );
        }
        if ( httpProxyPort != null && httpProxyPort.length() > 0 ) {
            System.setProperty( "http.proxyPort", httpProxyPort );
        }
    }

    private CustomizedWSDLParser createWSDLParser() {
        return new CustomizedWSDLParser();
    }

    /***********************Class TCOkCancelHelpPanel
     *
     */
//============================================
    @SuppressWarnings( "serial" )
    class TCOkCancelHelpPanel extends javax.swing.JPanel {
        private javax.swing.JButton _btHelp;
        private javax.swing.JButton _btOk;
        private javax.swing.JButton _btCancel;
        private javax.swing.JButton _btApply;
        private javax.swing.JPanel _plButtons;

        /**
         * Every public constructor ends here. It creates the buttons and lays out OK, Cancel,
         * Apply and a hidden Help in a grid under a separator, aligned by layoutPosition, a
         * FlowLayout constant.
         */
        private TCOkCancelHelpPanel( int layoutPosition ) {
            _plButtons = new javax.swing.JPanel();
            createButtons();
            setLayout( new java.awt.BorderLayout() );
            // add spacer line on top
            add( new javax.swing.JSeparator(), java.awt.BorderLayout.NORTH );

            // add buttons on bottom
            javax.swing.JPanel pl = new javax.swing.JPanel( new java.awt.FlowLayout( layoutPosition ) );
            java.awt.GridLayout gridLayout = new java.awt.GridLayout();
            gridLayout.setHgap( 10 );

            _plButtons.setLayout( gridLayout );
            _plButtons.add( _btOk );
            _plButtons.add( _btCancel );
            _plButtons.add( _btApply );
            _btHelp.setVisible( false );
            _plButtons.add( _btHelp );

            pl.add( _plButtons );
            add( pl );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener ) {
            this( okCancelHelpListener, false );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, boolean hideCancel ) {
            this( okCancelHelpListener, hideCancel, false, java.awt.FlowLayout.RIGHT );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, boolean hideCancel, boolean showApply ) {
            this( okCancelHelpListener, hideCancel, showApply, java.awt.FlowLayout.RIGHT );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, int layoutPosition ) {
            this( okCancelHelpListener, false, layoutPosition );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, boolean hideCancel,
            int layoutPosition ) {
            this( okCancelHelpListener, hideCancel, false, layoutPosition );
        }

        /**
         * Main constructor: builds the buttons, then wires each one by method name, through
         * TCActionEventDispatcher, to the listener method for its role. A null listener leaves all
         * buttons unwired; hideCancel removes Cancel, and Apply is removed unless showApply is
         * set.
         */
        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, boolean hideCancel,
            boolean showApply, int layoutPosition ) {
            this( layoutPosition );

            // Add Button Listeners.
            if ( okCancelHelpListener == null ) {
                return;
            }

            try {
                _btHelp.addActionListener( new com.softwareag.fresno.base.gui.tc.event.TCActionEventDispatcher( okCancelHelpListener, "actionOnHelp", true ) );
                _btOk.addActionListener( new com.softwareag.fresno.base.gui.tc.event.TCActionEventDispatcher( okCancelHelpListener, "actionOnOk", true ) );

                if ( hideCancel ) {
                    _plButtons.remove( _btCancel );
                } else {
                    _btCancel.addActionListener( new com.softwareag.fresno.base.gui.tc.event.TCActionEventDispatcher( okCancelHelpListener, "actionOnCancel", true ) );
                }

                if ( showApply ) {
                    _btApply.addActionListener( new com.softwareag.fresno.base.gui.tc.event.TCActionEventDispatcher( okCancelHelpListener, "actionOnApply", true ) );
                } else {
                    _plButtons.remove( _btApply );
                }
            }
            catch( NoSuchMethodException nsme ) {
            }
        }

        public void setOkDefaultButton( javax.swing.JRootPane rootPane ) {
            if ( rootPane != null ) {
                rootPane.setDefaultButton( _btOk );
            }
        }

        public void setOkEnabled( final boolean isEnabled ) {
            _btOk.setEnabled( isEnabled );
        }

        public void setOkVisible( final boolean isVisible ) {
            _btOk.setVisible( isVisible );
        }

        public void doOkClick() {
            _btOk.doClick();
        }

        public void setOkLabel( String label ) {
            _btOk.setText( label );
        }

        public void setApplyLabel( String label ) {
            _btApply.setText( label );
        }

        /**
         * Get the current enablement state of the apply button.
         */
        public boolean isApplyEnabled() {
            return _btApply.isEnabled();
        }

        public void setApplyEnabled( final boolean enabled ) {
            _btApply.setEnabled( enabled );
        }

        public void setApplyMnemonic( final char applyMnemonic ) {
            _btApply.setMnemonic( applyMnemonic );
        }

        public void getOkButtonFocus() {
            _btOk.requestFocus();
        }

        public javax.swing.JButton getOkButton() {
            return _btOk;
        }

        public javax.swing.JButton getCancelButton() {
            return _btCancel;
        }

        public javax.swing.JButton getApplyButton() {
            return _btApply;
        }

        private void createButtons() {
            // create buttons depending on locale
            _btHelp = new javax.swing.JButton( Resources.get( "button.help.text" ) );
            _btOk = new javax.swing.JButton( Resources.get( "button.ok.text" ) );
            _btCancel = new javax.swing.JButton( Resources.get( "button.cancel.text" ) );
            _btApply = new javax.swing.JButton( Resources.get( "button.apply.text" ) );

            // Apply starts disabled until setApplyEnabled(true) is called.
            _btApply.setEnabled( false );
        }
    }
//===========================================Class TCOkCancelHelpPanel
//----------------------------------------Inner Class for highlighting in InputSoapMessage Text Area--------

    class MyHighlightPainter extends
        javax.swing.text.DefaultHighlighter.DefaultHighlightPainter {

        public MyHighlightPainter( Color color ) {
            super( color );
        }
    }
	
	/**
	 * Records which tree level was selected, found through the three node maps. A service or port
	 * click only updates the name. An operation click clears the request, loads the operation's
	 * template, refreshes vect and rebuilds both parameter trees from the cached WSDL definition.
	 * Clearing the selection matches no map, so only the response area is blanked.
	 */
	public void valueChanged(TreeSelectionEvent event) {
		
		DefaultMutableTreeNode selection = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

		txtOutputSoapMsg.setText(" ");
		
		isEdit = false;
		String objChanged =null;
		if (serviceMap.get(selection) != null) {
			serviceName = (String) (selection.getUserObject());
			objChanged ="Service";
         }
       
		else if (portMap.get(selection) != null) {
			
			portName= (String) (selection.getUserObject() );
			objChanged ="port";
		}
		else if (operMap.get(selection) != null) {
			
			operationName= (String) (selection.getUserObject() );
			objChanged ="operation";
		
			txtInputSoapMsg = null;
			setInputSoapMessageText();
			try
			{
				// An empty URL makes parseWsdlAndPopulate skip parsing and refresh the request
				// state again.
				parseWsdlAndPopulate(serviceName, portName, operationName,"");
			
				populateInputMappingTable(txtInputSoapMsg);
				populateInputOutputTable(previousWsdlUrl,txtUserName.getText(),txtPwd.getText(),operationName);
			
			} catch (Exception ex) {
				Log.println(0, "comeeeee Here");
				Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.valueChanged(TreeSelectionEvent event)   " + ex);
				Log.printStack(0, ex);
				ex.printStackTrace();
				WindowUtil.errDlg(
						WSErrorMessage.WSDL_COULD_NOT_PARSE,
						WSErrorMessage
								.getErrorString(WSErrorMessage.WSDL_COULD_NOT_PARSE)
								+ "===>" + ex.getMessage());
			}
		}
		
	}
	/**
	 * Builds the request subtree below nObjEnv. A complex type with no listed children that still
	 * appears in the request template gets one string leaf named after the type. Each complex
	 * child gets a placeholder entry whose name and type are its type and, for arrays, an element
	 * entry under that; for items of type Item[] the chain is items, Item[], Item, then Item's
	 * fields. checkInputBlankDataType later drops placeholders left without children.
	 */
	private void createInputChild(	InputParams.InputParamEntry nObjEnv,LinkedHashMap udaMap) throws Exception {
		if(dTreeTable != null){
		
			LinkedHashMap childrenList =InputParamTree.getChildren(nObjEnv, udaMap); 
			if(childrenList.size() <=0 && !XPATHUtils.primitiveDataType(nObjEnv.getDataType()) && txtInputSoapMsg.indexOf(nObjEnv.getDataType()) >-1)
			{
				 InputParams.InputParamEntry inChildDataType1 = new InputParams.InputParamEntry();
				 inChildDataType1.setName(nObjEnv.getDataType());
				 inChildDataType1.setDataType("string");
				 dTreeTable.addTreeItem(inChildDataType1, nObjEnv, nObjEnv.getChildCount());
			
			}
			
			Set s = childrenList.entrySet();
			Iterator it = s.iterator();
			java.util.Map.Entry meInput = null;
		
			while(it.hasNext())
			  {
			  meInput = (java.util.Map.Entry)it.next();
			  
			  String sq[] = (String[]) meInput.getValue();  
				InputParams.InputParamEntry inChild = new InputParams.InputParamEntry();
				inChild.setName(sq[1]);
				inChild.setDataType(sq[2]);
				 
				dTreeTable.addTreeItem(inChild, nObjEnv, nObjEnv.getChildCount());
				
				String dType = inChild.getDataType().indexOf("[]") > -1 ?inChild.getDataType().substring(0, inChild.getDataType().indexOf("[]")) :inChild.getDataType();
				if(!XPATHUtils.primitiveDataType( dType) ){
						 InputParams.InputParamEntry inChildDataType = new InputParams.InputParamEntry();
						 inChildDataType.setName(sq[2]);
						 inChildDataType.setDataType(sq[2]);
						 dTreeTable.addTreeItem(inChildDataType, inChild, inChild.getChildCount());
					if(inChildDataType.getName().indexOf("[]") > -1)	 {								
							    String dataType = inChildDataType.getDataType().substring(0, inChildDataType.getDataType().indexOf("[]"));
							    InputParams.InputParamEntry inChildDataType1 = new InputParams.InputParamEntry();
							    inChildDataType1.setName(dataType);
								inChildDataType1.setDataType(sq[2]);
								dTreeTable.addTreeItem(inChildDataType1, inChildDataType, inChildDataType.getChildCount());
								createInputChild(inChildDataType1,udaMap);
						}
						else {
							createInputChild(inChildDataType,udaMap);		
						
						}
					
				} 
			}
		}

	}
	
	/*--------------------------------------------------------------------------*
	 |Method Name : createInputHeader
	 |      		Returns -
	 |      		Parameters - nObj InputParamEntry
	 |				
	 |
	 |
	 |      		adds the input header entries under nObj
	 *--------------------------------------------------------------------------*/
	
	public void createInputHeader(InputParams.InputParamEntry nObj) throws Exception
	{
		// Adds one String-typed entry per input header name under nObj and refreshes the request
		// view.
		if(inputHeaderMap.size()>0)
		{
			InputParams.InputParamEntry inChild = null;
			
			Set headerSet = inputHeaderMap.entrySet();
			Iterator itHeader = headerSet.iterator();
			java.util.Map.Entry meHeader = null;
			for(int index=0; index<headerSet.size(); index++)
			{
				meHeader = (java.util.Map.Entry)itHeader.next();
				inChild = new InputParams.InputParamEntry();
				inChild.setName((String)meHeader.getValue());
				inChild.setDataType("String");
				
				dTreeTable.addTreeItem(inChild, nObj, nObj.getChildCount());
			}
			
			
		}
		jtree = dTreeTable.getTreeObject();
		inputSpane.getViewport().setView( jtree);
	}
	
	/*--------------------------------------------------------------------------*
	 |Method Name : createOutputHeader
	 |      		Returns -
	 |      		Parameters - nObj InputParamEntry
	 |				
	 |
	 |
	 |      		adds the output header entries below nObj
	 *--------------------------------------------------------------------------*/
	
	public void createOutputHeader(InputParams.InputParamEntry nObj) throws Exception
	{
		// Places each header row (parent name, name, type), in key order, under the current node
		// when that node's name equals the row's parent, otherwise under the matching entries on
		// the current node's path; an entry placed this way becomes the current node. Rows
		// [Header, Auth, Auth] then [Auth, token, string] give Header/Auth/token. A directory node
		// on the path receives a directory child instead.
		if(outputHeaderMap.size()>0)
		{
			InputParams.InputParamEntry inChild = null;
			InputParams.InputDirectory inChildDir = null;
			
			for(int index=0; index<outputHeaderMap.size(); index++)
			{
				String rowOutput[] = (String[] )outputHeaderMap.get(""+index);
				if(nObj.getName().equals(rowOutput[0])){
					inChild = new InputParams.InputParamEntry();
				
					inChild.setName(rowOutput[1]);
					inChild.setDataType(rowOutput[2]);
				
					dTreeTableOutput.addTreeItem(inChild, nObj, nObj.getChildCount());
					nObj= inChild;
				}else{

					TreeNode[] tNode = nObj.getPath();

					for(int indexpath=0;indexpath< tNode.length;indexpath++){

						if(tNode[indexpath] instanceof InputParams.InputDirectory){
						
							InputParams.InputDirectory obcheck = (InputParams.InputDirectory) tNode[indexpath];
							if(obcheck.getName().equals(rowOutput[0])){
								inChildDir = new InputParams.InputDirectory("");
								inChildDir.setName(rowOutput[1]);
								inChildDir.setDataType(rowOutput[2]);
								dTreeTableOutput.addTreeItem(inChildDir, obcheck, obcheck.getChildCount());
							
							}
						}
						else {

							InputParams.InputParamEntry obcheck = (InputParams.InputParamEntry) tNode[indexpath];
							if(obcheck.getName().equals(rowOutput[0])){
								inChild = new InputParams.InputParamEntry();
							
								inChild.setName(rowOutput[1]);
								inChild.setDataType(rowOutput[2]);
							
								dTreeTableOutput.addTreeItem(inChild, obcheck, obcheck.getChildCount());
								nObj = inChild;
								
							}
						}
							
					}
				}

			}
		}
		jtreeOutput = dTreeTableOutput.getTreeObject();
		xpathSpane.getViewport().setView( jtreeOutput);
	}
	
	/*--------------------------------------------------------------------------*
	 |Method Name : createOutputFault
	 |      		Returns -
	 |      		Parameters - nObj InputParamEntry
	 |				
	 |
	 |
	 |      		adds the fault entries below nObj
	 *--------------------------------------------------------------------------*/
	
	public void createOutputFault(InputParams.InputParamEntry nObj) throws Exception
	{
		// Uses the same placement as createOutputHeader for the fault rows, except that only the
		// first matching node on the path, from the root down, receives each row.
		if(faultInfo.size()>0)
		{
			InputParams.InputParamEntry inChild = null;
			InputParams.InputDirectory inChildDir = null;
			
			for(int index=0; index<faultInfo.size(); index++)
			{
				String rowOutput[] = (String[] )faultInfo.get(""+index);
				
				if(nObj.getName().equals(rowOutput[0])){
					inChild = new InputParams.InputParamEntry();
				
					inChild.setName(rowOutput[1]);
					inChild.setDataType(rowOutput[2]);
				
					dTreeTableOutput.addTreeItem(inChild, nObj, nObj.getChildCount());
					nObj = inChild;
				}else{
					TreeNode[] tNode = nObj.getPath();

					for(int indexpath=0;indexpath< tNode.length;indexpath++){

						if(tNode[indexpath] instanceof InputParams.InputDirectory){
						
							InputParams.InputDirectory obcheck = (InputParams.InputDirectory) tNode[indexpath];
							if(obcheck.getName().equals(rowOutput[0])){
								inChildDir = new InputParams.InputDirectory("");
								inChildDir.setName(rowOutput[1]);
								inChildDir.setDataType(rowOutput[2]);
								dTreeTableOutput.addTreeItem(inChildDir, obcheck, obcheck.getChildCount());
								break;
							}
						}
						else {

							InputParams.InputParamEntry obcheck = (InputParams.InputParamEntry) tNode[indexpath];
							if(obcheck.getName().equals(rowOutput[0])){
								inChild = new InputParams.InputParamEntry();
							
								inChild.setName(rowOutput[1]);
								inChild.setDataType(rowOutput[2]);
							
								dTreeTableOutput.addTreeItem(inChild, obcheck, obcheck.getChildCount());
								nObj = inChild;
								break;
							}
						}
					}
				}
			}
		}
		jtreeOutput = dTreeTableOutput.getTreeObject();
		xpathSpane.getViewport().setView( jtreeOutput);
	}
	
	/**
	 * Rebuilds both parameter trees for an operation. The WSDL at the local copy field is parsed
	 * once into a symbol table and a javax.wsdl definition with imports, and InputOutputParam
	 * yields the input and return types. The response tree is Envelope with Body (when there are
	 * return types or faults), Header and Fault. The request tree is built only when there are
	 * inputs or input headers; otherwise its old view is removed.
	 */
	public void populateInputOutputTable(String wsdlUrl,
			String username, String password, String operationName)
			throws Exception 
	{

		LinkedHashMap lhmOutput = new LinkedHashMap();
		LinkedHashMap lhmInput = new LinkedHashMap();

		try {
			InputOutputParam iParam = new InputOutputParam();

			String wsdlURL = txtWsdlLoc1.getText();
			
			if((definitionObj==null) && (symbolTable == null))
			{
				if (wsdlURL == null) {
					throw new Exception("Unable parse the WSDL "
							+ wsdlURL);
				}

				WSDLParser wsdlParser = new WSDLParser();

				// Repository-served WSDLs of these two forms get the user name and password
				// appended as the u and p query parameters.
				if((wsdlURL.indexOf( "ProcDef.jsp?planName=")!=-1 ) || 
						wsdlURL.indexOf( "ServReg.jsp?wsdl")!=-1)
					{ 
						wsdlURL = wsdlURL+"&u="+txtUserName.getText()+"&p="+(new String(txtPwd.getPassword()));
					}

					wsdlParser.run(wsdlURL);

					WSDLFactory factory = WSDLFactory.newInstance();

					WSDLReader wsdlReader = factory.newWSDLReader();
					wsdlReader.setFeature("javax.wsdl.verbose", true);
					wsdlReader.setFeature("javax.wsdl.importDocuments", true);

					definitionObj = wsdlReader.readWSDL(wsdlURL);
					symbolTable = wsdlParser.getSymbolTable();
			
			}	
			if (definitionObj != null && symbolTable != null) {
					lhmInput = iParam.getInputTypes(definitionObj,
					operationName, symbolTable);
					
					
					lhmOutput = iParam.getReturnTypes(definitionObj,
							operationName, symbolTable);
				
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.println(0, "come Hereeeee");
			// On failure a dialog is shown and the operations tab is selected; the trees below are
			// still built, without types.
			WindowUtil.errDlg(
					WSErrorMessage.WSDL_COULD_NOT_PARSE,
					WSErrorMessage
							.getErrorString(WSErrorMessage.WSDL_COULD_NOT_PARSE)
							+ ex.getMessage());
			Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.populateInputOutputTable(String wsdlUrl,"	+ "String username," + "String password, String operationName)" + "  " + ex);
			Log.printStack(0, ex);
			tabbedPaneWs.setSelectedIndex(1);

		}
		outParms = new InputParams.InputParamEntry[0];
		dTreeTableOutput = (new DynamicTreeTable(
				outParms, udaList,"Response"));
		jtreeOutput = dTreeTableOutput.createTreeNode();

		InputParams.InputDirectory nObj1 = dTreeTableOutput.root; 
		InputParams.InputParamEntry nEnv = new InputParams.InputParamEntry();
		nEnv.setName("Envelope");
		nEnv.setDataType("Envelope");
		dTreeTableOutput.addTreeItem(nEnv, nObj1, nObj1.getChildCount());
		java.util.Map.Entry meOut =null;
		InputParams.InputParamEntry nBody = null;
		if(lhmOutput != null && lhmOutput.size()>0)
		{
			nBody = new InputParams.InputParamEntry();
			nBody.setName("Body");
			nBody.setDataType("Body");
			dTreeTableOutput.addTreeItem(nBody, nEnv, nEnv.getChildCount());
			Set setOut = lhmOutput.entrySet();
			Iterator itrOut = setOut.iterator();
			while(itrOut.hasNext())
			{
				meOut= (java.util.Map.Entry)itrOut.next();
				
				LinkedHashMap outputUDAMap = (LinkedHashMap)meOut.getValue();
			
				createOutputChild(nBody, outputUDAMap);
				jtreeOutput = dTreeTableOutput.getTreeObject();
				xpathSpane.getViewport().setView(jtreeOutput);
			}
			// Auto-resize is turned off, each column is 160 pixels wide, and the horizontal scroll
			// bar is always shown.
			jtreeOutput.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    	    for (int i = 0; i < jtreeOutput.getColumnCount(); i++) {
    	        TableColumn col = jtreeOutput.getColumnModel().getColumn(i);
    	        col.setPreferredWidth(160);
    	    }
    	    xpathSpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		}
		if(outputHeaderMap != null && outputHeaderMap.size()>0)
		{
			InputParams.InputParamEntry nHeader = new InputParams.InputParamEntry();
			nHeader.setName("Header");
			nHeader.setDataType("Header");
			dTreeTableOutput.addTreeItem(nHeader, nEnv, nEnv.getChildCount());
			createOutputHeader(nHeader);
		}
		
		if(faultInfo != null && faultInfo.size()>0)
		{
			
			// A fault needs a Body, which is created here when there were no return types.
			if(nBody == null)
			{
				nBody = new InputParams.InputParamEntry();
				nBody.setName("Body");
				nBody.setDataType("Body");
				dTreeTableOutput.addTreeItem(nBody, nEnv, nEnv.getChildCount());
			}
			InputParams.InputParamEntry nFault = new InputParams.InputParamEntry();
			nFault.setName("Fault");
			nFault.setDataType("Fault");
			dTreeTableOutput.addTreeItem(nFault, nBody, nBody.getChildCount());
	
			try{
				createOutputFault(nFault);
			}catch(Exception e){e.printStackTrace();}
			
		}
		
		if((lhmInput != null && lhmInput.size()>0) || (inputHeaderMap != null && inputHeaderMap.size()>0))
		{
		
			inParms = new InputParams.InputParamEntry[0];
			
			InputParams.InputParamEntry nObjEnv = new InputParams.InputParamEntry();
			LinkedHashMap inputUDAMap = null; 
			InputParams.InputParamEntry nObj = new InputParams.InputParamEntry();
		
			dTreeTable = (new DynamicTreeTable(inParms, udaList,"Request"));
			jtree = dTreeTable.createTreeNode();
	
			InputParams.InputDirectory nObjReq = dTreeTable.root;


			nObjEnv.setName("Envelope");
			nObjEnv.setDataType("Envelope");
			dTreeTable.addTreeItem(nObjEnv, nObjReq, nObjReq.getChildCount());
			
		if(lhmInput != null && lhmInput.size()>0){
				nObj.setName("Body");
				nObj.setDataType("Body");
				// Body is added only when there are input types, so a header-only request has an
				// Envelope with just a Header.
				dTreeTable.addTreeItem(nObj, nObjEnv, nObj.getChildCount());
		}
		
		java.util.Map.Entry meInput = null;
			if(lhmInput.size()>0)
			{
				Set setOut = lhmInput.entrySet();
				Iterator itrInput = setOut.iterator();
				boolean isremoveTree = false;
				while(itrInput.hasNext()){
					meInput = (java.util.Map.Entry)itrInput.next();
				
					inputUDAMap = (LinkedHashMap)meInput.getValue();
					int i = 0;
					
					// no input parameters and no header: drop the request tree
					if(inputUDAMap.size() == 0 && inputHeaderMap.size() == 0){
						if(jtree !=null){
							inputSpane.getViewport().removeAll();
							jtree = null; 
						}
						isremoveTree = true;
					}
					
					if(!isremoveTree){
						i++;
						createInputChild(nObj,inputUDAMap);	
						// Removes placeholder entries that ended up without children.
						checkInputBlankDataType(dTreeTable.root);
						inputSpane.getViewport().setView(jtree);
					}
				}
				
				if(jtree !=null){
					jtree.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		    	    for (int i = 0; i < jtree.getColumnCount(); i++) {
		    	        TableColumn col = jtree.getColumnModel().getColumn(i);
		    	        col.setPreferredWidth(162);
		    	    }
				}
		    	    inputSpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			}
			
			
			if(inputHeaderMap != null && inputHeaderMap.size()>0)
			{
				InputParams.InputParamEntry nHeaderInput = new InputParams.InputParamEntry();
				nHeaderInput.setName("Header");
				nHeaderInput.setDataType("Header");
				if(dTreeTable !=null){
					dTreeTable.addTreeItem(nHeaderInput, nObjEnv, nObjEnv.getChildCount());
					createInputHeader(nHeaderInput);
					jtree = dTreeTable.getTreeObject();
					inputSpane.getViewport().setView(jtree);
				}
				
			}
			if(jtree !=null){
				jtree.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
	    	    for (int i = 0; i < jtree.getColumnCount(); i++) {
	    	        TableColumn col = jtree.getColumnModel().getColumn(i);
	    	        col.setPreferredWidth(162);
	    	    }
	    	    inputSpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	    	    inputSpane.getViewport().setView(jtree);
			}
		}else{
			
			if(jtree != null){
		    	    inputSpane.getViewport().remove(jtree);
		   
			}
		}
		
	}
	
	// Removes leaf entries whose name equals their data type; recurses into the others.
	public void checkInputBlankDataType(DefaultMutableTreeNode treeNode) {
		for (int i = 0; i < treeNode.getChildCount(); i++) {
			InputParams.InputParamEntry iParam = (InputParams.InputParamEntry) treeNode.getChildAt(i);
			
			String paramName = iParam.getName();
			String dataType = iParam.getDataType();
			
			boolean hasChildren = iParam.getChildCount() > 0;
			// A placeholder is recognised by its name equalling its type, as createInputChild
			// names them.
			if(paramName.equals(dataType) && !hasChildren)
				treeNode.remove(iParam);
			else
				checkInputBlankDataType(iParam);
	    }
		
	}
	
	public void treeCollapsed(TreeExpansionEvent evt)
	{

	}
}
