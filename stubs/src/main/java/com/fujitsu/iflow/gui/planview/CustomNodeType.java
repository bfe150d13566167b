// Stand-in for the Interstage BPM Studio (host): a kind of custom node of the Studio's palette.
package com.fujitsu.iflow.gui.planview;

public class CustomNodeType {

    private final String uiClassName;

    public CustomNodeType(String uiClassName) {
        this.uiClassName = uiClassName;
    }

    public String getUIClassName() {
        return uiClassName;
    }
}
