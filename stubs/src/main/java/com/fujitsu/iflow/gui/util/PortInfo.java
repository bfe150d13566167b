// Stand-in for the Interstage BPM Studio's web-service classes (host): a port of a WSDL service, its
// endpoint and operations.
package com.fujitsu.iflow.gui.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortInfo {

    private String name;
    private String endpoint;
    private final List<OperationInfo> operations = new ArrayList<OperationInfo>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public Iterator getOperations() {
        return operations.iterator();
    }

    public void addOperation(OperationInfo operation) {
        operations.add(operation);
    }
}
