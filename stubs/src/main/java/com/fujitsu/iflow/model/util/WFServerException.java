// Stand-in for the Interstage BPM model API (host): a failure of the stand-in server.
package com.fujitsu.iflow.model.util;

public class WFServerException extends ModelException {

    public WFServerException(String message) {
        super(message);
    }
}
