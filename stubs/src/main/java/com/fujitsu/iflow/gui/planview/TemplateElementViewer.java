// Stand-in for the Interstage BPM Studio (host): the UDA tab of a node's properties (not shown here).
package com.fujitsu.iflow.gui.planview;

public class TemplateElementViewer extends javax.swing.JPanel {
}
