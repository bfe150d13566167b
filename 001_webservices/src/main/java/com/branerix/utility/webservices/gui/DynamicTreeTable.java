/*
 * Builds a Swing tree table for a list of input parameters. The constructor only stores the
 * parameters, the UDA name list and the root name. createTreeNode then makes an InputDirectory
 * root and an InputModel over it, inserts each parameter under the root and wraps the model in a
 * JTreeTable. getModel, addTreeItem and removeTreeItem all use the model that createTreeNode sets,
 * so createTreeNode has to run first.
 */
package com.branerix.utility.webservices.gui;

import java.awt.Container;
import java.text.DateFormat;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

public class DynamicTreeTable {	
	/**
	 * Counts instances across the class; it is only ever incremented.
	 */
	private static int ttCount = 0;
	private JTreeTable treeTable;
    private JFrame frame;
    private String parent;
    private String[] udaList;
    
    Container cPane;
    JScrollPane sp;
    TreeTableModel model;
    
    InputParams.InputParamEntry[] inParams;
    InputParams.InputParamEntry parentNode;
	InputParams.InputDirectory root;
	private String rootNode;
	
    public DynamicTreeTable(InputParams.InputParamEntry[] inParams, String[] udaList, String parentNode ) {    	
    	super();
    	ttCount++;
    	// A null UDA list becomes an empty array, so JTreeTable never receives null from here.
    	if(udaList != null)
    		this.udaList = udaList;
    	else
    		this.udaList = new String[0];
    	this.inParams = inParams;
    	rootNode = parentNode;
    }
    
    public JTreeTable createTreeNode(){
            	
        //Create the root node and the model, then add the input parameters under the root.
    	root = new InputParams.InputDirectory(rootNode);
    	model = new InputModel(root);
        int i = 0;
        
        try {
			// Each parameter is appended after the root's current last child, which keeps the
			// input order. An exception, including one from a null inParams, stops the loop and
			// has its trace printed. The table is then still built from whatever was inserted so
			// far.
			for(; i < inParams.length; i++){
				addTreeItem(inParams[i],root, root.getChildCount());			
			}
        	} catch(Exception e) {
        		e.printStackTrace();
        }
		    	
    	// Create a Treetable
        treeTable = createTreeTable(model, udaList, false);
        
        return treeTable;
	}
    
    public JTreeTable getTreeObject(){
		return treeTable;
    	
    }

	protected JTreeTable createTreeTable(TreeTableModel model, String[] udaList, boolean child) {
		JTreeTable treeTable = new JTreeTable(model, udaList);		

		// Force the Date and String values to be rendered correctly
		treeTable.setDefaultRenderer(dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass, new InputDateRenderer());
		// The Date and String classes are each loaded once and cached in static fields. loadClass
		// turns a ClassNotFoundException into a NoClassDefFoundError.
		treeTable.setDefaultRenderer(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, new InputStringRenderer());
		
		return treeTable;
	}

    public void addTreeItem(DefaultMutableTreeNode childNode, DefaultMutableTreeNode parentNode, int index) throws Exception{
        
	    TreeTableModel model = getModel();
		model.insertNodeInto(childNode, parentNode, index);
    }

    public void removeTreeItem(DefaultMutableTreeNode childNode) throws Exception{
	    TreeTableModel model = getModel();
		model.removeNodeFromParent(childNode);
    }

    public TreeTableModel getModel(){
    	return model;
    }

    static Class dateClass;
    static Class stringClass;

	static class InputStringRenderer extends DefaultTableCellRenderer {
	    public InputStringRenderer() { super(); }

	    public void setValue(Object value) {
          // Null cells show "---", and other values are shown trimmed of surrounding whitespace.
          setText((value == null) ? "---" : value.toString().trim());
	    }
    }
	
	private static class InputDateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;
		
		public InputDateRenderer() { super(); }
		
		public void setValue(Object value) {
			// The formatter is created on first use with the default locale's date style; null
			// values show "---".
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
			}
			setText((value==null) ? "---" : formatter.format(value));
		}
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Re-throw as NoClassDefFoundError
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
