/*
 * Builds a modal Swing form from parallel lists of labels, values and control type codes, one row
 * per field, and turns the user's input back into a Vector when OK is pressed. initialize stores
 * the lists in static fields, then getJContentPane lays out the rows through createControls and
 * adds OK and Cancel below them. Because the dialog is modal, setVisible(true) in initialize
 * blocks until a button hides it, after which dlgResults and isOK hold the outcome. OK keeps the
 * dialog open while getIsOK finds a blank that is not allowed.
 */
package com.calravio.workflow.configurator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * JDialog for generic maintenance of XML Value objects
 */
public class XMLMaintDialog extends JDialog implements ConfigUtil {

	protected JPanel jContentPane = null;
	protected JButton jButtonOK = null;
	protected JButton jButtonCancel = null;
	/**
	 * Constraints 1 and 2 place each label in column 0 and its control in column 1. Constraints 3
	 * and 4 place OK and Cancel side by side on the row after the last field.
	 */
	private GridBagConstraints consGridBagConstraints2;
	private GridBagConstraints consGridBagConstraints1;
	private GridBagConstraints consGridBagConstraints4;
	private GridBagConstraints consGridBagConstraints3;
	
	/**
	 * Starting size. createControls adds 30 pixels of height per field, so three fields give a
	 * final size of 442 by 188.
	 */
	private int dlgWidth = 442;
	private int dlgHeight = 98;
	
	/**
	 * Static, so every dialog instance shares these lists and the latest initialize call
	 * overwrites what earlier dialogs stored. createControls and getDlgResults read them from
	 * here.
	 */
	private static Vector txtLabels = new Vector(); 
	private static Vector ctlValues = new Vector();
	private static int[] ctlTypes; 
	private static boolean[] ctlValidations;
	
	/**
	 * Holds the created controls in field order, so index i lines up with ctlTypes[i] when results
	 * are read back.
	 */
	protected static Vector controlObjects;  
	
	private String frmTitle;
	protected int gridY = 1;
	
	private boolean isUpdate;  //used to determine whether the dialog is an add or update dialog
	/**
	 * Becomes true only when OK passes validation and false on Cancel. Closing the window another
	 * way leaves it unchanged.
	 */
	public boolean isOK = false;
	/**
	 * Set on every OK click, including one that fails validation; it stays null if OK was never
	 * pressed.
	 */
	public Vector dlgResults; 
	
	public static void main(String[] args)
	{ 
		
		//Temp values to be removed from the test harness
		Vector labelNames = new Vector(); 
		labelNames.add("Product ID");
		labelNames.add("Product Name");
		labelNames.add("System Name");
		
		
		Vector controlValues = new Vector();

		controlValues.add("id 1");
		controlValues.add("prod 1");
		controlValues.add("system 1");		
		
		int[] controlTypes = new int[3];
		controlTypes[0]=0;
		controlTypes[1]=1;
		controlTypes[2]=2;  	
		
	}

