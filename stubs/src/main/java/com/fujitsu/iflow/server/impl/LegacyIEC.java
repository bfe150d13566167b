// Stand-in for the Interstage BPM server's action agent API (host): the context the server hands to
// agents, wrapping the enactment context.
package com.fujitsu.iflow.server.impl;

import com.fujitsu.iflow.server.intf.IflowEnactmentContextIntf;
import com.fujitsu.iflow.server.intf.ServerEnactmentContext;

public class LegacyIEC implements IflowEnactmentContextIntf {

    public ServerEnactmentContext sec;

    public LegacyIEC(ServerEnactmentContext sec) {
        this.sec = sec;
    }
}
