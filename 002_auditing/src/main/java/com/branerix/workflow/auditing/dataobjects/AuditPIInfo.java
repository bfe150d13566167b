package com.branerix.workflow.auditing.dataobjects;

import java.util.List;

/**
 * Data structure used to store Audit Information about PI
 * 
 */
public class AuditPIInfo {

    /**
     * id defaults to 0 and udaHistory to null, so getUdaHistory returns null rather than an empty
     * list until setUdaHistory stores one.
     */
    private long id = 0;
    private String name;
    private String processDefinition;
    private List udaHistory = null;

    /**
     * Returns the PI ID.
     * 
     * @return PI ID
     */
    public long getId() {
        return this.id;
    }

    /**
     * Returns the PI name.
     * 
     * @return PI name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the Process Definition.
     * 
     * @return Process definition
     */
    public String getProcessDefinition() {
        return this.processDefinition;
    }

    /**
     * Returns UDA history.
     * 
     * @return UDA history
     */
    public List getUdaHistory() {
        return this.udaHistory;
    }

    /**
     * Sets PI ID.
     * 
     * @param id PI ID
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Sets PI name.
     * 
     * @param name PI name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets Process Definition.
     * 
     * @param processDefinition Process definition
     */
    public void setProcessDefinition(String processDefinition) {
        this.processDefinition = processDefinition;
    }

    /**
     * Sets UDA History.
     * 
     * @param udaHistory UDA history
     */
    public void setUdaHistory(List udaHistory) {
        // The list is kept as given, not copied, so later changes made by the caller are visible
        // through getUdaHistory.
        this.udaHistory = udaHistory;
    }

}
