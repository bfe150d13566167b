package com.branerix.utility.webservices.gui.util;

import com.fujitsu.iflow.gui.util.PortInfo;

/**
 * An operation of a WSDL port: the port (its interface) holds the endpoint its requests go to.
 */
public class CustomizedWsdlOperation {

    private final PortInfo port;

    public CustomizedWsdlOperation(PortInfo port) {
        this.port = port;
    }

    public PortInfo getInterface() {
        return port;
    }
}
