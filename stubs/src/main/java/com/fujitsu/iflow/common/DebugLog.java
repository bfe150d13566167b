// Stand-in for the Interstage BPM common library (host): the debug log, which prints level 0 (errors) to stderr.
package com.fujitsu.iflow.common;

public class DebugLog {

    public static boolean TRACE_INF = false;

    private final String name;

    public DebugLog(String name) {
        this.name = name;
    }

    public void prn(String message) {
        prn(1, message);
    }

    public void prn(Exception e) {
        prn(1, e);
    }

    public void prn(int level, String message) {
        if (level == 0) {
            System.err.println(name + ": " + message);
        }
    }

    public void prn(int level, Throwable e) {
        prn(level, String.valueOf(e));
    }

    public void prn(int level, int errorCode) {
        prn(level, "error " + errorCode);
    }

    public void prn(int level, int errorCode, String variable) {
        prn(level, "error " + errorCode + ": " + variable);
    }

    public void prn(int level, int errorCode, Throwable e) {
        prn(level, "error " + errorCode + ": " + e);
    }

    public void prn(int level, int errorCode, String variable, Throwable e) {
        prn(level, "error " + errorCode + ": " + variable + ": " + e);
    }
}
