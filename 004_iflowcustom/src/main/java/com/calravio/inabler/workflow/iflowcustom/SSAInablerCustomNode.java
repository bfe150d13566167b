/*
 * Swing editor for a workflow activity that keeps an application URL as the node's argument
 * string. getUI must run before setArguments, because it builds every widget and loads the product
 * list from XMLInablerProperties. setArguments then splits a saved string into the auto-choice
 * flag, the book path kept in formString, the chosen product, the application name and a table of
 * field rows. The Add button takes the same pieces from a URL on the system clipboard, and Remove
 * clears them. getArguments joins them again, and ParamsTableModel.buildUrlFromParams writes rows
 * in the same token order that the model's parser reads.
 */
package com.calravio.inabler.workflow.iflowcustom;

import com.calravio.workflow.customnodeintf.CustomNode;
import com.calravio.workflow.engineintf.Activity;
import com.calravio.workflow.engineintf.Variable;
import com.calravio.workflow.engineintf.WFException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SSAInablerCustomNode
  extends Box
  implements CustomNode
{
  /**
   * Holds the clipboard URL that the last Add click read, cut at the marker that
   * pasteFromClipboard searches for. Remove resets it to empty.
   */
  private String URLSTR = "";

  public static final String INABLER_APPLID_PARAM = "?applID=";
  /**
   * Book-path part of the argument, everything before &bookQry. It is set by
   * getInablerAppURLIdFromForm when loading and by getInablerAppURLIdFromUrl on Add, and
   * getArguments copies it into the output verbatim.
   */
  public String formString = "";
  public static final String URL_STUB_PREFIX = "<urlStub_";
  public static final String INABLER_URL_PARAM_WITH_AMPERSAND = "&applID=bookmark";
  private boolean bNewInAblerInterface = false;
  public static final String INABLER_URL_PARAM = "?applID=bookmark";
  public static final String APP_URL_PARAM = "&bookPath=";
  public static final String SSAIN_PARAM_SEPERATOR = "/";
  public static final String INABLER_APP_URL_ADD_LIBS = "/libs";
  /**
   * The product ID is stored between these two markers, right after &bookQry=Invocation%3D, so
   * that getInvocationFromForm can find it again.
   */
  public static final String URL_INVOCATION_PREFIX = "[inv_";
  public static final String URL_INVOCATION_SUFFIX = "]";

  private static final String INABLER_RRN_FIELD_PREFIX = "(";
  private static final String INABLER_RRN_FIELD_SUFFIX = ")";
  private static final String APP_URL_PARAM_END = "&bookQry";
  private static final String APP_INVOCATION = "&bookQry=Invocation";
  private static final String APP_INVOCATION_WITH_EQUAL = "&bookQry=Invocation%3D";
  private static final String APP_INVOCATION_PARAM_END = "%26st";
  /**
   * Each step segment of the parameters begins with this text. The invocation text is also cut at
   * its first occurrence.
   */
  private static final String APP_STEP_TRAN_PARAM = "%26st";
  private static final String SSAIN_PERCENTAGE_PARAM_EQUAL = "%3D";
  private static final String SSAIN_PERCENTAGE_PARAM_AMPERSAND = "%26";
  private static final String SSAIN_PARAM_EQUAL = "3D";
  private static final String SSAIN_PARAM_AMPERSAND = "26";
  private static final String SSAIN_PARAM_STEP_TRAN_SEPERATOR = "%";
  private static final String SSAIN_PARAM_ST = "st";
  private static final String SSAIN_PARAM_WP = "wp";
  private static final String SSAIN_PARAM_SID = "sid";
  private static final String SSAIN_PARAM_IF = "if";
  private static final String SSAIN_PARAM_RRN = "rrn";
  private static final String SSAIN_PARAM_ANV = "anv";

  private static final String SSAIN_PARAM_LANG = "l";
  private static final String SSAIN_PARAM_PLATFORM = "p";
  private static final String SSAIN_PARAM_VERISON = "p";
  /**
   * Wraps a workflow variable name that stands in a field value in place of a constant, as in
   * {uda_NAME}.
   */
  private static final String URL_UDA_PREFIX = "{uda_";
  private static final String URL_UDA_SUFFIX = "}";
  /**
   * Wraps the auto-choice checkbox state at the head of the argument, as in #autochoice_true#.
   */
  public static final String AUTO_CHOICE_PREFIX = "#autochoice_";
  public static final String AUTO_CHOICE_SUFFIX = "#";
  /**
   * When a pasted book path contains this text, everything before it is replaced by the urlStub
   * marker.
   */
  private static final String INABLER_APP_URL_STRIP_WEB = "/web/httproot/libs";
  private static final String INABLER_APP_URL_END_UNDERSCORE = "_";
  private static final String XML_INABLER_OPTIONS_FILE = "XMLInablerDef.xml";
  static final String INABLER_BASE_URL_FORM_NAME = "Client.inabler.base.url";
  private Activity activity;
  private com.calravio.workflow.engineintf.Process process;
  private JTextField inablerPreAppName;
  private JTextField inablerAppName;
  private JTextField inablerPostAppName;
  private JComboBox bookQueryValueCombo;
  private JTextField bookQueryPostValue;
  private JTable paramsTbl;
  private JTextField inablerScrenNameField;
  private JTextField inablerFieldName;
  private JCheckBox constChkBx;
  private JComboBox udaCombo;
  private boolean isEditMode;
  private JButton addBtn;
  private JButton removeBtn;
  private JCheckBox autoChoiceChkBx;
  /**
   * Loaded in getUI. Its inablerSystemVersionJobname Vector holds Hashtables whose "ProductID"
   * entries fill the product combo, and getAppProductIDIndex searches them in the same order.
   */
  XMLInablerProperties inablerProps = null;

  public SSAInablerCustomNode()
  {
    // Axis 1 is BoxLayout.Y_AXIS, so the three panels added in getUI stack vertically.
    super(1);
  }

  /**
   * Stores the activity that getUI reads for properties and variables, so init has to run before
   * getUI.
   */
  public void init(Activity activity, boolean editMode, String resourceBundlePkgName)
  {
    Resources.setResourceBundlePackageName(resourceBundlePkgName);
    this.activity = activity;
    this.isEditMode = editMode;
  }

  public void cleanUp()
  {
  }

  public String getDisplayName()
  {
    return Resources.get("TAB_TITLE");
  }

  public String getHelpFileName()
  {
    return "InAbler/InAblerCustomNodeHelp.html";
  }

  /**
   * Same text as INABLER_BASE_URL_FORM_NAME.
   */
  public String getNodeIdentifier()
  {
    return "Client.inabler.base.url";
  }

  /**
   * Loads a saved argument into widgets made by getUI. The auto-choice prefix is removed first, so
   * the later parsers see a string that starts with the book path.
   */
  public void setArguments(String arguments)
    throws WFException
  {
    String formArugments = setAndStripAutoChoiceFromForm(arguments);
    // Called for its side effect of setting formString. It shows an error dialog if &bookQry is
    // absent.
    getInablerAppURLIdFromForm(formArugments);

    // Index -1 means the product ID is not in the list, and -2 means the string was empty or had
    // no invocation marker. In both cases the combo keeps its current selection.
    int comboIndex = -1;
    comboIndex = getInvocationFromForm(formArugments);
    if ((comboIndex != -1) && (comboIndex != -2)) {
      this.bookQueryValueCombo.setSelectedIndex(comboIndex);
    }
    // An empty or null argument gives an empty model with only the column names.
    if ((formArugments != null) && (formArugments.length() > 0)) {
      this.paramsTbl.setModel(new ParamsTableModel(this, formArugments));
    }
    else {
      this.paramsTbl.setModel(new ParamsTableModel(this));
    }
    // Columns 0 and 1 are never editable and are always painted gray. In view mode columns 2 and 3
    // are painted gray too.
    TableCellRenderer tcr = new columnColorRenderer(this);
    this.paramsTbl.getColumnModel().getColumn(0).setCellRenderer(tcr);
    this.paramsTbl.getColumnModel().getColumn(1).setCellRenderer(tcr);
    if (!this.isEditMode) {
      this.paramsTbl.getColumnModel().getColumn(2).setCellRenderer(tcr);
      this.paramsTbl.getColumnModel().getColumn(3).setCellRenderer(tcr);
    }

    // Column 2's editor switches between a text field and the variable combo per row. Column 3
    // edits the constant flag with a checkbox.
    this.paramsTbl.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(this.inablerScrenNameField));
    this.paramsTbl.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(this.inablerFieldName));
    this.paramsTbl.getColumnModel().getColumn(2).setCellEditor(new SimpleCellEditor(this, this.paramsTbl, this.udaCombo));
    this.paramsTbl.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(this.constChkBx));
    // Toggling the constant flag clears the selected row's value cell, so that a constant text is
    // never left standing as a variable name, or the other way round.
    this.constChkBx.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent evt)
      {
        if (SSAInablerCustomNode.this.paramsTbl.getSelectedRow() >= 0) {
          SSAInablerCustomNode.this.paramsTbl.getModel().setValueAt("", SSAInablerCustomNode.this.paramsTbl.getSelectedRow(), 2);
        }
      }
    });
    // A loaded URL can only be removed, not added over. With no argument, Add is offered only in
    // edit mode.
    if ((formArugments != null) && (formArugments.length() > 0)) {
      this.addBtn.setEnabled(false);
      if (this.isEditMode) this.removeBtn.setEnabled(true); 
    }
    else {
      this.addBtn.setEnabled(this.isEditMode);
      if (this.isEditMode) this.removeBtn.setEnabled(false);
    }
  }

  /**
   * Rebuilds the argument string. Example: auto-choice off, formString "&bookPath=X", product P1
   * and post value "/APP" give "#autochoice_false#&bookPath=X&bookQry=Invocation%3D[inv_P1]/APP",
   * followed by the table's step tokens.
   */
  public String getArguments()
  {
    StringBuffer sb = new StringBuffer("");

    String tmp = this.inablerAppName.getText().trim();

    // A blank application name yields an empty argument, which validateChanges also reports as an
    // error.
    if ((tmp == null) || (tmp.length() <= 0)) {
      return sb.toString();
    }
    sb.append("#autochoice_");
    sb.append(this.autoChoiceChkBx.isSelected());
    sb.append("#");
    sb.append(this.formString);
    sb.append("&bookQry=Invocation");
    sb.append("%3D");

    sb.append("[inv_");
    // The product ID is bracketed so that getInvocationFromForm can cut it out, and the post value
    // that follows starts with "/".
    sb.append(this.bookQueryValueCombo.getSelectedItem());
    sb.append("]");
    sb.append(this.bookQueryPostValue.getText().trim());

    // The field rows are appended last, each beginning with %26st, which is where the invocation
    // text ends when the string is read back.
    ParamsTableModel mdl = (ParamsTableModel)this.paramsTbl.getModel();
    sb = mdl.buildUrlFromParams(sb);

    return sb.toString();
  }

  /**
   * Builds the whole form. Each call first empties the box and reloads the product list, so the
   * widgets and inablerProps that setArguments uses exist only after this runs.
   */
  public Component getUI()
    throws WFException
  {
    this.inablerProps = new XMLInablerProperties(this.activity);

    removeAll();

    setToolTipText(Resources.get("TAB_TOOLTIP"));
    JPanel appUrlPanel = new JPanel();
    // Axis 0 is BoxLayout.X_AXIS. The application name field is read-only, because it is filled
    // only by parsing.
    appUrlPanel.setLayout(new BoxLayout(appUrlPanel, 0));
    appUrlPanel.setBorder(BorderFactory.createTitledBorder(Resources.get("LABEL_APP_URL")));

    this.inablerPreAppName = new JTextField(1024);
    this.inablerAppName = new JTextField(1024);
    this.inablerPostAppName = new JTextField(1024);

    Dimension dim = new Dimension(40, this.inablerAppName.getPreferredSize().height);
    this.inablerAppName.setPreferredSize(dim);
    this.inablerAppName.setMaximumSize(dim);
    this.inablerAppName.setEditable(false);

    appUrlPanel.add(this.inablerAppName);

    dim = new Dimension(200, 50);
    appUrlPanel.setPreferredSize(dim);
    appUrlPanel.setMaximumSize(dim);

    add(appUrlPanel);

    this.bookQueryPostValue = new JTextField(1024);
    JPanel bookQueryValuePanel = new JPanel();
    bookQueryValuePanel.setLayout(new BoxLayout(bookQueryValuePanel, 0));
    bookQueryValuePanel.setBorder(BorderFactory.createTitledBorder(Resources.get("LABEL_INABLER_SYSTEM_INFO")));

    this.bookQueryValueCombo = new JComboBox();

    dim = new Dimension(190, this.bookQueryValueCombo.getPreferredSize().height);
    this.bookQueryValueCombo.setPreferredSize(dim);
    this.bookQueryValueCombo.setMaximumSize(dim);
    // Outside edit mode the product cannot be changed.
    this.bookQueryValueCombo.setEnabled(this.isEditMode);

    bookQueryValuePanel.add(this.bookQueryValueCombo);

    // The combo order matches the Vector order, which lets getAppProductIDIndex return an index
    // that setSelectedIndex can use.
    Vector v = this.inablerProps.inablerSystemVersionJobname;

    if (v != null) {
      int i = 0;
      for (i = 0; i < v.size(); i++) {
        Hashtable ht = (Hashtable)v.get(i);
        String prodID = (String)ht.get("ProductID");
        this.bookQueryValueCombo.addItem(prodID);
      }

    }

    dim = new Dimension(200, 50);
    bookQueryValuePanel.setPreferredSize(dim);
    bookQueryValuePanel.setMaximumSize(dim);

    add(bookQueryValuePanel);

    JPanel paramsTblPanel = new JPanel();
    paramsTblPanel.setLayout(new BorderLayout());
    paramsTblPanel.setBorder(BorderFactory.createTitledBorder(Resources.get("LABEL_PARAMETER_VALUE_TABLE")));

    this.paramsTbl = new JTable();
    // Mode 0 is single selection. The constant-flag listener and SimpleCellEditor rely on
    // getSelectedRow naming one row.
    this.paramsTbl.setSelectionMode(0);

    this.udaCombo = new JComboBox();

    Variable[] udas = null;

    // Variables come from the running process when there is one, and otherwise from the plan's
    // definitions.
    com.calravio.workflow.engineintf.Process process = this.activity.getProcess();
    if (process == null)
    {
      udas = this.activity.getPlan().getVariables();
    }
    else
    {
      udas = process.getVariables();
    }

    // New values default to constants when no variable list exists. When a list exists, even an
    // empty one, the default becomes a variable.
    this.constChkBx = new JCheckBox();
    this.constChkBx.setSelected(true);
    if (udas != null)
    {
      for (int i = 0; i < udas.length; i++)
      {
        this.udaCombo.addItem(udas[i].getName());
      }
      this.constChkBx.setSelected(false);
    }

    this.inablerScrenNameField = new JTextField(100);

    this.inablerFieldName = new JTextField(100);

    this.paramsTbl.setPreferredScrollableViewportSize(new Dimension(475, 200));

    JScrollPane scroll = new JScrollPane(this.paramsTbl);

    paramsTblPanel.add(scroll, "West");

    JPanel btnPanel = new JPanel();

    btnPanel.setLayout(new BoxLayout(btnPanel, 1));

    this.addBtn = new JButton(Resources.get("BUTTON_ADD"));
    this.removeBtn = new JButton(Resources.get("BUTTON_REMOVE"));
    this.autoChoiceChkBx = new JCheckBox(Resources.get("ACTION_AUTO_CLOSE"));
    this.autoChoiceChkBx.setSelected(false);

    // Both buttons and the checkbox get the larger preferred size of the two buttons, so the
    // vertical button column lines up.
    Dimension maxDim = this.removeBtn.getPreferredSize();

    maxDim = maxDim.width > this.addBtn.getPreferredSize().width ? maxDim : this.addBtn.getPreferredSize();

    this.addBtn.setPreferredSize(maxDim);
    this.addBtn.setMaximumSize(maxDim);
    this.autoChoiceChkBx.setMaximumSize(maxDim);
    // Each step must return non-null before the next runs. Every failing step shows its own
    // dialog, and any failure leaves the name, post value and product list empty.
    this.addBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        boolean isErrorParsing = true;
        SSAInablerCustomNode.this.URLSTR = SSAInablerCustomNode.this.pasteFromClipboard();
        if (SSAInablerCustomNode.this.URLSTR != null) {
          // Only checks that ?applID= is present. The prefix it returns is not kept.
          String tmp = SSAInablerCustomNode.this.getInablerURLFromUrl(SSAInablerCustomNode.this.URLSTR);
          if (tmp != null) {
            // Sets formString as a side effect. It returns an empty string, not null, when the URL
            // has no &bookPath=, so that case still continues.
            tmp = SSAInablerCustomNode.this.getInablerAppURLIdFromUrl(SSAInablerCustomNode.this.URLSTR);
            if (tmp != null) {
              // Fills the application name and post value fields.
              tmp = SSAInablerCustomNode.this.getInvocationFromUrl(SSAInablerCustomNode.this.URLSTR);
              if (tmp != null)
              {
                // Refilling an emptied JComboBox selects its first item, so the product shown
                // after Add is the first in the list, not one taken from the URL.
                SSAInablerCustomNode.this.bookQueryValueCombo.removeAllItems();
                SSAInablerCustomNode.this.bookQueryValueCombo.setEnabled(true);

                Vector v = SSAInablerCustomNode.this.inablerProps.inablerSystemVersionJobname;

                if (v != null) {
                  int i = 0;
                  for (i = 0; i < v.size(); i++) {
                    Hashtable ht = (Hashtable)v.get(i);
                    String prodID = (String)ht.get("ProductID");
                    SSAInablerCustomNode.this.bookQueryValueCombo.addItem(prodID);
                  }
                }
                // A parse failure sets the model's error flag and shows a dialog. The old model
                // then stays in place.
                SSAInablerCustomNode.ParamsTableModel ptm = new SSAInablerCustomNode.ParamsTableModel(SSAInablerCustomNode.this, SSAInablerCustomNode.this.URLSTR);
                if (!ptm.getErrorProcessingURLStatus()) {
                  isErrorParsing = false;

                  SSAInablerCustomNode.this.paramsTbl.setModel(ptm);

                  TableCellRenderer tcr = new SSAInablerCustomNode.columnColorRenderer(SSAInablerCustomNode.this);
                  SSAInablerCustomNode.this.paramsTbl.getColumnModel().getColumn(0).setCellRenderer(tcr);
                  SSAInablerCustomNode.this.paramsTbl.getColumnModel().getColumn(1).setCellRenderer(tcr);
                  if (!SSAInablerCustomNode.this.isEditMode) {
                    SSAInablerCustomNode.this.paramsTbl.getColumnModel().getColumn(2).setCellRenderer(tcr);
                    SSAInablerCustomNode.this.paramsTbl.getColumnModel().getColumn(3).setCellRenderer(tcr);
                  }

                  SSAInablerCustomNode.this.paramsTbl.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(SSAInablerCustomNode.this.inablerScrenNameField));
                  SSAInablerCustomNode.this.paramsTbl.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(SSAInablerCustomNode.this.inablerFieldName));
                  SSAInablerCustomNode.this.paramsTbl.getColumnModel().getColumn(2).setCellEditor(new SSAInablerCustomNode.SimpleCellEditor(SSAInablerCustomNode.this, SSAInablerCustomNode.this.paramsTbl, SSAInablerCustomNode.this.udaCombo));
                  SSAInablerCustomNode.this.paramsTbl.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(SSAInablerCustomNode.this.constChkBx));
                  SSAInablerCustomNode.this.paramsTbl.doLayout();

                  SSAInablerCustomNode.this.removeBtn.setEnabled(true);
                  SSAInablerCustomNode.this.addBtn.setEnabled(false);
                }
              }
            }
          }
        }
        // Clearing here keeps getArguments from returning half of a URL that failed to parse.
        if (isErrorParsing == true)
        {
          SSAInablerCustomNode.this.inablerAppName.setText("");
          SSAInablerCustomNode.this.bookQueryPostValue.setText("");
          SSAInablerCustomNode.this.bookQueryValueCombo.removeAllItems();
        }
      }
    });
    this.removeBtn.setMaximumSize(maxDim);

    this.removeBtn.setEnabled(false);
    // Clears every field and table row and offers Add again. formString is left as it was, but
    // getArguments ignores it while the name field is empty.
    this.removeBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        SSAInablerCustomNode.this.URLSTR = "";
        SSAInablerCustomNode.this.inablerAppName.setText("");
        SSAInablerCustomNode.this.bookQueryPostValue.setText("");
        SSAInablerCustomNode.this.bookQueryValueCombo.removeAllItems();
        SSAInablerCustomNode.this.bookQueryValueCombo.setEnabled(false);
        int rw = SSAInablerCustomNode.this.paramsTbl.getRowCount();
        if ((rw != -1) && (rw > 0)) {
          SSAInablerCustomNode.ParamsTableModel mdl = (SSAInablerCustomNode.ParamsTableModel)SSAInablerCustomNode.this.paramsTbl.getModel();
          // Always removes index 0, because each removal shifts the remaining rows up. rw counts
          // the rows before the loop starts.
          for (int ii = 0; ii < rw; ii++) {
            mdl.removeRow(0);
          }
          SSAInablerCustomNode.this.paramsTbl.clearSelection();
          SSAInablerCustomNode.this.paramsTbl.doLayout();
        }
        SSAInablerCustomNode.this.addBtn.setEnabled(true);
        SSAInablerCustomNode.this.removeBtn.setEnabled(false);
      }
    });
    btnPanel.add(this.autoChoiceChkBx);

    btnPanel.add(this.addBtn);

    btnPanel.add(this.removeBtn);
    paramsTblPanel.add(btnPanel, "East");
    dim = new Dimension(700, 200);
    paramsTblPanel.setPreferredSize(dim);
    paramsTblPanel.setMaximumSize(dim);

    add(paramsTblPanel);

    validate();

    return this;
  }

  /**
   * Reads text from the system clipboard. It returns null after showing a dialog when there is no
   * content, the content is not text, or the fixed marker text is not found.
   */
  private String pasteFromClipboard()
  {
    Toolkit toolkit = getToolkit();
    Clipboard clip = toolkit.getSystemClipboard();
    Transferable contents = clip.getContents(this);

    if (contents == null) {
      JOptionPane.showMessageDialog(null, Resources.get("ERROR_CLIPBOARD_EMPTY"), Resources.get("TITLE_ERROR"), 0);

      return null;
    }

    if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
      try
      {
    	String data = (String)contents.getTransferData(DataFlavor.stringFlavor);
        int bpcsIndex = data.indexOf("BPCS");
        // Keeps the text up to and including the first occurrence of the four-character marker, so
        // anything after it is dropped before parsing.
        String inablerURL = bpcsIndex == -1 ? null : data.substring(0, (bpcsIndex+4));
        if (inablerURL != null) {
          return inablerURL;
        }
        JOptionPane.showMessageDialog(null, Resources.get("ERROR_CLIPBOARD_NODATA"), Resources.get("TITLE_ERROR"), 0);

        return null;
      }
      catch (IOException ex) {
        JOptionPane.showMessageDialog(null, Resources.get("ERROR_CLIPBOARD_IOEXCEPTION"), Resources.get("TITLE_ERROR"), 0);

        return null;
      }
      catch (UnsupportedFlavorException ex) {
        JOptionPane.showMessageDialog(null, Resources.get("ERROR_CLIPBOARD_UNSUPPEXCEP"), Resources.get("TITLE_ERROR"), 0);

        return null;
      }

    }

    JOptionPane.showMessageDialog(null, Resources.get("ERROR_CLIPBOARD_UNSUPPFORMAT"), Resources.get("TITLE_ERROR"), 0);

    return null;
  }

  /**
   * Returns the text before ?applID=, or null after an error dialog. For example,
   * "h/app?applID=bookmark&bookPath=..." gives "h/app".
   */
  private String getInablerURLFromUrl(String formPath)
  {
    if ((formPath == null) || (formPath.length() <= 0)) {
      return null;
    }
    int startOffset = formPath.indexOf("?applID=");
    if (startOffset == -1) {
      Object[] args = { "?applID=bookmark" };

      String errorMessage = MessageFormat.format(Resources.get("ERROR_INVALID_INABLER_URL"), args);

      JOptionPane.showMessageDialog(null, errorMessage, Resources.get("TITLE_ERROR"), 0);

      return null;
    }

    String s = formPath.substring(0, startOffset);

    return s;
  }

  /**
   * Builds formString from the text between &bookPath= and &bookQry. If that path contains
   * /web/httproot/libs, everything before it becomes the urlStub marker.
   */
  private String getInablerAppURLIdFromUrl(String formPath)
  {
    if ((formPath == null) || (formPath.length() <= 0)) {
      return null;
    }
    this.formString = "";
    int startOffset = formPath.indexOf("&bookPath=");
    if (startOffset == -1) {
      return this.formString;
    }

    this.formString = "&bookPath=";
    String s = formPath.substring(startOffset + "&bookPath=".length());

    int endOffset = s.indexOf("&bookQry");
    if (endOffset != -1) {
      s = s.substring(0, endOffset);
    }

    startOffset = s.indexOf("/web/httproot/libs");
    if (startOffset == -1) {
      this.formString = (this.formString + s);
      return this.formString;
    }

    this.formString = (this.formString + "<urlStub_" + s.substring(startOffset));

    return this.formString;
  }

  /**
   * Resets the checkbox, then reads #autochoice_VALUE# and returns the text after the closing "#".
   * Any text before the marker is dropped as well.
   */
  private String setAndStripAutoChoiceFromForm(String formPath)
  {
    this.autoChoiceChkBx.setSelected(false);
    if ((formPath == null) || (formPath.length() <= 0)) {
      return null;
    }
    String strippedForm = formPath;

    int startIndex = formPath.indexOf("#autochoice_");
    // When the start marker is missing, this search still runs, but the pair check below then
    // skips the parse.
    int endIndex = formPath.indexOf("#", startIndex + "#autochoice_".length());

    if ((startIndex != -1) && (endIndex != -1)) {
      String autoChoice = null;
      autoChoice = formPath.substring(startIndex + "#autochoice_".length(), endIndex);
      int autoChoiceLen = 0;
      if (autoChoice != null) {
        autoChoiceLen = autoChoice.length();
        // Only "true", ignoring case, turns the flag on. Any other text turns it off.
        Boolean b = new Boolean(autoChoice);
        this.autoChoiceChkBx.setSelected(b.booleanValue());
      }
      strippedForm = formPath.substring(startIndex + "#autochoice_".length() + autoChoiceLen + "#".length());
    }

    // This is reached only for non-empty input. An empty argument returns early, before the
    // checkbox's enabled state is set.
    this.autoChoiceChkBx.setEnabled(this.isEditMode);
    return strippedForm;
  }

  /**
   * Sets formString to everything before the first &bookQry, which is the same part that
   * getArguments writes after the auto-choice prefix.
   */
  private String getInablerAppURLIdFromForm(String formPath)
  {
    if ((formPath == null) || (formPath.length() <= 0)) {
      return null;
    }
    int startOffset = formPath.indexOf("&bookQry");
    if (startOffset == -1) {
      Object[] args = { "&bookQry" };

      String errorMessage = MessageFormat.format(Resources.get("ERROR_INVALID_APP_URL"), args);

      JOptionPane.showMessageDialog(null, errorMessage, Resources.get("TITLE_ERROR"), 0);

      return null;
    }

    String s = formPath.substring(0, startOffset);

    this.formString = s;

    return this.formString;
  }

  /**
   * Splits a path at its last "/" and then at the last "_" of the remainder. For example,
   * "a/b/APP_1" sets the pre field to "a/b/" and the post field to "_1", and returns "APP". It
   * returns null after a dialog when either separator is missing.
   */
  private String setPreAndPostAppUrl(String s) {
    int startOffset = s.lastIndexOf("/");
    if (startOffset == -1) {
      Object[] args = { "&bookPath=" };

      String errorMessage = MessageFormat.format(Resources.get("ERROR_INVALID_APP_URL"), args);

      JOptionPane.showMessageDialog(null, errorMessage, Resources.get("TITLE_ERROR"), 0);

      return null;
    }

    this.inablerPreAppName.setText(s.substring(0, startOffset + 1));

    s = s.substring(startOffset + 1);

    startOffset = s.lastIndexOf("_");

    if (startOffset == -1) {
      Object[] args = { "&bookPath=" };

      String errorMessage = MessageFormat.format(Resources.get("ERROR_INVALID_APP_URL"), args);

      JOptionPane.showMessageDialog(null, errorMessage, Resources.get("TITLE_ERROR"), 0);

      return null;
    }

    this.inablerPostAppName.setText(s.substring(startOffset));

    s = s.substring(0, startOffset);

    return s;
  }

  /**
   * Reads the invocation from a pasted URL. It returns an empty string on success, which the Add
   * handler only tests against null.
   */
  private String getInvocationFromUrl(String formPath) {
    if ((formPath == null) || (formPath.length() <= 0)) {
      return null;
    }
    int startOffset = formPath.indexOf("&bookQry=Invocation%3D");
    if (startOffset == -1) {
      Object[] args = { "&bookQry=Invocation%3D" };

      String errorMessage = MessageFormat.format(Resources.get("ERROR_INVALID_INVOC_URL"), args);

      JOptionPane.showMessageDialog(null, errorMessage, Resources.get("TITLE_ERROR"), 0);

      return null;
    }

    // The text after the marker is cut at the first %26st, so the step parameters never reach the
    // name fields.
    String s = formPath.substring(startOffset + "&bookQry=Invocation%3D".length());

    int endOffset = s.indexOf("%26st");
    if (endOffset != -1) {
      s = s.substring(0, endOffset);
    }

    // Example: "A/B/APP%26x" gives the application name "APP" and the post value "/APP%26x". The
    // part before the last "/" is not kept.
    startOffset = s.lastIndexOf("/");
    if (startOffset == -1) {
      Object[] args = { "&bookPath=" };

      String errorMessage = MessageFormat.format(Resources.get("ERROR_INVALID_APP_URL"), args);

      JOptionPane.showMessageDialog(null, errorMessage, Resources.get("TITLE_ERROR"), 0);

      return null;
    }
    String tmp = s.substring(startOffset + 1);
    int tmpEndIndex = tmp.indexOf("%26");
    if (tmpEndIndex != -1)
      this.inablerAppName.setText(tmp.substring(0, tmpEndIndex));
    else {
      this.inablerAppName.setText(tmp);
    }
    this.bookQueryPostValue.setText(s.substring(startOffset));

    return "";
  }

  /**
   * Reads the invocation from a saved argument. It sets the post value and name fields and returns
   * the combo index of the bracketed product ID, or -2 on empty or invalid input.
   */
  private int getInvocationFromForm(String formPath)
  {
    if ((formPath == null) || (formPath.length() <= 0)) {
      return -2;
    }
    int startOffset = formPath.indexOf("&bookQry=Invocation%3D");
    if (startOffset == -1) {
      Object[] args = { "&bookQry=Invocation%3D" };

      String errorMessage = MessageFormat.format(Resources.get("ERROR_INVALID_INVOC_URL"), args);

      JOptionPane.showMessageDialog(null, errorMessage, Resources.get("TITLE_ERROR"), 0);

      return -2;
    }

    String s = formPath.substring(startOffset + "&bookQry=Invocation%3D".length());
    int endOffset = s.indexOf("%26st");
    if (endOffset != -1) {
      s = s.substring(0, endOffset);
    }
    String prodId = "";
    String invStr = s;
    // Finds the first "[inv_" and the first "]" in the invocation text. If either is missing,
    // prodId stays empty and the fields are left unchanged.
    startOffset = s.indexOf("[inv_");
    endOffset = s.indexOf("]");
    if ((startOffset != -1) && (endOffset != -1)) {
      prodId = s.substring(startOffset + "[inv_".length(), endOffset);
      this.bookQueryPostValue.setText(s.substring(endOffset + 1));
      // Skips the "]" and the "/" that follows it. For example, "[inv_P1]/APP%26l%3DE" gives
      // product "P1", post value "/APP%26l%3DE" and name "APP".
      String tmp = s.substring(endOffset + 2);
      int tmpEndIndex = tmp.indexOf("%26");
      if (tmpEndIndex != -1)
        this.inablerAppName.setText(tmp.substring(0, tmpEndIndex));
      else {
        this.inablerAppName.setText(tmp);
      }
    }

    return getAppProductIDIndex(prodId);
  }

  /**
   * Finds the position of a product ID in the loaded list, ignoring case, or -1 when none matches.
   */
  private int getAppProductIDIndex(String productID)
  {
    Vector v = this.inablerProps.inablerSystemVersionJobname;
    int i = 0;
    for (i = 0; i < v.size(); i++) {
      Hashtable ht = (Hashtable)v.get(i);
      if (ht != null) {
        String prodId = (String)ht.get("ProductID");
        if ((prodId != null) && (prodId.equalsIgnoreCase(productID)))
        {
          return i;
        }
      }
    }

    return -1;
  }

  /**
   * Returns one error message when the application name is blank, and null when there is nothing
   * to report.
   */
  public String[] validateChanges()
  {
    String app = this.inablerAppName.getText();
    String[] retStr = new String[1];
    if ((app != null) && (app.trim().length() == 0)) {
      retStr[0] = Resources.get("ERROR_EMPTY_PARAMETERS");
      return retStr;
    }

    return null;
  }

  private void errorDialog(String msgKey, String variable)
  {
  }

  /**
   * Table model whose rows are 12-element lists. Columns 0 to 3 (screen, field, value, constant
   * flag) are shown, and columns 4 to 11 keep the step's other tokens so buildUrlFromParams can
   * write them back.
   */
  private static class ParamsTableModel extends AbstractTableModel
  {
    /**
     * Column positions inside each row list. Indexes 4 and up are hidden, but getValueAt still
     * serves them.
     */
    int SID_COL_INDEX = 0;
    int ANV_FLD_NAME_COL_INDEX = 1;
    int ANV_FLD_VALUE_COL_INDEX = 2;
    int ANV_CONSTANT_COL_INDEX = 3;
    int ST_COL_INDEX = 4;
    int WP_COL_INDEX = 5;
    int RRN_COL_INDEX = 6;
    int IF_COL_INDEX = 7;
    int If_BEFORE_RRN_COL_INDEX = 8;
    int LANG_COL_INDEX = 9;
    int PLATFORM_COL_INDEX = 10;
    int VERSION_COL_INDEX = 11;

    /**
     * These counts are not read. getColumnCount returns 4 directly.
     */
    private static final int COL_COUNT = 4;
    private static final int HIDDEN_COL_COUNT = 8;
    /**
     * Set only by the URL constructor when step tokens cannot be found, and read by the Add
     * handler.
     */
    private boolean isErrorProcessingURL = false;
    private List data = new ArrayList();
    private String[] colnames = new String[4];
    private final SSAInablerCustomNode outer;

    ParamsTableModel(SSAInablerCustomNode outer) {
      this.outer = outer;
      this.colnames[0] = Resources.get("LABEL_SCREEN_NAME");
      this.colnames[1] = Resources.get("LABEL_FILED");
      this.colnames[2] = Resources.get("LABEL_FILED_VALUE");
      this.colnames[3] = Resources.get("COLUMN_TITLE_CONSTANT");
    }

    /**
     * Splits the text into segments, each starting at a %26st, and parses each one. Example:
     * "%26stA%26stB" gives the segments "%26stA" and then "%26stB".
     */
    ParamsTableModel(SSAInablerCustomNode outer, String formPath) {
      this(outer);
      if (formPath == null)
        return;
      if (formPath.length() <= 0) {
        return;
      }
      String s = formPath;

      // With no %26st at all, the text is still valid if it has the invocation marker. It then has
      // no rows. Without either marker it is reported as an error.
      for (; ; ) { int startOffset = s.indexOf("%26st");
        if (startOffset == -1) {
          int invIndex = s.indexOf("&bookQry=Invocation%3D");
          System.out.println();
          if (invIndex != -1) {
            break;
          }
          this.isErrorProcessingURL = true;
          Object[] args = { formPath };
          String errorMessage = MessageFormat.format(Resources.get("ERROR_INVALID_FIELDS_URL"), args);
          JOptionPane.showMessageDialog(null, errorMessage, Resources.get("TITLE_ERROR"), 0);

          return;
        }

        // ss starts at the current %26st, and s skips past it to look for the next one.
        String ss = s.substring(startOffset);
        s = s.substring(startOffset + "%26st".length());

        int endOffset = s.indexOf("%26st");
        if (endOffset == -1) {
          parseSingleStepTransaction(ss);
          return;
        }
        // endOffset is measured in s, which starts five characters into ss, so endOffset plus five
        // is where the next %26st begins in ss.
        String finalstr = ss.substring(0, endOffset + "%26st".length());

        parseSingleStepTransaction(finalstr);

        // Resets s to start at the next %26st, so the next pass finds it at offset 0.
        s = ss.substring(endOffset + "%26st".length());
      }
    }

    /**
     * Turns one step segment into one or more rows. It reads %26-separated tokens and splits each
     * at %3D into a name and a value. Example: "%26st%26wp%3D1%26sid%3DS%26anv%3DF/v" gives one
     * row with screen "S", field "F", value "v", constant and wp "1".
     */
    private void parseSingleStepTransaction(String finalstr)
    {
      // Decodes the escapeURL codes first. %26 and %3D are not in that table, so the separators
      // survive.
      finalstr = SSAInablerCustomNode.unescapeURL(finalstr);
      // Default row: empty strings everywhere except the constant flag at index 3, which is TRUE.
      ArrayList row = new ArrayList(12);
      row.add("");
      row.add("");
      row.add("");
      row.add(Boolean.TRUE);
      row.add("");
      row.add("");
      row.add("");
      row.add("");
      row.add("");
      row.add("");
      row.add("");
      row.add("");
      int colIndex = -1;

      String rrn = "";
      boolean fieldNameFound = false;

      // endIndex is the start of the following separator, or -1 when the current token runs to the
      // end of the text.
      int startIndex = finalstr.indexOf("%26");
      int endIndex = finalstr.indexOf("%26", startIndex + "%26".length());

      while (startIndex != -1) {
        String tok = "";
        String fullToken = "";
        int equalIndex = 0;

        colIndex = -1;

        if (endIndex != -1) {
          fullToken = finalstr.substring(startIndex + "%26".length(), endIndex);
        }
        else
        {
          fullToken = finalstr.substring(startIndex + "%26".length(), finalstr.length());
        }

        equalIndex = fullToken.indexOf("%3D");
        tok = fullToken;
        if (equalIndex != -1) {
          tok = tok.substring(0, equalIndex);
        }

        // An "if" token goes to column 7 when it comes after an rrn in this step, and to column 8
        // otherwise. buildUrlFromParams writes these two columns on the matching sides of rrn and
        // anv.
        if (tok.equals("if")) {
          if (rrn.length() > 0)
            colIndex = this.IF_COL_INDEX;
          else {
            colIndex = this.If_BEFORE_RRN_COL_INDEX;
          }
        }
        else if (tok.equals("anv")) {
          colIndex = this.ANV_FLD_NAME_COL_INDEX;
        }
        else if (tok.equals("st")) {
          // The step token carries no value. It resets rrn and moves on without storing anything.
          colIndex = this.ST_COL_INDEX;
          rrn = "";
          startIndex = finalstr.indexOf("%26", startIndex + "%26".length());
          endIndex = finalstr.indexOf("%26", startIndex + "%26".length());
          continue;
        }

        if (tok.equals("wp"))
          colIndex = this.WP_COL_INDEX;
        else if (tok.equals("sid"))
          colIndex = this.SID_COL_INDEX;
        else if (tok.equals("rrn")) {
          // A second rrn starts a new row, so each record number after the first gets its own row.
          colIndex = this.RRN_COL_INDEX;
          if (rrn.length() > 0) {
            this.data.add(row);
            row = new ArrayList(12);
            row.add("");
            row.add("");
            row.add("");
            row.add(Boolean.TRUE);
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            fieldNameFound = false;
          }

        }
        else if (tok.equals("l")) {
          colIndex = this.LANG_COL_INDEX;
        }
        else if (tok.equals("p")) {
          colIndex = this.PLATFORM_COL_INDEX;
        }

        if (equalIndex != -1) {
          tok = fullToken.substring(equalIndex + "%3D".length());
          String argValue = tok;

          // An anv value is "field/value". A value without "/" is ignored. A second field in the
          // same row starts a new row.
          if (colIndex == this.ANV_FLD_NAME_COL_INDEX) {
            int ind = argValue.indexOf("/");
            if (ind != -1) {

              if (fieldNameFound) {
                this.data.add(row);
                row = new ArrayList(12);

                row.add("");
                row.add("");
                row.add("");
                row.add(Boolean.TRUE);
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
              }
              fieldNameFound = true;
              String value = argValue.substring(ind + "/".length());
              String fldnName = argValue.substring(0, ind);

              Boolean constant = Boolean.TRUE;

              // "{uda_NAME}" becomes the variable NAME with the constant flag off. The code strips
              // the prefix and the last character.
              if (value.startsWith("{uda_")) {
                constant = Boolean.FALSE;
                value = value.substring("{uda_".length(), value.length() - 1);
              }

              // The record number is shown after the field name, as in "F(3)". buildUrlFromParams
              // cuts it off again at "(".
              if (rrn.length() > 0) {
                fldnName = fldnName + "(" + rrn + ")";
              }

              row.set(this.ANV_FLD_NAME_COL_INDEX, fldnName);
              // Turns backslash-u hex escapes back into characters, reversing
              // convertUniCodeCharToStringRepresentation.
              value = this.outer.convertUnicodeRepresentationToUniCodeChar(value);

              row.set(this.ANV_FLD_VALUE_COL_INDEX, value);
              row.set(this.ANV_CONSTANT_COL_INDEX, constant);
            }
          }
          else {
            if (colIndex == this.RRN_COL_INDEX) {
              rrn = argValue;
            }

            // Language and platform keep the whole token, name included, because
            // buildUrlFromParams appends them after %26 without adding a name. A second "p" token
            // fills the version column.
            if (colIndex == this.LANG_COL_INDEX) {
              row.set(this.LANG_COL_INDEX, fullToken);
            }
            else if (colIndex == this.PLATFORM_COL_INDEX) {
              String platform = (String)row.get(colIndex);
              if ((platform != null) && (platform.length() > 0)) {
                row.set(this.VERSION_COL_INDEX, fullToken);
              }
              else
                row.set(this.PLATFORM_COL_INDEX, fullToken);
            }
            else if (colIndex != -1) { // a parameter the node doesn't know is skipped
              row.set(colIndex, argValue);
            }
          }
        }

        startIndex = finalstr.indexOf("%26", startIndex + "%26".length());
        endIndex = finalstr.indexOf("%26", startIndex + "%26".length());
      }

      // The last row is always added, even when no field was found in the segment.
      this.data.add(row);
    }

    /**
     * Appends a row holding only the given values and notifies listeners that one row was inserted
     * at the end.
     */
    public void addRow(Object[] rowData)
    {
      Collection elmt = new ArrayList(4);

      for (int i = 0; i < rowData.length; i++) {
        elmt.add(rowData[i]);
      }

      this.data.add(elmt);

      fireTableRowsInserted(this.data.size() - 1, this.data.size() - 1);
    }

    public void removeRow(int row)
    {
      this.data.remove(row);
      fireTableRowsDeleted(row, row);
    }

    public boolean getErrorProcessingURLStatus() {
      return this.isErrorProcessingURL;
    }

    public int getRowCount()
    {
      return this.data.size();
    }

    public int getColumnCount()
    {
      return 4;
    }

    public String getColumnName(int column) {
      if ((column < 0) || (column >= 4))
        return "";
      return this.colnames[column];
    }

    /**
     * Accepts columns up to 11, past getColumnCount, so that buildUrlFromParams can read the
     * hidden tokens. Negative rows and out-of-range columns return an empty string.
     */
    public Object getValueAt(int row, int column)
    {
      if ((column < 0) || (column >= 12))
        return "";
      if (row < 0)
        return "";
      return ((List)this.data.get(row)).get(column);
    }

    /**
     * Only the value and constant columns are editable, only in edit mode, and only on rows that
     * have a field name.
     */
    public boolean isCellEditable(int row, int column)
    {
      if (!this.outer.isEditMode) {
        return false;
      }

      if ((column == 0) || (column == 1))
      {
        return false;
      }

      String fldName = (String)getValueAt(row, 1);

      if ((fldName != null) && (fldName.length() > 0)) {
        return true;
      }

      return false;
    }

    /**
     * The type of row 0 sets each column's class, so column 3 reports Boolean.
     */
    public Class getColumnClass(int c)
    {
      return getValueAt(0, c).getClass();
    }

    /**
     * A null value is stored as an empty string. Row indexes outside the list are ignored.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
      if (aValue == null) {
        aValue = "";
      }
      if ((rowIndex >= 0) && (rowIndex < this.data.size())) {
        ((List)this.data.get(rowIndex)).set(columnIndex, aValue);
        fireTableCellUpdated(rowIndex, columnIndex);
      }
    }

    /**
     * Writes each row in the order the parser reads it back: st/wp/sid if a screen is set, then
     * if-before-rrn, rrn, anv, if, and the raw language, platform and version tokens.
     */
    StringBuffer buildUrlFromParams(StringBuffer sb) {
      for (int i = 0; i < this.data.size(); i++) {
        String scrnName = (String)getValueAt(i, 0);
        if ((scrnName != null) && (scrnName.length() > 0)) {
          sb.append("%26");
          sb.append("st");
          // Column 4 is never filled by parsing, so this writes the bare step token.
          sb.append(getValueAt(i, 4));

          sb.append("%26");
          sb.append("wp");
          sb.append("%3D");

          sb.append(getValueAt(i, 5));

          sb.append("%26");
          sb.append("sid");
          sb.append("%3D");
          sb.append(getValueAt(i, 0));
        }

        String tmp = (String)getValueAt(i, 8);
        if ((tmp != null) && (tmp.length() > 0)) {
          sb.append("%26");
          sb.append("if");
          sb.append("%3D");
          sb.append(getValueAt(i, 8));
        }

        tmp = (String)getValueAt(i, 6);
        if ((tmp != null) && (tmp.length() > 0)) {
          sb.append("%26");
          sb.append("rrn");
          sb.append("%3D");
          sb.append(getValueAt(i, 6));
        }

        String fldName = (String)getValueAt(i, 1);
        if ((fldName != null) && (fldName.length() > 0)) {
          sb.append("%26");
          sb.append("anv");
          sb.append("%3D");
          // Removes the "(rrn)" suffix that the parser added, since the record number is written
          // as its own rrn token.
          int strtInd = fldName.indexOf("(");
          if (strtInd != -1) {
            int endInd = fldName.indexOf(")");
            if (endInd != -1) {
              fldName = fldName.substring(0, strtInd);
            }
          }
          sb.append(fldName);
          sb.append("/");

          // Constants are escaped. Every "%" in a value becomes "%25", so an escaped value can
          // never contain the %26 or %3D separators. A variable is written as {uda_NAME} without
          // escaping.
          if (((Boolean)getValueAt(i, 3)).booleanValue()) {
            String value = (String)getValueAt(i, 2);
            value = SSAInablerCustomNode.convertUniCodeCharToStringRepresentation(value);
            value = SSAInablerCustomNode.escapeURL(value);
            sb.append(value);
          }
          else {
            sb.append("{uda_");
            sb.append(getValueAt(i, 2));
            sb.append("}");
          }
        }

        tmp = (String)getValueAt(i, 7);
        if ((tmp != null) && (tmp.length() > 0)) {
          sb.append("%26");
          sb.append("if");
          sb.append("%3D");
          sb.append(getValueAt(i, 7));
        }

        tmp = (String)getValueAt(i, 9);
        if ((tmp != null) && (tmp.length() > 0)) {
          sb.append("%26");
          sb.append(getValueAt(i, 9));
        }

        tmp = (String)getValueAt(i, 10);
        if ((tmp != null) && (tmp.length() > 0)) {
          sb.append("%26");
          sb.append(getValueAt(i, 10));
        }
        tmp = (String)getValueAt(i, 11);
        if ((tmp != null) && (tmp.length() > 0)) {
          sb.append("%26");
          sb.append(getValueAt(i, 11));
        }
      }
      return sb;
    }
  }

  /**
   * Editor for the value column. The same cell is a free text field for constants and a variable
   * combo otherwise, chosen by that row's column 3 flag.
   */
  static class SimpleCellEditor extends DefaultCellEditor
  {
    private JTextField constTxtFld;
    private DefaultCellEditor txtEditor;
    JTable onTbl;
    private final SSAInablerCustomNode outer;

    SimpleCellEditor(SSAInablerCustomNode outer, JTable tbl, JComboBox udaCombo)
    {
      super(udaCombo);
      this.outer = outer;
      this.constTxtFld = new JTextField();
      this.constTxtFld.addFocusListener(new StopEditingFocusAdapter(this));
      this.txtEditor = new DefaultCellEditor(this.constTxtFld);
      this.onTbl = tbl;
    }

    /**
     * Picks the editor from the edited row's constant flag. The combo comes from the superclass.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
      Boolean b = (Boolean)table.getValueAt(row, 3);

      if (b.booleanValue())
      {
        return this.txtEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
      }

      return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * Reads the flag from the selected row, or row 0 when none is selected, so the value comes
     * from whichever editor that row uses.
     */
    public Object getCellEditorValue()
    {
      int row = this.onTbl.getSelectedRow();
      if (row < 0) {
        row = 0;
      }
      Boolean b = (Boolean)this.onTbl.getValueAt(row, 3);
      if (b.booleanValue())
      {
        return this.txtEditor.getCellEditorValue();
      }

      return super.getCellEditorValue();
    }
  }

  private static class columnColorRenderer extends DefaultTableCellRenderer
  {
    private final SSAInablerCustomNode outer;

    public columnColorRenderer(SSAInablerCustomNode outer)
    {
      this.outer = outer;
    }

    /**
     * Setting the background first makes light gray the unselected color of
     * DefaultTableCellRenderer. Selected cells still use the table's selection color.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
      setBackground(Color.lightGray);
      return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    }
  }

  /**
   * Returns the product entry whose ProductID matches, ignoring case, or null.
   */
  private Hashtable getAppProductIDInfo(String productID)
  {
    Vector v = this.inablerProps.inablerSystemVersionJobname;
    int i = 0;
    for (i = 0; i < v.size(); i++) {
      Hashtable ht = (Hashtable)v.get(i);
      if (ht != null) {
        String prodId = (String)ht.get("ProductID");
        if ((prodId != null) && (prodId.equalsIgnoreCase(productID))) {
          return ht;
        }
      }
    }
    return null;
  }

  /**
   * Copies the text and replaces each backslash, letter u and four hex digits with that character.
   * hxCnt is -1 for plain text, 0 after a backslash and 1 after the letter u.
   */
  private String convertUnicodeRepresentationToUniCodeChar(String strInput)
  {
    int i = 0;
    int l = strInput.length();
    int HexNumber = 0;
    int hxCnt = -1;
    CharArrayWriter wrtrHx = new CharArrayWriter();
    int j = 0; for (i = 0; i < l; j++)
    {
      char tokCh = strInput.charAt(i);
      if (tokCh == '\\')
        hxCnt = 0;
      else if ((hxCnt == 0) && (tokCh == 'u'))
        hxCnt = 1;
      else {
        int num = Character.digit(tokCh, 16);

        // The four digits must all be hex. Otherwise the pending backslash and u are written back
        // and the character is copied as plain text.
        if ((hxCnt >= 1) && strInput.substring(i, Math.min(i + 4, l)).matches("[0-9a-fA-F]{4}")) {
          String ss = strInput.substring(i, i + 4);

          HexNumber = Integer.parseInt(ss, 16);

          wrtrHx.write(HexNumber);

          hxCnt = -1;
          // Together with the loop's i++, this jumps past all four hex digits.
          i += 3;
        }
        else
        {
          if (hxCnt >= 0) // a backslash that starts no escape stays in the text
            wrtrHx.write("\\u", 0, hxCnt + 1);
          HexNumber = 0;
          hxCnt = -1;

          wrtrHx.write(strInput, i, 1);
        }
      }
      i++;
    }

    String data = wrtrHx.toString();
    wrtrHx.flush();
    if (data == null) {
      return strInput;
    }
    return data;
  }
  /**
   * Writes each character above 255 as a backslash, the letter u and four lower-case hex digits.
   * For example, code 0x100 becomes "0100" after padding. Characters up to 255 are copied
   * unchanged.
   */
  public static String convertUniCodeCharToStringRepresentation(String inputStr) {
    int chVal = 0;
    CharArrayWriter wrtr = new CharArrayWriter();

    int lenURL = inputStr.length();
    for (int i = 0; i < lenURL; i++) {
      chVal = inputStr.charAt(i);
      if (chVal == -1)
        continue;
      if (chVal > 255)
      {
        // 92 and 117 are the codes for the backslash and the letter u.
        wrtr.write(92);
        wrtr.write(117);
        String hxCh = Integer.toHexString(chVal);
        int ln = hxCh.length();
        // pad to the four hex digits the reader expects
        for (int h = ln; h < 4; h++)
          wrtr.write(48);
        for (int h = 0; h < ln; h++)
          wrtr.write(hxCh.charAt(h));
      }
      else {
        wrtr.write(chVal);
      }
    }
    return wrtr.toString();
  }

  /**
   * Reverses escapeURL's codes, including its own %04 for "&" and %05 for "=".
   */
  public static String unescapeURL(String values)
  {
    values = ReplaceToken(values, "%21", "!");
    values = ReplaceToken(values, "%23", "#");
    values = ReplaceToken(values, "%24", "$");
    values = ReplaceToken(values, "%25", "%");
    values = ReplaceToken(values, "%5E", "^");
    values = ReplaceToken(values, "%04", "&");
    values = ReplaceToken(values, "%28", "(");
    values = ReplaceToken(values, "%29", ")");
    values = ReplaceToken(values, "%5B", "[");
    values = ReplaceToken(values, "%5D", "]");
    values = ReplaceToken(values, "%05", "=");
    values = ReplaceToken(values, "%5C", "\\");
    values = ReplaceToken(values, "%20", " ");
    values = ReplaceToken(values, "%7E", "~");
    values = ReplaceToken(values, "%22", "\"");
    values = ReplaceToken(values, "%7B", "{");
    values = ReplaceToken(values, "%7D", "}");
    values = ReplaceToken(values, "%60", "`");
    return values;
  }

  /**
   * Replaces characters that would clash with the URL syntax with %XX codes. For example, "a b&c"
   * becomes "a%20b%04c".
   */
  public static String escapeURL(String values)
  {
    // The "%" is replaced first, so the percent signs added by later replacements are not escaped
    // a second time.
    values = ReplaceToken(values, "%", "%25");
    values = ReplaceToken(values, "!", "%21");
    values = ReplaceToken(values, "#", "%23");
    values = ReplaceToken(values, "$", "%24");
    values = ReplaceToken(values, "^", "%5E");
    values = ReplaceToken(values, "&", "%04");
    values = ReplaceToken(values, "(", "%28");
    values = ReplaceToken(values, ")", "%29");
    values = ReplaceToken(values, "[", "%5B");
    values = ReplaceToken(values, "]", "%5D");
    values = ReplaceToken(values, "=", "%05");
    values = ReplaceToken(values, "\\", "%5C");
    values = ReplaceToken(values, "~", "%7E");
    values = ReplaceToken(values, "\"", "%22");
    values = ReplaceToken(values, "{", "%7B");
    values = ReplaceToken(values, "}", "%7D");
    values = ReplaceToken(values, "`", "%60");
    values = ReplaceToken(values, " ", "%20");
    return values;
  }

  /**
   * Replaces every non-overlapping match, scanning left to right. Example: ("a b c", " ", "%20")
   * gives "a%20b%20c". Any exception, such as one from a null input, yields an empty string.
   */
  public static String ReplaceToken(String inputString, String matchChar, String replaceString)
  {
    StringBuffer target = new StringBuffer("");
    int index = 0;
    int startindex = 0;

    String lbuf = "";
    try
    {
      // A one-character input is compared directly, and only a one-character match can replace it.
      if (inputString.length() == 1) {
        if (matchChar.length() == 1) {
          if (inputString.charAt(0) == matchChar.charAt(0))
            target.append(replaceString);
          else
            target.append(inputString);
        }
        else target.append(inputString);

      }
      else
      {
        // Each pass copies the text before the match and the replacement, then resumes after the
        // match. The remaining tail is appended after the loop.
        while ((index = inputString.indexOf(matchChar, startindex)) != -1) {
          lbuf = inputString.substring(startindex, index);
          target.append(lbuf);
          target.append(replaceString);
          startindex = index + matchChar.length();
        }

        target.append(inputString.substring(startindex, inputString.length()));
      }
    }
    catch (Exception ne)
    {
      target = new StringBuffer("");
    }
    return target.toString();
  }
}
