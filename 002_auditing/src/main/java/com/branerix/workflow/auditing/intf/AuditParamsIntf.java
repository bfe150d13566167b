package com.branerix.workflow.auditing.intf;

import com.fujitsu.iflow.model.workflow.WFAdminSession;

/**
 *
 * The interface that represents the search criterion for the Audit searching.
 * This is the contract between the client of the Audit wrapper and the wrapper.
 * An implementation of this interface needs to be provided by the client
 *
 */

public interface AuditParamsIntf {
	// SQL Rules
	/**
	 * SQL Rule
	 */
	public static final String SQLOP_STARTSWITH = "Starts with";
	/**
	 * SQL Rule
	 */
	public static final String SQLOP_DOESNOTSTARTWITH = "Does not start with";
	/**
	 * SQL Rule
	 */
	public static final String SQLOP_ENDSWITH = "Ends with";
	/**
	 * SQL Rule
	 */
	public static final String SQLOP_DOESNOTENDWITH = "Does not End with";
	/**
	 * SQL Rule
	 */
	public static final String SQLOP_CONTAINS = "Contains";
	/**
	 * SQL Rule
	 */
	public static final String SQLOP_DOESNOTCONTAIN = "Does not contain";

	/**
	 * SQL Rule
	 */
	public static final String SQLOP_EQUALS = "Equals";

	/**
	 * SQL Rule
	 */
	public static final String SQLOP_NOTEQUALS = "Not Equals";

	/**
	 * SQL Rule
	 */
	public static final String SQLOP_LIKE = "Like";

	/**
	 * SQL Rule
	 */
	public static final String SQLOP_NOTLIKE = "Not Like";

	// process properties

	/**
	 * Set process start date from
	 * @param processStartDateFrom
	 *
	 */
	public void setProcessStartDateFrom(String processStartDateFrom);

	/**
	 * Get process start date
	 *
	 * @return process start date from
	 */
	public String getProcessStartDateFrom();

	/**
	 * Set process start date to
	 * @param processStartDateTo
	 *
	 */
	public void setProcessStartDateTo(String processStartDateTo);

	/**
	 * Get process start date
	 *
	 * @return process start date to
	 */
	public String getProcessStartDateTo();

	// process definition properties
	/**
	 * Set process definition name
	 *
	 * @param processDefName
	 */
	public void setProcessDefName(String processDefName);

	/**
	 * Get process definition name
	 *
	 * @return the process definition name
	 */
	public String getProcessDefName();

	/**
	 * Set process definition SQL Operation
	 *
	 * @param processDefSqlOp
	 */
	public void setProcessDefSqlOp(String processDefSqlOp);

	/**
	 * Get process definition SQL Operation
	 *
	 * @return the process definition SQL Operation
	 */
	public String getProcessDefSqlOp();

	/**
	 * Set process Status
	 *
	 * @param processDefStatus
	 */
	public void setProcessDefStatus(String processDefStatus);

	/**
	 * Get process Status
	 *
	 * @return the process definition status
	 */
	public String getProcessDefStatus();


	/**
	 * The instance name is paired with setProcessInstanceSqlOp, which holds the operation for it.
	 * The SQLOP_ constants above are the only operations this interface defines, and they are
	 * plain display-style strings such as "Starts with". Keep their text unchanged, since a setter
	 * accepts any string and a changed constant would no longer match values held elsewhere.
	 */
	public void setProcessInstanceName(String processInstanceName);

	/**
	 *
	 * @return the process instance name
	 */
	public String getProcessInstanceName();

	/**
	 *
	 * @param processInstanceSqlOp
	 */
	public void setProcessInstanceSqlOp(String processInstanceSqlOp);

	/**
	 *
	 * @return the process instance SQL Operation
	 */
	public String getProcessInstanceSqlOp();
	/**
	 * Valid values are {@value ProcessInstanceStatus#ACTIVE}, {@value ProcessInstanceStatus#INACTIVE},
	 * {@value ProcessInstanceStatus#ALL} {@value ProcessInstanceStatus#ERROR}
	 *
	 * @param processInstanceStatus
	 */
	public void setProcessInsanceStatus(int processInstanceStatus);

	/**
	 *
	 * @return the process instance status
	 */
	public int getProcessInstanceStatus();

	/**
	 * Archived or Non-Archived data
	 * <OL>
	 * <LI>{@value ProcessInstanceStatus#NOTARCHIVED}</LI>
	 * <LI>{@value ProcessInstanceStatus#ARCHIVED}</LI>
	 * <LI>{@value ProcessInstanceStatus#BOTH}</LI>
	 * </OL>
	 *
	 * @param processInstanceDbStatus
	 */
	public void setProcessInstanceDbStatus(String processInstanceDbStatus);

	/**
	 *
	 * @return the process instance database status
	 */
	public String getProcessInstanceDbStatus();

	/**
	 *
	 * @param uDAName
	 *            set the name of the UDA field
	 */
	public void setUDAName(String uDAName);

	/**
	 *
	 * @return the name of the UDA field
	 */
	public String getUDAName();

	/**
	 *
	 * @param uDASqlOp
	 *            set the SQL Operation for the uDAName
	 */
	public void setUDASqlOp(String uDASqlOp);

	/**
	 *
	 * @return the SQL Operation criteria being used for the UDA field
	 */
	public String getUDASqlOp();

	/**
	 *
	 * @param uDATye
	 *            set the value for the UDA field
	 */
	public void setUDAValue(String uDATye);

	/**
	 * Get the UDA value
	 *
	 * @return the UDA value
	 */
	public String getUDAValue();

	/**
	 * @param uDATyeSQlOp
	 *            set the SQL Op used for the UDA value
	 */
	public void setUDAValueSqlOp(String uDATyeSQlOp);

	/**
	 *
	 * @return get the SQL Op used for the UDA value
	 */
	public String getUDAValueSqlOp();

	/**
	 *
	 * @param uDAType
	 *            set the UDA type
	 */
	public void setUDAType(String uDAType);

	/**
	 *
	 * @return the UDA type
	 */
	public String getUDAType();

	/**
	 * Output format, one of the {@link AuditFileType} values
	 *
	 * @param fileType
	 */
	public void setFileType(String fileType);

	/**
	 * Returns the format passed to setFileType, expected to be one of the AuditFileType strings.
	 * Because the type is String, nothing in this contract rejects an unknown value or null.
	 * Callers that branch on the format need their own fallback.
	 */
	public String getFileType();

	/**
	 * Write to screen format
	 * @param printOrView
	 *            true if the report is needed to be display on your browser
	 */
	public void setOutToScreen(boolean printOrView);

	/**
	 * Whether the output is written to the screen.
	 * @return true if the report is to be displayed on screen
	 */
	public boolean getOutToScreen();

	/**
	 * The session object for controlling security
	 * @param wfSession
	 */
	public void setWFSession( WFAdminSession wfSession);

	/**
	 * Returns the WFAdminSession given to setWFSession. The client implementing this interface
	 * supplies it, and the setter describes it as the control for security. This interface sets no
	 * default, so the wrapper sees exactly what the client stored.
	 */
	public WFAdminSession getWFSession();

}
