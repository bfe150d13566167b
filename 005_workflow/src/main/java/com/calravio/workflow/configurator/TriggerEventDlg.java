package com.calravio.workflow.configurator;

import com.calravio.workflow.XMLDataSrcProperties;

import java.util.Vector;

/**
 * Trigger event dialog. When adding, fields 2 and 3 become combo boxes filled with panel class
 * names and data source names.
 */
public class TriggerEventDlg extends XMLMaintDialog implements ConfigDlgIntf {
	
	private String ISERIES_UI_PANEL_CLASS ="com.calravio.iseries.workflow.iflowcustom.ISeriesJdbcPanel";
	private String FM_UI_PANEL_CLASS = "com.calravio.workflow.iflowcustom.CustomJdbcPanel";
	private String FM_RULE_FILE_CLASS = "com.calravio.workflow.iflowcustom.JdbcRuleUpdateImpl";

	private String workflowConfigPath = null;
	
	private boolean[] ctlValidations = null;

	public void initializeUI(boolean isUpd, String formTitle, Vector labelNames, Vector controlValues, int[] controlTypes, boolean[] controlValidations, String xmlFilePath, String wrkFlowPath) {

	
		this.workflowConfigPath = xmlFilePath;
		//combo boxes are used to display list of values in this dialog box
		//an empty dialog box is used to add a new record
		//the create controls method expects an arraylist of combo box values the size of the field count
		if (!isUpd){
			// Type 1 is a combo box in XMLMaintDialog. These indexes must match the String[]
			// values placed by setDlgAddValues.
			controlTypes[2]=1;
			controlTypes[3]=1;
		}
		
		if (!isUpd)
			this.setDlgAddValues(labelNames.size(), controlValues);
	
		this.ctlValidations = setCtlValidationValues(labelNames.size());
		
		super.initialize(isUpd, formTitle, labelNames, controlValues, controlTypes, setCtlValidationValues(labelNames.size()));
	}

	
	public Vector getDlgValues(){
		return dlgResults; 
	}

	/**
	 * Appends colCount empty strings and then overwrites elements 2 to 5. ctlValues should start
	 * empty, and colCount must be at least 6.
	 */
	public Vector setDlgAddValues(int colCount, Vector ctlValues){
		
		for (int index=0;index < colCount;index++)
			ctlValues.add("");	
		
		String[] cmbItems = {this.ISERIES_UI_PANEL_CLASS, this.FM_UI_PANEL_CLASS};
		ctlValues.setElementAt(cmbItems,2);
		
		//Get data source names from the data source configuration
		ctlValues.setElementAt(getDataSourceNames(),3);
		ctlValues.setElementAt("*",4);
		ctlValues.setElementAt("*",5);
		
		return ctlValues;
	}
	
	/**
	 * Only fields 6 and 7 may be left blank. colCount below 8 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean[] setCtlValidationValues(int colCount){
		
		boolean[] controlValidations = new boolean[colCount];
		for (int index =0;index<colCount;index++)
			controlValidations[index] = false;
		
		controlValidations[6] = true;
		controlValidations[7] = true;
		
		return controlValidations;
	}

		public boolean getIsOK(){
		return isOK;
	}
	
	/**
	 * If reading fails, the error is printed and an empty array is returned, which gives an empty
	 * combo box. Element 0 of each record is used as the name.
	 */
	private String[] getDataSourceNames(){
		
		XMLDataSrcProperties xmlDS = new XMLDataSrcProperties(this.workflowConfigPath);
		Vector dsRecs = new Vector(); 

		try {
			dsRecs = xmlDS.getXMLValues(xmlDS.getXMLDocument());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] dsNames = new String[dsRecs.size()];
		
		for (int index=0;index < dsRecs.size();index++)
			dsNames[index] = (String) ((Vector)dsRecs.elementAt(index)).elementAt(0);
		
		return dsNames;
	}

}
