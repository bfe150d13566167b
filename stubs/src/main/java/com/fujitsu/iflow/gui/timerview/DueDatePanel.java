// Stand-in for the Interstage BPM Studio (host): the due date tab of a node's properties (not shown here).
package com.fujitsu.iflow.gui.timerview;

public class DueDatePanel extends javax.swing.JPanel {
}
