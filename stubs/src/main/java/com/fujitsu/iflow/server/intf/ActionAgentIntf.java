// Stand-in for the Interstage BPM server's action agent API (host): an agent the server calls for an action.
package com.fujitsu.iflow.server.intf;

public interface ActionAgentIntf {

    public String invokeService(IflowEnactmentContextIntf context, String configFile) throws Exception;
}
