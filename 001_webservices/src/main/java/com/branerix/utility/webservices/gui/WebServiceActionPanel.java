/*
 * Shows a property tab with two ordered lists of Java actions, a prologue set and an epilogue set,
 * for either a whole plan (when activity is null) or one node, and lets the user add, edit,
 * remove, reorder, cut, copy and paste them. The constructors store the context and call init,
 * which reads the sets, builds one layout chosen by the timer flag and node type, enables the
 * buttons from the plan's edit mode and binds the system clipboard. Each button, menu or key event
 * reaches a helper that changes a JavaActionSet in place through modifiyJavaActionSet and then
 * rebuilds the matching list model from that set, so the set holds the real order and the list
 * only mirrors names. applyChanges writes the sets back to the node or plan. In timer mode the
 * caller reads the epilogue set back as XML through getJavaActionSetXML instead.
 */
package com.branerix.utility.webservices.gui;

import com.fujitsu.iflow.common.locale.MessageCatalog;
import com.fujitsu.iflow.common.server.privatedata.PrivateDataException;
import com.fujitsu.iflow.gui.api.WFApp;
import com.fujitsu.iflow.gui.planview.ActionListDlg;
import com.fujitsu.iflow.gui.planview.ActionPropertyDtlsDlg;
import com.fujitsu.iflow.gui.planview.BasePropertyTabPane;
import com.fujitsu.iflow.gui.util.ActionUDAMapping;
import com.fujitsu.iflow.gui.util.ComponentManager;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.util.ModelException;
import com.fujitsu.iflow.model.wfadapter.DocRepository;
import com.fujitsu.iflow.model.wfcore.JavaActionImpl;
import com.fujitsu.iflow.model.wfcore.JavaActionSetImpl;
import com.fujitsu.iflow.model.workflow.JavaAction;
import com.fujitsu.iflow.model.workflow.JavaActionSet;
import com.fujitsu.iflow.model.workflow.Node;
import com.fujitsu.iflow.model.workflow.Plan;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFSession;
import com.branerix.utility.webservices.common.WSErrorMessage;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/** Property tab that edits the prologue and epilogue Java action sets of a plan or node. */

public class WebServiceActionPanel extends BasePropertyTabPane implements ActionListener {
    
    /**
     * Image loader bound to this panel; the build methods use it to fetch the up and down arrow
     * icons.
     */
    private com.fujitsu.iflow.gui.util.Resources resources;    
    /**
     * Label catalog, created in init before any build method runs, because every button text and
     * border title is looked up through it.
     */
    private MessageCatalog msgCat;    
    /**
     * Owner for the modal dialogs; invokeActionList and invokeEditor cast it to JFrame, so the
     * frame handed to the constructor must be a JFrame.
     */
    private java.awt.Frame frame;
    private WFApp wfApp;
    private WFSession wfs;
    private Plan plan;
    private Node activity;
    /**
     * Document repository taken from wfApp at construction and passed to the action list dialog,
     * the property dialog and each custom editor.
     */
    private DocRepository docRepos;    
    /**
     * Edit mode captured once at construction; it drives button enabling, the paste checks and the
     * mode given to editors, while applyChanges asks the plan again at apply time.
     */
    private boolean inEditMode;
    /**
     * Working action sets that the lists mirror; populateActionList replaces a missing set with an
     * empty named one, so after a successful init both are non-null.
     */
    private JavaActionSet proJas, epiJas;    
    
    /**
     * Outer container placed on this tab; every layout uses absolute bounds inside it.
     */
    private JPanel actionPanel;
    
    /**
     * Prologue widgets; layouts that show only the epilogue leave the buttons and panel null,
     * which is why enableControls tests btnProAdd before touching them.
     */
    private JPanel panelPrologue;
    private JButton btnProUp;
    private JButton btnProDown;
    private JList lstPrologue;
    private JButton btnProAdd;
    private JButton btnProEdit;
    private JButton btnProRemove;
    
    /**
     * Epilogue widgets; the single prologue layout leaves these buttons null, and enableControls
     * tests btnEpiAdd for the same reason.
     */
    private JPanel panelEpilogue;
    private JButton btnEpiUp;
    private JButton btnEpiDown;
    private JList lstEpilogue;
    private JButton btnEpiAdd;
    private JButton btnEpiEdit;
    private JButton btnEpiRemove;
    private JScrollPane proListSp;    
    private JScrollPane epiListSp;
    
    /**
     * List models that hold only action names; refreshList rebuilds them from the sets after each
     * change, so names here are never the source of order.
     */
    private DefaultListModel proListModel = new DefaultListModel();
    private DefaultListModel epiListModel = new DefaultListModel();
    
    /**
     * Resource names handed to the image loader for the move buttons.
     */
    private static final String UP_ARROW = "uparrow.gif";
    private static final String DOWN_ARROW = "downarrow.gif";
    /**
     * Mode codes for modifiyJavaActionSet; each call uses exactly one of them.
     */
    private static final int ADD_OPERATION = 0;
    private static final int EDIT_OPERATION = 1;
    private static final int REMOVE_OPERATION = 2;
    
    /**
     * One popup menu shared by both lists, built in makePopupMenu; its items report to
     * actionPerformed through this panel as listener.
     */
    private javax.swing.JPopupMenu menu;
    private javax.swing.JMenuItem cutMenu;
    private javax.swing.JMenuItem copyMenu;
    private javax.swing.JMenuItem pasteMenu;
    /**
     * Target of the cut, copy and paste menu items; mousePressed sets these to the pressed list
     * before the popup opens, and addAction and editAction also set them.
     */
    private javax.swing.JList activeList;
    private javax.swing.DefaultListModel activeListModel;
    private JavaActionSet activeJas;
    /**
     * When true, only the epilogue set exists, it is read from actionSetXML rather than the model,
     * and new actions get the TIMER context.
     */
    private boolean timerAction = false;
    /**
     * Timer action set XML parsed once by populateActionList during init; later calls to
     * setJavaActionSetXML only change this field.
     */
    private String actionSetXML = "";
    
    /**
     * Last text put on the clipboard by any instance of this panel; getJavaActionFromClipboard
     * falls back to it when the system clipboard content does not parse as an action.
     */
    private static Transferable transferable;
    /**
     * System clipboard, bound once by prepareClipboard at the end of init; copy and paste use it,
     * so neither works before init completes.
     */
    private Clipboard clipboard = null;        
    public static final String LOCAL_CLIPBOARD_NAME = "ibpm";
    
    /**
     * Class objects cached lazily through loadClass on first use, shared across all instances
     * since the fields are static; invokeEditor uses the first five as reflection parameter types
     * and the node checks use the last three for their names.
     */
    static Class javaActionClass, nodeClass, planClass, wfSessionClass,
    	docRepositoryClass, uiCustomEmailClass, uiCustomWebServiceClass, uiCustomDBClass;
    
    /** Creates new form ActivityActionSetPanel 
     * @param frame frame object
     * @param wfApp WFApp object
     * @param plan Plan object
     * @param activity Node object
     */
    public WebServiceActionPanel(java.awt.Frame frame, WFApp wfApp, Plan plan, Node activity) {        
        // The repository and session are read from wfApp here, before init, because
        // populateActionList, the dialogs and the editors all use them.
        Log.println(2, "ActivityActionSetPanel(Frame, WFApp, Plan, Node)");
        this.frame = frame;
        this.activity = activity;
        this.wfApp = wfApp;
        this.plan = plan;        
        this.docRepos = wfApp.getDocRepository();
        this.wfs = wfApp.getWFSession();
        // Snapshot of edit mode; init passes it to enableControls once the buttons exist.
        this.inEditMode = plan.isInEditMode();        
        init();
    }

    /** Creates new form ActivityActionSetPanel 
     * 
     * This constructor is used for "timer" actions
     * 
     * @param frame frame object
     * @param wfApp WFApp object
     * @param plan Plan object
     * @param activity Node object
     * @param timerAction true if timer action
     * @param xmlStr timer action xml string
     */
    public WebServiceActionPanel(java.awt.Frame frame, WFApp wfApp, Plan plan, Node activity, 
            boolean timerAction, String xmlStr) {
        // Fields are set before init because populateActionList reads timerAction and actionSetXML
        // to decide where the epilogue set comes from.
        Log.println(2, "ActivityActionSetPanel(Frame, WFApp, Plan, Node, boolean, String)");
        this.frame = frame;
        this.activity = activity;
        this.wfApp = wfApp;
        this.plan = plan;        
        this.docRepos = wfApp.getDocRepository();
        this.wfs = wfApp.getWFSession();
        this.inEditMode = plan.isInEditMode();
        this.timerAction = timerAction;
        this.actionSetXML = xmlStr;
        init();
    }

    /** Loads resources, reads the action sets and builds the UI. 
     * 
     */
    private void init(){
        // Order matters: the catalog and image loader must exist before buildUI looks up labels
        // and icons, the list models are filled before the JLists are built on them,
        // enableControls needs the buttons, and the clipboard is bound last.
        Log.println(2, "ActivityActionSetPanel.init()");
        
        msgCat = new MessageCatalog("com.branerix.utility.webservices.common.InforWSResource");
        resources = new com.fujitsu.iflow.gui.util.Resources(this);        
        populateActionList();
        buildUI();
        enableControls(inEditMode);
        prepareClipboard();
    }
    
    /** Method for applying changes into the plan
     * automatic update is done on changes made to the javaactionset
     */
    public void applyChanges(){
        // Writes the working sets back to the node or plan; an empty set is removed rather than
        // stored, so clearing a list clears the model's set.
        Log.println(2, "ActivityActionSetPanel.applyChanges()");
        try {
            // A plan that is not in edit mode is left untouched, and nothing is written or
            // reported.
            if(plan != null && !plan.isInEditMode()) {
                return; // if plan is not editable
            }
            // For a node, each side is handled only if the node supports it; the old set is
            // removed first and the working set attached only when it has at least one action, so
            // a list emptied to zero leaves the node with no set on that side.
            if(activity != null) { //node set
                if (activity.supportPrologueJavaActionSet()) {
                    activity.removePrologueJavaActionSet();
                    if((proJas != null) && (proJas.getActionCount() > 0)) {
                        activity.setPrologueJavaActionSet(proJas);
                    }
                }
                if (activity.supportEpilogueJavaActionSet()) {
                    activity.removeEpilogueJavaActionSet();
                    if((epiJas != null) && (epiJas.getActionCount() > 0)) {
                        activity.setEpilogueJavaActionSet(epiJas);
                    }
                }
            } else {  // template set
                // For a plan, the init, commit and process owner role sets are all removed first;
                // only init and commit are attached again from the two lists, so after applying,
                // the plan holds no process owner role set from this panel.
                plan.removeInitJavaActionSet();
                plan.removeCommitJavaActionSet();
                plan.removeProcOwnerRoleJavaActionSet();
                if((proJas != null) && (proJas.getActionCount() > 0)) {
                    plan.setInitJavaActionSet(proJas);
                }
                if((epiJas != null) && (epiJas.getActionCount() > 0)) {
                    plan.setCommitJavaActionSet(epiJas);
                }
            }
        } catch (Exception e) {
            // Any model exception is logged and shown as an action set processing error; removals
            // already done before the failure stay in effect.
            Log.println(0, "ActivityActionSetPanel.applyChanges: " + e);
            WindowUtil.errDlg(WSErrorMessage.ERROR_PROCESSING_JAVAACTIONSET, e);
        }
    }    
    
