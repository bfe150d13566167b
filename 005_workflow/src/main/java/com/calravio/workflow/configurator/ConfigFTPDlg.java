/*
 * Sets up the shared XML maintenance dialog for FTP settings. The fourth control becomes a
 * password field, every field is filled with an empty string, and all fields get the ALLOW_BLANKS
 * (false) validation value. After the base dialog has run, getDlgValues and getIsOK return the
 * entered values and the confirmation flag.
 */
package com.calravio.workflow.configurator;

import java.util.Vector;

public class ConfigFTPDlg extends XMLMaintDialog 
                        implements ConfigDlgIntf {
    
   private boolean[] ctlValidations = null;
   private String wrkFlowPath = null;
   
   public ConfigFTPDlg() {
      super();
   }
   
   public void initializeUI(boolean isUpd, String formTitle, Vector dlgLabels,
       Vector dlgValues, int[] dlgTypes, boolean[] ctlValidations, String xmlFileLoc,String workFlowRootPath){
       this.wrkFlowPath = workFlowRootPath;
   
       // Needs dlgTypes to have at least four entries, and changes the caller's array.
       dlgTypes[3] = ConfigUtil.TEXT_PASSWORD_CONTROL;
   // Fill the controls with default values
   dlgValues = setDlgAddValues(dlgLabels.size(), dlgValues);
   
   this.ctlValidations = setCtlValidationValues(dlgLabels.size());
   this.initialize(isUpd, formTitle, dlgLabels, dlgValues, dlgTypes, setCtlValidationValues(dlgLabels.size()));
   }
   
   public Vector getDlgValues(){
       return dlgResults;
   }
    
   /**
    * Appends one "" per label; if the vector already holds items, the blanks go after them.
    */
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
      return validations;
   }
   
   public boolean getIsOK(){
       return isOK;
   }
   
   protected void createControls(Vector dlgLabels, Vector dlgValues, int[] ctlTypes){
           super.createControls(dlgLabels, dlgValues, ctlTypes);
   }

}
