// Stand-in for the Interstage BPM server's private data (host): the stored form of a Java action.
package com.fujitsu.iflow.common.server.privatedata.javaaction;

public class JavaAction {

    public String actionName = "";
    public String className = "";
    public String methodName = "";
    /** The editor class of the action; empty for a generic action. */
    public String editorClassName = "";
    public String factoryClassName = "";
}
