package com.branerix.workflow.auditing.impl;

import com.fujitsu.iflow.model.workflow.WFAdminSession;
import com.branerix.workflow.auditing.intf.AuditParamsIntf;

/**
 * This class is responsible for passing parameters to Auditing component.
 * 
 */
public class AuditParamsImpl implements AuditParamsIntf{
	
	private String processStartDateFrom;
	private String processStartDateTo;
	private String processDefName;

	private String processDefSqlOp;
	private String processDefStatus;
	
	private String processInstanceName;
	private String processInstanceSqlOp;
	private int status;
	private String processInstanceDbStatus;
	
	private String udaName;
	private String udaValue;
	private String udaType;
	private String udaSqlOp;
	private String udaValueSqlOp;
	
	private String fileType;
	private boolean outToScreen;
	private WFAdminSession wfSession;
	
	
	
	/**
	 * Create new instance of AuditParamsImpl
	 */
	
    public AuditParamsImpl(){        //provide default params
    	 // Every string field starts empty rather than null, so getters return non-null until a
    	 // setter is given null. No setter checks its argument.
    	 processStartDateFrom = "";
    	 processStartDateTo = "";
    	 processDefName = "";
    	 processDefSqlOp = "";
    	 processDefStatus = "";
    	 processInstanceName = "";
    	 processInstanceSqlOp = "";
    	 // status starts at -1, and getProcessInstanceStatus returns -1 until
    	 // setProcessInsanceStatus is called.
    	 status = -1; 
    	 processInstanceDbStatus = "";
    	 udaName = "";
    	 udaValue = "";
    	 udaType = "";
    	 udaSqlOp = "";
    	 udaValueSqlOp = "";
    	 fileType = "";
    	 // By default output does not go to screen and no session is held.
    	 outToScreen = false;  
    	 wfSession = null; 
    }
	
    
    /**
     * Sets process definition name
     * 
     * @param procDefinitionName Process definition name to be set
     */
    public void setProcessDefName(String procDefinitionName){
		  processDefName = procDefinitionName;
	}
  
  
    /**
     * Gets String object containing process definition name
     * 
     * @return String object containing process definition name
     */
    
    public String getProcessDefName(){
	  return processDefName;
	}

    
    /**
     * Sets process instance status
     * 
     * @param procInstStatus Process instance status to be set
     */
    
    public void setProcessInsanceStatus(int procInstStatus){
		  // This setter writes the same field that getProcessInstanceStatus reads.
		  status = procInstStatus;
	}
  
  
	/**
	 * Gets process instance status
	 * 
	 * @return Process instance status
	 */
	
	public int getProcessInstanceStatus(){
		return status;
	}
  
	
	/**
	 * Sets file type
	 * 
	 * @param outputfileType File type to be set
	 */
	
	public void setFileType(String outputfileType){
		// The file type is stored as given and is not checked against any set of formats.
		fileType = outputfileType;
	}
	
	/**
	 * Gets String object containing output file type
	 * 
	 * @return String object containing output file type
	 */
	
	public String getFileType(){
		return fileType;
	}
	
	/**
	 * Gets whether the output should be written to screen
	 * 
	 * @return true if the output goes to screen
	 */
	
	public boolean getOutToScreen(){
	   return outToScreen;	
	}
    
	
	/**
	 * Sets whether the output should be written to screen
	 * 
	 * @param ots true to write the output to screen
	 */
	public void setOutToScreen(boolean ots){
		 outToScreen = ots;
	}
	
	
	/**
	 * Gets wfsession
	 * 
	 * @return WFAdminSession
	 */
	public WFAdminSession getWFSession(){
		return wfSession;
	}
	
	
	/**
	 * Sets wf session
	 * 
	 * @param wfs WF session to be set
	 */
	public void setWFSession(WFAdminSession wfs){
		// Only the reference is held; this class never opens or closes the session. getWFSession
		// returns null until a session is set.
		wfSession = wfs;
	}

	
	/**
	 * Gets process definition ID; always 0
	 * 
	 * @return Process definition ID
	 */
	 public long getProcessDefId(){
		 
		 // No field backs this value, so setProcessDefName has no effect on it.
		 return 0;
	 }
  
 
	 
	 /**
	  * Sets UDA name
	  * 
	  * @param name UDA name to be set
	  */
	 public void setUDAName(String name){
		 udaName = name;
	 }
     

	 /**
	  * Sets UDA value
	  * 
	  * @param value UDA value to be set
	  */
	 public void setUDAValue(String value){
		  // UDA name, value and type are independent; setting one neither clears nor checks the
		  // others.
		  udaValue = value;
	 }
	 

	 /**
	  * Gets UDA name
	  * 
	  * @return UDA name
	  */
	 public String getUDAName(){
		 return udaName;
	 }
	 

