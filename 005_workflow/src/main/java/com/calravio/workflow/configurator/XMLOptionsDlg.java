/*
 * Dialog for editing the XML processor options, with an extra Test Connection button. The button
 * signs on to an IBM i server with the entered values and checks that an EVENTNOTIF data queue
 * exists in the given library. initializeUI must be called first. It stores the workflow path,
 * forces the control type of the fifth field, fills in default values when adding, and then calls
 * the inherited initialize. createControls extends the parent's control building by appending the
 * button. The results are read back through getDlgValues and getIsOK.
 */
package com.calravio.workflow.configurator;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.DataQueue;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class XMLOptionsDlg extends XMLMaintDialog implements ConfigDlgIntf {

	private JButton jButtonTestConnection = null;
	private boolean[]  ctlValidations = null;
	private String wrkFlowPath = null;
	private GridBagConstraints consGridBagConstraints5;

	private static final String DQ_PATH_PREFIX = "/QSYS.LIB/";
	private static final String DQ_PATH_SUFFIX = ".LIB/EVENTNOTIF.DTAQ";

	public XMLOptionsDlg() {
		super();
	}

	public void initializeUI(boolean isUpd, String dlgTitle, Vector dlgLabels,  Vector ctlValues,
							int[] ctlTypes, boolean[] ctlValidations1, String jarlibPath, String workFlowPath) {
		//Store the workflow directory used for the default values.
		wrkFlowPath = workFlowPath;
		// Index 4 holds the value the test button sends as the password. Its control type is
		// forced to 3, which overwrites the entry in the caller's array.
		ctlTypes[4] = 3;
		//Create array of default values selected to be used on Add.
		if(!isUpd){
			// wrkFlowPath has to be stored before this call, because the default XML folder is
			// built from it.
			ctlValues = setDlgAddValues(dlgLabels.size(), ctlValues);
		}
		// The field keeps one flags array, and initialize receives a second, separately built
		// array with the same contents.
		ctlValidations = setCtlValidationValues(dlgLabels.size());
		initialize(isUpd, dlgTitle, dlgLabels, ctlValues, ctlTypes, setCtlValidationValues(dlgLabels.size()));
	}

	public Vector getDlgValues(){
		return this.dlgResults;
	}

	/**
	 * Appends colCount empty strings and then overwrites indexes 1, 2 and 5. ctlValues should
	 * therefore start empty and hold at least 6 entries, or setElementAt throws. Example: with
	 * workflow path /wf, index 5 becomes /wf/WEB-INF/XML.
	 */
	public Vector setDlgAddValues(int colCount, Vector ctlValues){
		for (int index = 0; index < colCount; index++) {
			ctlValues.add("");
		}
		ctlValues.setElementAt("WFINTEGRAT",1);
		ctlValues.setElementAt("15",2);
		ctlValues.setElementAt(this.wrkFlowPath + File.separator + "WEB-INF" + File.separator + "XML", 5);
		return ctlValues;
	}

	/**
	 * Only the last field is flagged and every other entry is false. A colCount of 0 makes index
	 * -1 throw ArrayIndexOutOfBoundsException.
	 */
	public boolean [] setCtlValidationValues(int colCount){

		boolean [] ctlValidations = new boolean [colCount];
		for(int index = 0; index < colCount; index ++){
		 ctlValidations[index] = false;
		}
		//flag only the last column in labels array
		ctlValidations[colCount -1] = true;
		return ctlValidations;
	}

	public boolean getIsOK(){
		return this.isOK;
	}

	private JButton getJButtonTestConnection() {
		if (jButtonTestConnection == null) {
			jButtonTestConnection = new JButton();
			jButtonTestConnection.setText("Test Connection");
			jButtonTestConnection.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String pwd = null;
					// The busy cursor is set on the button only. The check runs inside the action
					// listener on the event thread, so the dialog stays unresponsive until the
					// sign-on attempt returns.
					Cursor busyCursor = new Cursor (Cursor.WAIT_CURSOR);
					jButtonTestConnection.setCursor(busyCursor);
					// Positions in the current results: 0 is the server, 1 the library name used
					// to build the queue path, 3 the user and 4 the password.
					Vector dlgValues = getDlgResults();
					String server = (String) dlgValues.elementAt(0);
					String dqPath = (String) dlgValues.elementAt(1);
					String userID = (String) dlgValues.elementAt(3);
					String password = (String) dlgValues.elementAt(4);

					if(verifyIseriesConnection(server.trim(), userID.trim(), password.trim(), dqPath.trim())){
						JOptionPane.showMessageDialog(jButtonTestConnection, Resources.get("XMLOptionsFrame.Test_connection_succeeded_30"));
					}else{
						JOptionPane.showMessageDialog(jButtonTestConnection, Resources.get("XMLOptionsFrame.Test_connection_failed_31"));
					}

					jButtonTestConnection.setCursor(Cursor.getDefaultCursor());

				}
			});
		}
		return jButtonTestConnection;
	}

	protected void createControls(Vector dlgLabels, Vector ctlValues, int[] ctlTypes){
		super.createControls(dlgLabels, ctlValues, ctlTypes);

		// Places the button in grid column 1, after the controls the parent created, with an
		// 80-pixel left inset.
		consGridBagConstraints5 = new GridBagConstraints();
		consGridBagConstraints5.gridx = 1;
		consGridBagConstraints5.anchor = GridBagConstraints.WEST;
		consGridBagConstraints5.insets = new Insets(10,80,10,0);
		//add Test Button to the pane.
		jContentPane.add(getJButtonTestConnection(), consGridBagConstraints5);

	}

	/**
	 * Returns true only if sign-on validates and the data queue exists. Any exception, such as an
	 * unreachable host, yields false. Example: library WFINTEGRAT gives
	 * /QSYS.LIB/WFINTEGRAT.LIB/EVENTNOTIF.DTAQ.
	 */
	private boolean verifyIseriesConnection(String server, String userID, String password, String dqLibrary){

		AS400 iseriesServer = null;
		String dqPath = DQ_PATH_PREFIX + dqLibrary + DQ_PATH_SUFFIX;

		try {

			iseriesServer = new AS400(server, userID, password);
			// Turns off the toolbox's own sign-on prompts, so bad credentials make validateSignon
			// fail instead of opening a prompt window.
			iseriesServer.setGuiAvailable(false);
			if(!iseriesServer.validateSignon()){
				return false;
			}

			DataQueue dq = new DataQueue(iseriesServer, dqPath);

			return dq.exists();

		} catch(Exception e){

			return false;
		}

	}
}