    /** This method extracts the javaactionset from current activity/plan */
    private void populateActionList() {        
        // Fills proJas, epiJas and the two list models from the timer XML, the node or the plan,
        // then gives each side a default empty set when nothing was found.
        Log.println(2, "ActivityActionSetPanel.populateActionList()");
        try {
            // In timer mode only the epilogue set comes from the stored XML; proJas stays null
            // here and becomes the default empty prologue set below. An empty or null XML string
            // leaves epiJas null, so it too gets a default.
            if(timerAction) {
                if((actionSetXML != null) &&(actionSetXML.length() > 0)) {
                    epiJas = new com.fujitsu.iflow.model.wfcore.JavaActionSetImpl(
                            (com.fujitsu.iflow.common.server.privatedata.javaaction.JavaActionSet)
                            com.fujitsu.iflow.model.wfcore.JavaActionSetImpl.convertFromXML(actionSetXML));                    
                }
            } else {                
                // A node side that it does not support is not read and falls through to an empty
                // default, so the lists for that side start empty.
                if(activity != null) {
                    if (activity.supportPrologueJavaActionSet()){
                        proJas = activity.getPrologueJavaActionSet();
                    }
                    if (activity.supportEpilogueJavaActionSet()){
                        epiJas = activity.getEpilogueJavaActionSet();
                    }
                } else {  // template set
                    proJas = plan.getInitJavaActionSet();
                    epiJas = plan.getCommitJavaActionSet();
                }
            }

            // The defaults guarantee that every later method can call methods on proJas and epiJas
            // without a null check; the names set here are the ones the model sees when an empty
            // set is applied.
            if(proJas == null) {
                proJas = WFObjectFactory.getJavaActionSet();
                proJas.setActionSetName("PrologueJavaActionSet");    // NOI18N
            }
            if(epiJas == null) {
                epiJas = WFObjectFactory.getJavaActionSet();
                epiJas.setActionSetName("EpilogueJavaActionSet");    // NOI18N
            }
            // Names are added in set order, so list index i shows the action at set index i until
            // refreshList next rebuilds the model.
            if(proJas.getActionCount() > 0) {
                // Get the actions and display them.
                JavaAction[] actions = proJas.getJavaActions();
                for (int i = 0; i < actions.length; i++) {
                    proListModel.addElement(actions[i].getActionName());
                }
            }
            if(epiJas.getActionCount() > 0) {
                JavaAction[] actions = epiJas.getJavaActions();
                for (int i = 0; i < actions.length; i++) {
                    epiListModel.addElement(actions[i].getActionName());
                }
            }
        } catch (Exception e) {
            // Failures are logged and shown; init still goes on to build the UI with whatever sets
            // and names were read up to that point.
            Log.println(0, "ActivityActionSetPanel.populateActionList: " + e);            
            WindowUtil.errDlg(WSErrorMessage.ERROR_PROCESSING_JAVAACTIONSET, e);
        }
    }    
    
    /** Refresh the list with latest javaactionset 
     * @param listModel DefaultListModel obj
     * @param jas JavaActionSet obj
     */
    private void refreshList(DefaultListModel listModel, JavaActionSet jas) {
        // Rebuilds the model from the set, skipping actions whose name is blank after trimming;
        // list indexes match set indexes only while no action has a blank name, which the move and
        // edit methods rely on.
        Log.println(2, "ActivityActionSetPanel.refreshList()");        
        listModel.removeAllElements();
        if(jas != null) {
            JavaAction[] actions = jas.getJavaActions();
            
            for (int i = 0; i < actions.length; i++) {
                String name = actions[i].getActionName();
                if(name.trim().length() > 0) {
                    listModel.addElement(name);
                }
            }
        }
    }
    
    /** Get the JavaAction with provided action name
     * @param jas JavaActionSet obj
     * @param actionName String
     * @return JavaAction
     */
    private JavaAction getJavaAction(JavaActionSet jas, String actionName) {
        // Linear search returning the first action whose name equals actionName exactly, or null
        // when none does; it calls equals on each stored name, so every action in the set needs a
        // non-null name.
        Log.println(2, "ActivityActionSetPanel.getJavaAction()");
        JavaAction act = null;
        JavaAction[] actList = jas.getJavaActions();
        
        for (int i = 0; i < actList.length; i++) {
            if(actList[i].getActionName().equals(actionName)) {
                act = actList[i];
                break;
            }
        }
        return act;
    }
    
    /** Modify the JavaActionSet with the given action
     * @param jas JavaActionSet obj
     * @param act JavaAction obj
     * @param mode int value
     * @param timerRemove boolean value
     * @return javaActionSet after modification
     */
    private JavaActionSet modifiyJavaActionSet(JavaActionSet jas, JavaAction act, int mode, boolean timerRemove) {
        // Changes jas in place through setJavaActions and returns the same object, so callers that
        // reassign the result still hold the original reference; a null action returns jas
        // unchanged.
        Log.println(2, "ActivityActionSetPanel.modifiyJavaActionSet()");
        
        if(act == null) return jas;
        JavaAction[] curList = new JavaAction[0];
        JavaAction[] actList = new JavaAction[0];
        curList = jas.getJavaActions();
        
        // Adding rejects a name already in the set, shows the already exists error with the name
        // as its parameter, and leaves the set as it was.
        if(mode == ADD_OPERATION) {
            // check for same name and report an error
            String actName = act.getActionName();
            JavaAction tempAction = getJavaAction(jas, actName);
            
            if (tempAction != null) {
                Log.println(0, "ActivityActionSetPanel.modifiyJavaActionSet()" + 
                        " Action already exists : " + actName);
                ModelException me = new ModelException(WSErrorMessage.JAVAACTION_ALREADY_EXISTS);                
                me.setParam(0, actName);
                WindowUtil.errDlg("", me);
                return jas;
            }
            
            // The new array is one longer and the action goes last; with two existing actions A
            // and B, adding C gives [A, B, C] with C at index 2.
            actList = jas.createJavaActions(curList.length + 1);
            for (int i = 0; i < curList.length; i++) {
                actList[i] = curList[i];
            }
            actList[curList.length] = act;
            jas.setJavaActions(actList);
        }
        
        else if(mode == EDIT_OPERATION){
            // Editing reads the selection from the activeList field rather than a parameter, so
            // callers must call setActiveObjects for the right list first, as editAction does;
            // with no selection nothing changes.
            int selectedIndex = activeList.getSelectedIndex();
            if(selectedIndex == -1) return jas;
            String actName = act.getActionName();
            if(actName == null) return jas;
            
            // The duplicate test skips the selected slot, so keeping the same name is allowed; for
            // [A, B] with A selected, renaming A to B is rejected while renaming A to C or to A
            // goes through.
            for (int i = 0; i < curList.length; i++) {
                if ((i != selectedIndex) && actName.equals(curList[i].getActionName())) {
                    Log.println(0, "ActivityActionSetPanel.modifiyJavaActionSet()" + 
                            " Action already exists : " + actName);
                    WindowUtil.errDlg(WSErrorMessage.JAVAACTION_ALREADY_EXISTS, actName);
                    return jas; // else we end up with two actions of same name
                }
            }
            // The replaced entry is found by the old name still selected in the list, so the
            // edited action keeps its position; with [A, B, C] and B renamed to D, the result is
            // [A, D, C].
            String oldName = (String) activeList.getSelectedValue();
            actList = jas.createJavaActions(curList.length);
            int k = 0;
            
            for (int j = 0; j < curList.length; j++) {
                if (curList[j].getActionName().equals(oldName)) {
                    actList[k] = act;
                } else {
                    actList[k] = curList[j];
                }
                k++;
            }
            jas.setJavaActions(actList);
        }
        
        else if(mode == REMOVE_OPERATION) {
            // Create a new list without the selected action and assign it.
            if(!timerRemove)
                actList = jas.createJavaActions(curList.length - 1);
            else
                actList = jas.createJavaActions(curList.length);
            // A normal remove allocates one slot fewer and expects the name to match exactly one
            // action, which holds when the action was taken from this same set and names are
            // unique; a timer remove allocates the full length because the name may be absent.
            int k = 0;
            
            for (int j = 0; j < curList.length; j++) {
                if(!curList[j].getActionName().equals(act.getActionName())) {
                    actList[k] = curList[j];
                    k++;
                }
            }
            // k counts the kept actions, so for a timer remove the array is trimmed to k; removing
            // B from [A, B, C] keeps k = 2, and removing an absent D keeps all three.
            jas.setJavaActions(timerRemove ? java.util.Arrays.copyOf(actList, k) : actList);
        }
        return jas;
    }
    
    /** Enable the Controls in edit mode 
     * @param inEditMode boolean value
     */
    public void enableControls(boolean inEditMode) {        
        // Public so the host can switch edit mode later; each side is skipped when its Add button
        // was never built, since only some layouts create each side's buttons.
        Log.println(2, "ActivityActionSetPanel.enableControls()");
        if(btnProAdd != null) {
            btnProAdd.setEnabled(inEditMode);
            btnProEdit.setEnabled(inEditMode);
            btnProRemove.setEnabled(inEditMode);
            btnProUp.setEnabled(inEditMode);
            btnProDown.setEnabled(inEditMode);
        }
        if(btnEpiAdd != null) {
            btnEpiAdd.setEnabled(inEditMode);
            btnEpiEdit.setEnabled(inEditMode);
            btnEpiRemove.setEnabled(inEditMode);
            btnEpiUp.setEnabled(inEditMode);
            btnEpiDown.setEnabled(inEditMode);
        }
    }
    
