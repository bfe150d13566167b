/*
 * Dialog for adding or editing a JDBC data source, built on XMLMaintDialog with an added Test
 * Connection button. The password field (index 2) is masked in both modes. In add mode the driver
 * field (index 4) becomes a combo of three driver class names and the other fields start blank.
 * The button reads user (1), password (2), URL (3) and driver (4) from the dialog, tries to
 * connect, and shows success or failure. A connection is tried first with the application
 * classpath, then with archives from the workflow path.
 */
package com.calravio.workflow.configurator;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class DataSourceDlg extends XMLMaintDialog
						implements ConfigDlgIntf {

	/**
	 * These three names become the driver combo's items in add mode.
	 */
	private String ISERIES_JDBC_DRIVER = "com.ibm.as400.access.AS400JDBCDriver";
	private String SSAFM_JDBC_DRIVER1 = "com.calravio.fm.workflow.ddjdbc.DriverImpl";
	private String SSAFM_JDBC_DRIVER2 = "com.calravio.fm.workflow.rfjdbc.DriverImpl";
	private boolean[] ctlValidations = null;
	private JButton jButtonTestConnection = null;
	/**
	 * Set by initializeUI and scanned by validDSConnection for driver archives; it is null until
	 * initializeUI runs.
	 */
	private String workFlowPath = null;

	public DataSourceDlg() {
		super();
	}

	public void initializeUI(boolean isUpd, String formTitle, Vector dlgLabels,
			Vector dlgValues, int[] dlgTypes, boolean[] ctlValidations,
			String xmlFileLoc, String wrkFlowPath) {
		workFlowPath = wrkFlowPath;
		dlgTypes[2] = ConfigUtil.TEXT_PASSWORD_CONTROL;
		// In update mode, slot 4 keeps the caller's control type and the caller's values are used
		// unchanged.
		if (!isUpd){
			dlgTypes[4] = COMBO_CONTROL;
		}
		// Fill the controls with default values when adding
		if (!isUpd) {
			dlgValues = setDlgAddValues(dlgLabels.size(), dlgValues);
		}

		this.ctlValidations = setCtlValidationValues(dlgLabels.size());
		this.initialize(isUpd, formTitle, dlgLabels, dlgValues, dlgTypes,
				setCtlValidationValues(dlgLabels.size()));
	}

	public Vector getDlgValues() {
		return dlgResults;
	}

	public Vector setDlgAddValues(int numItems, Vector valuesVec) {
		// Provide values for an ADD
		for (int index = 0; index < numItems; index++) {
			valuesVec.add("");
		}
		String[] cmbItems = { ISERIES_JDBC_DRIVER, SSAFM_JDBC_DRIVER1,SSAFM_JDBC_DRIVER2 };
		// Slot 4 gets the String[] of driver names to match the COMBO_CONTROL set for it in add
		// mode; needs at least five labels.
		valuesVec.setElementAt(cmbItems, 4);

		return valuesVec;
	}

	public boolean[] setCtlValidationValues(int numItems) {
		boolean[] validations = new boolean[numItems];
		for (int index = 0; index < numItems; index++) {
			validations[index] = ALLOW_BLANKS;
		}
		return validations;
	}

	public boolean getIsOK() {
		return isOK;
	}

	/**
	 * Created lazily and only once, so the listener is attached a single time, however often
	 * createControls runs.
	 */
	private JButton getJButtonTestConnection() {
		if (jButtonTestConnection == null) {
			jButtonTestConnection = new JButton();
			jButtonTestConnection.setText("Test Connection");
			jButtonTestConnection.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String pwd = null;
					Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);
					jButtonTestConnection.setCursor(busyCursor);
					
					// Each of the four values read must be a String; a null makes the trim below
					// throw.
					Vector dlgValues = getDlgResults();
					String url = (String)dlgValues.elementAt(3);
					String user = (String)dlgValues.elementAt(1);
					String password = (String)dlgValues.elementAt(2);
					String classDriver = (String)dlgValues.elementAt(4);
					
					if(validDSConnection(url.trim(), user.trim(), password.trim(), classDriver.trim()))
					{
					JOptionPane.showMessageDialog(jButtonTestConnection,
					Resources.get("XMLOptionsFrame.Test_connection_succeeded_30"));
					}
					else
					{
					JOptionPane.showMessageDialog(jButtonTestConnection,
					Resources.get("XMLOptionsFrame.Test_connection_failed_31"));
					}
					
					jButtonTestConnection.setCursor(Cursor.getDefaultCursor());
				}
			});
		}
		return jButtonTestConnection;

	}
	/**
	 * Returns true only if a connection opens, answers isReadOnly and closes. Any exception from
	 * the first, classpath-based attempt falls through to a second attempt with a custom class
	 * loader, so a rejected password is also tried twice.
	 */
	private boolean validDSConnection(String url, String userID, String password, String classDriver){
		
		try{
			// Loading the class lets a self-registering driver join DriverManager, which then
			// chooses a driver by URL.
			Class.forName(classDriver);
			Properties props = new Properties();
			props.put("user", userID);
			props.put("password", password);
            props.put("prompt", "false");
			
			Connection con = DriverManager.getConnection(url, props);
            try {
                con.isReadOnly();
                con.close();
            }
            catch (Exception e2)
            {
                return false;
            }
			return true;
			
		}
		catch(Exception ce2) {
			// driver not on the classpath: load it from the workflow installation
			try {
				// If workFlowPath is not a directory, listFiles returns null and the length access
				// below throws NullPointerException; none of the catches here handle it.
				File libFile = new File(workFlowPath);
				File[] jarFiles = libFile.listFiles(new ConfigFileFilter());
				// Two slots are added after the archives, for a JTurbo classes folder and Oracle's
				// classes12.zip under WEB-INF/Server/classes; with 3 archives the array has 5
				// entries, and those two are at indices 3 and 4.
				URL[] urlList = new URL[jarFiles.length + 2];
				for (int index = 0; index < jarFiles.length; index ++){
					urlList[index] = jarFiles[index].toURL();
				}
                String clsPath = workFlowPath + File.separator + "WEB-INF" + File.separator + "Server" + File.separator + "classes" + File.separator + "JTurbo";
                urlList[jarFiles.length]= new File(clsPath).toURL();
                clsPath = workFlowPath + File.separator + "WEB-INF" + File.separator + "Server" + File.separator + "classes" + File.separator + "Oracle" + File.separator + "OracleJDBC" + File.separator + "lib" + File.separator + "classes12.zip";
                urlList[jarFiles.length+1]= new File(clsPath).toURL();
                ClassLoader clsLoader = new URLClassLoader(urlList);
				Class  classDefinition = clsLoader.loadClass(classDriver);
				// The driver is called directly instead of through DriverManager, which only hands
				// out drivers visible to the caller's class loader.
				Driver drivr = (Driver)classDefinition.newInstance();
				Properties props = new Properties();
				props.put("user", userID);
				props.put("password", password);
                props.put("prompt", "false");
				// connect returns null when the driver does not accept the URL; isReadOnly then
				// throws NullPointerException, which the catch below turns into false.
				Connection con = drivr.connect(url, props);
				try {
					con.isReadOnly();	
					con.close();
				}
				catch (Exception e2)
				{
					return false;
				}
				return true;
				
			} catch (MalformedURLException e3) {
				return false;
			} catch (ClassNotFoundException e4) {
				return false;
			} catch (SQLException e5) {
				return false;
			}
			catch (InstantiationException e5) {
				return false;
			}
			catch (IllegalAccessException e5) {
				return false;
			}
		
		}
		
	}
	
	protected void createControls(Vector dlgLabels, Vector dlgValues,
			int[] ctlTypes) {
		super.createControls(dlgLabels, dlgValues, ctlTypes);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(10,80,10,0);
		// The button goes in grid column 1, anchored west, with an 80-pixel left inset and
		// 10-pixel top and bottom insets.
		jContentPane.add(getJButtonTestConnection(), gridBagConstraints1);
		
	}

	
}
