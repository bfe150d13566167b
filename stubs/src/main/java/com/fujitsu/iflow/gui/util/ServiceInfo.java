// Stand-in for the Interstage BPM Studio's web-service classes (host): a service of a WSDL with its ports.
package com.fujitsu.iflow.gui.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServiceInfo {

    private String name;
    private final List<PortInfo> ports = new ArrayList<PortInfo>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Iterator getPorts() {
        return ports.iterator();
    }

    public void addPort(PortInfo port) {
        ports.add(port);
    }
}
