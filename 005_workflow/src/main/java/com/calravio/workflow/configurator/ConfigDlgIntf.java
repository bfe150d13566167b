package com.calravio.workflow.configurator;

import java.util.Vector;

// base interface for the configurator dialogs
public interface ConfigDlgIntf {
   final static int TEXT_CONTROL = 0; // text-box control
   final static int COMBO_CONTROL = 1; // combo control
   final static int CHECKBOX_CONTROL = 2; // checkbox control
   
   final static boolean ALLOW_BLANKS = false;
   
   final static Vector dlgLabels = null;
   final static Vector ctlValues = null;
   final static int[] ctlTypes = null;
   
   final static Vector dlgResults = null;
   
   final static boolean isOK = false;

   public void initializeUI(boolean isUpd, String formTitle, Vector dlgLabels,
       Vector dlgValues, int[] dlgTypes, boolean[] ctlValidations, String xmlFileLoc, String filePath);


   public Vector getDlgValues();
   
   public Vector setDlgAddValues(int numItems, Vector valuesVec);
    
   public boolean[] setCtlValidationValues(int numItems);

   public boolean getIsOK();
   
}
