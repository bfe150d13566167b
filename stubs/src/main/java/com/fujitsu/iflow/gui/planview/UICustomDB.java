// Stand-in for the Interstage BPM Studio (host): the Studio's own database node, known here by its class name.
package com.fujitsu.iflow.gui.planview;

public class UICustomDB {
}
