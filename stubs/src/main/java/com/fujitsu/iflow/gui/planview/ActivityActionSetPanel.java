// Stand-in for the Interstage BPM Studio (host): the product's own action set tab of a node's properties (not shown here).
package com.fujitsu.iflow.gui.planview;

public class ActivityActionSetPanel extends javax.swing.JPanel {
}
