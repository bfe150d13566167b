/*
 * Defines a custom web-service node for the graphical plan editor. Each new node gets three popup
 * menu entries and a numbered default name. Opening its properties builds a
 * WebServicesPropertiesDlg for either the design-time node or the running node instance. Loading
 * the class sets the Log output file to WSLog.log.
 */
package com.branerix.utility.webservices.gui;

import com.fujitsu.iflow.common.DebugLog;
import com.fujitsu.iflow.gui.api.WFApp;
import com.fujitsu.iflow.gui.planview.BaseCustomNode;
import com.fujitsu.iflow.gui.planview.CustomNodeType;
import com.fujitsu.iflow.gui.planview.GraphicalPane;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.workflow.Node;
import com.fujitsu.iflow.model.workflow.NodeInstance;
import com.branerix.utility.webservices.common.WSErrorMessage;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class UICustomizedWebService extends BaseCustomNode {
	// Keys in the resource bundle of the internal string constants
	protected static String DEFAULT_OBJ_NAME = "uiObject.customNodeWebService.name";
	protected static String COMMAND_ACTION_SET = "Action Set";
	protected static String COMMAND_SERVICE_DEFINITION = "Service Definition";
	/**
	 * As a field initializer, this runs before the constructor body, so the label is looked up as
	 * soon as the object is created.
	 */
	private JMenuItem serviceMenu = new JMenuItem(Resources.get("Service Definition"));
	private JMenuItem scriptMenu;
	private JMenuItem actionMenu;

	// Activities are numbered consecutively for the default name
	static int incrementedActivityNumber = 1;
	private static DebugLog dLog = new DebugLog("UICustomizedWebService");
	
	static{
	    Log.setOutputFile("WSLog.log");
	  }
	
	/** Constructor */
	public UICustomizedWebService(Point p, GraphicalPane inGPane, CustomNodeType nodeType) {

		super(p, inGPane, nodeType);
		// Add the menu options
		serviceMenu.setActionCommand(COMMAND_SERVICE_DEFINITION);
		this.addPopupMenuItem(serviceMenu);
	    actionMenu = new JMenuItem(Resources.get("Action Set"));
	    actionMenu.setActionCommand(Resources.get("Action Set"));
		addPopupMenuItem(actionMenu);
	    scriptMenu = new JMenuItem(Resources.get("Script"));
	    scriptMenu.setActionCommand(Resources.get("Script"));
	    addPopupMenuItem(scriptMenu);
		// The static counter is shared by all instances and is incremented after use, so the first
		// node gets suffix 1 and the next gets 2, with no reset.
		setObjectName(Resources.get(DEFAULT_OBJ_NAME) + (incrementedActivityNumber++));

	}

	/**
	 * Creates the node properties dialog box.
	 */
	protected JDialog createDialog(JFrame parent, WFApp p_wfApp, String tabName) {
		WebServicesPropertiesDlg dlg = null;
		try {
			Frame _parentFrame = WindowUtil.getFrame(this);
			// A null current process instance means the pane shows a plan, so the model object is
			// cast to Node; otherwise it is cast to NodeInstance.
			if (this.gPane.getCurrentProcessInstance() == null) {
				dlg = new WebServicesPropertiesDlg(_parentFrame,
				        (Node) getModelObject(), gPane
						.getParentApplet(), tabName,p_wfApp.getWFSession());
			} else {
				dlg = new WebServicesPropertiesDlg(_parentFrame,
				        (NodeInstance) getModelObject(), gPane
						.getParentApplet(), tabName,p_wfApp.getWFSession());
			}
			dlg.setSize(800,500);
		} catch (Exception e) {
			Log.println(0, "UICustomizedWebService.createDialog: " + e);
			WindowUtil.errDlg(WSErrorMessage.WEB_SERVICE_PROPERTIES_DIALOG_SUPPRESSED, e);
		}
		return dlg;
	}
}
