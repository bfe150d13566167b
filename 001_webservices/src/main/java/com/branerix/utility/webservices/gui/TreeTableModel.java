/*
 * Extends the Swing TreeModel with column-based access so each node can be shown as a table row:
 * per-column names, classes, values and editability, plus insertion and removal of mutable tree
 * nodes.
 */
package com.branerix.utility.webservices.gui;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {

    public int getColumnCount();
	public String getColumnName(int column);
	public Class getColumnClass(int column);
	public Object getValueAt(Object node, int column);
	public boolean isCellEditable(Object node, int column);
	public void setValueAt(Object aValue, Object node, int column);
	void insertNodeInto(MutableTreeNode newChild, 
								MutableTreeNode parent,
								int index);
								
	void removeNodeFromParent(MutableTreeNode node);
}
