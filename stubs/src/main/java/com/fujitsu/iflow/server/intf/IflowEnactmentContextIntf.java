// Stand-in for the Interstage BPM server's action agent API (host): the context an agent runs in.
package com.fujitsu.iflow.server.intf;

public interface IflowEnactmentContextIntf {
}
