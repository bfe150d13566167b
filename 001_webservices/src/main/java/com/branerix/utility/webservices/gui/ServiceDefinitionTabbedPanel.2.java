package com.branerix.utility.webservices.gui;
import com.fujitsu.iflow.common.Utils;
import com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.workflow.FormRef;
import com.branerix.utility.webservices.gui.util.DOMUtils;
import com.softwareag.fresno.base.gui.tc.editor.TCOkCancelHelpListener;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Properties;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

@SuppressWarnings("serial")
public class ServiceDefinitionTabbedPanel
extends ActionEditorImpl
implements ChangeListener,TreeSelectionListener,TreeExpansionListener,TCOkCancelHelpListener,ActionListener {

	
	protected final JTextArea txtDescription = new JTextArea();
	

	private JTextField txtWsdlLoc;

	private JTextField txtWsdlLoc1;

	private JScrollPane inputSpane = new JScrollPane();

	private JTextField txtUserName;

	private JPasswordField txtPwd;

	private String previousWsdlUrl="";

	private String serviceName="";
	private String portName="";
	private String operationName="";
	
	private String soapAction=null;
	private String serviceEndPointUrl=null;
	private static String localWsdlURL="";

	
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
						
						boolean treepathMatched=matchTreePathWithXpathForRetrieval((InputParams.InputParamEntry)rootChild,value);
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
	private void generateChildren(String xmlInputChildren,InputParams.InputParamEntry inParent)
	{
		try{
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
				boolean treepathMatched=matchTreePathWithXpathForRetrieval((InputParams.InputParamEntry)rootChild,parentStruct);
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
	
	private void saveUIUDAValue() throws Exception {
		try{
			
			
			String inputsoap="";
			StringBuffer inputList = new StringBuffer();
			inputList.append(Utils.makeETags(txtWsdlLoc.getText(), true));
			inputList.append(Utils.makeETags(txtWsdlLoc1.getText().substring(localWsdlURL.length()), true));
			inputList.append(Utils.makeETags(previousWsdlUrl, true));
			inputList.append(Utils.makeETags(serviceName, true));
			inputList.append(Utils.makeETags(portName, true));
			inputList.append(Utils.makeETags(operationName, true));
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
				xpathInputXmlText = saveUIContents(plan,false);	
			}			
			inputList.append(Utils.makeETags(xpathInputXmlText, true));	

			String xpathXmlText = constructOutputDataMappingXML(plan,false);
			inputList.append(Utils.makeETags(xpathXmlText, true));
			String xpathChildXmlText = "";
			inputList.append(Utils.makeETags(xpathChildXmlText, true));	
			inputList.append(Utils.makeETags("attachments", true));	
			inputList.append(Utils.makeETags(txtUserName.getText(), true));	
			int pwdStart=inputList.length();
			inputList.append(Utils.makeETags(txtPwd.getText(), true));
			int pwdEnd=inputList.length();
			inputList.append(Utils.makeETags(txtDescription.getText(), true));	
			inputList.append(Utils.makeETags("sec", false));
			

			Properties props=new Properties();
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
			pretty=DOMUtils.xmlUnEscape(pretty);
			pretty=pretty.replaceAll("</E>","</E>\n");
			System.out.println(pretty);
			System.out.println("");
			if (activity.getForm("UIInfo") != null) {
				FormRef wsRef = activity.getForm("UIInfo");
				if(wsRef!=null){
					String udaNameAction=wsRef.getPath();
					plan.removeDataItemRef(udaNameAction);
				}
				activity.removeForm("UIInfo");
			}
			String udaName = "__WEB_SERVICE_UI"+new Date().getDate()+new Date().getTime();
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
	
	private boolean matchTreePathWithXpathForRetrieval(InputParams.InputParamEntry parentNode,String rowsXPath){
		DefaultMutableTreeNode pNode=parentNode;
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=(Object[])treePath.getPath();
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
		DefaultMutableTreeNode pNode=parentNode;
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=(Object[])treePath.getPath();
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
						index++;
						len=len-1;
					}
				   else 
				   {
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
		for(int i=len;i>-1;i--)
		{
			if(i>0) 
			newXpath="/"+rowsX[i]+newXpath;
			else
				newXpath=rowsX[i]+newXpath;
		}
		return newXpath;
		
	}
	
	public boolean matchTreePathWithXpath(DefaultMutableTreeNode pNode,String rowsXPath){
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=(Object[])treePath.getPath();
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
	public boolean matchTreePathWithXpathForTest(InputParams.InputParamEntry parentNode,String rowsXPath){
		String[] parentXPaths;
		DefaultMutableTreeNode pNode=parentNode;
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=(Object[])treePath.getPath();
		boolean allParentMatched=false;
		String xpathstruct="";
		
		if(parentPaths.length==2){
			xpathstruct=parentNode.getName()+"/";
		}else{
			for(int index=0;index<parentPaths.length;index++){
				if(parentPaths[index] instanceof InputParams.InputParamEntry){
					InputParams.InputParamEntry parent=(InputParams.InputParamEntry)parentPaths[index];
					String dataType=parent.getDataType();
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
					if((xpathParts[xpathIndex].indexOf("namespace-uri()=")>-1)){
					 	grandParentName="'"+grandParentName+"'";
					 	if(xpathParts[xpathIndex].indexOf("local-name()=")>-1){
					 		matchforTreepath=xpathParts[xpathIndex].substring(xpathParts[xpathIndex].indexOf("local-name()=")+13);
					 		if(matchforTreepath.indexOf("]")>-1)
					 		  matchforTreepath=matchforTreepath.substring(0,matchforTreepath.indexOf("]"));
					 	} 
					}
					else if((xpathParts[xpathIndex].indexOf(":")>-1)){
						matchforTreepath=xpathParts[xpathIndex].substring(xpathParts[xpathIndex].lastIndexOf(":")+1);
					}  
					else{
						matchforTreepath=xpathParts[xpathIndex];
					}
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
 
	public boolean matchTreePathWithXpathForTest(InputParams.InputDirectory parentNode,String rowsXPath){
		int len=0;
		int gpOccurance=0;
		DefaultMutableTreeNode pNode=parentNode;
		TreePath treePath=new TreePath(pNode.getPath());
		Object[] parentPaths=(Object[])treePath.getPath();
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

}
