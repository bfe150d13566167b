/*
 * Constants shared by the configurator. They hold the control-type codes that dialogs write into
 * their dlgTypes arrays, driver and UI panel class names, numeric codes for the configuration
 * kinds, and the XML file names for those kinds.
 */
package com.calravio.workflow.configurator;

public interface ConfigUtil {


    /**
     * These codes go into int[] dlgTypes slots; for example, DataSourceDlg puts
     * TEXT_PASSWORD_CONTROL (3) in slot 2.
     */
    final static int TEXT_CONTROL = 0; // text-box control
	final static int COMBO_CONTROL = 1; // combo control
	final static int CHECKBOX_CONTROL = 2;
	final static int TEXT_PASSWORD_CONTROL = 3;
    //constants to get data source properties
    final static String ISERIES_JDBC_DRIVER = "com.ibm.as400.access.AS400JDBCDriver";
    

    // Constants for additional JCD properties
    final static String ISERIES_UI_PANEL_CLASS = "com.calravio.iseries.workflow.iflowcustom.ISeriesJdbcPanel";
    final static String FM_UI_PANEL_CLASS = "com.calravio.workflow.iflowcustom.CustomJdbcPanel";
    final static String WORKFLOW_FILE_HANDLER_CLASS = "com.fujitsu.iflow.server.impl.serverimpl.TriggerHandler";
	// configuration kinds
    final static int DATA_SOURCE = 0;
    final static int TRIGGER_EVENT = 1;
    final static int FILE_LISTENER = 2;
    final static int XML_INABLER = 3;
    final static int XML_PROCESSOR = 4;
    
    final static String DATASOURCE_XML_FILE = "DataSourceDefinition.xml";
    final static String TRIGGERDEF_XML_FILE = "TriggerEventDef.xml";
    final static String FILELISTENER_XML_FILE = "fileListenerConf.xml";
    final static String XML_PROCESSOR_OPTIONS_FILE = "XMLProcessorDef.xml";
    final static String XML_INABLER_OPTIONS_FILE = "XMLInablerDef.xml";
    
	
}
