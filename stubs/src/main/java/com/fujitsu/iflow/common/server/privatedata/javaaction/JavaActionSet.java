// Stand-in for the Interstage BPM server's private data (host): the stored form of a Java action set.
package com.fujitsu.iflow.common.server.privatedata.javaaction;

import java.util.ArrayList;
import java.util.List;

public class JavaActionSet {

    public String name = "";
    public List<JavaAction> actions = new ArrayList<JavaAction>();
}
