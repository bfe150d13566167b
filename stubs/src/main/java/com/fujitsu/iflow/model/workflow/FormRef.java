// Stand-in for the Interstage BPM model API (host): a form of a node, whose path names the UDA it is kept in.
package com.fujitsu.iflow.model.workflow;

public class FormRef {

    private final String name;
    private final String path;

    FormRef(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
