package com.branerix.workflow.auditing.dataobjects;

import java.util.List;

/**
 * Data structure used to store Audit Information
 * 
 */
public class AuditInfo {
    /**
     * Raw list expected to hold AuditPIInfo objects; it stays null until setAuditPIInfo is called.
     */
    private List auditPIInfo;

    /**
     * Returns the list of AuditPIInfo objects
     *  
     * @return List containing AuditPIInfo objects
     */
    public List getAuditPIInfo() {
        return auditPIInfo;
    }

    /**
     * Sets AuditPIInfo list
     * 
     * @param auditPIInfo List containing AuditPIInfo objects
     */
    public void setAuditPIInfo(List auditPIInfo) {
        this.auditPIInfo = auditPIInfo;
    }

}
