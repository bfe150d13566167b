// Stand-in for the Interstage BPM Studio (host): a kind of custom node of the Studio's palette.
package com.fujitsu.iflow.gui.planview;

public class CustomNodeType {

    public CustomNodeType(String uiClassName) {
    }
}
