/*
 * A modal dialog that edits the properties of one web-service node in a workflow plan. The
 * constructor reads the node's plan, takes the document repository and role manager from the
 * application, and builds tabs chosen by which names appear in the "tabItems" resource string.
 * Each tab is added both to the tabbed pane and to the tabs list at the same index, and the Help
 * button and setTab(int, ...) rely on that. On OK in edit mode every tab is validated, then
 * changes are applied in a fixed commit order, performOk is recorded, and every tab is closed
 * before disposal. Any other command closes the tabs and disposes without applying.
 */
package com.branerix.utility.webservices.gui;

import com.fujitsu.iflow.apps.devclient.IflowUI;
import com.fujitsu.iflow.apps.devclient.IflowUIHelper;
import com.fujitsu.iflow.common.DebugLog;
import com.fujitsu.iflow.common.locale.MessageCatalog;
import com.fujitsu.iflow.gui.api.WFApp;
import com.fujitsu.iflow.gui.dmsview.TWFRoleManager;
import com.fujitsu.iflow.gui.dmsview.TWFRoleScriptSelectionPanel;
import com.fujitsu.iflow.gui.planview.ActivityActionSetPanel;
import com.fujitsu.iflow.gui.planview.ActivityScriptsPanel;
import com.fujitsu.iflow.gui.planview.BasePropertyTabPane;
import com.fujitsu.iflow.gui.planview.FormTab;
import com.fujitsu.iflow.gui.planview.GVApplet;
import com.fujitsu.iflow.gui.planview.PropertiesDefaultPanel;
import com.fujitsu.iflow.gui.planview.TemplateElementViewer;
import com.fujitsu.iflow.gui.timerview.DueDatePanel;
import com.fujitsu.iflow.gui.timerview.TimerPanel;
import com.fujitsu.iflow.gui.trigger.TriggerTabPanel;
import com.fujitsu.iflow.gui.util.AppletList;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.util.ModelException;
import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.workflow.DMS;
import com.fujitsu.iflow.model.workflow.Node;
import com.fujitsu.iflow.model.workflow.Plan;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;
import com.branerix.utility.webservices.common.WSErrorMessage;
import com.branerix.utility.webservices.common.WSException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class WebServicesPropertiesDlg extends JDialog implements WindowListener,ActionListener,TextListener
{
	private JButton OK;
	private Frame m_frame;
	private Plan _plan;
	private JButton cancel;
	private JButton Help;
	private BasePropertyTabPane formPanel;

	private JPanel bottomPanel;

	private Node _activity;

	private MessageCatalog msgCat;

	private JTabbedPane tabbedPane;

	private DocRepository _docRepos;

	private TWFRoleManager _twfRoleManager;

	private static final long serialVersionUID = 1L;
	/**
	 * Set by the first addNotify so that the 800x450 size is applied only once.
	 */
	boolean frameSizeAdjusted = false;



	// Holds the listeners of this panel.
	private Vector closeDialogListeners = new Vector();

	/**
	 * True only after OK in edit mode passed validation on every tab and applied them all. Read
	 * through performOk().
	 */
	private boolean performOk;

	private WFSession wfs;

	/**
	 * Tab panels in the same order as the tabbed pane's tabs, so a pane index is also a list
	 * index.
	 */
	private ArrayList tabs;

	private static DebugLog dLog;

	static
	{
		dLog = new DebugLog("WebServicesPropertiesDlg");
	}

	public DMS getDMS()
	{
		Log.println(2, "WebServicesPropertiesDlg: getDMS()");
		return _docRepos.getDMS();
	}

	public void setPlan(Plan plan)
	{
		Log.println(2, "WebServicesPropertiesDlg: setPlan(Plan)");
		_plan = plan;
	}
/**
	 * Sets the dialog size to 800x450 the first time the dialog is made
	 * displayable.
	 */
	public void addNotify() {

      // Get size to trigger creation of peer
      getSize();

      super.addNotify();

      // addNotify runs again whenever the dialog becomes displayable, for example on a show after
      // dispose. The flag stops later calls from resetting the size.
      if (frameSizeAdjusted)
          return;
      frameSizeAdjusted = true;

      getInsets();

      // This goes through the overridden setSize, so 800x450 also becomes the size returned by
      // getMinimumSize.
      setSize(800, 450);
	}


	public void setActivity(Node activity)
	{
		Log.println(2, "WebServicesPropertiesDlg: setActivity(Activity)");
		_activity = activity;
	}

	public void windowClosing(WindowEvent e)
	{
		Log.println(2, "WebServicesPropertiesDlg: windowClosing(WindowEvent)");
		dispose();
	}

	public void textValueChanged(TextEvent e)
	{
		Log.println(2, "WebServicesPropertiesDlg: textValueChanged(TextEvent)");
	}

	public void actionPerformed(ActionEvent e)
    {
		Log.println(2, "WebServicesPropertiesDlg: actionPerformed(ActionEvent)");

		 // The selected pane index is used directly on the tabs list. The help file of that tab is
		 // shown through the applet registered as "GPUI", and the dialog stays open.
		 if (e.getActionCommand().equals("Help"))
         {
			 int tabIndex = tabbedPane.getSelectedIndex();
			 String tabHelp = ((BasePropertyTabPane) tabs.get(tabIndex)).getHelpFileName();
			 GVApplet ag = (GVApplet) AppletList.getApplet("GPUI");
			 ag.showHelpSection(tabHelp);
		 return;
	 }

	 if (e.getActionCommand().equals("OK"))
	 {
		 // When the plan is not editable, OK behaves like Cancel: nothing is applied and performOk
		 // stays false.
		 if (_plan != null && _plan.isInEditMode())
		 {
			 // Every tab is validated before any tab applies changes. The first failing tab is
			 // selected and the dialog stays open with nothing applied.
			 for (Iterator itr = tabs.iterator(); itr.hasNext();)
			 {
				 BasePropertyTabPane pane = (BasePropertyTabPane) itr.next();
				 if (!pane.validateChanges())
				 {
					 tabbedPane.setSelectedComponent(pane);
					 return;
				 }
			 }

			 // Changes are applied in the order General, Service Definition, Action Set, then the
			 // remaining tabs.
			 List commitTabs = getTabsInCommitOrder();
			 for (Iterator itr = commitTabs.iterator(); itr.hasNext();)
			 {
				 ((BasePropertyTabPane) itr.next()).applyChanges();
			 }

			 performOk = true;
		 }
	 }

	 // Closes all tabs
	 for (Iterator itr = tabs.iterator(); itr.hasNext();)
	 {
		 ((BasePropertyTabPane) itr.next()).close();
	 }

	 // Reached by OK, whether changes were applied or not, and by Cancel or any other command.
	 dispose();
	}

	public WebServicesPropertiesDlg(Frame frame, Node activity, WFApp wfApp, WFSession _wfs) throws ModelException
	{
		// The second argument makes the dialog modal.
		super(frame, true);
		m_frame=frame;
		wfs = _wfs;
	    Plan plan = activity.getPlan();
		Log.println(2, "WebServicesPropertiesDlg: ActivityPropertiesDlg(Frame, Activity, WFApp, TWFRoleManager)");
		msgCat = new MessageCatalog("com.fujitsu.iflow.common.locale.DevMgrStrings");

		setTitle(Resources.get("Web Service Node Properties"));
		addWindowListener(this);				
		_docRepos = wfApp.getDocRepository();
		_twfRoleManager = wfApp.getRoleManager();
		_plan = plan;
		_activity = activity;

		// The role is written to the node while the dialog is being built, not on OK. It therefore
		// stays set even if the user cancels.
		if (plan.isInEditMode()) 
		{
			/* Set the Role as "@CustomWebService" */
			_activity.setRole("@CustomWebService");
		}		

		// Goes through the overridden setSize, so 650x450 is the minimum size until the next
		// setSize call.
		setSize(650,450);
		setResizable(false);
		//layout managers
		JPanel tabPanel = new JPanel();
		tabPanel.setLayout(new GridLayout(1,0));

		// create a tabbed pane
		tabbedPane = new JTabbedPane();

		tabs = new ArrayList();
		final String defaultSelectedTabName = "General";
		// Fills the tabbedPane and the tabs list together.
		setupTabs(frame, _activity, wfApp);

		// select each tab in turn
		for (int i=0; i<tabbedPane.getTabCount(); i++)
		{
			tabbedPane.setSelectedIndex(i);
		}
		// Tabs are matched by component name. The General panel is named msgCat.getMsg("General"),
		// so it is selected when present. Without it no tab matches, and the last tab selected by
		// the loop above stays selected.
		setTab(msgCat.getMsg(defaultSelectedTabName));

		//add tabbed pane to our panel
		tabPanel.add(tabbedPane);

		// add its to dialog
		getContentPane().add("Center", tabPanel);

		// some layout stuff

		bottomPanel = new JPanel();
		bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
		bottomPanel.setBounds(0, 450, 483, 43);
		getContentPane().add("South", bottomPanel);

		OK = new JButton();
		OK.setText(Resources.get("button.ok.text"));//BUNDLE
		OK.setActionCommand("OK");
		OK.setBounds(174, 10, 100, 23);
		OK.addActionListener(this);
		bottomPanel.add(OK);

		cancel = new JButton();
		cancel.setText(Resources.get("button.cancel.text"));//BUNDLE
		cancel.setActionCommand("Cancel");
		cancel.setBounds(215, 10, 100, 23);
		cancel.addActionListener(this);
		bottomPanel.add(cancel);

		Help = new JButton();
		Help.setText(Resources.get("button.help.text"));//BUNDLE
		Help.setActionCommand("Help");
		Help.setBounds(265, 10, 100, 23);
		Help.addActionListener(this);
		// The Help button is hidden when the HIDE_HELP_BUTTON operation property is true.
		Help.setVisible(!OperationProperty.getBooleanProperty("HIDE_HELP_BUTTON"));
		bottomPanel.add(Help);

		//makes sure that the dialog is big enough to fit all the options
		WindowUtil.sizeDialog(this, 650, 400, true);
	}
	/**
	 * Runs the main constructor, which selects the default tab, then selects tabName. If no tab
	 * has that name, the default selection stays.
	 */
	public WebServicesPropertiesDlg (Frame frame, Node activity, WFApp wfApp, String tabName, WFSession _wfs) throws ModelException
	{
		this(frame,activity,wfApp,_wfs);
		wfs = _wfs;
		m_frame = frame;
		Log.println(2, "WebServicesPropertiesDlg: ActivityPropertiesDlg(Frame, Activity, WFApp, TWFRoleManager, selectedTab)");
		setTab(tabName);
	}


	/**
	 * Selects the first tab whose component name equals tabName, not its displayed title.
	 */
	protected void setTab(String tabName)
	{
		Log.println(2, new StringBuffer().append("WebServicesPropertiesDlg:setTab:Name=").append(tabName).toString());
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
		{
			Component c = tabbedPane.getComponentAt(i);
			String cName = c.getName();
			if (cName.equals(tabName))
			{
				tabbedPane.setSelectedComponent(c);
				break;
			}

		}
	}

	public void windowOpened(WindowEvent e)
	{
	}
	public void windowClosed(WindowEvent e)
	{
	}
	public void windowIconified(WindowEvent e)
	{
	}
	public void windowDeiconified(WindowEvent e)
	{
	}
	public void windowActivated(WindowEvent e)
	{
	}
	public void windowDeactivated(WindowEvent e)
	{
	}

	private Dimension mySize=null;

	/**
	 * Returns the size last given to this class's setSize, falling back to the superclass value
	 * when setSize has never been called.
	 */
	public Dimension getMinimumSize() {
		if (mySize!=null)
			return mySize;
		else
			return super.getMinimumSize();
	}

	public void setSize(int w, int h) {
		mySize=new Dimension(w,h);
		super.setSize(w,h);
	}

	protected BasePropertyTabPane getFormTabPanel(Frame frame, WFApp wfApp, Node activity)
	{
		// The frame is cast to JFrame, so a plain Frame throws ClassCastException here.
		return new FormTab((JFrame) frame, wfApp, activity);
	}

	/**
	 * Replaces the tab at an index in both the list and the pane, so the two stay aligned. The
	 * valid range is 0 to tabs.size()-1. With three tabs, index 3 or -1 throws WSException with
	 * the index as parameter 0.
	 */
	protected void setTab(int tabNumber, BasePropertyTabPane tab) throws WSException
	{
		if (tabNumber >= 0 && tabNumber <= tabs.size() - 1)
		{
			tabs.set(tabNumber, tab);

			tabbedPane.removeTabAt(tabNumber);
			tabbedPane.insertTab(tab.getTabTitle(), null, tab, tab.getToolTipText(), tabNumber);
		}
		else
		{
			WSException e = new WSException(WSErrorMessage.ILLEGAL_ARGUMENT);
			e.setParam(0, tabNumber);
			throw e;					

		}
	}

	/**
	 * Appends to the pane and the list together. The tab gets no component name here, so unless
	 * the caller names it, getTabsInCommitOrder commits it after the three named tabs.
	 */
	protected void addTab(BasePropertyTabPane tab)
	{
		tabbedPane.addTab(tab.getTabTitle(), null, tab, tab.getToolTipText());
		tabs.add(tab);
	}
	protected void setupTabs(Frame frame, Node activity, WFApp wfApp) throws ModelException
	{
		System.out.println("BEGIN Inside WSPropsDialog.setupTabs::");
		// Inclusion is a substring test. With tabItems "General,Script", only the General and
		// Script tabs are created.
		String tabItems = Resources.get("tabItems");
		System.out.println("Inside WSPropsDialog.setupTabs::tabItems="+tabItems);
		Plan plan = activity.getPlan();
		
		String tabName = "General";
		if(tabItems.indexOf(tabName) != -1) {
			System.out.println("BEGIN Inside WSPropsDialog.setupTabs::setting General tab");
			// The frame is cast to JFrame, as it is for the Script panel.
			PropertiesDefaultPanel generalPanel = new PropertiesDefaultPanel((JFrame) frame, plan, activity);
			generalPanel.setName(msgCat.getMsg(tabName));
			tabbedPane.addTab(Resources.get("tab.general.title"), null, generalPanel, generalPanel.getToolTipText());
			// The General panel is seeded with the node's current name and description.
			generalPanel.setWFElementName(_activity.getName());
			generalPanel.setDesc(_activity.getDesc());
			tabs.add(generalPanel);
		}
				
		tabName = "Service Definition";
		// The Service Definition tab is also left out when the HIDE_SCRIPT operation property is
		// true.
		if(tabItems.indexOf(tabName) != -1 && 
			!OperationProperty.getBooleanProperty("HIDE_SCRIPT")) {
			System.out.println("BEGIN Inside WSPropsDialog.setupTabs::setting Service Definition tab");
			
			ServiceDefinitionPanel servicePanel = new ServiceDefinitionPanel(frame,plan, activity,_docRepos, wfs);
			// This name comes from Resources, but getTabsInCommitOrder looks the tab up with
			// msgCat.getMsg("Service Definition"). It is committed second only when both return
			// the same text.
			servicePanel.setName(Resources.get(tabName));
			tabbedPane.addTab(Resources.get("tab.serviceDefinition.title"), null, servicePanel, servicePanel.getToolTipText());
			tabs.add(servicePanel);
		}
		
		tabName = "Action Set";
		if(tabItems.indexOf(tabName) != -1) {
			System.out.println("BEGIN Inside WSPropsDialog.setupTabs::setting Action Set tab");
			WebServiceActionPanel actionSetPanel = new WebServiceActionPanel(frame, wfApp, plan, activity);
			actionSetPanel.setName(msgCat.getMsg(tabName));
			tabbedPane.addTab(Resources.get("tab.actionSet.title"), null, actionSetPanel, actionSetPanel.getToolTipText());
			tabs.add(actionSetPanel);
		}
		tabName = "Script";
		if(tabItems.indexOf(tabName) != -1) {
			System.out.println("BEGIN Inside WSPropsDialog.setupTabs::setting Script tab");

			ActivityScriptsPanel scriptPanel = new ActivityScriptsPanel((JFrame) frame, plan, activity, _docRepos);
			scriptPanel.setName(msgCat.getMsg(tabName));
			tabbedPane.addTab(Resources.get("tab.script.title"), null, scriptPanel, scriptPanel.getToolTipText());
			// The Script panel is seeded with the node's current prologue and epilogue scripts.
			scriptPanel.setPrologueScript(_activity.getPrologueScript());
			scriptPanel.setEpilogueScript(_activity.getEpilogueScript());
			tabs.add(scriptPanel);
		}
	}
	/**
	 * Builds a map from tab name to tab, then removes the General, Service Definition and Action
	 * Set entries in that order, and appends whatever is left. With tabs General, Script and
	 * Action Set, the result is General, Action Set, Script. Two tabs with the same name share one
	 * map key, so only the later one is returned. The order of the leftover tabs follows HashMap
	 * iteration and is unspecified.
	 */
	private List getTabsInCommitOrder()
	{
		// Create a map of name=BasePropertyTab
		HashMap nameMap = new HashMap(tabs.size());
		for (Iterator itr = tabs.iterator(); itr.hasNext();)
		{
			BasePropertyTabPane one = (BasePropertyTabPane) itr.next();
			nameMap.put(one.getName(), one);
		}

		ArrayList commitOrder = new ArrayList();
		Object aTab = nameMap.remove(msgCat.getMsg("General"));
		if (aTab != null)
			commitOrder.add(aTab);

		aTab = nameMap.remove(msgCat.getMsg("Service Definition"));
		if (aTab != null)
			commitOrder.add(aTab);
		
		aTab = nameMap.remove(msgCat.getMsg("Action Set"));
		if (aTab != null)
			commitOrder.add(aTab);

		for (Iterator itr = nameMap.values().iterator(); itr.hasNext();)
		{
			commitOrder.add(itr.next());
		}

		return commitOrder;
	}
	/**
	 * False until an OK in edit mode has applied all tabs, so a caller can tell an applied OK from
	 * a close or cancel.
	 */
	public boolean performOk()
	{
		return performOk;
	}

	/**
	* Disposes the dialog.
	*/
	public void dispose()
	{
		// The close-dialog listeners are cleared before the window resources are released.
		closeDialogListeners.removeAllElements();
		super.dispose();
	}
		/**
	* Retrieves the role panel, if it exists within this iflow node's properties dialog.
	* @return TWFRoleScriptSelectionPanel
	*/
	public TWFRoleScriptSelectionPanel getRolePanel()
	{
		// Scans in tab order and returns the first match. The other panel getters below work the
		// same way.
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
		{
			if (tabbedPane.getComponentAt(i) instanceof TWFRoleScriptSelectionPanel)
				return (TWFRoleScriptSelectionPanel) tabbedPane.getComponentAt(i);
		}
		return null;
	}
	/**
	* Retrieves the UDA panel, if it exists within this iflow node's properties dialog.
	* @return TemplateElementViewer
	*/
	public TemplateElementViewer getUDAPanel()
	{
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
		{
			if (tabbedPane.getComponentAt(i) instanceof TemplateElementViewer)
				return (TemplateElementViewer) tabbedPane.getComponentAt(i);
		}
		return null;
	}
	/**
	* Retrieves the DueDate panel, if it exists within this iflow node's properties dialog.
	* @return DueDatePanel
	*/
	public DueDatePanel getDueDatePanel()
	{
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
		{
			if (tabbedPane.getComponentAt(i) instanceof DueDatePanel)
				return (DueDatePanel) tabbedPane.getComponentAt(i);
		}
		return null;
	}
	/**
	* Retrieves the Timer panel, if it exists within this iflow node's properties dialog.
	* @return TimerPanel
	*/
	public TimerPanel getTimerPanel()
	{
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
		{
			if (tabbedPane.getComponentAt(i) instanceof TimerPanel)
				return (TimerPanel) tabbedPane.getComponentAt(i);
		}
		return null;
	}
	/**
	* Retrieves the ActionSet panel, if it exists within this iflow node's properties dialog.
	* @return ActivityActionSetPanel
	*/
	public ActivityActionSetPanel getActionSetPanel()
	{
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
		{
			if (tabbedPane.getComponentAt(i) instanceof ActivityActionSetPanel)
				return (ActivityActionSetPanel) tabbedPane.getComponentAt(i);
		}
		return null;
	}
	/**
	 * Returns the first tab component that is a TriggerTabPanel, or null when none is present.
	 */
	public TriggerTabPanel getTriggerPanel()
	{
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
		{
			if (tabbedPane.getComponentAt(i) instanceof TriggerTabPanel)
				return (TriggerTabPanel) tabbedPane.getComponentAt(i);
		}
		return null;
	}

	/**
	 * Standalone launcher. It opens a workflow session over RMI with push notification, logs in to
	 * the first listed server, and creates a document repository rooted at the user's home
	 * directory. It then loads a plan and node by fixed ids and shows the dialog with a requested
	 * tab named "My tab".
	 */
	public static void main(String[] args) {
		
	    final long planId = 29113;
	    final long activityId = 29117;

	    Properties props = new Properties();	        
	    try {
	        props.put("TWFTransportType", "RMI");
	        props.put("NotificationType", "Push");
	        props.put("java.naming.provider.url", "rmi://wfserver.example:49954");

	        props.put("NtfxDispatcherThread", "1");  

	        // Initialise the session for the GUI and connect to the server. Replace the
	        // values with your TWF Server settings.
	        WFSession wfSession = WFObjectFactory.getWFSession();
	        wfSession.initForApplication(null, props);

	        // Only the first server in the list is used. An empty list throws
	        // ArrayIndexOutOfBoundsException, which the catch below prints.
	        String server = wfSession.getServerList()[0];
	        wfSession.logIn(server, "wfuser", "wfpassword");  //user name and password to connect TWF Server

	        // Use the user's home directory as the document storage location
	        Properties sysProp = System.getProperties();
	        String docRoot = sysProp.getProperty("user.home");
	        
	        DMS dms = WFObjectFactory.getDMS(wfSession, "wfuser", "wfpassword"); //user name and password
	        DocRepository docRepository = WFObjectFactory.getDocRepository(dms, docRoot);    

	        // Open the plan
	        Plan plan = WFObjectFactory.getPlan(planId, wfSession);
	        Node node = plan.getNode(activityId);
	        
	        JFrame parent = new JFrame();
	        IflowUIHelper iflowUIHelper = new IflowUIHelper(new IflowUI());
	        iflowUIHelper.setSession(wfSession);
	        iflowUIHelper.setDocRepository(docRepository);
	        iflowUIHelper.setDms(dms);
	        // The helper carries the session, DMS and repository that the dialog reads through the
	        // WFApp interface.
	        WFApp wfapp = (WFApp) iflowUIHelper;         
	        WebServicesPropertiesDlg wpd = new WebServicesPropertiesDlg(parent, node, wfapp, "My tab", wfSession);
	        wpd.setSize(800, 500);
	        wpd.pack();
	        // The dialog is modal, so show blocks until it is closed, and only then is the hidden
	        // parent frame disposed.
	        wpd.show();
	        parent.dispose();
	    } catch (Exception e) {
	        // Any failure, from login through building the dialog, is only printed, and the method
	        // returns.
	        e.printStackTrace();
	    }
	}	
}
