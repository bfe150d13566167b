// Stand-in for the Interstage BPM Studio (host): the role manager of the Studio (no roles here).
package com.fujitsu.iflow.gui.dmsview;

public class TWFRoleManager {
}
