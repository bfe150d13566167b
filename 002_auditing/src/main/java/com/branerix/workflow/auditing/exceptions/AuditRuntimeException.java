package com.branerix.workflow.auditing.exceptions;

import com.branerix.workflow.exceptions.WorkflowRuntimeException;

/**
 * This class is part of the error handling family of the Auditing Component.
 * 
 */
public class AuditRuntimeException extends WorkflowRuntimeException {

    /**
     * Create new AuditRuntimeException
     */
    public AuditRuntimeException() {
        // Each constructor passes its arguments straight to WorkflowRuntimeException. This class
        // adds no fields, so message and cause behave exactly as in the superclass.
        super();
    }

    /**
     * Create new AuditRuntimeException with message
     * @param message  Message to be set 
     */
    public AuditRuntimeException(String message) {
        super(message);
    }

    /**
     * Create new AuditRuntimeException with cause
     * 
     * @param t Exception to be set 
     */
    public AuditRuntimeException(Throwable t) {
        super(t);
    }

    /**
     * Create new AuditRuntimeException with message and cause
     * 
     * @param message Message to be set
     * @param t Exception to be set
     */
    public AuditRuntimeException(String message, Throwable t) {
        super(message, t);
    }

}
