package com.branerix.utility.webservices.gui;
import com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl;
import com.fujitsu.iflow.gui.util.OperationInfo;
import com.fujitsu.iflow.gui.util.PortInfo;
import com.fujitsu.iflow.gui.util.ServiceInfo;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.workflow.DMS;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.branerix.utility.webservices.common.WSErrorMessage;
import com.branerix.utility.webservices.gui.util.CustomizedWSDLParser;
import com.branerix.utility.webservices.gui.util.DOMUtils;
import com.branerix.utility.webservices.gui.util.XPATHUtils;
import com.softwareag.fresno.base.gui.tc.editor.TCOkCancelHelpListener;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.w3c.dom.Document;

public class ServiceDefinitionTabbedPanel
	extends ActionEditorImpl
	implements ChangeListener, TreeSelectionListener, TreeExpansionListener, TCOkCancelHelpListener, ActionListener {
	String localURL = "";
	protected final JTextField txtName = new javax.swing.JTextField();
	protected final JLabel lblDescription = new javax.swing.JLabel();
	protected final JTextArea txtDescription = new javax.swing.JTextArea();

	private String[] udaList;
	private JPanel mainPanel;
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
	private javax.swing.JPanel inputTab;
	private javax.swing.JCheckBox chkInputUda;
	private javax.swing.JLabel lblWebService;
	private javax.swing.JLabel lblMethod;
	private javax.swing.JComboBox cbxInputUda;
	protected String txtInputSoapMsg;
	protected javax.swing.JTable tblInputMapping;
	private javax.swing.JPanel outputTab;
	private javax.swing.JTable tblUdaMapping;
	private javax.swing.JButton btnShowRespMsg;
	private DMS dms;
	private JScrollPane descSpane = new JScrollPane();
	private javax.swing.JPanel securityTab;
	private javax.swing.JTextField txtUserName;
	private javax.swing.JPasswordField txtPwd;
	private javax.swing.JPanel testTab;
	private CustomizedWSDLParser builder = null;
	private JDialog dlg;
	private String previousInputMsg = "";
	private String previousWsdlUrl = "";
	private String serviceName = "";
	private String portName = "";
	private String operationName = "";
	private String soapAction = null;
	private String serviceEndPointUrl = null;
	private List serviceList;
	private DefaultMutableTreeNode root;
	private JScrollPane treeScrollPane;
	private JTree tree;
	private HashMap serviceMap = new HashMap();
	private HashMap portMap = new HashMap();
	private HashMap operMap = new HashMap();
	private static String localWsdlURL = "";
	private Vector vectOutput;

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
		JTabbedPane pane = (JTabbedPane) evt.getSource();
		int tabIndex = pane.getSelectedIndex();
		if (tabIndex == 2) {
			setToHiglight();
		}
	}

	private void saveWebService(String remoteWsdlURL) throws Exception {

		String wsdlFileName =
			remoteWsdlURL.substring(remoteWsdlURL.lastIndexOf("/"));
		String tempString = "";
		StringBuffer remoteWSDLSpace = new StringBuffer();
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
		StringBuffer buf = new StringBuffer();
		int ch;
		while ((ch = in.read()) != -1) {
			buf.append((char) ch);
		}

		dms = docRepos.getDMS();
		String[] dmsRoot = dms.getRootFolderNames();
		for (int dmsFolderCnt = 0; dmsFolderCnt < dmsRoot.length;
			dmsFolderCnt++) {
			if (dmsRoot[dmsFolderCnt].indexOf("iflowws") > -1) {
				wsdlFilePath =
					dmsRoot[dmsFolderCnt]
						+ remoteWSDLSpace.toString()
						+ "\\"
						+ wsdlFileName;
				break;
			}
		}
		byte[] buffer1 = buf.toString().getBytes("UTF-8");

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

		txtWsdlLoc1.setText(
			localWsdlURL + remoteWSDLSpace.toString() + wsdlFileName);

	}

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
					serviceList = Collections.synchronizedList(new ArrayList());
					previousWsdlUrl = "";
					WindowUtil.errDlg(
						1000025,
						WSErrorMessage.getErrorString(1000025)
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
								if (j == 0) {
									this.operationName = operInfo.getName(); // Take the first one...
								}
							}
							if (operInfo
								.getName()
								.equalsIgnoreCase(operationName)) {
								node = operTemp;
							}
							// select the node without notifying the selection listeners
							if (node != null) {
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

								previousInputMsg = this.txtInputSoapMsg;

								populateInputMappingTable(this.txtInputSoapMsg);
								try {
									populateOutputHeaderInfo(operInfo.getResponseSoapMessage());
								} catch (Exception ex) {
									Log.println(0,"com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.setInputSoapMessageText()"+ex);
									Log.printStack(0, ex);
									WindowUtil.errDlg(1000037,WSErrorMessage.getErrorString(1000037) + ex.getMessage());
								}
								return;
							}
						}
					}
				}
			}
		}
	}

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
			WindowUtil.errDlg(1000024, WSErrorMessage.getErrorString(1000024) + e.getMessage());
			Log.printStack(0, e);
		}
		return udaList;
	}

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
			WindowUtil.errDlg(100009,
				WSErrorMessage.getErrorString(100009)
					+ ex.getMessage());
		}

		return mainPanel;
	}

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

}
