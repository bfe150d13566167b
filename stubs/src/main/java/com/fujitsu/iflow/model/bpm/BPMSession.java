// Stand-in for the Interstage BPM API (host): the BPM session the web console keeps in the HTTP session.
package com.fujitsu.iflow.model.bpm;

public class BPMSession {

    private final BPMAdmin admin;

    public BPMSession(BPMAdmin admin) {
        this.admin = admin;
    }

    public BPMAdmin getAdmin() {
        return admin;
    }
}
