// Stand-in for the Interstage BPM Studio's web-service classes (host): a port of a WSDL service.
package com.fujitsu.iflow.gui.util;

public class PortInfo {

    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }
}