	 /**
	  * Gets UDA value
	  * 
	  * @return UDA value
	  */
	 public String getUDAValue(){
         return udaValue;		 
	 }
	
	 /**
	  * Gets UDA type
	  * 
	  * @return UDA type
	  */
	 public String getUDAType(){
		 return udaType;
	 }
	 
	 
	 /**
	  * Sets UDA type
	  * 
	  * @param type UDA type to be set
	  */
	 public void setUDAType(String type){
		 udaType = type;
	 }

	 
	 

		/**
		 * Gets the process start date from
		 * 
		 * @return Process start date from
		 */		
		public String getProcessStartDateFrom() {
			return processStartDateFrom;
		}
		
		
		/**
		 * Sets the process start date from
		 * 
		 * @param processStartDateFrom Process start date to be set
		 */
		
		public void setProcessStartDateFrom(String processStartDateFrom) {
			// Start dates are kept as text and are not parsed or range-checked here, so "from" may
			// be later than "to".
			this.processStartDateFrom = processStartDateFrom;
		}
		
		
		/**
		 * Gets the process start date to
		 * 
		 * @return Process start date to
		 */
		
		public String getProcessStartDateTo() {
			return processStartDateTo;
		}
		
		/**
		 * Sets the process start date to
		 * 
		 * @param processStartDateTo Process start date to be set
		 */
		public void setProcessStartDateTo(String processStartDateTo) {
			this.processStartDateTo = processStartDateTo;
		}
		
		/**
		 * Gets process instance DB status
		 * 
		 * @return Process instance DB status
		 */
		public String getProcessInstanceDbStatus() {
			return processInstanceDbStatus;
		}
		
		/**
		 * Sets the process instance DB status
		 * 
		 * @param processInstanceDbStatus Process instance DB status to be set
		 */
		public void setProcessInstanceDbStatus(String processInstanceDbStatus) {
			// Held as text, separate from the int status; setting one does not change the other.
			this.processInstanceDbStatus = processInstanceDbStatus;
		}
		
		/**
		 * Gets process definition SQL operator
		 * 
		 * @return SQL operator
		 */
		public String getProcessDefSqlOp() {
			return processDefSqlOp;
		}

		/**
		 * Sets process definition SQL operator
		 * 
		 * @param processDefSqlOp SQL operator to be set
		 */
		public void setProcessDefSqlOp(String processDefSqlOp) {
			// SQL operators are stored as given, with no check against a set of allowed operators.
			this.processDefSqlOp = processDefSqlOp;
		}

		/**
		 * Gets process definition status
		 * 
		 * @return Process definition status
		 */
		public String getProcessDefStatus() {
			return processDefStatus;
		}

		/**
		 * Sets process definition status
		 * 
		 * @param processDefStatus Process definition status to be set
		 */
		
		public void setProcessDefStatus(String processDefStatus) {
			this.processDefStatus = processDefStatus;
		}

		
		/**
		 * Gets process instance name
		 * 
		 * @return Process instance   name
		 */
		public String getProcessInstanceName() {
			return processInstanceName;
		}

		
		/**
		 * Sets process instance name
		 * 
		 * @param processInstanceName Process instance name to be set
		 */
		public void setProcessInstanceName(String processInstanceName) {
			this.processInstanceName = processInstanceName;
		}

		
		/**
		 * Gets process instance SQL operator
		 * 
		 * @return Process instance SQL operator
		 */
		public String getProcessInstanceSqlOp() {
			return processInstanceSqlOp;
		}

		/**
		 * Sets process instance SQL operator
		 * 
		 * @param processInstanceSqlOp Process instance SQL operator to be set
		 */
		
		public void setProcessInstanceSqlOp(String processInstanceSqlOp) {
			this.processInstanceSqlOp = processInstanceSqlOp;
		}

		/**
		 * Gets SQL operator for UDA
		 * 
		 * @return SQL operator for UDA
		 */
		
		public String getUDASqlOp() {
			return udaSqlOp;
		}

		/**
		 * Sets SQL operator for UDA
		 * 
		 * @param udaSqlOp SQL operator for UDA to be set
		 */
		
		public void setUDASqlOp(String udaSqlOp) {
			this.udaSqlOp = udaSqlOp;
		}
		
		


		/**
		 * Gets SQL operator for UDA value
		 * 
		 * @return SQL operator for UDA value
		 */
		public String getUDAValueSqlOp() {
			return udaValueSqlOp;
		}

		/**
		 * Sets SQL operator for UDA value
		 * 
		 * @param udaValueSqlOp SQL operator for UDA value to be set
		 */
		
		public void setUDAValueSqlOp(String udaValueSqlOp) {
			this.udaValueSqlOp = udaValueSqlOp;
		}
		
	 

}
