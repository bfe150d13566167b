// Stand-in for the Interstage BPM server's action agent API (host): constants of agents.
package com.fujitsu.iflow.server.impl.actionagent;

public interface AgentServiceConstants {
}
