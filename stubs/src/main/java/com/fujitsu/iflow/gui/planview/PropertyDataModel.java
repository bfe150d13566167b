// Stand-in for the Interstage BPM Studio (host): the data model of a property sheet (unused here).
package com.fujitsu.iflow.gui.planview;

public class PropertyDataModel {
}
