// Stand-in for the Interstage BPM server's private data (host): XML of private data that cannot be read.
package com.fujitsu.iflow.common.server.privatedata;

public class PrivateDataException extends Exception {

    public PrivateDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
