// Stand-in for the Interstage BPM server's action agent API (host): the base of an agent's service.
package com.fujitsu.iflow.server.impl.actionagent;

public abstract class AbstractAgentService {
}