    /** Handles button presses ...
     * @param event Event object
     */
    public void actionPerformed(java.awt.event.ActionEvent event) {
        // Dispatches on the source object's identity rather than on action commands, because the
        // prologue and epilogue buttons share the same command strings.
        Log.println(2, "ActivityActionSetPanel.actionPerformed()");
        Object obj = event.getSource();
        
        if(obj == btnProAdd) {
            addAction(lstPrologue, proListModel, proJas, "PROLOGUE");    // NOI18N
        } else if(obj == btnEpiAdd) {
            // Timer epilogue actions are tagged TIMER so the action list dialog can offer the
            // right actions for that context.
            if(timerAction)
                addAction(lstEpilogue, epiListModel, epiJas, "TIMER");    // NOI18N
            else
                addAction(lstEpilogue, epiListModel, epiJas, "EPILOGUE");    // NOI18N
        } else if(obj == btnProEdit) {
            editAction(lstPrologue, proListModel, proJas);
        } else if(obj == btnEpiEdit) {
            editAction(lstEpilogue, epiListModel, epiJas);
        } else if(obj == btnProRemove) {
            removeAction(lstPrologue, proListModel, proJas);
        } else if(obj == btnEpiRemove) {
            removeAction(lstEpilogue, epiListModel, epiJas);
        } else if(obj == btnProUp) {
            moveActionUp(lstPrologue, proListModel, proJas);
        } else if(obj == btnEpiUp) {
            moveActionUp(lstEpilogue, epiListModel, epiJas);
        } else if(obj == btnProDown) {
            moveActionDown(lstPrologue, proListModel, proJas);
        } else if(obj == btnEpiDown) {
            moveActionDown(lstEpilogue, epiListModel, epiJas);
        } else if (obj == cutMenu) {
            // Cut is a copy followed by a remove on the list the popup was opened on; mousePressed
            // set the active objects before the menu appeared.
            copyToClipboard(activeList, activeJas);
            removeAction(activeList, activeListModel, activeJas);
        } else if (obj == copyMenu) {
            copyToClipboard(activeList, activeJas);
        } else if (obj == pasteMenu) {
            pasteFromClipboard(activeList, activeListModel, activeJas);
        }
    }
    
    /** Add the specified action to the JavaActionSet
     * @param list JList
     * @param listModel DefaultListModel
     * @param jas JavaActionSet
     * @param context String
     */
    private void addAction(JList list, DefaultListModel listModel, JavaActionSet jas, String context) {
        // Creates an empty action, lets the modal action list dialog fill it in place, and adds it
        // unless the user left it without a name.
        Log.println(2, "ActivityActionSetPanel.addAction()");        
        JavaAction action = new com.fujitsu.iflow.model.wfcore.JavaActionImpl();
        
        if(context != null) {
            // The factory class name field carries the context string (PROLOGUE, EPILOGUE or
            // TIMER) into the dialog.
            action.setFactoryClassName(context);    // added to indicate context
        }
        
        invokeActionList(action);
        // No name after the dialog means nothing was chosen or the dialog did not open, so the set
        // stays unchanged.
        if(action.getActionName() == null || action.getActionName().length() == 0) return;
        jas = modifiyJavaActionSet(jas, action, ADD_OPERATION, false);
        
        // The model is rebuilt from the set and the new name selected and scrolled into view;
        // after a rejected duplicate, selecting the name picks the existing action of that name.
        refreshList(listModel, jas);
        if(listModel.getSize() != 0) {
            list.setSelectedValue(action.getActionName(), true);
        }
        // Records this list as the active one so a following cut, copy or paste from the menu
        // targets it.
        setActiveObjects(list, listModel, jas);        

    }
        
    /** Edit the action associated with the specified list
     * @param list JList
     * @param listModel DefaultListModel
     * @param jas JavaActionSet
     */
    private void editAction(JList list, DefaultListModel listModel, JavaActionSet jas) {
        // Edits the selected action through its editor and replaces the original in the set; with
        // no selection or a name not found in the set, nothing happens.
        Log.println(2, "ActivityActionSetPanel.editAction()");
        int selectedIndex = list.getSelectedIndex();
        if (selectedIndex == -1) return;
        String actionName = (String) list.getSelectedValue();
        JavaAction action = getJavaAction(jas, actionName);
        if (action == null) return;
        // The editor works on a copy rebuilt from the action's XML text, and that copy replaces
        // the original only through EDIT_OPERATION below.
        action = getJavaActionFrom(action.toString());
        

        // Actions whose editor class name is an empty string are refused here with an error
        // dialog, so they are never opened for editing from this panel.
        if(isUnsupportedGenericJavaAction(action)) {
            Log.println(0, "Cannot support: " + action.toString());    // NOI18N
            WindowUtil.errDlg(100003,
                    "Editing a Generic Java Action is not supported" + action.getActionName());    // NOI18N

        } else {
        
            invokeEditor(action);
            // The active objects must point at this list before modifiyJavaActionSet runs, because
            // the edit path reads the selection from activeList.
            setActiveObjects(list, listModel, jas);
            jas = modifiyJavaActionSet(jas, action, EDIT_OPERATION, false);
            refreshList(listModel, jas);
        }
        // Reselects the same index after the rebuild, then selects by the name now at that index
        // to scroll it into view; since edit keeps positions, this is the edited action.
        list.setSelectedIndex(selectedIndex);
        actionName = (String) list.getSelectedValue();
        list.setSelectedValue(actionName, true);
    }

    /** Checks if the java action is not supported for editing
     * @param action JavaAction object
     * @return boolean value
     */
    private boolean isUnsupportedGenericJavaAction(JavaAction action) {
        // Currently the same test as isGenericJavaAction; editAction asks through this method to
        // decide whether editing is refused.
        return isGenericJavaAction(action);
    }

    /** checks if this is a generic java action.
     * @param action JavaAction object
     * @return boolean value
     */
    private boolean isGenericJavaAction(JavaAction action) {
        // Generic means the editor class name is present but empty; a null name counts as not
        // generic and leads invokeEditor down the reflection path, where loading fails and the
        // user defined class error is shown.
        String editorClassName = action.getEditorClassName();

        return ((editorClassName != null) && (editorClassName.length() == 0));
    }

    /** Remove the specified action from the javaactionset
     * @param list JList
     * @param listModel DefaultListModel
     * @param jas JavaActionSet
     */
    private void removeAction(JList list, DefaultListModel listModel, JavaActionSet jas) {
        // Removes the selected action from the set and keeps a nearby row selected; with no
        // selection or a name not in the set, nothing changes.
        Log.println(2, "ActivityActionSetPanel.removeAction()");        
        int selectedIndex = list.getSelectedIndex();
        if (selectedIndex == -1) return;
        String actionName = (String) list.getSelectedValue();        
        JavaAction action = getJavaAction(jas, actionName);
        if (action == null) return;
        // The row is dropped from the model before the set changes, then refreshList rebuilds the
        // model from the set anyway, so the set decides the final content.
        listModel.removeElementAt(selectedIndex);
        jas = modifiyJavaActionSet(jas, action, REMOVE_OPERATION, false);
        refreshList(listModel, jas);
        // Selection stays at the same index unless the last row was removed; with three rows and
        // index 2 removed, two remain and the selection moves to index 1.
        if(listModel.getSize() != 0){
            if(selectedIndex == listModel.getSize())
                selectedIndex --;
            list.setSelectedIndex(selectedIndex);
        }
    }
    
    /** Moves the selected action upwards
     * @param list JList
     * @param listModel DefaultListModel
     * @param jas JavaActionSet
     */
    private void moveActionUp(JList list, DefaultListModel listModel, JavaActionSet jas) {
        // Moves the selected action one place toward the start of the set; with no selection or
        // the first row selected, nothing happens.
        Log.println(2, "ActivityActionSetPanel.moveActionUp()");
        
        int selectedIndex = list.getSelectedIndex();
        if (selectedIndex == -1 || selectedIndex == 0) return;
        String actionName = (String) list.getSelectedValue();
                
        // The new array is sized from the list model, which must have as many rows as the set has
        // actions, so blank-named actions must not be present.
        int size = listModel.getSize();
        Vector vector = new Vector(size);
        
        JavaAction[] actions = new JavaAction[0];
        actions = jas.getJavaActions();
        
        for (int i = 0; i < actions.length; i++) {
            vector.addElement(actions[i]);
        }
        // For [A, B, C] with index 2 selected, C is taken out and inserted at 1, giving [A, C, B].
        JavaAction action = (JavaAction)vector.elementAt(selectedIndex);
        vector.removeElementAt(selectedIndex);
        vector.insertElementAt(action, selectedIndex-1);
        
        actions = jas.createJavaActions(size);
        
        Enumeration sElements = vector.elements();
        int i = 0;
        
        while (sElements.hasMoreElements()) {
            actions[i] = (JavaAction)sElements.nextElement();
            i++;
        }
        jas.setJavaActions(actions);
        refreshList(listModel, jas);
        // Reselects by name because the moved action now sits at the new index.
        list.setSelectedValue(actionName, true);
    }
    
    /** Moves the selected action downwards
     * @param list JList
     * @param listModel DefaultListModel
     * @param jas JavaActionSet
     */
    private void moveActionDown(JList list, DefaultListModel listModel, JavaActionSet jas) {
        // Moves the selected action one place toward the end; with no selection or the last row
        // selected, nothing happens.
        Log.println(2, "ActivityActionSetPanel.moveActionDown()");        
        int size = listModel.getSize();
        int selectedIndex = list.getSelectedIndex();
        if (selectedIndex == -1 || selectedIndex == size-1) return;
        String actionName = (String) list.getSelectedValue();
        Vector vector = new Vector(size);
        
        JavaAction[] actions = new JavaAction[0];
        actions = jas.getJavaActions();
        for (int i = 0; i < actions.length; i++) {
            vector.addElement(actions[i]);
        }
        
        // For [A, B, C] with index 0 selected, A is taken out and inserted at 1, giving [B, A, C].
        JavaAction action = (JavaAction)vector.elementAt(selectedIndex);
        vector.removeElementAt(selectedIndex);
        vector.insertElementAt(action, selectedIndex+1);
        actions = jas.createJavaActions(size);
        
        Enumeration sElements = vector.elements();
        int i = 0;
        while (sElements.hasMoreElements()) {
            actions[i] = (JavaAction)sElements.nextElement();
            i++;
        }
        jas.setJavaActions(actions);
        refreshList(listModel, jas);
        // Selection follows the moved action by name to its new position.
        list.setSelectedValue(actionName, true);
        
    }
    
