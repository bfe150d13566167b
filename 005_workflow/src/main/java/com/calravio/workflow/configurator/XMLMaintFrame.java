/*
 * Swing window for maintaining the workflow configuration tables stored under the workflow
 * directory's Config folder. At construction, loadPluginClasses reads ConfigCustomDef.xml into
 * three parallel vectors (description, dialog class, table model class) indexed by combo box
 * position, and initialize then builds the lazily created components and loads the first table
 * model. Selecting a combo entry swaps in a new XMLTableModel, and Add and Update open the dialog
 * class registered for that entry, loaded reflectively by getDlgObject, writing its results into
 * the model. The fileUpdated flag tracks unsaved edits and drives the save prompt on Cancel and on
 * switching entries, while OK saves directly; an optional button uploads a save file to an IBM i
 * server over FTP.
 */
package com.calravio.workflow.configurator;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400FTP;
import com.calravio.workflow.XMLProcessor;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

//~========================================================================
// Configurator :  XMLMaintFrame - Configurator bridging module 
//					between the Java and XML configuration files
//========================================================================

public class XMLMaintFrame extends JFrame implements ConfigUtil {
	// All the GUI objects declared
	
	private javax.swing.JDesktopPane jDesktopPane = null;
	/**
	 * Row view over the current model; created by getJTableBrowser during initialize and reused
	 * for every model the combo box loads.
	 */
	JTable jTableBrowser = null;
	private javax.swing.JScrollPane jScrollPane = null;
	private javax.swing.JButton buttonAdd = null;
	private javax.swing.JButton jButtonUpdate = null;
	private javax.swing.JButton buttonDelete = null;
	private javax.swing.JButton buttonCancel = null;
	/**
	 * Model for the configuration selected in the combo box; replaced on each selection, so
	 * handlers must read this field at event time rather than keep a copy.
	 */
	XMLTableModel table;
	private javax.swing.JButton jButtonOK = null;
	private javax.swing.JPanel jPanel = null;
	private javax.swing.JComboBox jComboSelect = null;
	private javax.swing.JLabel jLabel = null;
	/**
	 * Appended to the workflow path to locate the configuration files; for a workflow path of
	 * /opt/wf on a system with "/" as separator this gives /opt/wf/Config.
	 */
	private String CONFIG_DIRECTORY = File.separator + "Config";
	//Constants
	private String CONFIG_MAINT_DIALOG = "com.calravio.workflow.configurator.XMLMaintDialog";
	
	/**
	 * Per-column settings handed to the edit dialogs; rebuilt before each Add or Update (and
	 * controlTypes before FTP) with one slot per column, types all 0 and validations all true.
	 */
	private int[] controlTypes = null;
	private boolean[] controlValidations = null;
	private String workflowPath;
	private String productType;
	private javax.swing.JButton jButtonFTP = null;
	/**
	 * Set whenever a row is added, changed or deleted, and cleared after a save or a save prompt;
	 * it decides whether Cancel or a combo switch asks to save.
	 */
	private boolean fileUpdated;
	/**
	 * First-column values of the current model, recomputed in initialize, after a delete and after
	 * a save.
	 */
	private Vector dataSourceList;
	private Vector panelClassList = new Vector(2);
	/**
	 * Tells the dialogs whether they edit an existing row (true) or create a new one (false).
	 */
	private boolean isUpdate;
	/**
	 * Parallel to cfgDescriptions and xmlClassNames: the entry at combo index i names the dialog
	 * class for that configuration type.
	 */
	private Vector dlgClassNames = null;
	private Vector xmlClassNames = null;
	private Vector cfgDescriptions = null;

	//========================================================================
	// Constructor
	public XMLMaintFrame(String wfPath) {

		// The Config folder must exist before anything else loads; if it does not, an error dialog
		// is shown and the whole process ends with status 0.
		File xmlDir = new File(wfPath + CONFIG_DIRECTORY);
		if (! xmlDir.exists()) {
			JOptionPane.showMessageDialog(null, Resources.get("XMLMaintFrame.Invalid_Path_for_Configuration_Files_-__4") + xmlDir,
					Resources.get("XMLMaintFrame.Error_5"), JOptionPane.ERROR_MESSAGE);
			this.dispose();
			System.exit(0);
		}
		this.workflowPath = wfPath;
		// Must come before initialize, which reads the first entry of xmlClassNames to build the
		// starting table model.
		loadPluginClasses();
		initialize();
		// Adding the first item to the empty combo box selects it, which fires the combo's action
		// listener; that rebuilds the model for index 0 and sets the title, the button states and
		// the column widths.
		for (int index = 0; index < this.cfgDescriptions.size(); index++) {
			this.jComboSelect.addItem(this.cfgDescriptions.elementAt(index));
		}
	}
	
