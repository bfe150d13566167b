// Stand-in for the Interstage BPM Studio (host): the Studio's own web-service node, known here by its class name.
package com.fujitsu.iflow.gui.planview;

public class UICustomWebService {
}
