package com.branerix.workflow.exceptions;

/**
 * The unchecked root of the error handling family of the workflow components.
 * 
 */
public class WorkflowRuntimeException extends RuntimeException {

    /**
     * Create new WorkflowRuntimeException
     */
    public WorkflowRuntimeException() {
        // With no message and no cause, getMessage returns null.
        super();
    }

    /**
     * Create new WorkflowRuntimeException with message
     * @param message  Message to be set 
     */
    public WorkflowRuntimeException(String message) {
        super(message);
    }

    /**
     * Create new WorkflowRuntimeException with cause
     * 
     * @param t Exception to be set 
     */
    public WorkflowRuntimeException(Throwable t) {
        // With only a cause, the message becomes the cause's toString, or null when the cause is
        // null, as RuntimeException does.
        super(t);
    }

    /**
     * Create new WorkflowRuntimeException with message and cause
     * 
     * @param message Message to be set
     * @param t Exception to be set
     */
    public WorkflowRuntimeException(String message, Throwable t) {
        super(message, t);
    }

}
