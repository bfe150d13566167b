// Stand-in for the Interstage BPM Studio (host): the Studio's applets by name.
package com.fujitsu.iflow.gui.util;

import java.util.HashMap;
import java.util.Map;

public class AppletList {

    private static final Map<String, Object> applets = new HashMap<String, Object>();

    public static void putApplet(String name, Object applet) {
        applets.put(name, applet);
    }

    public static Object getApplet(String name) {
        return applets.get(name);
    }
}
