package com.branerix.workflow.auditing.exceptions;

/**
 * This class is part of the error handling family of the Auditing Component.
 * It signals an audit search that cannot be answered.
 * 
 */
public class AuditException extends Exception {

    /**
     * Create new AuditException with message
     * @param message  Message to be set 
     */
    public AuditException(String message) {
        // Only a message is carried; no cause is chained.
        super(message);
    }

}
