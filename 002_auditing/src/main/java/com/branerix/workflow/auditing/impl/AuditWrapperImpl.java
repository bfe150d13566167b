/*
 * Collects the history of user-defined attribute (UDA) changes for workflow process instances
 * chosen by the caller's search parameters. getAuditInfo asks getProcesses for matching instances.
 * These come from the non-archived store, where getPIList pushes every condition to the list as a
 * filter, from the archive through getArchPIList, or from both. Each instance's history is then
 * turned into UDAAuditInfo rows by getAuditPIInfo and getUdaAuditInfo. Search labels become SQL
 * operators and wildcard operands through cnvrtOpStr and cnvrtOprnd, literals are wrapped by quote
 * or processOperandForIn, and every list is read in batches that resume one past the last id seen.
 */
package com.branerix.workflow.auditing.impl;

import com.fujitsu.iflow.model.util.IflowEnumeration;
import com.fujitsu.iflow.model.util.ModelException;
import com.fujitsu.iflow.model.util.ModelInternalException;
import com.fujitsu.iflow.model.util.WFInternalException;
import com.fujitsu.iflow.model.util.WFServerException;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.NodeInstance;
import com.fujitsu.iflow.model.workflow.Plan;
import com.fujitsu.iflow.model.workflow.ProcessInstance;
import com.fujitsu.iflow.model.workflow.TrackedUDARecord;
import com.fujitsu.iflow.model.workflow.WFAdminSession;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;
import com.fujitsu.iflow.model.workflow.WFObjectList;
import com.branerix.workflow.auditing.dataobjects.AuditInfo;
import com.branerix.workflow.auditing.dataobjects.AuditPIInfo;
import com.branerix.workflow.auditing.dataobjects.UDAAuditInfo;
import com.branerix.workflow.auditing.exceptions.AuditException;
import com.branerix.workflow.auditing.exceptions.AuditRuntimeException;
import com.branerix.workflow.auditing.intf.AuditParamsIntf;
import com.branerix.workflow.auditing.intf.AuditWrapperIntf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class AuditWrapperImpl implements AuditWrapperIntf {

	private static final boolean debug = false;
	/**
	 * Pattern used to render DATE-typed UDA old and new values: abbreviated month, day, year and a
	 * 12-hour clock with an AM/PM marker.
	 */
	static final String reportDF = "MMM d, yyyy hh:mm aaa";
	// field ids requested from the process history records
	private int[] _processHistoryFields = {30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 43, 44};
	/**
	 * Keys into each history Hashtable returned by getHistory; each is one of the ids requested in
	 * _processHistoryFields, and the values are read as Long, String or TrackedUDARecord[]
	 * depending on the key.
	 */
	private final Integer historyIdKey = new Integer(30);
	private final Integer timeStampKey = new Integer(31);
	private final Integer consumerIdKey = new Integer(37);
	private final Integer consumerTypeKey = new Integer(36);
	private final Integer responisbleKey = new Integer(33);
	private final Integer eventTypeKey = new Integer(32);
	/**
	 * Maps to the array of tracked UDA changes of a history record; a null value here is skipped.
	 */
	private final Integer udaHistoryKey = new Integer(44); 
	boolean pNameFilter = false;
	boolean piNameFilter = false;
	
	
	/**
	 * @param params
	 * @return AuditInfo containing audit information
	 */
	
	public AuditInfo getAuditInfo(AuditParamsIntf params) throws  AuditException,AuditRuntimeException {
		// Gathers the selected instances first; an AuditException or AuditRuntimeException from
		// the search propagates unchanged, so no partial result is returned.
		List piList = null;
		Vector auditPIInfoVector = new Vector();
		AuditInfo auditInfo = new AuditInfo();
		try {
		piList = getProcesses(params);
		} catch (AuditException ae) {
			throw ae;
		} catch (AuditRuntimeException are) {
			throw are;
		}
		
		// With no matching instances the result still carries an empty vector rather than null, so
		// callers can iterate it directly.
		if (piList.isEmpty()) {
			auditInfo.setAuditPIInfo(auditPIInfoVector);
			return auditInfo;
		}
		
		Iterator piListIterator = piList.iterator();
		while (piListIterator.hasNext()) {
			ProcessInstance pi = (ProcessInstance) piListIterator.next();
			try {
			
				// Each instance is turned into its UDA history with the caller's session; the
				// first failure on any instance aborts the whole call.
				AuditPIInfo auditPIInfo = getAuditPIInfo(pi, params.getWFSession());
				// A null entry is skipped, so the output vector can hold fewer entries than the
				// instance list.
				if (auditPIInfo==null) {
					continue;
				}
				auditPIInfoVector.add(auditPIInfo);
			

		} catch (AuditException ae) {
			throw ae;
		}
	}
		auditInfo.setAuditPIInfo(auditPIInfoVector);
		return auditInfo;
	}
	
	/**
	 * Merges the non-archived and archived searches chosen by the status string; active instances
	 * come first, then archived ones, each in the order its search returned them.
	 */
	private List getProcesses(AuditParamsIntf params) throws  AuditRuntimeException, AuditException {
		Vector piList = new Vector();
		Vector actvPIList = new Vector();
    	Vector archPIList = new Vector();
   	
    	// The status must be non-null. NOTARCHIVED is compared case-sensitively while ARCHIVED and
    	// BOTH ignore case; any other value runs neither search and yields an empty list.
    	String piDbStatus = params.getProcessInstanceDbStatus();

    	if (piDbStatus.equals("NOTARCHIVED")) {
    		try {
        		actvPIList = getPIList(params);
    		} catch (AuditRuntimeException are) {
    			throw are;
    		} catch (AuditException ae){
    			throw ae;
    		} 
    	} else if (piDbStatus.equalsIgnoreCase("ARCHIVED")) {
    		try {
    		archPIList = getArchPIList(params);
    		} catch (AuditRuntimeException are) {
    			throw are;
    		} 

    		
    	} else if (piDbStatus.equalsIgnoreCase("BOTH")) {
    		try {
    		actvPIList = getPIList(params);
    		// For BOTH the archived search runs only after the active one succeeds, and a failure
    		// in either propagates.
    		archPIList = getArchPIList(params);
    		} catch (AuditRuntimeException are) {
    			throw are;
    		} catch (AuditException ae){
    			throw ae;
    		} 
    	}
    	
    	if (actvPIList != null && !actvPIList.isEmpty()) {
	    	Iterator itr = actvPIList.iterator();
	    	while (itr.hasNext()) {
	    		piList.add(itr.next());
	    	}
    	}
    	if (archPIList != null  && !archPIList.isEmpty()) {
        	Iterator itr1 = archPIList.iterator();
        	while (itr1.hasNext()) {
        		piList.add(itr1.next());
        	}    		
    	}

		return piList;
	}
	

	/**
	 * Searches archived instances: the name and plan conditions are pushed to the list as filters,
	 * while the start-date range and UDA presence are checked here, per instance, as each batch is
	 * read.
	 */
	private Vector getArchPIList(AuditParamsIntf params ) {

		Vector archPiList = new Vector();
		
		String processDefName = params.getProcessDefName();
		String udaName = params.getUDAName();
		String stDateFromStr = params.getProcessStartDateFrom();
		String stDateToStr = params.getProcessStartDateTo();
		
		Date sDtFrm = null;
		Date sDtTo = null;

		
		// Bounds are epoch-millisecond strings; a non-numeric value such as 'abc' fails
		// Long.valueOf and is rethrown as AuditRuntimeException, while a null or empty string
		// leaves that bound open.
		if (stDateFromStr != null && stDateFromStr.length() > 0) {
			try {
				sDtFrm = new Date(Long.valueOf(stDateFromStr).longValue());
			} catch (Exception e) {
				throw new AuditRuntimeException(e);
			}
		}
		
		if (stDateToStr != null && stDateToStr.length() > 0) {
			try {
				sDtTo = new Date(Long.valueOf(stDateToStr).longValue());
			} catch (Exception e) {
				throw new AuditRuntimeException(e);
			}
		}
		
		String piName = params.getProcessInstanceName();
		
		
		WFAdminSession wfs = params.getWFSession();
		WFObjectList wol = WFObjectFactory.getWFObjectList(wfs);
		// piName must be non-null; an empty name adds no filter.
		if (piName.length() > 0) {
			try {
				if (piName.length() > 0) {
					// Label and operand are converted together, e.g. 'Starts with' and 'Inv' give
					// LIKE and Inv%, which quote passes on as 'Inv%'.
					String piSqlOp = cnvrtOpStr(params.getProcessInstanceSqlOp());
					String piOperand = cnvrtOprnd(params.getProcessInstanceSqlOp(),piName);
			    	wol.addFilter(11, piSqlOp, quote(piOperand));
				}
			} catch (ModelException me) {
				throw new AuditRuntimeException(me.getMessage(),me);
			} 
		
		}
		// The plan-name condition is applied through plan ids: matching active and archived plans
		// are looked up first and the instances are restricted to those ids.
		if (processDefName.length() > 0) {
			Object[] planList = getPlans( params );				
			int length = planList.length;		
				// Several plans become an IN list: ids 4 and 7 build '4,7,', the trailing comma is
				// removed, and processOperandForIn yields ('4','7').
				if (length >1) {
					StringBuffer sb = new StringBuffer();
					for (int l = 0; l < length; l++) {
						Plan p = (Plan) planList[l];
						sb.append(String.valueOf(p.getId()));
						sb.append(",");
					}
					sb.deleteCharAt(sb.lastIndexOf(","));
					try {
						wol.addFilter(0, "IN", processOperandForIn(sb.toString()));
					} catch (ModelException me) {
						throw new AuditRuntimeException(me.getMessage(),me);	
					}

				} else if (length == 1) {
					try {
						wol.addFilter(0, "=", "'"+((Plan)planList[0]).getId()+"'");
					} catch (ModelException me) {
						throw new AuditRuntimeException(me.getMessage(),me);
					} 				
				} else if (length <=0) {
					return archPiList;
				}
		}
		Object[] atempList;
		try {
			// Rows are sorted on field 5 and read 10 at a time; each following batch starts at one
			// past the id of the last instance processed.
			wol.addSortOrder(5, true);
			
			wol.openBatchedList(16);
		 long startId= 0l;
		 atempList = null;

		int batchSize = 10;

			atempList = wol.getNextBatch(startId, batchSize);
	
	
		while(atempList != null && (atempList.length > 0)) {
			ProcessInstance pi = null;
			   for(int count = 0; count < atempList.length; count++) {
					pi = (ProcessInstance)atempList[count];
					   // A null entry ends the current batch early, and startId is advanced by one
					   // before the next request.
					   if(pi == null) {
						startId = startId +1;
						   break;
					   }
					Date cDate = null;
					try {
						cDate = new Date(pi.getCreationTime());
					} catch (Exception me ) {
						throw new AuditRuntimeException(me);
					}
				   // The range is inclusive: before and after are strict, so an instance created
				   // exactly at either bound is kept; with no bounds set bd stays true.
				   boolean bd = true;
				   if (sDtFrm != null && sDtTo != null ) {
					   if (cDate.before(sDtFrm) || cDate.after(sDtTo)) {
						   bd = false;
					   } else bd=true;
				   } else if (sDtFrm != null) {
					   if (cDate.before(sDtFrm)) {
						   bd = false;
					   } else bd = true;
				   } else if (sDtTo != null) {
					   if (cDate.after(sDtTo)) {
						   bd = false;
					   } else bd = true;
				   }				

				   boolean hasUda = false;
				   // The UDA check runs only without a plan-name filter, because getPlans already
				   // kept only plans declaring the UDA in that case.
				   if (udaName.length() > 0 && processDefName.length() <= 0) {
					   hasUda = testForUda(pi, params);
				   } else hasUda = true;
				   
				   if (bd && hasUda) {
					    archPiList.addElement(pi);
				   }   
				   // startId advances past every instance read, including those rejected by the
				   // date or UDA checks, so rejected instances are not fetched again.
				   startId = pi.getId()+1;
			   }
				 atempList = wol.getNextBatch(startId, batchSize);
		}
		} catch (ModelException me ) {
			throw new AuditRuntimeException(me.getMessage(),me);
		} finally {
			// The list is closed whether the loop ends normally or by exception.
			wol.closeList();
		}
		return archPiList;
	}
	
	/**
	 * Tells whether the instance's plan declares a data item named like the requested UDA; the
	 * live plan is tried first and the archived plan second, and if neither loads the answer is
	 * false rather than an error.
	 */
	private boolean testForUda(ProcessInstance pi, AuditParamsIntf params) {
		boolean hasUda = false;
		WFAdminSession wfas = params.getWFSession();
		String udaName = params.getUDAName();
		try {
			long pid = pi.getTemplateId();
			Plan p = null;
			try {
				p = WFObjectFactory.getPlan(pid, wfas );
			} catch (ModelException me) {
				try {
					p = wfas.getArchivedPlan(pid);
				} catch (ModelException mie) {
					return false;
				}
			}
			DataItemRef[] diArray = p.getDataItemRefs();
			if (diArray == null || diArray.length <= 0) {
				return (hasUda = false);
			} else {
				for (int k=0;k <diArray.length; k++ ) {
					DataItemRef dir = diArray[k];
					// Matching ignores case and surrounding spaces on the item name, so 'Amount'
					// matches ' amount '; the requested name itself is compared as given.
					if (udaName.equalsIgnoreCase(dir.getName().trim())) {
						return (hasUda = true);
					}
				}
				return hasUda;
			}

		} catch (ModelException me) {
			// A failure reading the template id or the data item refs is wrapped here.
			throw new AuditRuntimeException(me.getMessage(),me);
		}
		
	}

	/**
	 * Returns the plans whose name meets the process-definition condition and, when a UDA name is
	 * given, that declare it: plans from filterPlans first, then those from filterArchivedPlans,
	 * appended to one vector.
	 */
	private Object[] getPlans(AuditParamsIntf params) {
		Vector pList = new Vector();
		WFAdminSession wfas = params.getWFSession();
		String pName = params.getProcessDefName();
		String udaName = params.getUDAName();
		
		WFObjectList awol ;
		
		// The same list object is passed to both helpers in turn; each adds the name filter and
		// sort order to it, opens it with its own argument and closes it.
		awol = WFObjectFactory.getWFObjectList(wfas);
		String sqlOp = cnvrtOpStr(params.getProcessDefSqlOp());
		String operand = cnvrtOprnd(params.getProcessDefSqlOp(),pName);
		filterPlans(awol, pList, udaName, sqlOp, operand);
		filterArchivedPlans(awol, pList, udaName, wfas, sqlOp, operand);
		
		return pList.toArray();
	}

	/**
	 * Appends to list the plans read from a batched list opened with 15 that match the name filter
	 * and, when a UDA name is given, declare it; plans are read 100 at a time in id order.
	 */
	private void filterArchivedPlans(WFObjectList awol, Vector list, String udaName, WFAdminSession wfas, String sqlOp, String operand) {

		try {
			awol.addFilter(2, sqlOp,quote(operand));
			awol.addSortOrder(0, true);
		} catch (ModelException me) {
			throw new AuditRuntimeException(me);
		}
		



		try {
				   Object[] tempList = null;
				   long startId = 0;
				   boolean suits = false;
				   int batchSize = 100;
				   awol.openBatchedList(15);
				   tempList = awol.getNextBatch(startId, batchSize);

				   while(tempList != null && tempList.length > 0) {
					   Plan p = null;
					   Plan ap = null;
					   for(int count = 0; count < tempList.length; count++) {
						   p = (Plan)tempList[count];
				   		   if(p == null) {
				   			   startId = startId +1;
				   			   break;
				   		   }
				   		   suits = false;
				   		   
				   		   // Trimming here means a blank UDA name counts as absent, so every plan
				   		   // in the batch is kept.
				   		   udaName = udaName.trim();
				   		 
				   		   if (udaName.length() > 0 ) {
				   			   long id = p.getId();
				   			  
							   try {
								   // The plan's data items are read from its archived copy; a plan
								   // whose archived copy cannot be loaded is skipped instead of
								   // failing the search.
								   ap = wfas.getArchivedPlan(id);
							   	} catch (Exception e) {
							   		continue;
							   	}
							   
							   DataItemRef[] diArray = ap.getDataItemRefs();
							   if (diArray == null || diArray.length <= 0) {
								   suits = false;
							   } else {
								   for (int k=0;k <diArray.length; k++ ) {
										DataItemRef dir = diArray[k];
									   
									   if (udaName.equalsIgnoreCase(dir.getName().trim())) {
										   suits = true;
										   break;
									   }
								   }
							   }
						   } else {
							   System.out.println("what the hell. uda not specified");
							   suits=true;
						   }
				   		System.out.println("suits = "+suits);
				   		   if(suits)list.add(p);
				   	   }
					   // Paging resumes at one past the last plan id of the batch, e.g. a batch
					   // ending with id 250 leads to a request starting at 251.
					   Plan lastPlan = (Plan) tempList[tempList.length-1];
					   if (lastPlan == null) break; // the list ended within this batch
					   long lastId = lastPlan.getId();
					   startId = lastId + 1;
					   tempList = awol.getNextBatch(startId, batchSize);
				   }
		} catch (ModelException me) {
			throw new AuditRuntimeException(me.getMessage(),me);
		} finally {
			awol.closeList();
		}
		
	}

	/**
	 * Appends to pList the plans read from a batched list opened with 8 that match the name filter
	 * and, when udaName is non-empty, declare a data item of that name. Unlike
	 * filterArchivedPlans, udaName is not trimmed, so a blank name still triggers the data-item
	 * check.
	 */
	private void filterPlans(WFObjectList awol, Vector pList, String udaName, String sqlOp, String operand) {
		try {
			awol.addFilter(2, sqlOp,quote(operand));
			awol.addSortOrder(0, true);
		} catch (ModelException me) {
			throw new AuditRuntimeException(me);
		}
		

		try {
				   Object[] tempList = null;
				   long startId = 0;
				   boolean suits = false;
				   int batchSize = 100;
				   awol.openBatchedList(8);
				   tempList = awol.getNextBatch(startId, batchSize);
				   while(tempList != null && tempList.length > 0) {
					   Plan p = null;
					   for(int count = 0; count < tempList.length; count++) {
				   		p = (Plan)tempList[count];
				   		if(p == null) {
				   			startId = startId +1;
				   			break;
				   		}
				   		suits = false;
				   		if (udaName.length() > 0) {
					   		DataItemRef[] diArray = p.getDataItemRefs();
					   		if (diArray == null || diArray.length <= 0) {
					   			suits = false;
					   		} else {
								for (int k=0;k <diArray.length; k++ ) {
									DataItemRef dir = diArray[k];
									
									if (udaName.equalsIgnoreCase(dir.getName().trim())) {
										suits = true;
										break;
									}
								}
					   		}
				   		} else suits=true;
				   		if(suits)pList.add(p);
				   		// Advancing per plan keeps startId at one past the last plan read, which
				   		// is where the next batch begins.
				   		startId = p.getId()+1;
				   	   }

					   tempList = awol.getNextBatch(startId, batchSize);
				   }
				   } catch (ModelException me) {
					   throw new AuditRuntimeException(me.getMessage(),me);
				   } finally {
					   awol.closeList();
				   }
	}

	
	/**
	 * Searches instances by pushing every condition to the list as a filter: plan name, instance
	 * name, UDA value or presence and start-date range, then reads the results 10 at a time.
	 */
	private  Vector getPIList(AuditParamsIntf params) throws  AuditException, AuditRuntimeException {
		Vector piList = new Vector();
    	WFAdminSession wfs = params.getWFSession();
    	String processDefName = params.getProcessDefName();
    	String piName = params.getProcessInstanceName();
    	int piStatus = params.getProcessInstanceStatus();
    	String udaName = params.getUDAName();
    	String udaValue = params.getUDAValue();
    	String udaValueSqlOp = params.getUDAValueSqlOp();
    	String udaType = params.getUDAType();
    	WFObjectList wol = WFObjectFactory.getWFObjectList(wfs);     	    	    	
    	try {
    		Object[] tempList = null;
    		// processDefName, piName, udaName and udaValue must all be non-null; an empty string
    		// skips that condition.
    		if (processDefName.length() > 0) {
    	    	String sqlOp = cnvrtOpStr(params.getProcessDefSqlOp());
    	    	String operand = cnvrtOprnd(params.getProcessDefSqlOp(),processDefName);
    	    	wol.addFilter(2, sqlOp, quote(operand));
    		}
    		 
    		if (piName.length() > 0) {
				String piSqlOp = cnvrtOpStr(params.getProcessInstanceSqlOp());
				String piOperand = cnvrtOprnd(params.getProcessInstanceSqlOp(),piName);
		    	wol.addFilter(11, piSqlOp, quote(piOperand));
			}
    		if (udaName.length() > 0) {
    			String dt = "DATE";
    			String it = "INTEGER";
    			String st = "STRING";
    			String lt = "LONG";
    			String ft = "FLOAT";
    			String bdt = "BIGDECIMAL";
    			String bt = "BOOLEAN";
    			// Non-DATE values are compared as given, except that BOOLEAN values are
    			// normalised: 'Yes', 'TRUE' and '1' become true, 'no' and 'False' become false,
    			// and anything else passes unchanged.
    			if (udaValue.length() > 0 && !(udaType.equals(dt))) {
    				if (udaType.equals(bt)) {
						if (udaValue.equalsIgnoreCase("true")) {
							udaValue = "true";
						} 
						if (udaValue.equalsIgnoreCase("false")) {
							udaValue = "false";
						}
						if (udaValue.equalsIgnoreCase("yes")) {
							udaValue = "true";
						}
						if (udaValue.equalsIgnoreCase("no")) {
							udaValue = "false";
						}
						if (udaValue.equalsIgnoreCase("1")) {
							udaValue = "true";
						}
    				}
					// Pattern operators wrap the value in wildcards, so abc becomes '%abc%' and
					// matches it anywhere in the text.
					if (udaValueSqlOp.equalsIgnoreCase("LIKE") || udaValueSqlOp.equalsIgnoreCase("NOT LIKE")) {
						wol.addFilter(udaName, udaType, udaValueSqlOp , quote("%"+udaValue+"%"));
					} else if (udaValueSqlOp.equalsIgnoreCase("IN")) {
						// For BOOLEAN an IN condition ignores the value and keeps every value of
						// at least '0'; other types split the value on commas into a quoted IN
						// list.
						if (udaType.equalsIgnoreCase(bt)) {		
							wol.addFilter(udaName, udaType, ">=", "'0'");
						} else wol.addFilter(udaName, udaType, udaValueSqlOp, processOperandForIn(udaValue));
					} else wol.addFilter(udaName, udaType, udaValueSqlOp , quote(udaValue));
    			} else if (udaValue.length() > 0 && udaType.equals(dt)) {
    					// DATE values are epoch-millisecond strings; a non-numeric one throws
    					// NumberFormatException, which none of the handlers below catch.
    					if (udaValueSqlOp.equals("=")) {
    						// match any time within one minute of the given value
    						long maxtime = Long.valueOf(udaValue).longValue() + 60000l;
    						// For example a value of 1000 gives the range >= '1000' and < '61000'.
    						wol.addFilter(udaName,udaType,">=", "'"+Long.valueOf(udaValue).longValue()+"'");
    						wol.addFilter(udaName,udaType,"<","'"+maxtime+"'");			        						
    					} else wol.addFilter(udaName,udaType,udaValueSqlOp, "'"+Long.valueOf(udaValue).longValue()+"'");			        		   
    			} else if (udaValue.length() <= 0) {
    					// Without a value each known type gets bounds spanning its whole range,
    					// and STRING uses LIKE '%_%', which in SQL matches any value of one or
    					// more characters; a type not listed here adds no condition.
    					if (udaType.equals(dt)) wol.addFilter(udaName,udaType,">=","'"+Long.valueOf("0").longValue()+"'");
    		        if (udaType.equals(st)) wol.addFilter(udaName,udaType,"LIKE","'%_%'");
    		        if (udaType.equals(it))  {
						wol.addFilter(udaName, udaType, ">=", "'"+Integer.MIN_VALUE+"'" );
	    				wol.addFilter(udaName, udaType, "<=", "'"+Integer.MAX_VALUE+"'" );
					}
    		        if (udaType.equals(ft))  {
						wol.addFilter(udaName, udaType, ">=", "'"+(-Float.MAX_VALUE)+"'" );
	    				wol.addFilter(udaName, udaType, "<=", "'"+Float.MAX_VALUE+"'" );
					}
    		        if (udaType.equals(lt) || udaType.equals(bdt))  {
						wol.addFilter(udaName, udaType, ">=", "'"+Long.MIN_VALUE+"'" );
	    				wol.addFilter(udaName, udaType, "<=", "'"+Long.MAX_VALUE+"'" );
					}
    		        if (udaType.equals(bt))  {
    		        	processOperandForIn("0,1");
						wol.addFilter(udaName, udaType, ">=", "'0'" );
	    				
					}
    				}
    		}

	    	addDateFilter( wol, params);

	    	wol.addSortOrder(5, true);
    		// piStatus from the parameters is the argument to openBatchedList where the other
    		// searches pass the fixed values 16, 15 and 8.
    		wol.openBatchedList(piStatus);
			long startId = 0; // stores the startid of the batch of processes which we want to
			int batchSize = 10; // the maximum number of processes in a batch
			try {
				tempList = wol.getNextBatch(startId, batchSize);
				} catch (WFServerException wfse) {
					throw wfse; // a server error is not an empty list
				}	

		    while(tempList != null && tempList.length > 0) {
		    	ProcessInstance pi = null;
			   for(int count = 0; count < tempList.length; count++) {
			       pi = (ProcessInstance)tempList[count];			
				   if(pi == null) {
					startId = startId +1;
					   break;
				   }
				    piList.addElement(pi);	   			  
				    // Each instance moves startId to one past its id, so the next batch starts
				    // after the last instance added.
				    startId =  pi.getId()+1;
			   }
			   tempList = wol.getNextBatch(startId, batchSize);
		    }
		    // The list is closed when the loop completes; the handlers below wrap the three model
		    // exception types in AuditRuntimeException.
		    wol.closeList();
		     return piList;    		
    	} catch (ModelInternalException mie) {
    		throw new AuditRuntimeException(mie.getMessage(),mie);
    	} catch (WFInternalException wfie) {
    		throw new AuditRuntimeException(wfie.getMessage(),wfie);
    	} catch (WFServerException wfse) {
    		throw new AuditRuntimeException(wfse.getMessage(),wfse);
    	}
    }
	

	/**
	 * Adds inclusive bounds on field 9 from the start-date parameters, given as epoch-millisecond
	 * strings: a lower bound of 5000 becomes >= '5000'. Both strings must be non-null; an empty
	 * one adds no bound and a non-numeric one throws NumberFormatException.
	 */
	private void addDateFilter(WFObjectList wol, AuditParamsIntf params) throws AuditRuntimeException, AuditException {
 		String processStartDateFrom = params.getProcessStartDateFrom();
		String processStartDateTo = params.getProcessStartDateTo();;	
		try {
	    if (processStartDateFrom.length() > 0) {	    	
	    	wol.addFilter(9, ">=","'"+Long.valueOf(processStartDateFrom).longValue()+"'");
	    }
	    
	    if (processStartDateTo.length() > 0) {	    	
	    	wol.addFilter(9, "<=", "'"+Long.valueOf(processStartDateTo).longValue()+"'");
	    }
		}catch (ModelInternalException mie) {
			throw new AuditRuntimeException(mie.getMessage(),mie);
		}
	}
	




		/**
		 * Builds the per-instance result, which here carries only the UDA history; any exception
		 * from the lookup, checked or not, is rewrapped in a new AuditRuntimeException.
		 */
		private AuditPIInfo getAuditPIInfo (ProcessInstance pi, WFAdminSession wfas) throws AuditException, AuditRuntimeException {
		
		AuditPIInfo api = new AuditPIInfo();
		Vector udaAuditInfo = new Vector();
		try {


			udaAuditInfo = getUdaAuditInfo(pi.getId(), wfas);

		} catch (Exception e) {
			throw new AuditRuntimeException(e);
		}
		api.setUdaHistory(udaAuditInfo);
		

		return api;
	}

	

	
	/**
	 * Loads the instance by id, live first and archived second. It then walks the history records
	 * in the order getHistory returns them and emits one UDAAuditInfo per tracked UDA change,
	 * stamped with the record's id, time and responsible value plus the instance, plan and
	 * activity identity.
	 */
	private Vector  getUdaAuditInfo(long id, WFAdminSession wfas) throws AuditRuntimeException, AuditException   {
		Vector udahList = new Vector();
		
		int sortBy = 0;
		int sortOrder = 0;
		
		IflowEnumeration sElements = null;
		ProcessInstance pi = null;
		try {
			pi = WFObjectFactory.getProcessInstance(id,wfas);
		} catch (ModelException me) {
			try {
				pi = wfas.getArchivedProcess(id);
			} catch (ModelException mie) {
				throw new AuditRuntimeException(mie.getMessage(),mie);
			}
		}

try {
	
		// Each history element comes back as a Hashtable keyed by the requested field ids.
		sElements = pi.getHistory(_processHistoryFields);
	} catch (ModelException mie) {
		throw new AuditRuntimeException(mie.getMessage(),mie);
	}
    
    long piId = pi.getId();

    String piName = pi.getName().trim();
    String planName="";	
    long pId =0 ;
    try {
     pId = pi.getTemplateId();
     } catch (ModelException mie) {
 		throw new AuditRuntimeException(mie.getMessage(),mie);
    }
    // getPlanName returns an empty string when neither the live nor the archived plan loads, and
    // that case is labelled 'not Known'.
    planName = getPlanName(pId,wfas);
    
    if (planName.length() <= 0) 	planName = "not Known";
    // activityName and activityId carry over between records: they change only at a record naming
    // a node instance, later records keep the last ones seen, and before any such record they are
    // Not Known and 0.
    String activityName = new String("Not Known");
    long activityId = 0;
	// One formatter serves the whole loop; it uses the default locale and time zone.
	SimpleDateFormat sdf = new SimpleDateFormat(reportDF);
	try {
	    while(sElements.hasMoreElements()){
	        Hashtable historyData = (Hashtable) sElements.nextElement();
	        TrackedUDARecord[] tUdas = (TrackedUDARecord[]) historyData.get(udaHistoryKey);
	        String eventType = (String) historyData.get(eventTypeKey);
	        // Every record must carry Long values under both consumer keys, since they are unboxed
	        // without a null check.
	        long consumerType = ((Long)historyData.get(consumerTypeKey)).longValue();
	        long consumerId = ((Long) historyData.get(consumerIdKey)).longValue();
	        // Records with consumer type 3, other than __Activate, name a node instance by
	        // consumerId, and its name becomes the activity for this row and later ones.
	        if (consumerType == 3L && !(eventType.equalsIgnoreCase("__Activate"))){
	        	try {
			            NodeInstance ni = pi.getNodeInstance(consumerId);
			        	activityName = ni.getName();
			        	activityId = consumerId;
			        	} catch (ModelException me) {
			        		throw new AuditRuntimeException(me.getMessage(),me);
			        	}
	             }
	        if(tUdas != null){
	        	// A record with three tracked changes yields three rows sharing the same history
	        	// id, time and responsible value.
	        	for(int i=0; i<tUdas.length; i++){
					UDAAuditInfo udah = new UDAAuditInfo(sortBy, sortOrder);
					udah.setHistoryId((Long)historyData.get(historyIdKey));
					udah.setTime((Long)historyData.get(timeStampKey));
					udah.setResponsible((String)historyData.get(responisbleKey));	        		
	        		// DATE values are stored as epoch-millisecond strings and are rendered with
	        		// reportDF; an empty value stays empty rather than showing the current time
	        		// held in ovd or nvd.
	        		if (tUdas[i].getType().equals("DATE")) {
	        			String ov = tUdas[i].getOldValue();
	        			String nv = tUdas[i].getNewValue();
	        			Date ovd = new Date();
	        			Date nvd = new Date();
	        			if (ov.length() > 0 ){
							ovd = new Date(Long.valueOf(ov).longValue());
		        			udah.setOldValue(sdf.format(ovd));	        				
	        			} else {
	        				udah.setOldValue("");	        				
	        			}
	        			if (nv.length() > 0 ){
		        			nvd = new Date(Long.valueOf(nv).longValue());
		        			udah.setNewValue(sdf.format(nvd));	        				
	        			} else {
	        				udah.setNewValue("");	        				
	        			}
	        		} else {
	        			udah.setOldValue(tUdas[i].getOldValue());
	        			udah.setNewValue(tUdas[i].getNewValue());
	        		}
					udah.setUdaName(tUdas[i].getName());
					udah.setUdaOperation(tUdas[i].getUDAOperation());
					udah.set_piId(piId);
					udah.set_piName(piName);
					udah.set_planId(pId);
					udah.set_planName(planName);
					udah.set_activityId(activityId);
					udah.set_activityName(activityName);

	        		udahList.add(udah);
	        		
	        	}
	        }
	    }
	} catch (ModelException mie) {
		throw new AuditRuntimeException(mie.getMessage(),mie);
	}

	return udahList;
}

/**
 * Returns the plan's name, trying the live plan and then the archived one; an empty string means
 * neither could be loaded.
 */
private String getPlanName(long id, WFAdminSession wfas) {
	String name = "";
	Plan p = null;
	try {
		p = WFObjectFactory.getPlan(id, wfas);
	} catch (ModelException me) {
		try {
			p = wfas.getArchivedPlan(id);
		} catch (ModelException mie){
			return "";
		}
	}
	name = p.getName();
	return name;
}	


/**
 * Maps a display label such as 'Greater Than Or Equal To' to its SQL operator, here >=; labels are
 * matched exactly and any unknown label falls back to =.
 */
private String convertOperationString(String displayOperator){
   String internalOperator = "=";
   if (displayOperator.equals("Equal To"))
      internalOperator = "=";
   else if (displayOperator.equals("Greater Than"))
      internalOperator = ">";
   else if(displayOperator.equals("Greater Than Or Equal To"))
      internalOperator = ">=";
   else if (displayOperator.equals("Less Than"))
       internalOperator = "<";
   else if (displayOperator.equals("Less Than Or Equal To"))
      internalOperator = "<=";
   else if (displayOperator.equals("In"))
      internalOperator = "IN";
   else if (displayOperator.equals("Not Equal To"))
      internalOperator = "!=";
   else if (displayOperator.equals("Like"))
      internalOperator = "LIKE";
   else if (displayOperator.equals("Not Like"))
      internalOperator = "NOT LIKE";
   return internalOperator;
}

/**
 * Builds a parenthesised IN list: because delimiters are returned as tokens, a,b yields a, the
 * comma and b, producing ('a','b'). Embedded single quotes are doubled and spaces are kept, so x,
 * O'Neil becomes ('x',' O''Neil').
 */
public String processOperandForIn(String operand )throws AuditRuntimeException {

StringTokenizer st = new StringTokenizer(operand,",",true);
StringBuffer sb = new StringBuffer();
sb.append("(");

while (st.hasMoreTokens()) {
	String token = st.nextToken();
	if (token.equals(",")) {
		sb.append(token);
		continue;
	} 
	sb.append("'");
	sb.append(token.replace("'", "''"));
	sb.append("'");
}
sb.append(")");
return sb.toString();
}

/**
 * Wraps a literal in single quotes and doubles any inside, so it's becomes 'it''s'; value must be
 * non-null.
 */
private String quote(String value) {
	return "'" + value.replace("'", "''") + "'";
}


/**
 * Derives the SQL operator in two steps: labels containing 'Does not' or 'Not Like' give NOT LIKE
 * and all others LIKE, then the exact labels Equals and Not Equals override with = and !=. So
 * 'Starts with' gives LIKE, 'Does not contain' gives NOT LIKE, and 'Not Equals', which contains
 * neither substring, ends as !=.
 */
public String cnvrtOpStr(String sop) {
	String ret="";
	if (sop.indexOf("Does not") >=0 || sop.indexOf("Not Like") >=0) {
		ret = "NOT LIKE";
	} else ret = "LIKE";
	
	if (sop.equals("Equals")) {
		ret ="=";
	}else if (sop.equals("Not Equals")) {
		ret = "!=";
	}
	
	return ret;	
}
	
/**
 * Adds the wildcards that go with cnvrtOpStr's LIKE and NOT LIKE: for operand abc the starts-with
 * labels give abc%, the ends-with labels %abc, the contains and like labels %abc%, and the equals
 * labels abc unchanged. Labels are matched exactly, including case, and an unrecognised label
 * returns an empty string.
 */
public String cnvrtOprnd(String op, String operand) {
	String ret ="";
	
	if (op.equals("Starts with")|| op.equals("Does not start with")) {
		ret = operand+"%";
	} 
	
	if (op.equals("Ends with") || op.equals("Does not End with")){
		ret = "%"+operand;
	}
	
	if (op.equals("Equals")|| op.equals("Not Equals")) {
		ret = operand;
	}
	
	if (op.equals("Like")||op.equals("Not Like")|| op.equals("Contains") || op.equals("Does not contain") ) {
		ret="%"+operand+"%";
	} 	
	
	return ret;
	
}

}
