package com.branerix.workflow.auditing.intf;

import com.branerix.workflow.auditing.dataobjects.AuditInfo;
import com.branerix.workflow.auditing.exceptions.AuditException;

/**
 * Interface for getting wrapper information.
 */
public interface AuditWrapperIntf {

	/**
	 * Gets an AuditInfo object
	 *
	 * @param auditParams
	 * @return a populated AuditInfo
	 * @throws AuditException
	 */
	public AuditInfo getAuditInfo(AuditParamsIntf auditParams)
			throws AuditException;
}
