// Stand-in for the Interstage BPM model API (host): the server log, written to the file set by
// setOutputFile, else to stdout.
package com.fujitsu.iflow.model.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class Log {

    private static PrintStream out = System.out;

    public static void setOutputFile(String path) {
        setOutputFile(path, true);
    }

    public static synchronized void setOutputFile(String path, boolean append) {
        try {
            File file = new File(path);
            file.getAbsoluteFile().getParentFile().mkdirs();
            out = new PrintStream(new FileOutputStream(file, append), true, "UTF-8");
        } catch (Exception e) {
            out = System.out;
        }
    }

    public static synchronized void println(int level, String message) {
        out.println("[" + level + "] " + message);
    }

    public static synchronized void printStack(int level, Throwable e) {
        e.printStackTrace(out);
    }
}
