// Stand-in for the Interstage BPM server's settings (host): read from the options of the stand-in server.
package com.fujitsu.iflow.common;

import com.fujitsu.iflow.model.workflow.WFSession;

public class SystemEnvironment {

    private static final WFSession options = new WFSession();

    public static String vServerRoot = options.getServerOption("ServerRoot");
    public static String vServerName = options.getServerOption("ServerName");
    public static String vTWFServerUserName = options.getServerOption("TWFServerUserName");
    public static String vTWFServerPassword = options.getServerOption("TWFServerPassword");
}
