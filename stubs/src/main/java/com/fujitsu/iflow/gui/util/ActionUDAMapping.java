// Stand-in for the Interstage BPM Studio (host): the UDA mapping of a generic Java action's arguments.
package com.fujitsu.iflow.gui.util;

public class ActionUDAMapping {
}
