// Stand-in for the Interstage BPM model API (host): the ordered Java actions of a node's prologue or epilogue.
package com.fujitsu.iflow.model.workflow;

public interface JavaActionSet {

    public void setActionSetName(String name);

    public int getActionCount();

    public JavaAction[] getJavaActions();

    public JavaAction[] createJavaActions(int count);

    public void setJavaActions(JavaAction[] actions);
}
