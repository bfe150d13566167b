// Stand-in for the Interstage BPM Studio (host): the timer tab of a node's properties (not shown here).
package com.fujitsu.iflow.gui.timerview;

public class TimerPanel extends javax.swing.JPanel {
}