		//========================================================================
	public XMLMaintFrame(String wfPath, String prodType) {
		
		File xmlDir = new File(wfPath + CONFIG_DIRECTORY);
		if (! xmlDir.exists()) {
			JOptionPane.showMessageDialog(null, Resources.get("XMLMaintFrame.Invalid_Path_for_Configuration_Files_-__7") + xmlDir,
					Resources.get("XMLMaintFrame.Error_8"), JOptionPane.ERROR_MESSAGE);
			this.dispose();
			System.exit(0);
		}
		this.workflowPath = wfPath;
		// Same startup as the one-argument constructor, plus the product type that controls the
		// FTP button.
		this.productType = prodType;
		loadPluginClasses();
		initialize();
		for (int index = 0; index < this.cfgDescriptions.size(); index++) {
			this.jComboSelect.addItem(this.cfgDescriptions.elementAt(index));
		}
		// The FTP button is created hidden and is only shown when the product type is exactly
		// ISERIES.
		if (this.productType.equals("ISERIES")) {
			this.jButtonFTP.setVisible(true);
		}
	}

	//========================================================================

	private void initialize() {
		// Building the desktop pane creates every child component, including jTableBrowser, so the
		// table exists before the model is set below.
		this.setContentPane(getJDesktopPane());
		this.setSize(639, 295);
		this.setTitle("Workflow:Configurator - Data Source");
		this.setIconImage(
				Toolkit.getDefaultToolkit()
						.getImage(getClass().getResource(
								"/com/calravio/workflow/configurator/config.gif")));
		this.setResizable(false);
		this.setLocation(100, 100);
		
		try{
		// The starting model always uses the first registered model class with index 0; any
		// failure here is fatal, showing an error and exiting with status 0.
		table = new XMLTableModel(0, workflowPath + CONFIG_DIRECTORY, 
				(String) this.xmlClassNames.elementAt(0));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, (String) jComboSelect.getSelectedItem() + " " + e.getMessage(),
					Resources.get("XMLMaintFrame.Error_5") , JOptionPane.ERROR_MESSAGE);
			this.dispose();
			System.exit(0);
		}
		jTableBrowser.setModel(table);
		jTableBrowser.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
		// Row selection and the data source list are only set up when the loaded table has rows;
		// otherwise dataSourceList stays null until a delete or save.
		if (table.getRowCount() > 0) {
			jTableBrowser.setRowSelectionInterval(0,0);
			jTableBrowser.setEditingRow(0);
			dataSourceList = getDataSources(table);
		}
		// These two names are appended on every call, so initialize is meant to run once per
		// frame.
		panelClassList.add("com.calravio.iseries.workflow.iflowcustom.ISeriesJdbcPanel");
		panelClassList.add("com.calravio.workflow.iflowcustom.CustomJdbcPanel");
	}

	//========================================================================
	//* This method initializes jDesktopPane	
	//* @return javax.swing.JDesktopPane
	/**
	 * This method initializes jDesktopPane
	 * 
	 * @return javax.swing.JDesktopPane
	 */
	private javax.swing.JDesktopPane getJDesktopPane() {
		if (jDesktopPane == null) {
			// JDesktopPane has no layout manager, so each child keeps the bounds set in its own
			// getter; the preferred width matches the frame width of 639.
			jDesktopPane = new javax.swing.JDesktopPane();
			jDesktopPane.add(getJScrollPane(), null);
			jDesktopPane.add(getButtonAdd(), null);
			jDesktopPane.add(getJButtonUpdate(), null);
			jDesktopPane.add(getButtonDelete(), null);
			jDesktopPane.add(getButtonCancel(), null);
			jDesktopPane.add(getJButtonOK(), null);
			jDesktopPane.add(getJPanel(), null);
			jDesktopPane.add(getJButtonFTP(), null);
			jDesktopPane.setPreferredSize(new java.awt.Dimension(639, 275));
			jDesktopPane.setBackground(java.awt.SystemColor.control);
		}
		return jDesktopPane;
	}
	//========================================================================

	private JTable getJTableBrowser() {
		// Single-row selection means getSelectedRow identifies the one row that Update and Delete
		// act on; both listeners receive this frame so they can act on it.
		if (jTableBrowser == null) {
			jTableBrowser = new JTable();
			jTableBrowser.setAutoCreateColumnsFromModel(true);
			jTableBrowser.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			jTableBrowser.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
			jTableBrowser.setEnabled(true);
			jTableBrowser.setCellSelectionEnabled(false);
			jTableBrowser.setRowSelectionAllowed(true);
			jTableBrowser.addMouseListener(new TableBrowserMouseListener(this));
			jTableBrowser.addKeyListener(new TableBrowserKeyListener(this));
		}
		return jTableBrowser;
	}
	//========================================================================
	//* This method initializes jScrollPane	
	//* @return javax.swing.JScrollPane
	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new javax.swing.JScrollPane();
			jScrollPane.setBounds(9, 12, 457, 218);
			jScrollPane.setViewportView(getJTableBrowser());
			jScrollPane.setVerifyInputWhenFocusTarget(false);
			jScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane.setAutoscrolls(true);
		}
		return jScrollPane;
	}
	//========================================================================
	//* This method initializes buttonAdd	
	//* @return javax.swing.JButton
	/**
	 * This method initializes buttonAdd
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new javax.swing.JButton();
			buttonAdd.setSize(132, 23);
			buttonAdd.setText(Resources.get("XMLMaintFrame.Add_8"));
			buttonAdd.setLocation(487, 74);
			buttonAdd.setMnemonic(java.awt.event.KeyEvent.VK_A);
			buttonAdd.setToolTipText(Resources.get("XMLMaintFrame.Add_a_data_source._9"));
			buttonAdd.addActionListener(
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// Add path: isUpdate is false and the arrays are sized to the current
							// model's column count, so a model with five columns gives five zero
							// types and five true validations.
							isUpdate = false;
							controlTypes = new int[table.getColumnCount()];
							for (int index = 0; index < table.getColumnCount(); index++) {
								controlTypes[index] = 0;
							}
							Vector controlValues = new Vector(table.getColumnCount());
							controlValidations = new boolean[table.getColumnCount()];
							for (int index = 0; index < table.getColumnCount(); index++) {
								controlValidations[index] = true;
							}
							// The dialog class is picked by combo index from the list loaded from
							// ConfigCustomDef.xml; the built-in XMLMaintDialog and the plug-in
							// ConfigDlgIntf classes are driven through different methods.
							String className = 
									(String) dlgClassNames.elementAt(jComboSelect.getSelectedIndex());
							if (className.equals(CONFIG_MAINT_DIALOG)) {
								XMLMaintDialog dlgIntf = null;
								dlgIntf = (XMLMaintDialog) getDlgObject(className);
								// The built-in dialog gets one empty string per column as starting
								// values, while plug-in dialogs below receive the empty vector.
								for (int index=0;index<table.getColumnCount();index++) {
									controlValues.add("");
								}
								dlgIntf.initialize(
										isUpdate,
										(String) jComboSelect.getSelectedItem(),
										table.columnNames,
										controlValues,
										controlTypes,
										controlValidations);
								// isOK is read as soon as initialize returns, so the dialog's
								// outcome has to be set by then; only a confirmed dialog appends a
								// row and marks the file dirty.
								if (dlgIntf.isOK) {
									table.addRow(dlgIntf.dlgResults);
									fileUpdated = true;
								}
							}	 else {
								ConfigDlgIntf dlgIntf = null;
								dlgIntf = (ConfigDlgIntf) getDlgObject(className);
								// Plug-in dialogs additionally get the Config folder and the
								// workflow path so they can reach their own files.
								dlgIntf.initializeUI(
										isUpdate,
										(String) jComboSelect.getSelectedItem(),			
										table.columnNames,
										controlValues,
										controlTypes,
										controlValidations,
										workflowPath + CONFIG_DIRECTORY,
										workflowPath);
								if (dlgIntf.getIsOK()) {
									table.addRow(dlgIntf.getDlgValues());
									fileUpdated = true;
								}
							}
						}
					});
		}
		return buttonAdd;
	}
	//========================================================================
	//* This method initializes jButtonUpdate
	//* @return javax.swing.JButton
	/**
	 * This method initializes jButtonUpdate
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonUpdate() {
		if (jButtonUpdate == null) {
			jButtonUpdate = new javax.swing.JButton();
			jButtonUpdate.setSize(132, 23);
			jButtonUpdate.setText(Resources.get("XMLMaintFrame.Update_11"));
			jButtonUpdate.setLocation(487, 106);
			jButtonUpdate.setMnemonic(java.awt.event.KeyEvent.VK_U);
			jButtonUpdate.setToolTipText(Resources.get("XMLMaintFrame.Update_a_data_source._12"));
			jButtonUpdate.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Shares the edit logic with any other caller of updateTableData.
					updateTableData();
				}
			});
		}
		return jButtonUpdate;
	}
	//========================================================================
	//* This method initializes buttonDelete	
	//* @return javax.swing.JButton
	/**
	 * This method initializes buttonDelete
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getButtonDelete() {
		if (buttonDelete == null) {
			buttonDelete = new javax.swing.JButton();
			buttonDelete.setSize(132, 23);
			buttonDelete.setText(Resources.get("XMLMaintFrame.Delete_13"));
			buttonDelete.setLocation(487, 139);
			buttonDelete.setMnemonic(java.awt.event.KeyEvent.VK_D);
			buttonDelete.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
			buttonDelete.setToolTipText(Resources.get("XMLMaintFrame.Delete_a_data_source._14"));
			buttonDelete.addActionListener(
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							int dlgOption;
							try {
								// showOptionDialog with a custom options array returns the index
								// of the chosen button, so the first button (OK) returns 0, which
								// equals JOptionPane.OK_OPTION; closing the dialog returns -1 and
								// deletes nothing.
								Object[] options = { Resources.get("XMLOptionsFrame.OK_35"), Resources.get("DataSourceDialog.Cancel_8")};
								dlgOption = JOptionPane
										.showOptionDialog(
												buttonDelete,Resources.get("XMLMaintFrame.Delete_13") + " "
														+ jComboSelect.getSelectedItem()
														+ Resources.get("XMLMaintFrame.___18"),												
												Resources.get("XMLMaintFrame.Warning_19"),
												JOptionPane.DEFAULT_OPTION,
												JOptionPane.WARNING_MESSAGE,
												null,options,options[0]);
								if (dlgOption == JOptionPane.OK_OPTION) {
									// Removes the row at the selected index, then recomputes the
									// data source list from the rows that remain.
									table.removeRow(jTableBrowser.getSelectedRow());
									dataSourceList = getDataSources(table);
									fileUpdated = true;									
								}
							} catch (Exception err) {
								// Any exception from the prompt or the removal lands here and only
								// prints a message to standard output; no dialog is shown.
								System.out.println(Resources.get("XMLMaintFrame.No_row_selected_20"));
							}
						}
					});
		}
		return buttonDelete;
	}
	//========================================================================
	//* This method initializes buttonCancel	
	//* @return javax.swing.JButton
	/**
	 * This method initializes buttonCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new javax.swing.JButton();
			buttonCancel.setSize(85, 23);
			buttonCancel.setLocation(243, 238);
			buttonCancel.setText(Resources.get("DataSourceDialog.Cancel_8"));
			buttonCancel.setMnemonic(java.awt.event.KeyEvent.VK_C);
			buttonCancel.addActionListener(
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// Unsaved edits get a chance to be saved first, then the process exits
							// with status 1 whatever the user chose.
							if (fileUpdated) {
								fileUpdatePrompt();
							}
							jDesktopPane.setVisible(false);
							System.exit(1);
						}
					});
		}
		return buttonCancel;
	}
	//========================================================================
	//	********************************************************
	//	Prompt the user to save pending changes
	//	********************************************************
	private void fileUpdatePrompt() {
		int dlgOption;
		Object[] options = { Resources.get("XMLMaintFrame.Yes_1"), Resources.get("XMLMaintFrame.No_2")};
		// The buttons are custom, so the result is the button index: Yes gives 0, equal to
		// OK_OPTION, and triggers the save, while No (1) or closing the dialog (-1) skips it.
		dlgOption = JOptionPane
				.showOptionDialog(
						buttonCancel,
						Resources.get("XMLMaintFrame.Save_Changes"),
						Resources.get("XMLMaintFrame.Warning_19"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE,
						null,options,options[0]);
		if (dlgOption == JOptionPane.OK_OPTION) {
			table.saveValues(table.getDataVector(), workflowPath + CONFIG_DIRECTORY);
		}
		// The flag is cleared even when the user declines, so declined changes are not asked about
		// again.
		fileUpdated = false;
	}
	//========================================================================
	//* @return java.util.Vector
	private Vector getRowValues(int row) {
		// Copies the given row cell by cell from the view into a new vector; if any read throws,
		// such as for a row index outside the table, null is returned instead of a partial row.
		Vector wrkValues = new Vector (jTableBrowser.getColumnCount());	
		try {
			for (int col=0;col<jTableBrowser.getColumnCount();col++) {
				wrkValues.add(jTableBrowser.getValueAt(row, col));
			}
			return wrkValues;
		} catch (Exception e) {
			return null;
		}
	}
	//========================================================================
	//	********************************************************
	//	Collect the data source names (first column) from the table model
	//	********************************************************
	private Vector getDataSources (XMLTableModel table) {
		// Reads column 0 of every row; an empty model yields an empty vector.
		Vector dsValues = new Vector(table.getRowCount());	
		for (int index = 0; index < table.getRowCount(); index++) {
			dsValues.add(table.getValueAt(index, 0));
		}
		return dsValues;
	}
	//========================================================================
	//* Opens the maintenance dialog for the selected row and writes the 
	//* results back into the table
	final void updateTableData() {
		// Update path: same setup as Add except that the starting values are the selected row's
		// current cells; the built-in dialog gets a rebuilt validations array, while the plug-in
		// branch gets the array as the last Add or Update left it.
		isUpdate=true;
		controlTypes = new int[table.getColumnCount()];
		for (int index = 0; index < table.getColumnCount(); index++) {
			controlTypes[index] = 0;
		}
		Vector controlValues = getRowValues(jTableBrowser.getSelectedRow());
		String className = 
				(String) dlgClassNames.elementAt(jComboSelect.getSelectedIndex());
		if (className.equals(CONFIG_MAINT_DIALOG)) {
			XMLMaintDialog dlgIntf = (XMLMaintDialog) getDlgObject(className);
			controlValidations = new boolean[table.getColumnCount()];
			for (int index = 0; index < table.getColumnCount(); index++) {
				controlValidations[index] = true;
			}
			dlgIntf.initialize(
					isUpdate,
					(String) jComboSelect.getSelectedItem(),
					table.columnNames,
					controlValues,
					controlTypes,
					controlValidations);
			if (dlgIntf.isOK) {
				// Results are written back column by column into the selected row, element i going
				// to column i, through the JTable, which passes each value on to the model.
				for (int index = 0; index < dlgIntf.getDlgResults().size(); index++) {
					jTableBrowser.setValueAt(dlgIntf.getDlgResults().elementAt(index),
							jTableBrowser.getSelectedRow(), index);
				}	
				fileUpdated = true;
			}
		} else {
			ConfigDlgIntf dlgIntf = (ConfigDlgIntf) getDlgObject(className);
			dlgIntf.initializeUI(
					isUpdate,
					(String) jComboSelect.getSelectedItem(),			
					table.columnNames,
					controlValues,
					controlTypes,
					controlValidations,
					workflowPath + CONFIG_DIRECTORY,
					workflowPath);
			if (dlgIntf.getIsOK()) {
				for (int index = 0; index < dlgIntf.getDlgValues().size(); index++) {
					jTableBrowser.setValueAt(dlgIntf.getDlgValues().elementAt(index),
							jTableBrowser.getSelectedRow(), index);
				}	
				fileUpdated = true;				
			}
		}
	}
	//========================================================================
	//* This method initializes jButtonOK	
	//* @return javax.swing.JButton
	/**
	 * This method initializes jButtonOK
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new javax.swing.JButton();
			jButtonOK.setBounds(141, 238, 78, 22);
			jButtonOK.setText(Resources.get("XMLOptionsFrame.OK_35"));
			jButtonOK.setMnemonic(java.awt.event.KeyEvent.VK_O);
			jButtonOK.addActionListener(
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							//					 Perform the following on clicking the OK button
							String xmlFilePath = workflowPath + CONFIG_DIRECTORY;		//$JL-SYS_PROP$										
							// Saves the whole data vector of the current model into the Config
							// folder without asking, then refreshes the data source list and
							// clears the dirty flag.
							table.saveValues(table.getDataVector(), xmlFilePath);
							JOptionPane
									.showMessageDialog(jButtonOK, Resources.get("XMLMaintFrame.XML_file_saved._29"));
							dataSourceList = getDataSources(table);
							fileUpdated = false;
							
						}
					});
		}
		return jButtonOK;
	}
	//========================================================================
	//* This method initializes jPanel	
	//* @return javax.swing.JPanel
	/**
	 * This method initializes jPanel	
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			// With no layout, the combo and label use the bounds set in their getters, relative to
			// this panel placed at (488, 11).
			jPanel.setLayout(null);
			jPanel.add(getJComboSelect(), null);
			jPanel.add(getJLabel(), null);
			jPanel.setSize(132, 55);
			jPanel.setComponentOrientation(
					java.awt.ComponentOrientation.UNKNOWN);
			jPanel.setBorder(
					new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			jPanel.setLocation(488, 11);
		}
		return jPanel;
	}
	//========================================================================
	//* This method initializes jComboSelect	
	//* @return javax.swing.JComboBox
	/**
	 * This method initializes jComboSelect
	 * 
	 * @return javax.swing.JComboBox
	 */
	private javax.swing.JComboBox getJComboSelect() {
		if (jComboSelect == null) {
			jComboSelect = new javax.swing.JComboBox();
			jComboSelect.setSize(118, 20);
			jComboSelect.setEditable(false);
			jComboSelect.setLocation(6, 24);
			jComboSelect.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					
                  //  get the new table data location
		           String xmlFilePath =null; 
	               try 
					{
						xmlFilePath = workflowPath + CONFIG_DIRECTORY;
						// Auto-resize is switched off so the preferred widths from initColumns are
						// kept and the scroll pane shows a horizontal bar when needed.
						jTableBrowser.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
						// The combo index selects both the model's index argument and its class
						// name from xmlClassNames, so that list must stay aligned with the combo
						// items.
						table = new XMLTableModel(jComboSelect.getSelectedIndex(), 
								xmlFilePath, 
								(String) xmlClassNames.elementAt(jComboSelect.getSelectedIndex()));
						
						// Each model decides which of Add, Update and Delete are allowed for its
						// configuration type.
						buttonAdd.setEnabled(table.isAddAllowed());
						jButtonUpdate.setEnabled(table.isUpdateAllowed());
						buttonDelete.setEnabled(table.isDeleteAllowed());
						
					} catch (Exception ex) {
						// If building the new model throws, table still refers to the previous
						// model, and the lines below set that one on the JTable again.
						JOptionPane.showMessageDialog(null, (String) jComboSelect.getSelectedItem() + " " + ex.getMessage(),
								Resources.get("XMLMaintFrame.Error_5") , JOptionPane.ERROR_MESSAGE);
					}
								
					setTitle(Resources.get("XMLMaintFrame._Maintenance_46") + " - " + jComboSelect.getSelectedItem());
					jTableBrowser.setModel(table);
					// Widths are recomputed for every model set here, since with auto-created
					// columns setModel rebuilds the columns from the model.
					initColumns(jTableBrowser);
					if (table.getRowCount() > 0) {
						jTableBrowser.setRowSelectionInterval(0,0);
					}
				} 
			});
			jComboSelect.addItemListener(
					new java.awt.event.ItemListener() {
						public void itemStateChanged(java.awt.event.ItemEvent e) {
							// JComboBox fires DESELECTED for the old item before SELECTED and
							// before the action event, so this prompt runs while table still holds
							// the old model and saves that one.
							if (e.getStateChange() != java.awt.event.ItemEvent.SELECTED) {
								System.out.println(e.getID());
								if (fileUpdated) {
									fileUpdatePrompt();
								}
							}
						}
					});
		}
		return jComboSelect;
	}
	//========================================================================
	//* This method initializes jLabel	
	//* @return javax.swing.JLabel
	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new javax.swing.JLabel();
			jLabel.setBounds(12, 1, 107, 19);
			jLabel.setText(Resources.get("XMLMaintFrame.Maintenance_Type__47"));
			jLabel.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.BOLD, 10));
		}
		return jLabel;
	}
	//========================================================================
	//* @param table javax.swing.JTable
	private void initColumns(JTable table) {
		// Sizes each column to fit both its header and a sample cell, using the column name itself
		// as the sample value: a 60-pixel header and an 80-pixel sample give a preferred width of
		// max(60, 80) + 45 = 125.
		XMLTableModel model = (XMLTableModel) table.getModel();
		TableColumn column = null;
		Component comp = null;
		int headerWidth = 0;
		int cellWidth = 0;
		Vector longValues = model.columnNames;
		TableCellRenderer headerRenderer =
				table.getTableHeader().getDefaultRenderer();

		for (int i = 0; i < longValues.size(); i++) {
			column = table.getColumnModel().getColumn(i);

			comp =
					headerRenderer.getTableCellRendererComponent(
							null,
							column.getHeaderValue(),
							false,
							false,
							0,
							0);
			headerWidth = comp.getPreferredSize().width;
			try {
				comp =
						table.getDefaultRenderer(model.getColumnClass(i)).getTableCellRendererComponent(
								table,
								longValues.elementAt(i),
								false,
								false,
								0,
								i);
				cellWidth = comp.getPreferredSize().width;
			} catch (Exception e) {
				// If rendering the sample with the default renderer for the column class fails,
				// the header width alone is used.
				cellWidth = headerWidth;
			}
			column.setPreferredWidth((Math.max(headerWidth, cellWidth))+45);
			// Columns headed exactly Password get a renderer that hides the stored values.
			if (column.getHeaderValue().equals("Password")) {
				column.setCellRenderer(new PasswordCellRenderer());
			}
		}
	}
	//========================================================================
	static class PasswordCellRenderer
			extends javax.swing.JPasswordField
			implements javax.swing.table.TableCellRenderer {

		/**
		 * Every cell of the column shares this one component, which ignores the cell value and
		 * always shows the same masked text set here, so neither the value nor its length is
		 * revealed.
		 */
		public PasswordCellRenderer() {
			this.setText("filler123");
		}

		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {
			return this;
		}
	}
	//========================================================================
	//	********************************************************
	//	Loads an image from a class path resource
	//	********************************************************
	static java.awt.Image getImageFromFile(String path) {
		// The path is resolved through the class loader of this class, relative to its package
		// unless it starts with "/"; a missing resource prints a message to standard error and
		// returns null.
		java.net.URL imgURL = XMLMaintFrame.class.getResource(path);
		if (imgURL != null) {
			return (new ImageIcon(imgURL)).getImage();
		} else {
			System.err.println(Resources.get("XMLMaintFrame.Couldn__t_find_file___16") + path);
			return null;
		}
	}
	//========================================================================
	//* This method initializes jButtonFTP	
	//* @return javax.swing.JButton
	/**
	 * This method initializes jButtonFTP
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonFTP() {
		if (jButtonFTP == null) {
			jButtonFTP = new javax.swing.JButton();
			jButtonFTP.setSize(132, 23);
			jButtonFTP.setText(Resources.get("FTPIseriesDialog.FTP_to_iSeries_2"));
			jButtonFTP.setLocation(487, 204);
			// Starts hidden; the two-argument constructor shows it for the ISERIES product type.
			jButtonFTP.setVisible(false);
			jButtonFTP.setMnemonic(java.awt.event.KeyEvent.VK_F);
			jButtonFTP.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					isUpdate = false;
					ConfigDlgIntf dlgIntf = null;
					dlgIntf = (ConfigDlgIntf) getDlgObject("com.calravio.workflow.configurator.ConfigFTPDlg");	///$JL-I18N$
					// The FTP dialog always has four fields, server name, library name, user ID
					// and password in that order, all starting blank with type 0.
					Vector controlValues = new Vector (4);
					for (int index=0;index<4;index++) {
						controlValues.add("");
					}
					controlTypes = new int[4]; 
					for (int index = 0; index < 4; index++) {
						controlTypes[index] = 0;
					}
					Vector labelValues = new Vector(4);
					labelValues.add(Resources.get("FTPIseriesDialog.Server_Name__8"));
					labelValues.add(Resources.get("FTPIseriesDialog.Library_Name__9"));
					labelValues.add(Resources.get("XMLOptionsFrame.User_ID__9"));
					labelValues.add(Resources.get("XMLOptionsFrame.Password__10"));
					dlgIntf.initializeUI(
							isUpdate,
							Resources.get("FTPIseriesDialog.FTP_to_iSeries_2"),			
							labelValues,
							controlValues,
							controlTypes,
							controlValidations,
							workflowPath + CONFIG_DIRECTORY,
							workflowPath);
					// Only a confirmed dialog connects; values 0, 2 and 3 are the server, user and
					// password.
					if (dlgIntf.getIsOK()) {
						Vector ftpValues = dlgIntf.getDlgValues();
						try{
							AS400 server = new AS400((String) ftpValues.elementAt(0), 
									(String) ftpValues.elementAt(2), (String) ftpValues.elementAt(3));
							// With GUI prompts disabled, missing or bad sign-on data raises an
							// exception instead of opening a sign-on window, and its message is
							// shown to the user.
							server.setGuiAvailable(false);
							AS400FTP ftpServer = new AS400FTP(server);
							String saveFilePath = workflowPath + CONFIG_DIRECTORY + File.separator + "wfintegrat.savf";
							// The local save file in the Config folder is put into the chosen
							// library as a save file object; for library MYLIB the target is
							// /QSYS.LIB/MYLIB.LIB/WFINTEGRAT.SAVF.
							ftpServer.put(saveFilePath, "/QSYS.LIB/" + (String) ftpValues.elementAt(1)
									+ ".LIB/WFINTEGRAT.SAVF");
							ftpServer.disconnect();
							server.disconnectAllServices();
							JOptionPane.showMessageDialog(jButtonFTP, Resources.get("FTPIseriesDialog.FTP_upload_was_successful._6"));									
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(jButtonFTP, ex.getMessage());									
						}
					}
				} 
			});
		}
		return jButtonFTP;
	}
	
	private void loadPluginClasses () {
		// Each record of ConfigCustomDef.xml is read as a vector of at least three strings: a
		// comma-separated pair of resource lookup arguments, the dialog class name and the table
		// model class name.
		XMLProcessor cfgXMLProc = new XMLProcessor(workflowPath + CONFIG_DIRECTORY + File.separator + "ConfigCustomDef.xml"); ///$JL-SYS_PROP$
		Vector cfgRecs = cfgXMLProc.getAllValues(cfgXMLProc.xmlConfigDoc, "ConfigCustomDef");
		dlgClassNames = new Vector(cfgRecs.size());
		cfgDescriptions = new Vector(cfgRecs.size());
		xmlClassNames = new Vector(cfgRecs.size());

		try {
			for (int index=0;index<cfgRecs.size();index++) {
				String resourceKey = (String) ((Vector) cfgRecs.elementAt(index)).elementAt(0);
				// The first field is split at the comma; for "a,b" the description comes from
				// Resources.get("a", "b", workflowPath), and a field with no comma fails at
				// resKeys[1].
				String[] resKeys = resourceKey.split(",");
				String desc = Resources.get(resKeys[0], resKeys[1], workflowPath);				
				cfgDescriptions.add(desc);
				dlgClassNames.add((String) ((Vector) cfgRecs.elementAt(index)).elementAt(1));
				xmlClassNames.add((String) ((Vector) cfgRecs.elementAt(index)).elementAt(2));
			}
		} catch (Exception e) {
			// One error message is shown for the first bad record and the loop stops, so only the
			// records before it are registered in the combo box.
			JOptionPane.showMessageDialog(jDesktopPane, Resources.get("Custom_Configurator_File_Error"));
		}
	}

	// Instantiates a dialog class, falling back to the jars in the workflow directory
	private Object getDlgObject (String className) {
		Class clazz = null;
		Object dlgObj = null;

		try {
			// The class is first looked up through the normal class path.
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e1) {
			// Otherwise, files in the workflow directory accepted by ConfigFileFilter are put on a
			// new URLClassLoader and the class is loaded from there; lookup and URL failures are
			// ignored without a message.
			File libFile = new File(workflowPath);
			File[] jarFiles = libFile.listFiles(new com.calravio.workflow.configurator.ConfigFileFilter());
			URL[] urlList = new URL[jarFiles.length];
			try {	
					for (int index=0; index < jarFiles.length; index++) {
						urlList[index] = jarFiles[index].toURL();
					}
					ClassLoader clsLoader = new java.net.URLClassLoader(urlList);
					clazz = clsLoader.loadClass(className);
			} catch (ClassNotFoundException cnfe) {
			} catch (MalformedURLException murle) {
			}
		}
		try {
			// Uses the public no-argument constructor; instantiation or access failures print a
			// stack trace and null is returned, which callers cast to the dialog type they expect.
			dlgObj = clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return dlgObj;				
	}
}