    /** Pops up the action list dialog to allow the user to select actions to add ...
     * @param action Java Actions
     */
    private void invokeActionList(JavaAction action) {
        // Opens the modal action list dialog, which fills the given action in place; when the
        // dialog could not build its tree, it is never shown and the action stays unnamed, so
        // addAction then does nothing.
        Log.println(2, "ActivityActionSetPanel.invokeActionList()");        
        ActionListDlg dlg = new ActionListDlg((JFrame)frame, true, activity, null,
        plan, docRepos, action, wfs);
        if(dlg != null) {
            if (dlg.isTreeCreated()) {
                WindowUtil.center(dlg);
                ComponentManager _compMgr = new ComponentManager();                
                _compMgr.displayModal(dlg);    // Pop up modally.
                dlg.dispose();
            }
        }
    }
    
    /** Invoke the editor to edit the action
     * @param action JavaAction
     */
    private void invokeEditor(JavaAction action) {
        // Opens the editor for one action: generic actions go to the built-in property dialog, all
        // others to the class named by the action's editor class name, loaded and driven by
        // reflection.
        Log.println(2, "ActivityActionSetPanel.invokeEditor()");
        
        if(action == null) return;
        String editorClassName = action.getEditorClassName();
        
        if(isGenericJavaAction(action)) {
            // A fresh UDA mapping is passed on each call, so no mapping state carries over between
            // edits.
            ActionUDAMapping udaMapping = new ActionUDAMapping();
            
            ActionPropertyDtlsDlg dlg = new ActionPropertyDtlsDlg((JFrame)frame,
            plan, udaMapping, action, docRepos, inEditMode, wfs);
            
            if(dlg != null) {
                WindowUtil.center(dlg);
                ComponentManager _compMgr = new ComponentManager();
                _compMgr.displayModal(dlg);    // Pop up modally.
                dlg.dispose();
            }
        } else {  // specific java actions with their own editor class
            try {
                // The editor class needs a public no-argument constructor and public methods
                // setEditMode(boolean), setJavaAction(JavaAction), setNode(Node), setPlan(Plan),
                // setSession(WFSession), setDocRepository(DocRepository) and show(), called in
                // that order so the editor has its full context before show runs.
                Class exeClass = Class.forName(editorClassName);
                Object[] inputValue = new Object[1];
                Class[] parameterType = new Class[1];
        
                Object serviceObj = exeClass.newInstance();
                Method exeMethod;
                
                inputValue[0] = inEditMode ? Boolean.TRUE : Boolean.FALSE;
                parameterType[0] = boolean.class;
                exeMethod = exeClass.getMethod("setEditMode", parameterType);    // NOI18N
                exeMethod.invoke(serviceObj, inputValue);
                
                inputValue[0] = action;
                // Parameter types come from the static class cache, loaded by name on first use;
                // getMethod needs exact types, so the editor's setters must declare these
                // interface types rather than implementations.
                parameterType[0] = javaActionClass != null ? javaActionClass :
                	(javaActionClass = loadClass("com.fujitsu.iflow.model.workflow.JavaAction")); // NOI18N
                exeMethod = exeClass.getMethod("setJavaAction", parameterType);    // NOI18N
                exeMethod.invoke(serviceObj, inputValue);
                
                inputValue[0] = activity;
                parameterType[0] = nodeClass !=null ? nodeClass :
                	(nodeClass = loadClass("com.fujitsu.iflow.model.workflow.Node")); // NOI18N 
                exeMethod = exeClass.getMethod("setNode", parameterType);    // NOI18N
                exeMethod.invoke(serviceObj, inputValue);
                
                inputValue[0] = plan;
                parameterType[0] = planClass !=null ? planClass :
                	(planClass = loadClass("com.fujitsu.iflow.model.workflow.Plan")); // NOI18N 
                exeMethod = exeClass.getMethod("setPlan", parameterType);    // NOI18N
                exeMethod.invoke(serviceObj, inputValue);
                
                inputValue[0] = wfs;
                parameterType[0] = wfSessionClass !=null ? wfSessionClass :
                	(wfSessionClass = loadClass("com.fujitsu.iflow.model.workflow.WFSession")); // NOI18N 
                exeMethod = exeClass.getMethod("setSession", parameterType);    // NOI18N
                exeMethod.invoke(serviceObj, inputValue);
                
                inputValue[0] = docRepos;
                parameterType[0] = docRepositoryClass != null ? docRepositoryClass :
                	(docRepositoryClass = loadClass("com.fujitsu.iflow.model.wfadapter.DocRepository")); // NOI18N 
                exeMethod = exeClass.getMethod("setDocRepository", parameterType);    // NOI18N
                exeMethod.invoke(serviceObj, inputValue);
                
                exeMethod = exeClass.getMethod("show", null);    // NOI18N
                exeMethod.invoke(serviceObj, null);
            } catch(InvocationTargetException ite) {
                // An exception thrown inside an editor method is unwrapped, logged with its stack
                // and shown with the cause attached.
                Log.println(0, "ActivityActionSetPanel.invokeEditor: " + ite.getTargetException().getMessage());
                Log.printStack(0, ite);
                ModelException me = new ModelException(WSErrorMessage.INVOCATION_TARGET_EXCEPTION, ite.getTargetException());
                WindowUtil.errDlg("", me);
            } catch(Exception e) {
                // Any other failure, such as an unknown class, a missing setter or a failed
                // instantiation, is shown as a user defined class error naming the editor class.
                Log.println(0, "ActivityActionSetPanel.invokeEditor: " + editorClassName);
                Log.printStack(0, e);
                ModelException me = new ModelException(WSErrorMessage.USER_DEFINED_CLASS_ERROR);
                me.setParam(0, editorClassName);
                WindowUtil.errDlg("", me);
            }
        }
    }
    
    /** Create a popup menu with cut, copy and paste items
     * @return JPopupMenu obj
     */
    private  JPopupMenu makePopupMenu() {
        // Builds the shared Cut, Copy and Paste menu; mousePressed sets each item's enabled state
        // before the menu is shown.
        Log.println(2, "ActivityActionSetPanel.makePopupMenu()");
        menu = new javax.swing.JPopupMenu();
        cutMenu = new javax.swing.JMenuItem(msgCat.getMsg("Cut"));
        cutMenu.addActionListener(this);
        menu.add(cutMenu);
        
        copyMenu = new javax.swing.JMenuItem(msgCat.getMsg("Copy"));
        copyMenu.addActionListener(this);
        menu.add(copyMenu);
        
        pasteMenu = new javax.swing.JMenuItem(msgCat.getMsg("Paste"));
        pasteMenu.addActionListener(this);
        menu.add(pasteMenu);
        
        return menu;
    }
    
    /** Copy the selected list to clipboard
     * @param list JList
     * @param jas JavaActionSet
     */
    private void copyToClipboard(JList list, JavaActionSet jas) {
        // Puts the selected action's XML text, trimmed, on the clipboard; with no selection or a
        // name not in the set, the clipboard is left as it was.
        Log.println(2, "ActivityActionSetPanel.copyToClipboard()");        
        String actionName = null;
        JavaAction action = null;
        String xmlStr = null;
        if(list.getSelectedIndex() == -1) return;
        actionName = (String) list.getSelectedValue();        
        action = getJavaAction(jas, actionName);        
        if (action == null) return;
        xmlStr = action.toString().trim();
        setToClipboard(xmlStr);
    }
    
    /** Get the selected element from clipboard
     * @param list JList
     * @param listModel DefaultListModel
     * @param jas JavaActionSet
     */
    private void pasteFromClipboard(JList list, DefaultListModel listModel, JavaActionSet jas) {
        // Parses an action from the clipboard and adds it under the same duplicate-name rule as
        // Add; outside edit mode or when nothing parses, nothing happens.
        Log.println(2, "ActivityActionSetPanel.pasteFromClipboard()");                
        if (!inEditMode) return;
        JavaAction action = getJavaActionFromClipboard();
        if (action == null) return;
        // add to javaactionset
        jas = modifiyJavaActionSet(jas, action, ADD_OPERATION, false);
        refreshList(listModel, jas);
        if(listModel.getSize() != 0) {
            list.setSelectedValue(action.getActionName(), true);
        }
    }
    
    /** puts the string contents on clipboard
     * @param str String object
     */
    private void setToClipboard(String str){
        // Stores the selection both in the static field and on the system clipboard; the static
        // copy lets a later paste still find the action when the system clipboard holds something
        // else.
        Log.println(2, "ActivityActionSetPanel.setToClipboard()");        
        transferable = new StringSelection(str);
        clipboard.setContents(transferable, null);
    }
    
    /** returns the java action from contents of clipboard
     * @return JavaAction obj
     */
    private JavaAction getJavaActionFromClipboard(){
        // Tries the system clipboard first and falls back to the last text this class placed, so a
        // failed system read still pastes the last copied action.
        Log.println(2, "ActivityActionSetPanel.getJavaActionFromClipboard()");        
        Transferable t = clipboard.getContents(null);
        JavaAction ret = getJavaActionFrom(t);
        if (ret==null)
            return getJavaActionFrom(transferable);
        return ret;
    }
    
    /** sets the active objects required for actions
     * @param list JList
     * @param listModel DefaultListModel
     * @param jas JavaActionSet
     */
    private void setActiveObjects(JList list, DefaultListModel listModel, JavaActionSet jas) {
        // Remembers which list, model and set the popup menu and edit operations act on.
        Log.println(2, "ActivityActionSetPanel.setActiveObjects()");        
        activeList = list;
        activeListModel = listModel;
        activeJas = jas;
    }
    
