package com.branerix.utility.webservices.gui;
import com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.branerix.utility.webservices.common.WSErrorMessage;
import com.branerix.utility.webservices.gui.util.XPATHUtils;
import com.branerix.utility.webservices.server.WSDLParser;
import com.softwareag.fresno.base.gui.tc.editor.TCOkCancelHelpListener;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import org.apache.axis.wsdl.symbolTable.SymbolTable;

public class ServiceDefinitionTabbedPanel extends ActionEditorImpl implements ChangeListener, 
											  TreeSelectionListener,
											  TreeExpansionListener,
											  TCOkCancelHelpListener,ActionListener 
{
	private Definition definitionObj =null;
    private SymbolTable symbolTable = null;
    JTreeTable jtree;
	DynamicTreeTable dTreeTable;
	JTreeTable jtreeOutput; 
	DynamicTreeTable dTreeTableOutput;
	private String[] udaList;
	private JTabbedPane tabbedPaneWs;
	private JTextField txtWsdlLoc1;
	private InputParams.InputParamEntry[] inParms;
	private InputParams.InputParamEntry[] outParms;
	protected String txtInputSoapMsg;
	private JScrollPane inputSpane = new JScrollPane();
	private JScrollPane xpathSpane = new JScrollPane();
	private JTextField txtUserName;
    private JPasswordField txtPwd;
	private JTextArea txtOutputSoapMsg;
	private HashMap inputHeaderMap = new HashMap();
	private HashMap outputHeaderMap = new HashMap();
	private HashMap faultInfo = new HashMap();
	private String previousWsdlUrl="";
	private String serviceName="";
	private String portName="";
	private String operationName ="";
	private JTree tree;
	private HashMap serviceMap = new HashMap();
	private HashMap portMap = new HashMap();
	private HashMap operMap= new HashMap();
	boolean isEdit = false;
	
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
				parseWsdlAndPopulate(serviceName, portName, operationName,"");
			
				populateInputMappingTable(txtInputSoapMsg);
				populateInputOutputTable(previousWsdlUrl,txtUserName.getText(),txtPwd.getText(),operationName);
			
			} catch (Exception ex) {
				Log.println(0, "comeeeee Here");
				Log.println(0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.valueChanged(TreeSelectionEvent event)   " + ex);
				Log.printStack(0, ex);
				ex.printStackTrace();
				WindowUtil.errDlg(
						100009,
						WSErrorMessage
								.getErrorString(100009)
								+ "===>" + ex.getMessage());
			}
		}
		
	}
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
			WindowUtil.errDlg(
					100009,
					WSErrorMessage
							.getErrorString(100009)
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
