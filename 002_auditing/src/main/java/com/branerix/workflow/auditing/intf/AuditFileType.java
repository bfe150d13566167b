package com.branerix.workflow.auditing.intf;

/**
 * The interface contains the possible types of formats to be written to.
 *
 */
public interface AuditFileType {

	/**
	 * Plain strings rather than an enum, meant for AuditParamsIntf.setFileType.
	 */
	public static final String PDF = "PDF";

	public static final String TEXT = "TEXT";

	public static final String EXCEL = "EXCEL";

}