    /** builds the default template UI */
    private void buildTemplateActionUI() {
        // Plan-level layout with both lists; the prologue panel is titled Init Actions and the
        // epilogue panel Commit Actions, matching the init and commit sets that populateActionList
        // reads and applyChanges writes for a plan.
        Log.println(2, "ActivityActionSetPanel.buildTemplateActionUI()");        
        actionPanel = new JPanel();
        panelPrologue = new JPanel();
        btnProUp = new JButton(new ImageIcon(resources.getImage(UP_ARROW)));
        btnProDown = new JButton(new ImageIcon(resources.getImage(DOWN_ARROW)));
        
        lstPrologue = new JList(proListModel);
        
        btnProAdd = new JButton();
        btnProEdit = new JButton();
        btnProRemove = new JButton();
        panelEpilogue = new JPanel();
        btnEpiUp = new JButton(new ImageIcon(resources.getImage(UP_ARROW)));
        btnEpiDown = new JButton(new ImageIcon(resources.getImage(DOWN_ARROW)));
        lstEpilogue = new JList(epiListModel);
        btnEpiAdd = new JButton();
        btnEpiEdit = new JButton();
        btnEpiRemove = new JButton();
        
        proListSp = new javax.swing.JScrollPane();
        epiListSp = new javax.swing.JScrollPane();
        
        // With a null layout, the setBounds calls below alone decide where everything appears.
        setLayout(null);
        
        setSize(640, 350);
        setVisible(true);
        
        actionPanel.setLayout(null);
        
        add(actionPanel);
        actionPanel.setBounds(0, 0, 645, 305);
        
        panelPrologue.setLayout(null);
        
        actionPanel.add(panelPrologue);
        panelPrologue.setBounds(10, 105, 615, 95);
        panelPrologue.add(btnProUp);
        btnProUp.setBounds(10, 20, 30, 30);
        panelPrologue.add(btnProDown);
        btnProDown.setBounds(10, 55, 30, 30);
        panelPrologue.add(lstPrologue);
        lstPrologue.setFont(new java.awt.Font("Dialog", 0, 12));    // NOI18N
        
        // setView moves the list into the scroll pane, since a Swing component has only one
        // parent, so the list appears inside proListSp rather than directly on the panel.
        proListSp.getViewport().setView(lstPrologue);
        proListSp.setBounds(50, 15, 475, 75);
        panelPrologue.add(proListSp);
        
        btnProAdd.setText(msgCat.getMsg("Add"));
        btnProAdd.setActionCommand("Add");    // NOI18N
        
        panelPrologue.add(btnProAdd);
        btnProAdd.setBounds(530, 15, 80, 25);
        btnProEdit.setText(msgCat.getMsg("Edit"));
        btnProEdit.setActionCommand("Edit");    // NOI18N
        
        panelPrologue.add(btnProEdit);
        btnProEdit.setBounds(530, 40, 80, 25);
        btnProRemove.setText(msgCat.getMsg("Remove"));
        btnProRemove.setActionCommand("Remove");    // NOI18N
        
        panelPrologue.add(btnProRemove);
        btnProRemove.setBounds(530, 65, 80, 25);
        panelEpilogue.setLayout(null);
        
        actionPanel.add(panelEpilogue);
        panelEpilogue.setBounds(10, 205, 615, 95);
        panelEpilogue.add(btnEpiUp);
        btnEpiUp.setBounds(10, 20, 30, 30);
        panelEpilogue.add(btnEpiDown);
        btnEpiDown.setBounds(10, 55, 30, 30);
        panelEpilogue.add(lstEpilogue);
        lstEpilogue.setFont(new java.awt.Font("Dialog", 0, 12));    // NOI18N
        
        epiListSp.getViewport().setView(lstEpilogue);
        epiListSp.setBounds(50, 15, 475, 75);
        panelEpilogue.add(epiListSp);
        
        btnEpiAdd.setText(msgCat.getMsg("Add"));
        btnEpiAdd.setActionCommand("Add");    // NOI18N
        
        panelEpilogue.add(btnEpiAdd);
        btnEpiAdd.setBounds(530, 15, 80, 25);
        btnEpiEdit.setText(msgCat.getMsg("Edit"));
        btnEpiEdit.setActionCommand("Edit");    // NOI18N
        
        panelEpilogue.add(btnEpiEdit);
        btnEpiEdit.setBounds(530, 40, 80, 25);
        btnEpiRemove.setText(msgCat.getMsg("Remove"));
        btnEpiRemove.setActionCommand("Remove");    // NOI18N
        
        panelEpilogue.add(btnEpiRemove);
        btnEpiRemove.setBounds(530, 65, 80, 25);
        
        Border blackline = BorderFactory.createLineBorder(Color.black);
        Border lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Process Owner Actions"));
        Border emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
        
        blackline = BorderFactory.createLineBorder(Color.black);
        lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Init Actions"));
        emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
        
        panelPrologue.setBorder(BorderFactory.createCompoundBorder(lineBorder,emptyBorder));
        
        blackline = BorderFactory.createLineBorder(Color.black);
        lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Commit Actions"));
        emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
        
        panelEpilogue.setBorder(BorderFactory.createCompoundBorder(lineBorder,emptyBorder));
        
        
        // Single selection keeps the index-based edit, remove and move code working on exactly one
        // action.
        lstPrologue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstEpilogue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        btnProAdd.addActionListener(this);
        btnProEdit.addActionListener(this);
        btnProRemove.addActionListener(this);
        btnProUp.addActionListener(this);
        btnProDown.addActionListener(this);
        
        btnEpiAdd.addActionListener(this);
        btnEpiEdit.addActionListener(this);
        btnEpiRemove.addActionListener(this);
        btnEpiUp.addActionListener(this);
        btnEpiDown.addActionListener(this);
        
        // Each list gets its own mouse listener for selection, double-click edit and the popup,
        // and its own key listener for Ctrl+C and Ctrl+V.
        lstPrologue.addMouseListener(new MyMouseListener(this));
        lstEpilogue.addMouseListener(new MyMouseListener(this));
        
        lstPrologue.addKeyListener(new MyKeyListener());
        lstEpilogue.addKeyListener(new MyKeyListener());
    }
    
    /** builds the UI for condition activity */
    private void buildConditionActionUI() {
        // Layout showing only the prologue list in a taller panel; the epilogue buttons are never
        // created, so enableControls skips them.
        Log.println(2, "ActivityActionSetPanel.buildConditionActionUI()");        
        actionPanel = new JPanel();
        panelPrologue = new JPanel();
        btnProUp = new JButton(new ImageIcon(resources.getImage(UP_ARROW)));
        btnProDown = new JButton(new ImageIcon(resources.getImage(DOWN_ARROW)));
        
        lstPrologue = new JList(proListModel);
        
        // An epilogue list is still created over its model, though never shown, so the mouse
        // listener can clear its selection when the prologue list is clicked.
        lstEpilogue = new JList(epiListModel);
        
        btnProAdd = new JButton();
        btnProEdit = new JButton();
        btnProRemove = new JButton();        
        
        proListSp = new javax.swing.JScrollPane();
        
        setLayout(null);
        
        setSize(650, 450);
        setVisible(true);
        
        actionPanel.setLayout(null);
        
        add(actionPanel);
        actionPanel.setBounds(0, 0, 550, 305);
        
        panelPrologue.setLayout(null);
        
        actionPanel.add(panelPrologue);
        panelPrologue.setBounds(10, 5, 515, 158);
        panelPrologue.add(btnProUp);
        btnProUp.setBounds(14, 40, 30, 30);
        panelPrologue.add(btnProDown);
        btnProDown.setBounds(14, 76, 30, 30);
        panelPrologue.add(lstPrologue);
        lstPrologue.setFont(new java.awt.Font("Dialog", 0, 12));    // NOI18N
        
        proListSp.getViewport().setView(lstPrologue);
        proListSp.setBounds(50, 15, 360, 133);
        panelPrologue.add(proListSp);
        
        btnProAdd.setText(msgCat.getMsg("Add"));
        btnProAdd.setActionCommand("Add");    // NOI18N
        
        panelPrologue.add(btnProAdd);
        btnProAdd.setBounds(420, 36, 80, 25);
        btnProEdit.setText(msgCat.getMsg("Edit"));
        btnProEdit.setActionCommand("Edit");    // NOI18N
        
        panelPrologue.add(btnProEdit);
        btnProEdit.setBounds(420, 72, 80, 25);
        btnProRemove.setText(msgCat.getMsg("Remove"));
        btnProRemove.setActionCommand("Remove");    // NOI18N
        
        panelPrologue.add(btnProRemove);
        btnProRemove.setBounds(420, 108, 80, 25);
                
        Border blackline = BorderFactory.createLineBorder(Color.black);
        Border lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Prologue Actions"));
        Border emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
                       
        panelPrologue.setBorder(BorderFactory.createCompoundBorder(lineBorder,emptyBorder));
        
        lstPrologue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        btnProAdd.addActionListener(this);
        btnProEdit.addActionListener(this);
        btnProRemove.addActionListener(this);
        btnProUp.addActionListener(this);
        btnProDown.addActionListener(this);        
       
        lstPrologue.addMouseListener(new MyMouseListener(this));
             
        lstPrologue.addKeyListener(new MyKeyListener());
        
    }
    
    /** builds the UI for the AND activity */
    private void buildANDActionUI() {
        // Layout showing only the epilogue list in a taller panel; the prologue buttons are never
        // created, so enableControls skips them.
        Log.println(2, "ActivityActionSetPanel.buildANDActionUI()");        
        actionPanel = new JPanel();
        panelEpilogue = new JPanel();
        btnEpiUp = new JButton(new ImageIcon(resources.getImage(UP_ARROW)));
        btnEpiDown = new JButton(new ImageIcon(resources.getImage(DOWN_ARROW)));
        lstEpilogue = new JList(epiListModel);
        
        // A hidden prologue list exists for the same reason, letting the mouse listener clear its
        // selection.
        lstPrologue = new JList(proListModel);
        
        btnEpiAdd = new JButton();
        btnEpiEdit = new JButton();
        btnEpiRemove = new JButton();        
        
        epiListSp = new javax.swing.JScrollPane();
        
        setLayout(null);
        
        setSize(650, 450);
        setVisible(true);
        
        actionPanel.setLayout(null);
        
        add(actionPanel);
        actionPanel.setBounds(0, 0, 550, 305);
        
        panelEpilogue.setLayout(null);
        
        actionPanel.add(panelEpilogue);
        panelEpilogue.setBounds(10, 5, 515, 158);
        panelEpilogue.add(btnEpiUp);
        btnEpiUp.setBounds(14, 40, 30, 30);
        panelEpilogue.add(btnEpiDown);
        btnEpiDown.setBounds(14, 76, 30, 30);
        panelEpilogue.add(lstEpilogue);
        lstEpilogue.setFont(new java.awt.Font("Dialog", 0, 12));    // NOI18N
        
        epiListSp.getViewport().setView(lstEpilogue);
        epiListSp.setBounds(50, 15, 360, 133);
        panelEpilogue.add(epiListSp);
        
        btnEpiAdd.setText(msgCat.getMsg("Add"));
        btnEpiAdd.setActionCommand("Add");    // NOI18N
        
        panelEpilogue.add(btnEpiAdd);
        btnEpiAdd.setBounds(420, 36, 80, 25);
        btnEpiEdit.setText(msgCat.getMsg("Edit"));
        btnEpiEdit.setActionCommand("Edit");    // NOI18N
        
        panelEpilogue.add(btnEpiEdit);
        btnEpiEdit.setBounds(420, 72, 80, 25);
        btnEpiRemove.setText(msgCat.getMsg("Remove"));
        btnEpiRemove.setActionCommand("Remove");    // NOI18N
        
        panelEpilogue.add(btnEpiRemove);
        btnEpiRemove.setBounds(420, 108, 80, 25);
                
        Border blackline = BorderFactory.createLineBorder(Color.black);
        Border lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Epilogue Actions"));
        Border emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
                       
        panelEpilogue.setBorder(BorderFactory.createCompoundBorder(lineBorder,emptyBorder));
        
        lstEpilogue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        btnEpiAdd.addActionListener(this);
        btnEpiEdit.addActionListener(this);
        btnEpiRemove.addActionListener(this);
        btnEpiUp.addActionListener(this);
        btnEpiDown.addActionListener(this);       
       
        lstEpilogue.addMouseListener(new MyMouseListener(this));
             
        lstEpilogue.addKeyListener(new MyKeyListener());
        
    }
    
