// Stand-in for the Interstage BPM server's settings (host): the HTTP proxy of web-service calls, from the
// options of the stand-in server (none by default).
package com.fujitsu.iflow.common;

import com.fujitsu.iflow.model.workflow.WFSession;

public class BaseSystemEnvironment {

    /** Names of the server options. */
    public static final String kWSHttpProxyHost = "WSHttpProxyHost";
    public static final String kWSHttpProxyPort = "WSHttpProxyPort";

    public static String vWSHttpProxyHost = new WFSession().getServerOption(kWSHttpProxyHost);
    public static String vWSHttpProxyPort = new WFSession().getServerOption(kWSHttpProxyPort);
}
