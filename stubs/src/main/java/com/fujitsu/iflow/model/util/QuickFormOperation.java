// Stand-in for the Interstage BPM model API (host): one piece of a form template, its text or a token.
package com.fujitsu.iflow.model.util;

public class QuickFormOperation {

    public int opCode;
    public String paramValue;

    QuickFormOperation(int opCode, String paramValue) {
        this.opCode = opCode;
        this.paramValue = paramValue;
    }
}