    /** BUilds the UI for Activity node */
    private void buildActivityActionUI() {
        // Layout with both lists, titled Prologue Actions and Epilogue Actions, offset 60 pixels
        // to the right inside a wider panel.
        Log.println(2, "ActivityActionSetPanel.buildActivityActionUI()");        
        actionPanel = new JPanel();
        panelPrologue = new JPanel();
        btnProUp = new JButton(new ImageIcon(resources.getImage(UP_ARROW)));
        btnProDown = new JButton(new ImageIcon(resources.getImage(DOWN_ARROW)));
        lstPrologue = new JList(proListModel);        
        btnProAdd = new JButton();
        btnProEdit = new JButton();
        btnProRemove = new JButton();
        panelEpilogue = new JPanel();
        btnEpiUp = new JButton(new ImageIcon(resources.getImage(UP_ARROW)));
        btnEpiDown = new JButton(new ImageIcon(resources.getImage(DOWN_ARROW)));
        lstEpilogue = new JList(epiListModel);
        btnEpiAdd = new JButton();
        btnEpiEdit = new JButton();
        btnEpiRemove = new JButton();
        
        proListSp = new javax.swing.JScrollPane();
        epiListSp = new javax.swing.JScrollPane();
        
        setLayout(null);
        
        setSize(660, 450);
        setVisible(true);
        
        actionPanel.setLayout(null);
        
        add(actionPanel);
        actionPanel.setBounds(60, 0, 660, 405);
        
        panelPrologue.setLayout(null);
        
        actionPanel.add(panelPrologue);
        panelPrologue.setBounds(60, 10, 560, 150);
        panelPrologue.add(btnProUp);
        btnProUp.setBounds(10, 30, 30, 30);
        panelPrologue.add(btnProDown);
        btnProDown.setBounds(10, 65, 30, 30);
        panelPrologue.add(lstPrologue);
        lstPrologue.setFont(new java.awt.Font("Dialog", 0, 12));    // NOI18N
        
        proListSp.getViewport().setView(lstPrologue);
        proListSp.setBounds(50, 15, 390, 95);
        panelPrologue.add(proListSp);
        
        btnProAdd.setText(msgCat.getMsg("Add"));
        btnProAdd.setActionCommand("Add");    // NOI18N
        
        panelPrologue.add(btnProAdd);
        btnProAdd.setBounds(450, 15, 80, 25);
        btnProEdit.setText(msgCat.getMsg("Edit"));
        btnProEdit.setActionCommand("Edit");    // NOI18N
        
        panelPrologue.add(btnProEdit);
        btnProEdit.setBounds(450, 45, 80, 25);
        btnProRemove.setText(msgCat.getMsg("Remove"));
        btnProRemove.setActionCommand("Remove");    // NOI18N
        
        panelPrologue.add(btnProRemove);
        btnProRemove.setBounds(450, 75, 80, 25);
        panelEpilogue.setLayout(null);
        
        actionPanel.add(panelEpilogue);
        panelEpilogue.setBounds(60, 165, 560, 150);
        panelEpilogue.add(btnEpiUp);
        btnEpiUp.setBounds(10, 30, 30, 30);
        panelEpilogue.add(btnEpiDown);
        btnEpiDown.setBounds(10, 65, 30, 30);
        panelEpilogue.add(lstEpilogue);
        lstEpilogue.setFont(new java.awt.Font("Dialog", 0, 12));    // NOI18N
        
        epiListSp.getViewport().setView(lstEpilogue);
        epiListSp.setBounds(50, 15, 390, 95);
        panelEpilogue.add(epiListSp);
        
        btnEpiAdd.setText(msgCat.getMsg("Add"));
        btnEpiAdd.setActionCommand("Add");    // NOI18N
        
        panelEpilogue.add(btnEpiAdd);
        btnEpiAdd.setBounds(450, 15, 80, 25);
        btnEpiEdit.setText(msgCat.getMsg("Edit"));
        btnEpiEdit.setActionCommand("Edit");    // NOI18N
        
        panelEpilogue.add(btnEpiEdit);
        btnEpiEdit.setBounds(450, 45, 80, 25);
        btnEpiRemove.setText(msgCat.getMsg("Remove"));
        btnEpiRemove.setActionCommand("Remove");    // NOI18N
        
        panelEpilogue.add(btnEpiRemove);
        btnEpiRemove.setBounds(450, 75, 80, 25);
        
        Border blackline = BorderFactory.createLineBorder(Color.black);
        Border lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Role Actions"));
        Border emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
        
        blackline = BorderFactory.createLineBorder(Color.black);
        lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Prologue Actions"));
        emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
        
        panelPrologue.setBorder(BorderFactory.createCompoundBorder(lineBorder,emptyBorder));
        
        blackline = BorderFactory.createLineBorder(Color.black);
        lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Epilogue Actions"));
        emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
        
        panelEpilogue.setBorder(BorderFactory.createCompoundBorder(lineBorder,emptyBorder));
        
        
        lstPrologue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstEpilogue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        btnProAdd.addActionListener(this);
        btnProEdit.addActionListener(this);
        btnProRemove.addActionListener(this);
        btnProUp.addActionListener(this);
        btnProDown.addActionListener(this);
        
        btnEpiAdd.addActionListener(this);
        btnEpiEdit.addActionListener(this);
        btnEpiRemove.addActionListener(this);
        btnEpiUp.addActionListener(this);
        btnEpiDown.addActionListener(this);
        
        lstPrologue.addMouseListener(new MyMouseListener(this));
        lstEpilogue.addMouseListener(new MyMouseListener(this));
        
        lstPrologue.addKeyListener(new MyKeyListener());
        lstEpilogue.addKeyListener(new MyKeyListener());
    }
    
    /** builds the UI for subprocess activity */
    private void buildSubProcessActionUI() {
        // Layout with both lists, titled Prologue Actions and Epilogue Actions, stacked at the top
        // of the panel.
        Log.println(2, "ActivityActionSetPanel.buildSubProcessActionUI()");        
        actionPanel = new JPanel();
        panelPrologue = new JPanel();
        btnProUp = new JButton(new ImageIcon(resources.getImage(UP_ARROW)));
        btnProDown = new JButton(new ImageIcon(resources.getImage(DOWN_ARROW)));
        
        lstPrologue = new JList(proListModel);        
        lstEpilogue = new JList(epiListModel);        
        btnProAdd = new JButton();
        btnProEdit = new JButton();
        btnProRemove = new JButton();
        panelEpilogue = new JPanel();
        btnEpiUp = new JButton(new ImageIcon(resources.getImage(UP_ARROW)));
        btnEpiDown = new JButton(new ImageIcon(resources.getImage(DOWN_ARROW)));
        // This list replaces the one created a few lines above over the same model; the one built
        // here is the list placed in the scroll pane and wired to listeners.
        lstEpilogue = new JList(epiListModel);
        btnEpiAdd = new JButton();
        btnEpiEdit = new JButton();
        btnEpiRemove = new JButton();
        
        proListSp = new javax.swing.JScrollPane();
        epiListSp = new javax.swing.JScrollPane();
        
        setLayout(null);
        
        setSize(640, 350);
        setVisible(true);
        
        actionPanel.setLayout(null);
        
        add(actionPanel);
        actionPanel.setBounds(0, 0, 645, 305);
        
        panelPrologue.setLayout(null);
        
        actionPanel.add(panelPrologue);
        panelPrologue.setBounds(10, 5, 615, 95);
        panelPrologue.add(btnProUp);
        btnProUp.setBounds(10, 20, 30, 30);
        panelPrologue.add(btnProDown);
        btnProDown.setBounds(10, 55, 30, 30);
        panelPrologue.add(lstPrologue);
        lstPrologue.setFont(new java.awt.Font("Dialog", 0, 12));    // NOI18N
        
        proListSp.getViewport().setView(lstPrologue);
        proListSp.setBounds(50, 15, 475, 75);
        panelPrologue.add(proListSp);
        
        btnProAdd.setText(msgCat.getMsg("Add"));
        btnProAdd.setActionCommand("Add");    // NOI18N
        
        panelPrologue.add(btnProAdd);
        btnProAdd.setBounds(530, 15, 80, 25);
        btnProEdit.setText(msgCat.getMsg("Edit"));
        btnProEdit.setActionCommand("Edit");    // NOI18N
        
        panelPrologue.add(btnProEdit);
        btnProEdit.setBounds(530, 40, 80, 25);
        btnProRemove.setText(msgCat.getMsg("Remove"));
        btnProRemove.setActionCommand("Remove");    // NOI18N
        
        panelPrologue.add(btnProRemove);
        btnProRemove.setBounds(530, 65, 80, 25);
        panelEpilogue.setLayout(null);
        
        actionPanel.add(panelEpilogue);
        panelEpilogue.setBounds(10, 105, 615, 95);
        panelEpilogue.add(btnEpiUp);
        btnEpiUp.setBounds(10, 20, 30, 30);
        panelEpilogue.add(btnEpiDown);
        btnEpiDown.setBounds(10, 55, 30, 30);
        panelEpilogue.add(lstEpilogue);
        lstEpilogue.setFont(new java.awt.Font("Dialog", 0, 12));    // NOI18N
        
        epiListSp.getViewport().setView(lstEpilogue);
        epiListSp.setBounds(50, 15, 475, 75);
        panelEpilogue.add(epiListSp);
        
        btnEpiAdd.setText(msgCat.getMsg("Add"));
        btnEpiAdd.setActionCommand("Add");    // NOI18N
        
        panelEpilogue.add(btnEpiAdd);
        btnEpiAdd.setBounds(530, 15, 80, 25);
        btnEpiEdit.setText(msgCat.getMsg("Edit"));
        btnEpiEdit.setActionCommand("Edit");    // NOI18N
        
        panelEpilogue.add(btnEpiEdit);
        btnEpiEdit.setBounds(530, 40, 80, 25);
        btnEpiRemove.setText(msgCat.getMsg("Remove"));
        btnEpiRemove.setActionCommand("Remove");    // NOI18N
        
        panelEpilogue.add(btnEpiRemove);
        btnEpiRemove.setBounds(530, 65, 80, 25);
        
        Border blackline = BorderFactory.createLineBorder(Color.black);
        
        Border lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Prologue Actions"));
        Border emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
                        
        panelPrologue.setBorder(BorderFactory.createCompoundBorder(lineBorder,emptyBorder));
        
        blackline = BorderFactory.createLineBorder(Color.black);        
        lineBorder = BorderFactory.createTitledBorder(blackline, msgCat.getMsg("Epilogue Actions"));
        emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
         
        panelEpilogue.setBorder(BorderFactory.createCompoundBorder(lineBorder,emptyBorder));
        
        
        lstPrologue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstEpilogue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        btnProAdd.addActionListener(this);
        btnProEdit.addActionListener(this);
        btnProRemove.addActionListener(this);
        btnProUp.addActionListener(this);
        btnProDown.addActionListener(this);
        
        btnEpiAdd.addActionListener(this);
        btnEpiEdit.addActionListener(this);
        btnEpiRemove.addActionListener(this);
        btnEpiUp.addActionListener(this);
        btnEpiDown.addActionListener(this);
        
        lstPrologue.addMouseListener(new MyMouseListener(this));
        lstEpilogue.addMouseListener(new MyMouseListener(this));
        
        lstPrologue.addKeyListener(new MyKeyListener());
        lstEpilogue.addKeyListener(new MyKeyListener());
    }
    