	/**
	 * labelNames, controlValues and controlTypes must have the same length, and controlValidations
	 * at least that length. Each value must suit its type code: a String, a String[] for type 1,
	 * or a Boolean for type 2.
	 */
	protected void initialize(boolean isUpd, String formTitle, Vector labelNames, Vector controlValues, int[] controlTypes, boolean[] controlValidations)
	{

		this.txtLabels = labelNames;
		this.ctlValues = controlValues; 
		this.ctlTypes = controlTypes;
		this.ctlValidations = controlValidations;
		
		this.frmTitle = formTitle;
		this.isUpdate = isUpd;
		
		//Set initial dialog values
		setSize(442, 98);
		
		setContentPane(getJContentPane());
		setModal(true);
		
		setTitle(this.frmTitle);
		// Because the dialog is modal, this call returns only after OK or Cancel hides it.
		this.setVisible(true);
	}
	/**
 	* This method initializes jContentPane
 	*
 	* @return javax.swing.JPanel
 	*/
	protected javax.swing.JPanel getJContentPane() {
	// Builds the content only once, so a second initialize on the same instance keeps the rows
	// from the first.
	if (jContentPane == null) {
	
		jContentPane = new javax.swing.JPanel();
	
		consGridBagConstraints1 = new GridBagConstraints();
		consGridBagConstraints2 = new GridBagConstraints();
		consGridBagConstraints3 = new GridBagConstraints();
		consGridBagConstraints4 = new GridBagConstraints();
	
		
		consGridBagConstraints1.gridx = 0;
		consGridBagConstraints1.gridy = 0;
		consGridBagConstraints1.anchor = consGridBagConstraints1.WEST;
		consGridBagConstraints1.weightx = 0.75;
		consGridBagConstraints1.weighty = 0.5;
		consGridBagConstraints1.insets = new Insets(5,5,5,5);
		consGridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		consGridBagConstraints1.ipadx = 10;
		
		
		
		
		consGridBagConstraints2.gridx = 1;
		consGridBagConstraints2.gridy = 0;
		consGridBagConstraints2.anchor = consGridBagConstraints1.WEST;
		consGridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		consGridBagConstraints2.weightx = 1;
		consGridBagConstraints2.weighty = 0.5;
		consGridBagConstraints2.insets = new Insets(5,0,5,5);
		
		consGridBagConstraints3.gridx = 0;
		// OK is anchored east in column 0 and Cancel west in column 1, so the two buttons meet in
		// the middle.
		consGridBagConstraints3.anchor = consGridBagConstraints1.EAST;
		consGridBagConstraints3.insets = new Insets(10,0,10,5);
		
		consGridBagConstraints4.gridx = 1;
		consGridBagConstraints4.anchor = consGridBagConstraints1.WEST;
		consGridBagConstraints4.insets = new Insets(10,5,10,0);
		
		jContentPane.setLayout(new GridBagLayout());		
				
		// Must run before the buttons are added, since it moves gridY past the last field row.
		createControls(txtLabels, ctlValues, ctlTypes);
		
		
		consGridBagConstraints3.gridy = gridY+1;
		jContentPane.add(getJButtonOK(), consGridBagConstraints3);
		
		consGridBagConstraints4.gridy = gridY+1;
		jContentPane.add(getJButtonCancel(), consGridBagConstraints4);
	}
	return jContentPane;
	}
	/**
 	* This method initializes jButtonOK
 	*
 	* @return javax.swing.JButton
 	*/
	
