package com.branerix.utility.webservices.gui;

import com.fujitsu.iflow.common.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/*
 * Tree table model for input parameters. The value of each column is
 * read and written through the getter and setter methods of the node
 * named for that column.
 */
public class InputModel extends DynamicTreeTableModel {
	// Names of the columns.
	private static final String[] columnNames = {
        "ParamName",
		"DataType",
		"Select UDA",
        "Test Item"        
    };

	// Getter methods of the columns.
	private static final String[] methodNames = {
		"getName",
		"getDataType",
		"getUdaMapped",
		"getTestItem"
    };

	/**
	 * Same order as columnNames and methodNames. The column index picks the setter.
	 */
	private static final String[] setterMethodNames = {
		"setName",
		"setDataType",
		"setUdaMapped",
		"setTestItem"
    };    
    
    private static DebugLog dLog = new DebugLog("InputModel");    

    static Class treeTableModelClass;
    static Class stringClass;
    static Class stringBufferClass;

    // Types of the columns.
    private static final Class[] classes = {treeTableModelClass == null ? (treeTableModelClass = loadClass("com.branerix.utility.webservices.gui.TreeTableModel")) : treeTableModelClass,
    		stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
    		stringBufferClass == null ? (stringBufferClass = loadClass("java.lang.StringBuffer")) : stringBufferClass,
    		stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
    		};


    /**
     * Constructs the model using the specified node as root with
     * the column names, getter and setter method names and column types
     * of this model.
     */
    public InputModel(InputParams.InputDirectory root) {
		super(root, columnNames, methodNames, setterMethodNames, classes);
    } 
    
    /**
     * Returns whether or not the object passed represents a cell
     * that is editable by a user.
     */
    public boolean isCellEditable(Object node, int column) {
		// Column 1, the data type, is never editable and falls to the default case.
		switch (column) {
		case 0 : {
			//Name cell is editable only for the root or for a node that has children
		    DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) node;
		    		    
		    if((node != getRoot()) && (pnode.getChildCount() == 0))
		    	return false;
		    return true;
		}
		case 2 :
		case 3 :					//UDA and test item cells are editable for parameter entries.
			return node instanceof InputParams.InputParamEntry;

		default:
			return false;

		}
    }

    /**
     * For the specified object, sets the value for the specified column.
     */
    public void setValueAt(Object aValue, Object node, int column) {
    	boolean found = false;

		try {
		    // Public methods are scanned from last to first. The first one-argument method with
		    // the column's setter name is invoked.
		    Method[] methods = node.getClass().getMethods();
		    Class param;
		    
			for (int counter = methods.length - 1; counter >= 0; counter--) {
				if (methods[counter].getName().equals(setterMethodNames[column]) && methods[counter].getParameterTypes() != null && methods[counter].getParameterTypes().length == 1) {					
					param = methods[counter].getParameterTypes()[0];
					if(methods[counter].getName().equalsIgnoreCase("setUdaMapped") && methods.length < counter+1){						
						Method mtd = methods[counter+1];
						if(mtd != null){
							
							Constructor cs = mtd.getParameterTypes()[0].getConstructor(new Class[] { 
									stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass });
							if(cs != null)
								aValue = cs.newInstance(new Object[] { 
										aValue });
							else
								aValue = null;
						}

					}
					// An empty string becomes null. Any other value is passed to the parameter
					// type's String constructor, e.g. "uda1" becomes new StringBuffer("uda1") for
					// setUdaMapped.
					if (!param.isInstance(aValue)) {
						if (aValue instanceof String && ((String)aValue).length()==0) {
							aValue = null;
						} else {
							// Attempt to automatically convert
							Constructor cs = param.getConstructor(new Class[] { 
									stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass });
							if (cs != null && aValue != null) {
								aValue = cs.newInstance(new Object[] { 
										aValue });
							} else {
								aValue = null;
							}
						}
					}
		    	    methods[counter].invoke(node, new Object[] { aValue });
		    	    found = true;
					break;		    	    
				}
		    }
		} catch (Throwable th) {
			// Log any failure to find or invoke the setter
			dLog.prn(new Exception(th));
		}
		
		// Listeners are notified only when a setter was actually invoked.
		if (found) {		
			// Pass the notification on
		    TreeNode parent = ((TreeNode)node).getParent();
		    fireTreeNodesChanged(this, getPathToRoot(parent), new int[] {getIndexOfChild(parent, node)}, new Object[] {node});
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
