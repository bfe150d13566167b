// Stand-in for the Interstage BPM Studio (host): the role tab of a node's properties (not shown here).
package com.fujitsu.iflow.gui.dmsview;

public class TWFRoleScriptSelectionPanel extends javax.swing.JPanel {
}
