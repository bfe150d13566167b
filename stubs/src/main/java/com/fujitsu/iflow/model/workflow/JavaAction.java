// Stand-in for the Interstage BPM model API (host): a Java action of an action set.
package com.fujitsu.iflow.model.workflow;

public interface JavaAction {

    public String getActionName();

    public String getMethodName();

    public String getEditorClassName();

    public void setFactoryClassName(String name);
}
