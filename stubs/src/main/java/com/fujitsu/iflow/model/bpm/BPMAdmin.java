// Stand-in for the Interstage BPM API (host): the administrator part of a BPM session.
package com.fujitsu.iflow.model.bpm;

public interface BPMAdmin {
}