	protected javax.swing.JButton getJButtonOK() {
	if (jButtonOK == null) {
	
		jButtonOK = new javax.swing.JButton();
		
		jButtonOK.setText("OK");
		
		jButtonOK.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		
			//assign dialog values to results
			dlgResults = getDlgResults();
			// Results are read before validation, so dlgResults reflects the form even when the
			// dialog stays open.
			isOK = getIsOK(ctlValidations);
			if (isOK)
				setVisible(false);
						
		}
		});
	}
	return jButtonOK;
	}
		/**
 	* This method initializes jButtonCancel
 	*
 	* @return javax.swing.JButton
 	*/
	
	protected javax.swing.JButton getJButtonCancel() {
	if (jButtonCancel == null) {
		jButtonCancel = new javax.swing.JButton();
		
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		
		// Hides without reading the controls, so dlgResults keeps whatever the last OK click
		// stored.
		isOK = false;
		setVisible(false);
		
		}
		});
	}
	return jButtonCancel;
	}
	protected void createControls(Vector dlgLabels, Vector ctlValues, int[] ctlTypes){
	
	int topSpace=0;
	JLabel jLbl; 
	
	JTextField jTxt;
	JComboBox jCmb;
	JCheckBox jChk; 
	JPasswordField jPwd;
	
	controlObjects = new Vector(dlgLabels.size());
		
	for (int index = 0; index < dlgLabels.size(); index++) 
		{	
			String strLabel = (String)dlgLabels.elementAt(index);

			jLbl = new JLabel(strLabel.trim());
			//label
			topSpace = (index+1)*40;
			// gridY grows by the index rather than by one. Starting at 1, fields 0 to 3 land on
			// rows 1, 2, 4 and 7. GridBagLayout gives empty rows no height, so only the order of
			// the rows shows.
			gridY += index;
			consGridBagConstraints1.gridy = gridY;
			
			jContentPane.add(jLbl, consGridBagConstraints1);
		
			//data
			consGridBagConstraints2.gridy = gridY;
			
			//Depending on the desired output data type create the following controls
			switch(ctlTypes[index]){	
				case 0:
					jTxt = new JTextField();
					
					// A null value is replaced with an empty string in the caller's vector itself,
					// not only in the text field.
					if (ctlValues.elementAt(index)==null)
						ctlValues.setElementAt("",index);
					
					jTxt.setText((String)ctlValues.elementAt(index));
					jTxt.setToolTipText((String)ctlValues.elementAt(index));
					
					jContentPane.add(jTxt, consGridBagConstraints2);
					controlObjects.add(jTxt);
					
					break; 
				case 1:
					
					jCmb = new JComboBox();
					jCmb.setEditable(true);
					
					// Type 1 expects a String[] of choices. The combo is editable, so the user may
					// also type a value that is not in the list.
					String[] cmbItems = (String[])ctlValues.elementAt(index);

					for (int idx = 0;idx< cmbItems.length;idx++)
						jCmb.addItem(cmbItems[idx]);
					
					jCmb.setToolTipText((String)jCmb.getSelectedItem());
					
					jContentPane.add(jCmb, consGridBagConstraints2);
					controlObjects.add(jCmb);
					
					break;
					
				case 2:
					
					jChk = new JCheckBox();
					
					Boolean bValue = (java.lang.Boolean)ctlValues.elementAt(index);
					if (bValue.booleanValue())
						jChk.setSelected(true);
					else
						jChk.setSelected(false);
					
					jContentPane.add(jChk, consGridBagConstraints2);
					controlObjects.add(jChk);
				
					break;
				case 3:
					jPwd = new JPasswordField();
					
					jPwd.setText((String)ctlValues.elementAt(index));
					
					jContentPane.add(jPwd, consGridBagConstraints2);
					controlObjects.add(jPwd);
					
					break; 
				// Unknown type codes fall back to a text field that is filled only in update mode
				// and starts empty when adding.
				default:
					jTxt = new JTextField();
					
					//Set the text value of the control if the dialog is in update mode
					if (this.isUpdate)
						jTxt.setText((String)ctlValues.elementAt(index));
					
					jContentPane.add(jTxt, consGridBagConstraints2);
					controlObjects.add(jTxt);
			}
			
			// The total height is applied once, by the setSize call after the loop.
			dlgHeight += 30;
			System.out.println(consGridBagConstraints1.gridwidth);
		}
		setSize(dlgWidth, dlgHeight);
	}
	/**
	 * A result fails when its string form is empty and its ctlValidations flag is false, so a true
	 * flag means a blank is allowed. Checkbox results print as true or false and never count as
	 * blank. A message is shown for the first offending field, and the check stops there.
	 */
	public boolean getIsOK(boolean[] ctlValidations){
		//check that the values entered are valid

		//check empty values
		for (int index = 0;index < dlgResults.size();index++)
		{
			if ((dlgResults.elementAt(index).toString().length()==0))
				if (!ctlValidations[index]){
					JOptionPane.showMessageDialog(jButtonOK, "Blank values are not valid");
					return false;
				}
		
		}
		return true ;
	}
	
	protected Vector getDlgResults(){
		
		this.dlgResults = new Vector(controlObjects.size());
		
		JCheckBox bValue;
		JTextField txtFld;
		JComboBox cmbFld; 
		JPasswordField pwdFld;
		
		for (int index = 0; index<controlObjects.size();index++){
			switch(ctlTypes[index]){ 
				// Type 0 and unknown types were both built as JTextField, so they read back the
				// same way.
				case 0:
				default:
					txtFld =  (JTextField)controlObjects.elementAt(index);
					dlgResults.add(txtFld.getText());
					break; 
				case 1:
					cmbFld = (JComboBox)controlObjects.elementAt(index);
					// An editable combo returns either the typed text or the chosen item. A null
					// selection becomes an empty string, which getIsOK then treats as blank.
					dlgResults.add(cmbFld.getSelectedItem() == null ? "" : cmbFld.getSelectedItem().toString());
					
					break; 
				case 2:
					bValue = (JCheckBox)controlObjects.elementAt(index);
					if (bValue.isSelected())
						dlgResults.add(new Boolean("true"));
					else
						dlgResults.add(new Boolean("false"));
					
					break;
				case 3:
					pwdFld = (JPasswordField)controlObjects.elementAt(index);
					// getPassword returns a char array, which is copied into a String so it can be
					// validated and returned like the other values.
					dlgResults.add(String.copyValueOf(pwdFld.getPassword()));
					break; 
			}
		}
		return this.dlgResults;
	}
}