    /** builds the UI for timer actions */
    private void buildTimerActionUI() {
        // Timer layout with only the epilogue list and no titled border; the prologue widgets,
        // including lstPrologue, are never created.
        Log.println(2, "ActivityActionSetPanel.buildTimerActionUI()");        
        actionPanel = new JPanel();
        panelEpilogue = new JPanel();
        btnEpiUp = new JButton(new ImageIcon(resources.getImage(UP_ARROW)));
        btnEpiDown = new JButton(new ImageIcon(resources.getImage(DOWN_ARROW)));
        lstEpilogue = new JList(epiListModel);
        
        btnEpiAdd = new JButton();
        btnEpiEdit = new JButton();
        btnEpiRemove = new JButton();        
        
        epiListSp = new javax.swing.JScrollPane();
                        
        // A one-cell grid makes actionPanel fill the tab, unlike the other layouts, which use
        // absolute bounds on this panel.
        setLayout(new GridLayout(1,1));
        setVisible(true);
        
        actionPanel.setLayout(null);
        
        add(actionPanel);
        actionPanel.setBounds(0, 0, 750, 450);
        
        panelEpilogue.setVisible(true);
        panelEpilogue.setLayout(null);
        
        actionPanel.add(panelEpilogue);
        // The negative y offset shifts the panel up by 15 pixels within actionPanel.
        panelEpilogue.setBounds(0, -15, 615, 95);
        panelEpilogue.add(btnEpiUp);
        btnEpiUp.setBounds(10, 20, 30, 30);
        panelEpilogue.add(btnEpiDown);
        btnEpiDown.setBounds(10, 55, 30, 30);
        panelEpilogue.add(lstEpilogue);
        lstEpilogue.setFont(new java.awt.Font("Dialog", 0, 12));    // NOI18N
        
        epiListSp.getViewport().setView(lstEpilogue);
        epiListSp.setBounds(50, 15, 475, 75);
        panelEpilogue.add(epiListSp);
        
        btnEpiAdd.setText(msgCat.getMsg("Add"));
        btnEpiAdd.setActionCommand("Add");    // NOI18N
        
        panelEpilogue.add(btnEpiAdd);
        btnEpiAdd.setBounds(530, 15, 80, 25);
        btnEpiEdit.setText(msgCat.getMsg("Edit"));
        btnEpiEdit.setActionCommand("Edit");    // NOI18N
        
        panelEpilogue.add(btnEpiEdit);
        btnEpiEdit.setBounds(530, 40, 80, 25);
        btnEpiRemove.setText(msgCat.getMsg("Remove"));
        btnEpiRemove.setActionCommand("Remove");    // NOI18N
        
        panelEpilogue.add(btnEpiRemove);
        btnEpiRemove.setBounds(530, 65, 80, 25);
              
        lstEpilogue.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        btnEpiAdd.addActionListener(this);
        btnEpiEdit.addActionListener(this);
        btnEpiRemove.addActionListener(this);
        btnEpiUp.addActionListener(this);
        btnEpiDown.addActionListener(this);
        
        lstEpilogue.addMouseListener(new MyMouseListener(this));
        lstEpilogue.addKeyListener(new MyKeyListener());
    }
    
    /** Builds the UI */
    private void buildUI() {
        Log.println(2, "ActivityActionSetPanel.buildUI()");        
        setToolTipText(msgCat.getMsg("Displays action set information"));
        setHelpFileName("AttachActionSets.html");    // NOI18N
        
        // The layout is chosen by the timer flag, then by a missing activity, then by node type
        // code: 5 gives the prologue-only layout, 2 and 10 the activity layout, 7, 8, 9 and 11 the
        // subprocess layout, and 4 and 6 the epilogue-only layout. Other type codes build no lists
        // or buttons, and enableControls then finds nothing to enable.
        if(timerAction)
            buildTimerActionUI();
        else if(activity == null)
            buildTemplateActionUI();
        else if (activity.getType() == 5)
            buildConditionActionUI();
        else if (activity.getType() == 10 || (activity.getType() == 2))
            buildActivityActionUI();
        else if ((activity.getType() == 7) || (activity.getType() == 8) ||
                (activity.getType() == 9) || (activity.getType() == 11))
            buildSubProcessActionUI();
        else if (activity.getType() == 4 || activity.getType() == 6)
            buildANDActionUI();
        // The popup menu is made after the layout, so its items are ready before any list can be
        // pressed.
        makePopupMenu();
    }
    
    /** returns the javaactionset xml */
    public String getJavaActionSetXML(){
        // Returns the epilogue set serialized as XML through its toString, which is the timer
        // action result; on failure an error dialog is shown and null returned.
        Log.println(2, "ActivityActionSetPanel.getJavaActionSetXML()");
        try {
            return epiJas.toString();
        } catch(Exception e) {
            Log.println(0, "ActivityActionSetPanel.getJavaActionSetXML: " + e);            
            WindowUtil.errDlg(WSErrorMessage.JAVAACTIONSET_XML_PARSING_FAILED, e);
        }
        return null;
    }
    
    /** set the javaactionset xml
     * @param xmlStr String xml used
     */
    public void setJavaActionSetXML(String xmlStr) {
        // Only stores the string; populateActionList ran during init, so the lists and epiJas do
        // not change from this call.
        actionSetXML = xmlStr;
    }
    
    /** Remove the timer actions 
     * @throws com.fujitsu.iflow.common.server.privatedata.PrivateDataException
     * @param xmlActions String
     */
    public void removeTimerActions(String xmlActions) throws PrivateDataException{
        // Removes from the epilogue set every action whose name appears in the given set XML, then
        // rebuilds the epilogue list; null or empty XML does nothing.
        Log.println(2, "ActivityActionSetPanel.removeTimerActions(): " + xmlActions);
        
        JavaActionSet timerJas = null;
        if((xmlActions != null) && (xmlActions.length() > 0)){
            timerJas = new com.fujitsu.iflow.model.wfcore.JavaActionSetImpl(
                    (com.fujitsu.iflow.common.server.privatedata.javaaction.JavaActionSet)
                    com.fujitsu.iflow.model.wfcore.JavaActionSetImpl.convertFromXML(xmlActions));
        }
        if (timerJas == null) return;
        
        // Each removal runs with timerRemove true, so names not present are skipped; removing [B,
        // D] from [A, B, C] leaves [A, C].
        JavaAction[] actions = timerJas.getJavaActions();
        for (int i = 0; i < actions.length; i++) {
            epiJas = modifiyJavaActionSet(epiJas, actions[i], REMOVE_OPERATION, true);
        }
        refreshList(epiListModel, epiJas);
    }
    
    /**
     * Return the title of this tab.
     * @return Tab title i18n string.
     * Note that this isn't const - depends on i18n.
     */
    public String getTabTitle(){
        // Looked up in the catalog on each call, so the title follows the catalog's locale.
        return msgCat.getMsg("Action Set");
    }    
    
