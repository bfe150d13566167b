// Stand-in for the Interstage BPM server's action agent API (host): constants of agent services.
package com.fujitsu.iflow.server.impl.actionagent.config;

public interface ServiceConstants {
}
