// Stand-in for the Interstage BPM common library (host): a failed server operation.
package com.fujitsu.iflow.common.exceptions;

public class ServerOperationFailed extends Exception implements IbpmExceptionIntf {

    public ServerOperationFailed(int code, String param) {
        super("Error " + code + ": " + param);
    }

    public ServerOperationFailed(Throwable cause) {
        super(cause);
    }
}