    /** method checks if the paste menu item is enabled or not 
     * @param src Object
     * @return boolean value
     */
    private boolean getEnabledPasteMenu(Object src) {
        // Decides whether the clipboard action may be pasted into the list src; outside edit mode,
        // without a parsable action or with an empty method name, the answer is false.
        if (!inEditMode) return false;
        JavaAction action = getJavaActionFromClipboard();
        if (action == null) return false;
        String methodName = action.getMethodName();
        if(methodName == null || methodName.length() == 0) return false;
        
        // The prologue list refuses actions whose method name starts with setActivityAssignees,
        // escalateActivity, getActivityActor or makeChoiceAction; any other method name is
        // allowed.
        if (src == lstPrologue) {
            return !(methodName.startsWith("setActivityAssignees") ||
                    methodName.startsWith("escalateActivity") ||
                    methodName.startsWith("getActivityActor") ||
                    methodName.startsWith("makeChoiceAction"));
        } else if (src == lstEpilogue) {
            if(timerAction){
                // In timer mode, nodes of type 2 or 10 also accept escalateActivity and
                // makeChoiceAction; other nodes use the same four-prefix refusal as the prologue.
                if(isActivityOrVortingActivity()) {
                    return !(methodName.startsWith("setActivityAssignees") ||
                            methodName.startsWith("getActivityActor"));
                } else {
                    return !(methodName.startsWith("setActivityAssignees") ||
                            methodName.startsWith("escalateActivity") ||
                            methodName.startsWith("getActivityActor") ||
                            methodName.startsWith("makeChoiceAction"));
                }
            } else {
                // Outside timer mode, nodes of type 2 or 10 accept getActivityActor in their
                // epilogue but still refuse the other three prefixes.
                if(isActivityOrVortingActivity()) {
                    return !(methodName.startsWith("setActivityAssignees") ||
                            methodName.startsWith("escalateActivity") ||
                            methodName.startsWith("makeChoiceAction"));
                } else if (isEmailNode()) {
                	// Custom email, web service and database nodes turn the rule around and accept
                	// only their one method prefix; for a web service node only a method starting
                	// with invokeWebService can be pasted.
                	return methodName.startsWith("sendEmail");
                } else if (isWebServiceNode()) {
                	return methodName.startsWith("invokeWebService");
                } else if (isDBNode()) {
                	return methodName.startsWith("executeQuery");
                } else {
                    return !(methodName.startsWith("setActivityAssignees") ||
                            methodName.startsWith("escalateActivity") ||
                            methodName.startsWith("getActivityActor") ||
                            methodName.startsWith("makeChoiceAction"));
                }
            }
        } else {
            // A source other than the two lists gets no paste.
            return false;
        }
    }
    
    /** method checks if the activity is activity or voting activity */
    private boolean isActivityOrVortingActivity() {
        // Matches the same type codes that select the activity layout in buildUI; false when there
        // is no activity.
        return activity != null && (activity.getType() == 10 ||
        activity.getType() == 2);
    }
    
    /** method checks if activity is an email node */
    private boolean isEmailNode() {
        // True only for a custom node whose type string equals the name of the email node class,
        // loaded by reflection on first use; a ModelException from the node counts as false.
        if ((activity != null) && (activity.isCustomNodeType())) {
        	try {
        		String customNodeType = activity.getCustomNodeType();
        		if (customNodeType == null) {
        			return false;
        		}
           	
        		// A missing class surfaces as NoClassDefFoundError from loadClass, which the
        		// ModelException handler does not catch.
        		String emailClassName = (uiCustomEmailClass != null ?
                    uiCustomEmailClass :
                 (uiCustomEmailClass = loadClass("com.fujitsu.iflow.gui.planview.UICustomEmail"))).getName(); // NOI18N 
        		return customNodeType.equals(emailClassName);
        	} catch (ModelException ex) {
        		return false;
        	}
        } else {
        	return false;
        }
    }
    
    /** method checks if activity is an webservice node */
    private boolean isWebServiceNode() {
        // Same test as isEmailNode against the web service node class name.
        if ((activity != null) && (activity.isCustomNodeType())) {
        	try {
        		String customNodeType = activity.getCustomNodeType();
        		if (customNodeType == null) {
        			return false;
        		}
           	
        		String webserviceClassName = (uiCustomWebServiceClass != null ?
                    uiCustomWebServiceClass :
                 (uiCustomWebServiceClass = loadClass("com.fujitsu.iflow.gui.planview.UICustomWebService"))).getName(); // NOI18N 
        		return customNodeType.equals(webserviceClassName);
        	} catch (ModelException ex) {
        		return false;
        	}
        } else {
        	return false;
        }
    }
    
    /** method checks if activity is an workflow modeler database node */
    private boolean isDBNode() {
        // Same test as isEmailNode against the database node class name.
        if ((activity != null) && (activity.isCustomNodeType())) {
        	try {
        		String customNodeType = activity.getCustomNodeType();
        		if (customNodeType == null) {
        			return false;
        		}
           	
        		String dbClassName = (uiCustomDBClass != null ?
                    uiCustomDBClass :
                 (uiCustomDBClass = loadClass("com.fujitsu.iflow.gui.planview.UICustomDB"))).getName(); // NOI18N 
        		return customNodeType.equals(dbClassName);
        	} catch (ModelException ex) {
        		return false;
        	}
        } else {
        	return false;
        }
    }

    /**
     * @param epiJas The epiJas to set.
     */
    public void setEpiJas(JavaActionSet epiJas) {
        // Replaces the working epilogue set without rebuilding its list; later button actions read
        // the field and act on the new set.
        this.epiJas = epiJas;
    }

    /**
     * @param proJas The proJas to set.
     */
    public void setProJas(JavaActionSet proJas) {
        // Replaces the working prologue set without rebuilding its list; later button actions read
        // the field and act on the new set.
        this.proJas = proJas;
    }
    
    /**
     * Gives the focused list keyboard copy and paste; Ctrl+C copies even outside edit mode, and
     * Ctrl+V passes the same checks as the Paste menu item.
     */
    class MyKeyListener implements KeyListener {
        public void keyPressed(KeyEvent ke) {
            KeyStroke ctrlC = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK);
            KeyStroke ctrlV = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK);
            KeyStroke ks = KeyStroke.getKeyStroke(ke.getKeyCode(), ke.getModifiers());
            // Identity comparison works because KeyStroke.getKeyStroke returns shared cached
            // instances for equal key and modifier pairs.
            if (ks == ctrlC) {
                if (ke.getSource() == lstPrologue) {
                    copyToClipboard(lstPrologue, proJas);
                } else if (ke.getSource() == lstEpilogue) {
                    copyToClipboard(lstEpilogue, epiJas);
                }
            } else if (ks == ctrlV) {
                // Runs the same rules that enable the Paste menu item, so keyboard and menu accept
                // the same actions for each list.
                if (!getEnabledPasteMenu(ke.getSource())) return;
                if (ke.getSource() == lstPrologue) {
                    pasteFromClipboard(lstPrologue, proListModel, proJas);
                } else if (ke.getSource() == lstEpilogue) {
                    pasteFromClipboard(lstEpilogue, epiListModel, epiJas);
                }
            }
        }
        
        /**
         * Intentionally empty; only key presses are handled.
         */
        public void keyReleased(KeyEvent ke) {
        }
        
        public void keyTyped(KeyEvent ke) {
        }
    }
  
    /** This class is the mouselistener for this action setting panel */
    static class MyMouseListener extends MouseAdapter {

    	/**
    	 * Static nested listener that reaches the panel's lists, models and sets through this
    	 * explicit reference.
    	 */
    	private final WebServiceActionPanel owner;
    	
        MyMouseListener(WebServiceActionPanel owner) {
        	super();
        	
        	this.owner = owner;
        }
        
        /**
         * A click in one list clears the other list's selection, so at most one action is selected
         * across both lists.
         */
        public void mouseClicked(MouseEvent evt) {
            if(evt.getSource() == owner.lstPrologue) {
                owner.lstEpilogue.clearSelection();
            } else if(evt.getSource() == owner.lstEpilogue) {
                // The prologue list does not exist in the timer layout, hence the null check here
                // and not for the epilogue list.
                if(owner.lstPrologue != null){
                    owner.lstPrologue.clearSelection();
                }
            }
            
            // A double click opens the editor for the action under the selection, as the Edit
            // button does.
            if(evt.getClickCount() == 2) {
                if(evt.getSource() == owner.lstPrologue) {
                    owner.editAction(owner.lstPrologue,owner.proListModel, owner.proJas);
                } else if(evt.getSource() == owner.lstEpilogue) {
                    owner.editAction(owner.lstEpilogue,owner.epiListModel, owner.epiJas);
                }
            }
        }
        
        public void mousePressed(MouseEvent evt) {
            // Menu items are enabled from the pressed list before the popup can appear: Paste by
            // the paste rules, Cut when a row is selected in edit mode, and Copy whenever a row is
            // selected.
            owner.pasteMenu.setEnabled(owner.getEnabledPasteMenu(evt.getSource()));
            if((((JList) evt.getSource())).getSelectedIndex() != -1 && owner.inEditMode) {
                owner.cutMenu.setEnabled(true);
            } else {
                owner.cutMenu.setEnabled(false);
            }
            if((((JList) evt.getSource())).getSelectedIndex() == -1) {
                owner.copyMenu.setEnabled(false);
            } else {
                owner.copyMenu.setEnabled(true);
            }
            // The pressed list becomes the active one so the menu items act on it.
            if(evt.getSource() == owner.lstPrologue) {
                owner.setActiveObjects(owner.lstPrologue, owner.proListModel, owner.proJas);
            } else if(evt.getSource() == owner.lstEpilogue) {
                owner.setActiveObjects(owner.lstEpilogue, owner.epiListModel, owner.epiJas);
            }
            
            // The popup trigger is checked on both press and release because platforms differ in
            // which of the two events reports it.
            if (evt.isPopupTrigger()) {
                owner.menu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
        
        public void mouseReleased(MouseEvent evt) {
            
            if (evt.isPopupTrigger()) {
                owner.menu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }
    
    /**
     * Binds the system clipboard once; copy and paste both use this field.
     */
    private void prepareClipboard() {
        if (clipboard != null) return;
        clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    /**
     * Returns the transferable's plain text, or null when it is null, has no string flavor or
     * fails to deliver its data.
     */
    private String getStringFrom(Transferable transferable) {
        DataFlavor flavor = DataFlavor.stringFlavor;
        if (transferable == null || !transferable.isDataFlavorSupported(flavor)) return null;
        String ret = null;
        try {
            ret = transferable.getTransferData(flavor).toString();
        } catch (Exception ex) {
        }
        return ret;
    }

    private JavaAction getJavaActionFrom(Transferable t) {
        // A null transferable gives null rather than an error.
        if (t == null) return null;
        String xmlString = getStringFrom(t);
        return getJavaActionFrom(xmlString);
    }

    private JavaAction getJavaActionFrom(String s) {
        // Parses one action from its XML text; a null or empty string, or any parse or cast
        // failure, gives null, which every caller treats as nothing to paste.
        if (s == null || s.length() == 0) return null;
        JavaAction ret = null;
        try {
            ret = new JavaActionImpl(
                    (com.fujitsu.iflow.common.server.privatedata.javaaction.JavaAction)
                    JavaActionImpl.convertFromXML(s));
        } catch (Exception ex) {
        }
        return ret;
    }
    
    /** Loads a class by name, reporting a missing class as NoClassDefFoundError. */
    static Class loadClass(String className) {
    	// The unchecked error lets the lazy caching expressions call this inline without a try
    	// block; callers that catch only ModelException let it propagate.
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException ex) {
    		throw new NoClassDefFoundError(ex.getMessage());
    	}
    }
}
