/*
 * Dialog for a file listener entry. Controls 4 and 6 become checkboxes, and every field gets the
 * ALLOW_BLANKS value except indexes 5 and 7, which are set to true. Unlike the other dialogs,
 * initializeUI fills in no add defaults: the caller's dlgValues go straight to the base dialog,
 * and the workflow path is not used.
 */
package com.calravio.workflow.configurator;

import java.util.Vector;

public class FileListenerDlg extends XMLMaintDialog 
                        implements ConfigDlgIntf {
    
   private boolean[] ctlValidations = null;

   
   public FileListenerDlg() {
      super();
   }
   
   public void initializeUI(boolean isUpd, String formTitle, Vector dlgLabels,
       Vector dlgValues, int[] dlgTypes, boolean[] ctlValidations, String xmlFileLoc, String wrkfloPath){
   
       // Needs at least seven dlgTypes entries; setCtlValidationValues needs at least eight
       // labels, because it writes index 7.
       dlgTypes[4] = CHECKBOX_CONTROL;
       dlgTypes[6] = CHECKBOX_CONTROL;
   this.ctlValidations = setCtlValidationValues(dlgLabels.size());
   this.initialize(isUpd, formTitle, dlgLabels, dlgValues, dlgTypes, setCtlValidationValues(dlgLabels.size()));
   }
     
   public Vector getDlgValues(){
       return dlgResults;
   }
    
   public Vector setDlgAddValues(int numItems, Vector valuesVec){
      // Provide values for an ADD
      for (int index=0; index<numItems; index++){
         valuesVec.add("");
      }
      return valuesVec;
   }
    
    
   public boolean[] setCtlValidationValues(int numItems){
      boolean[] validations = new boolean[numItems];
      for (int index=0; index < numItems; index++){
         validations[index] = ALLOW_BLANKS;
      }
      // these two fields may be left blank
      boolean blanksAllowed = true;
      // With 8 labels the result is {false, false, false, false, false, true, false, true}.
      validations[5] = blanksAllowed;
      validations[7] = blanksAllowed;
      return validations;
   }
   
   public boolean getIsOK(){
       return isOK;
   }

}
