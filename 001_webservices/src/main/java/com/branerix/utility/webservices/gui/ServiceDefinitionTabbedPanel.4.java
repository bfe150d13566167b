package com.branerix.utility.webservices.gui;
import com.fujitsu.iflow.common.Utils;
import com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.FormRef;
import com.fujitsu.iflow.model.workflow.Plan;
import com.branerix.utility.webservices.common.WSErrorMessage;
import com.branerix.utility.webservices.common.WSException;
import com.branerix.utility.webservices.gui.util.CustomizedWSDLParser;
import com.branerix.utility.webservices.gui.util.DOMUtils;
import com.softwareag.fresno.base.gui.tc.editor.TCOkCancelHelpListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.wsdl.Definition;

import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ServiceDefinitionTabbedPanel  extends ActionEditorImpl implements ChangeListener,
	TreeSelectionListener,  TreeExpansionListener, TCOkCancelHelpListener,ActionListener{	
		
	static int flag=0;
	private Definition definitionObj=null;
	private SymbolTable symbolTable = null;
		
	JTreeTable jtree ;
	DynamicTreeTable dTreeTable;
	
	JTreeTable jtreeOutput ;
	DynamicTreeTable dTreeTableOutput;
	
	private String[] udaList;
	
	private JTabbedPane  tabbedPaneWs;
	private JTextField txtWsdlLoc;
    private JTextField txtWsdlLoc1;
	private JButton btnBrw;
	private JButton btnLoad,btnReset;
	private JCheckBox chkInputUda;
	private JLabel lblWebService;	
	private JLabel lblMethod;
	private JComboBox cbxInputUda;
	protected String txtInputSoapMsg;
	protected JTable  tblInputMapping;
	private JButton btnShowRespMsg;

	private JScrollPane inputSpane=new JScrollPane();	
	private JScrollPane xpathSpane=new JScrollPane();
	
	private JTextField txtUserName;
	private JPasswordField txtPwd;
	private JTextArea txtOutputSoapMsg;	
	private JButton btnTest;
	private String previousInputMsg="";
	private String previousWsdlUrl="";
	private String serviceName="",portName="",operationName="";
	private String soapAction=null, serviceEndPointUrl=null, httpProxyHost=null, httpProxyPort=null;
	private List serviceList;

	private DefaultMutableTreeNode 	root;
	private JTree tree;
	private Vector vect ;
		
	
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
			String outputMap = DOMUtils.convertDomToString(doc);
			return outputMap;
	}
		
	public void updateAction() {
	try {
        if(txtWsdlLoc.getText().trim().length() > 0){
    		String txtInputMsg = txtInputSoapMsg;
    		
    		if (!(inputSpane.getViewport().getView() instanceof JTextArea)) {
    			txtInputMsg = removeAllEmptyFieldTags(txtInputMsg);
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
    		String udaName = "__WEB_SERVICE" + new Date().getDate()
    				+ new Date().getTime();
    		if (plan.getDataItemRef(udaName) == null) {
    			plan.addDataItemRef(udaName, "STRING", inputList.toString());
    		} else {
    			plan.removeDataItemRef(udaName);
    			plan.addDataItemRef(udaName, "STRING", inputList.toString());
    		}
    
    		activity.addForm("ActionInfo", udaName);
    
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
		
	public void actionPerformed(ActionEvent event){	
		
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
			
			if(wsdlUrl.trim().equals("")){
				WindowUtil.infoDlg(100005,WSErrorMessage.getErrorString(100005));
			}
			else if(!wsdlUrl.equalsIgnoreCase(previousWsdlUrl)){
			
					javax.swing.tree.DefaultTreeModel model = (javax.swing.tree.DefaultTreeModel) tree.getModel();	    
				    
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
	
			txtPwd.setText("");
			txtOutputSoapMsg.setText("");
			
			if (dTreeTable != null)
				jtree = dTreeTable.getTreeObject();
			if (inputSpane != null && jtree != null)
				inputSpane.getViewport().setView(jtree);
			

		}

		else if (obj == btnTest) {
			String txtInputSoap = txtInputSoapMsg;
			
			if (!(inputSpane.getViewport().getView() instanceof JTextArea)) {
			txtInputSoap = removeAllEmptyFieldTags(txtInputSoap);
			txtInputSoap = updateInputMsgForTest(txtInputSoap, true);
			}
			System.out.println(txtInputSoap);
			if (txtInputSoap == null) {
				new WSException(1000017);
				WindowUtil.errDlg(1000019,
						WSErrorMessage
								.getErrorString(1000019));
				tabbedPaneWs.setSelectedIndex(2);
			}
			if (txtInputSoap != null && txtInputSoap.trim().length() == 0) {
				WSException me = new WSException(
						1000017);
				me.setParam(0, 1000019);
				WindowUtil.errDlg(1000017,
						WSErrorMessage
								.getErrorString(1000017));
				tabbedPaneWs.setSelectedIndex(2);
			}

			
			if (serviceEndPointUrl != null) {
				try {
						CustomizedWSDLParser wp = createWSDLParser();
						String response = wp.invokeService(soapAction,
								serviceEndPointUrl, txtInputSoap,
								txtUserName.getText(), txtPwd.getText(), "localhost",
								httpProxyHost, httpProxyPort);
						txtOutputSoapMsg.setText(response);
				} catch (Exception ex) {
					WindowUtil.errDlg(1000023,
							WSErrorMessage
									.getErrorString(1000023)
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
			JCheckBox cb = (JCheckBox)obj;
			if(cb.isSelected()) {
			     cbxInputUda.setEnabled(true);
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
		
			if (dTreeTableOutput != null && dTreeTableOutput.root!= null) {
				for (int i = 0; i < dTreeTableOutput.root.getChildCount(); i++) {
					InputParams.InputParamEntry rootChild = (InputParams.InputParamEntry) dTreeTableOutput.root
							.getChildAt(i);
					resetUDA(rootChild, true);
				}
			}
	
			String txtInputSoap = txtInputSoapMsg;
			txtInputSoap = removeAllEmptyFieldTags(txtInputSoap);
			txtInputSoap = updateInputMsgForTest(txtInputSoap, true);
			
	
			if (txtInputSoap.trim().length() == 0) {
				WSException me = new WSException(
						1000017);
				me.setParam(0, 1000019);
				WindowUtil.errDlg(1000019,
						WSErrorMessage
								.getErrorString(1000019));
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

					populateOutputMappingTable(response, this.operationName);

					for (int i = 0; i < dTreeTableOutput.root
							.getChildCount(); i++) {

						InputParams.InputParamEntry outChild = (InputParams.InputParamEntry) dTreeTableOutput.root
								.getChildAt(i);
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

}
