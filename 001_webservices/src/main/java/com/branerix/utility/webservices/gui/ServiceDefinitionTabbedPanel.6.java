package com.branerix.utility.webservices.gui;
import com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.branerix.utility.webservices.common.WSErrorMessage;
import com.branerix.utility.webservices.common.WSException;
import com.branerix.utility.webservices.gui.util.SAXOutputHeaderFaultHandler;
import com.branerix.utility.webservices.gui.util.XPATHUtils;
import com.softwareag.fresno.base.gui.tc.editor.TCOkCancelHelpListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ServiceDefinitionTabbedPanel extends ActionEditorImpl
implements ChangeListener,TreeSelectionListener,
TreeExpansionListener,TCOkCancelHelpListener,ActionListener {
    JTreeTable jtree;
    DynamicTreeTable dTreeTable;
    DynamicTreeTable dTreeTableOutput;
    private JTabbedPane tabbedPaneWs;
    private JPanel operationsTab;
    private JLabel lblService;
    private JLabel lblPort;
    private JLabel lblOperation;
    private InputParams.InputParamEntry[] outParms;
    private JPanel inputTab;
    private JCheckBox chkInputUda;
    private JLabel lblWebServiceName;
    private JLabel lblMethodName;
    private JLabel lblWebService;
    private JLabel lblMethod;
    private JButton btnXml;
    private JButton btnToggleXml;
    public TreePath selPath;
    private JButton btnRemove;
    private JComboBox cbxInputUda;
    protected String txtInputSoapMsg;
    private JPanel outputTab;
    private JLabel lblUdaMapping;
    private JButton btnShowRespMsg;
    private JScrollPane inputSpane = new JScrollPane();
    private JScrollPane xpathSpane = new JScrollPane();
    private JScrollPane testOutputSpane = new JScrollPane();
    private JTextField xpathLoc;
    private JPanel securityTab;
    private JLabel lblUserName;
    private JLabel lblPwd;
    private JTextField txtUserName;
    private JPasswordField txtPwd;
    private JPanel testTab;
    private JLabel lblOutputSoapMsg;
    private JLabel lblXpathMsg;
    private JTextArea txtOutputSoapMsg;
    private JButton btnTest;
    private JButton btnCopy;
    private HashMap outputHeaderMap = new HashMap();
    private HashMap faultInfo = new HashMap();
    private javax.swing.tree.DefaultTreeModel treeModal;
    private DefaultMutableTreeNode root;
    private JScrollPane treeScrollPane;
    private JTree tree;
    boolean isEdit = false;
    Object[][] rows = (Object[][]) null;
    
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
                                        WSException me=new WSException(1000010L, WSErrorMessage.getErrorString(1000010));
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
        if(!isEdit) {
            HashMap headerInfo = new HashMap();
        }
        if(ta == null  || ta.trim().length()==0)
            return;
        try {
            java.io.InputStream strBufInStrm = null;
            Vector orgVect = new Vector();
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
            WSException me = new WSException(1000017L,new StringBuffer().append(WSErrorMessage.getErrorString(1000017)).append(ex.getMessage()).toString());
            WindowUtil.errDlg("",me);
        }
    }
}
