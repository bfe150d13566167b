package com.branerix.workflow.auditing.intf;

/** Process Instance Status options  */
public interface ProcessInstanceStatus {
	/**  Include non-active Instances */
	public static final int INACTIVE 	= 2;
	/** Include error instances */
	public static final int ERROR = 21;
	/** Include all instance states */
	public static final int ALL			= 0;
	/** Include Active Instances */
	public static final int ACTIVE		= 1;
	
	
	/** Include Non-Archived Instances */
	public static final String NOTARCHIVED  = "NOTARCHIVED";
	/** Include Archived Instances */
	public static final String ARCHIVED  = "ARCHIVED";
	/** Include both Archived and Non-Archived Instances */
	public static final String BOTH  = "BOTH";
}
