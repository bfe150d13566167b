package com.branerix.utility.webservices.gui;

import java.lang.reflect.Method;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * A tree table model whose columns are read and written through the getter
 * and setter methods, named per column, of the tree's nodes.
 */
public class DynamicTreeTableModel extends DefaultTreeModel implements TreeTableModel {

    private final String[] columnNames;
    private final String[] methodNames;
    private final String[] setterMethodNames;
    private final Class[] cTypes;

    public DynamicTreeTableModel(TreeNode root, String[] columnNames, String[] getterMethodNames,
            String[] setterMethodNames, Class[] cTypes) {
        super(root);
        this.columnNames = columnNames;
        this.methodNames = getterMethodNames;
        this.setterMethodNames = setterMethodNames;
        this.cTypes = cTypes;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class getColumnClass(int column) {
        return cTypes[column];
    }

    /** The value of the node's getter of the column; null where the node has none. */
    public Object getValueAt(Object node, int column) {
        try {
            Method getter = node.getClass().getMethod(methodNames[column]);
            return getter.invoke(node);
        } catch (Exception e) {
            return null;
        }
    }

    /** A cell is editable where the column has a setter. */
    public boolean isCellEditable(Object node, int column) {
        return setterMethodNames != null && setterMethodNames[column] != null;
    }

    public void setValueAt(Object aValue, Object node, int column) {
        try {
            Method[] methods = node.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().equals(setterMethodNames[column]) && methods[i].getParameterTypes().length == 1) {
                    methods[i].invoke(node, aValue);
                    TreeNode parent = ((TreeNode) node).getParent();
                    fireTreeNodesChanged(this, getPathToRoot(parent), new int[] { getIndexOfChild(parent, node) },
                            new Object[] { node });
                    return;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
