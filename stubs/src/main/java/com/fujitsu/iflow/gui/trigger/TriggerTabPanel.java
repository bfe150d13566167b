// Stand-in for the Interstage BPM Studio (host): the trigger tab of a node's properties (not shown here).
package com.fujitsu.iflow.gui.trigger;

public class TriggerTabPanel extends javax.swing.JPanel {
}
