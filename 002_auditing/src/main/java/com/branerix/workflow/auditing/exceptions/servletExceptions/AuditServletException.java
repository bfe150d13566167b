package com.branerix.workflow.auditing.exceptions.servletExceptions;

import javax.servlet.ServletException;

/**
 * This class is part of the error handling family of the Auditing Component.
 * It signals any appropriate servlet runtime errors.
 * 
 */
public class AuditServletException extends ServletException {

    /**
     * No constructor sets messageID. It stays null until setMessageID is called and is independent
     * of the message passed to the constructor.
     */
    private String messageID;

    /**
     * Create new AuditServletException
     */
    public AuditServletException() {
        // As a ServletException subclass this is a checked exception, which servlet methods that
        // declare ServletException can throw unchanged.
        super();
    }

    /**
     * Create new AuditServletException with message
     * @param message  Message to be set 
     */
    public AuditServletException(String message) {
        super(message);
    }

    /**
     * Create new AuditServletException with cause
     * 
     * @param t Exception to be set 
     */
    public AuditServletException(Throwable t) {
        super(t);
    }

    /**
     * Create new AuditServletException with message and cause
     * 
     * @param message Message to be set
     * @param t Exception to be set
     */
    public AuditServletException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Gets message ID
     * 
     * @return message ID
     */
    public String getMessageID() {
        return messageID;
    }

    /**
     * Sets message ID
     * 
     * @param messageID ID to be set
     */
    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

}
