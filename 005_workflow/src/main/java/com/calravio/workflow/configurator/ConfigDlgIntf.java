/*
 * Contract that each configurator dialog fulfils: it is set up through initializeUI, supplies its
 * own add-mode defaults and per-field validation flags, and reports the entered values and whether
 * the user confirmed.
 */
package com.calravio.workflow.configurator;

import java.util.Vector;

// base interface for the configurator dialogs
public interface ConfigDlgIntf {
   /**
    * The value is false; in FileListenerDlg the slots set to true are the ones commented as
    * allowed to be blank.
    */
   final static boolean ALLOW_BLANKS = false;
   
   final static Vector dlgLabels = null;
   final static Vector ctlValues = null;
   final static int[] ctlTypes = null;
   
   public void initializeUI(boolean isUpd, String formTitle, Vector dlgLabels,
       Vector dlgValues, int[] dlgTypes, boolean[] ctlValidations, String xmlFileLoc, String filePath);


   public Vector getDlgValues();
   
   public Vector setDlgAddValues(int numItems, Vector valuesVec);
    
   public boolean[] setCtlValidationValues(int numItems);

   public boolean getIsOK();
   
}
