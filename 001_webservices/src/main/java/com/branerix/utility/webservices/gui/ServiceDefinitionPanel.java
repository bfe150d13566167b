/*
 * Provides a property tab for a web-service node that wraps a ServiceDefinitionTabbedPanel, either
 * for a plan node at design time or for a node instance of a running process. Each constructor
 * fills the fields and creates the editor before buildUI, which picks one of two layouts from the
 * operating system name and embeds the editor's component. applyChanges commits the editor with
 * updateAction and then prunes input-list data item references. retrieveScript lets the user pick
 * a repository document, checks it out and reads it into a string.
 */
package com.branerix.utility.webservices.gui;

import com.fujitsu.iflow.common.locale.MessageCatalog;
import com.fujitsu.iflow.gui.dmsview.DirectoryDialog;
import com.fujitsu.iflow.gui.planview.BasePropertyTabPane;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.Node;
import com.fujitsu.iflow.model.workflow.NodeInstance;
import com.fujitsu.iflow.model.workflow.Plan;
import com.fujitsu.iflow.model.workflow.ProcessInstance;
import com.fujitsu.iflow.model.workflow.WFSession;
import com.branerix.utility.webservices.common.WSErrorMessage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import netscape.security.PrivilegeManager;

public class ServiceDefinitionPanel extends BasePropertyTabPane
		implements ActionListener
{
	private Node _activity;
	private NodeInstance m_nodeInst;
	private ProcessInstance m_procInst;
	private MessageCatalog msgCat;
	private Frame _parentFrame;
	private DocRepository _docRepos;
	private StringBuffer _buf;
	private Plan m_plan;
	/**
	 * The editor is created in each constructor before buildUI, which embeds its component;
	 * applyChanges commits it.
	 */
	ServiceDefinitionTabbedPanel webSEdit;
	private WFSession wfs;

	/**
	 * Instance mode: the plan and activity stay null, so the editor receives a null plan and no
	 * node.
	 */
	public ServiceDefinitionPanel(Frame frame, ProcessInstance p_procInst, NodeInstance p_nodeInst, DocRepository docRepos, WFSession _wfs)
	{
		Log.println(2, "ActivityScriptsPanel: ActivityScriptsPanel(Frame, Plan, ActivityInstance, DocRepository)");

		m_nodeInst = p_nodeInst;
		m_procInst = p_procInst;
		_parentFrame = frame;
		_docRepos = docRepos;
		_activity = null;
		m_plan = null;
		wfs=_wfs;
        webSEdit = new ServiceDefinitionTabbedPanel(wfs,_docRepos);
        webSEdit.setPlan(m_plan);

		buildUI();
	}

	/**
	 * Design-time mode: the editor receives the node and the plan before buildUI, so its component
	 * can be built from them.
	 */
	public ServiceDefinitionPanel(Frame frame, Plan plan, Node activity, DocRepository docRepos, WFSession _wfs)
	{
		Log.println(2, "ActivityScriptsPanel: ActivityScriptsPanel(Frame, Plan, Activity, DocRepository)");

        _activity = activity;
        _parentFrame = frame;        
		_docRepos = docRepos;
		m_plan = plan;
		m_nodeInst = null;
		m_procInst = null;
		wfs=_wfs;

		webSEdit = new ServiceDefinitionTabbedPanel(wfs,_docRepos);
		webSEdit.setNode(activity);		
		webSEdit.setPlan(m_plan);
		webSEdit.setNode(_activity);
		
		buildUI();
	}

	private void buildUI()
	{
	    // The catalog must exist first, because the tooltip, the borders, the tab title and the
	    // dialog title all read from it.
	    msgCat = new MessageCatalog("com.branerix.utility.webservices.common.InforWSResource");
		setToolTipText(msgCat.getMsg("Displays available scripts"));
	    setHelpFileName("UDDIWebServicesActionEditor.html");

		// Any os.name that does not start with "W" takes the GridBagLayout variant; for example
		// "Linux" goes to buildUI2, while a name beginning "Windows" continues here.
		if(!System.getProperty("os.name").startsWith("W")){
        	buildUI2();
        	return;
	    }

		JPanel bodyPanel = new JPanel();
		bodyPanel.setLayout(new BoxLayout(bodyPanel, BoxLayout.X_AXIS));
		Border blackline = BorderFactory.createLineBorder(Color.black);
		Border lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Web Services:"));
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		bodyPanel.setBorder(BorderFactory.createCompoundBorder(lineBorder, emptyBorder));
	
		// Minimum, preferred and maximum are all set to 750 by 350, which keeps the box layout
		// from stretching or shrinking the panel.
		bodyPanel.setMinimumSize(new Dimension(750, 350));
		bodyPanel.setPreferredSize(new Dimension(750, 350));
		bodyPanel.setMaximumSize(new Dimension(750, 350));
		
        bodyPanel.setAlignmentY(Component.TOP_ALIGNMENT);
                        
        bodyPanel.add(webSEdit.buildUI());

		if ((m_plan != null) && (_docRepos != null) && (!m_plan.isInEditMode())){
		}
		if ((m_procInst != null) && (_docRepos != null) && (!m_procInst.isInStructuralEditMode())){
		}

       
	add(bodyPanel);

	}
	
    public void actionPerformed(ActionEvent e)
	{
		Log.println(2, "ActivityScriptsPanel: actionPerformed(ActionEvent)");

		e.getSource();

	}

	/**
	 * Returns null on cancel, or after showing an error dialog on any failure, so callers only
	 * need to test for null.
	 */
	private String retrieveScript()
	{
		Log.println(2, "ActivityScriptsPanel: retrieveScript ()");
		DirectoryDialog directoryDialog = createDirectoryDialog();
		if (directoryDialog.isCancelled()) return null;

		String path = directoryDialog.getSelectedPath();
		File localFile = null;
		try
		{
			// Fetches a local copy of the selected repository path; any exception ends the method
			// with an error dialog.
			localFile = _docRepos.checkOut(path, false);
		}
		catch (Exception dmse)
		{
			Log.println(0, "ActivityScriptsPanel.retrieveScript: " + dmse);
			WindowUtil.errDlg(WSErrorMessage.CHECKOUT_RECORD_NOT_FOUND, dmse);
			return null;
		}

		_buf = new StringBuffer();
		FileInputStream in = null;

		// When WindowUtil.isUsingNetscape reports true, the file-access privilege must be granted
		// before the local file can be opened.
		if (WindowUtil.isUsingNetscape())
		{
			try
			{
				PrivilegeManager.enablePrivilege("UniversalFileAccess");
			}
			catch (Exception e)
			{
				Log.println(0, "ActivityScriptsPanel.retrieveScript: " + e);
				WindowUtil.errDlg(WSErrorMessage.ENABLE_SECURITY_PRIVILEGE_FAILED, e);
				return null;
			}
		}

		try
		{
			in = new FileInputStream(localFile.getPath());
		}
		catch (FileNotFoundException fnf)
		{
			Log.println(0, "ActivityScriptsPanel.retrieveScript: " + fnf);
			WindowUtil.errDlg(WSErrorMessage.FIND_FILE_FAILED, fnf, localFile.getPath());
			return null;
		}

		try
		{
			int c;
			// Reads one byte at a time and turns each value from 0 to 255 directly into one char,
			// with no charset decoding.
			while ((c = in.read()) != -1)
			{
				_buf.append((char) c);
			}
			in.close();
			return _buf.toString();
		}
		catch (IOException ioe)
		{
			Log.println(0, "ActivityScriptsPanel.retrieveScript: " + ioe);
			WindowUtil.errDlg(WSErrorMessage.READ_WRITE_FILE_FAILED, ioe);			
		}
		return null;
	}

	/**
	 * Appends the chosen document's text to the area and leaves the area unchanged when
	 * retrieveScript returns null.
	 */
	private void updateTextArea(JTextArea textArea)
	{
		String scriptContent = retrieveScript();
		if (scriptContent != null)
		{
			textArea.append(scriptContent);
		}
	}

	private DirectoryDialog createDirectoryDialog()
	{
		DirectoryDialog directoryDialog = new DirectoryDialog((JFrame) _parentFrame, true, _docRepos);
		directoryDialog.setTitle(msgCat.getMsg("Select Script..."));
		WindowUtil.center(directoryDialog);
		directoryDialog.hideTitleField();
		// show is called here, so the caller reads isCancelled and getSelectedPath from a dialog
		// that has already been displayed.
		directoryDialog.show();
		return directoryDialog;
	}

	/**
	 * Commits the editor first, then removes orphaned references. A reference with either
	 * input-list prefix is kept if any plan node name appears anywhere in it. For example,
	 * "__WS_INPUTLIST_Invoke1" survives while a node "Invoke1" exists, and a node named "Invoke"
	 * would also keep it. A failed removal is printed and the loop continues.
	 */
	public void applyChanges()
	{
	    webSEdit.updateAction();
	    
	    Node[] planNodes = m_plan.getNodes();
	    DataItemRef[] dref =  m_plan.getDataItemRefs();
	    for(int j=0; j<dref.length; j++){
	        String drefName = dref[j].getName();
	        if(drefName.startsWith("__WS_INPUTLIST") || drefName.startsWith("__WS_UI_INPUTLIST")){
	            boolean flag = false;
			    for(int i=0; i<planNodes.length ; i++){
			        if(drefName.indexOf(planNodes[i].getName())>-1)
			            flag = true;
			      }
			    if(!flag){
			        try{
			            m_plan.removeDataItemRef(drefName);
			        } catch(Exception e){
			            e.printStackTrace();
			        }
			    }
	        }
	    }
	}

	// non-Windows UI
	private void buildUI2() {

		// Switches the tab to GridBagLayout so that the single panel added below can fill the tab.
		setLayout(new GridBagLayout());

		JPanel prologuePanel = new JPanel(new GridBagLayout());
		prologuePanel.setBorder(BorderFactory.createTitledBorder(msgCat.getMsg("Web Services:")));

		JPanel epiloguePanel = new JPanel(new GridBagLayout());
		epiloguePanel.setBorder(BorderFactory.createTitledBorder(msgCat.getMsg("Epilogue:")));

		// the web-service editor, as the Windows UI shows it
		prologuePanel.setPreferredSize(new Dimension(750, 350));
		prologuePanel.add(webSEdit.buildUI(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		if ((m_plan != null) && (_docRepos != null) && (!m_plan.isInEditMode())){
		}
		if ((m_procInst != null) && (_docRepos != null) && (!m_procInst.isInStructuralEditMode())){
		}
		
		// Cell 0,0 with BOTH fill and weight 1.0 in each direction lets the editor panel grow with
		// the tab, unlike the fixed 750 by 350 panel in the other layout.
		add(prologuePanel, new GridBagConstraints(0, 0, // col, row
				1, 1, // width, height
				1.0, 1.0, // weightx, weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, new Insets(15, 10, 5, 10), // insets
				30, 30)); // padding
	}

	/**
	 * Valid only after buildUI, because msgCat is created there.
	 */
	public String getTabTitle()
	{
		return msgCat.getMsg("Script");
	}

	public void getReferringProperties(String udaName, Set locations, String location)
	{
		if (m_nodeInst != null){
			return;
		}
	}
	
}
