package com.branerix.utility.webservices.gui;

import com.fujitsu.iflow.common.BaseSystemEnvironment;
import com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl;
import com.fujitsu.iflow.gui.util.WindowUtil;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.model.workflow.WFSession;
import com.branerix.utility.webservices.common.WSErrorMessage;
import com.branerix.utility.webservices.gui.util.CustomizedWSDLParser;
import com.branerix.utility.webservices.gui.util.DOMUtils;
import com.softwareag.fresno.base.gui.tc.editor.TCOkCancelHelpListener;
import com.softwareag.xbridge.gui.exc.editor.EXUDDIBrowserPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import org.w3c.dom.Element;

public class ServiceDefinitionTabbedPanel extends ActionEditorImpl implements ChangeListener, TreeSelectionListener, TreeExpansionListener, TCOkCancelHelpListener, ActionListener {

    private TCOkCancelHelpPanel ochPanel;

    private EXUDDIBrowserPanel browsePanel;
    private JDialog brwDlg;
    private JTextField txtWsdlLoc;
    protected String txtInputSoapMsg;
    private javax.swing.JDialog dlg;

    private String soapAction = null;
    private String serviceEndPointUrl = null;
    private String httpProxyHost = null;
    private String httpProxyPort = null;
    private DefaultMutableTreeNode root;
    protected WFSession wfs;
    Object[][] rows = null;

    public String removeAllEmptyFieldTags( String txtInputSoapMsg ) {
        try {
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlAnyURI", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlString", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlFloat", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDouble", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "{{Field", " " );
            txtInputSoapMsg = replace( txtInputSoapMsg.trim(), "}}", " " );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlAnySimpleType", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlAnyURI", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlBase64Binary", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlBoolean", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDate", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDateTime", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDecimal", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlLong", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlInt", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlShort", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlByte", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNonNegativeInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlPositiveInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlUnsignedLong", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlUnsignedInt", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlUnsignedShort", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlUnsignedByte", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNonPositiveInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNegativeInteger", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDouble", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlDuration", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlENTITIES", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlFloat", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGDay", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGMonth", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGMonthDay", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGYear", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlGYearMonth", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlHexBinary", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlIDREFS", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNMTOKENS", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNOTATION", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlQName", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlString", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNormalizedString", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlToken", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlLanguage", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlName", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNCName", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlENTITY", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlID", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlIDREF", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlNMTOKEN", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, "XmlTime", "" );
            txtInputSoapMsg = replace( txtInputSoapMsg, ">Time", ">" );
        }
        catch( Exception ex ) {
            Log.println( 0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.removeAllEmptyFieldTags(String txtInputSoapMsg1)  " + ex );
            Log.printStack( 0, ex );
        }

        return txtInputSoapMsg;
    }

    private String replace( String str, String pattern, String replace ) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        while ( ( e = str.indexOf( pattern, s ) ) >= 0 ) {
            result.append( str.substring( s, e ) );
            result.append( replace );
            s = e + pattern.length();
        }
        result.append( str.substring( s ) );
        return result.toString();
    }

    /*
    *       replace each occurrence of pattern with a comma
     */
    private String split( String str, String pattern ) {

        int s = 0;
        int e = 0;
        String result = "";

        while ( ( e = str.indexOf( pattern, s ) ) >= 0 ) {
            result += str.substring( s, e );
            result += ",";
            s = e + pattern.length();
        }
        result += str.substring( s );
        return result.toString();
    }

    private String splitNew( String str, String pattern ) {

        int s = 0;
        int e = 0;
        String result = "";

        while ( ( e = str.indexOf( pattern, s ) ) >= 0 ) {
            result += str.substring( s, e ) + "]/";
            result += ",";
            s = e + pattern.length();
        }
        result += str.substring( s );
        return result.toString();
    }

    private Object[][] getBlankTableData( int rowCount, int colCount ) {
        Object[][] rows = new Object[ rowCount ][ colCount ];
        for ( int i = 0; i < rowCount; i++ ) {
            for ( int j = 0; j < colCount; j++ ) {
                rows[ i ][ j ] = "";
            }
        }

        return rows;
    }

    private void setToHiglight() {

        String msg = this.txtInputSoapMsg;
        if ( msg == null || msg.trim().length() == 0 ) {
            return;
        }
        int searchPos = 0;
        while ( true ) {
            int sIdx = msg.indexOf( "{{", searchPos );
            if ( sIdx == -1 ) {
                break;
            }
            int eIdx = msg.indexOf( "}}", sIdx + 2 );
            if ( eIdx == -1 ) {
                break;
            }

            searchPos = eIdx + 2;
        }
    }

    private void invokeUDDIBrowser() {
        try {
            com.jidesoft.utils.Lm.verifyLicense( "Example Company", "Example Product", "LICENSE_KEY_PLACEHOLDER" );
            javax.swing.UIManager.setLookAndFeel( javax.swing.UIManager.getSystemLookAndFeelClassName() );
            com.jidesoft.plaf.LookAndFeelFactory.installJideExtension();
            brwDlg = new javax.swing.JDialog( dlg, true );
            brwDlg.setTitle( Resources.get( "dialog.uddiBrowser.title" ) );

            browsePanel = new EXUDDIBrowserPanel( brwDlg );
            brwDlg.getContentPane().add( browsePanel, "Center" );
            brwDlg.setSize( 900, 600 );
            brwDlg.setResizable( false );

            // Set UDDI query server
            String uddiQueryServerList = "";
            try {
                uddiQueryServerList = wfs.getServerOption( "UDDIInquiryURL" );
            } catch( Exception ex0 ) {
                Log.println( 0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.invokeUDDIBrowser()  " + ex0 );
                Log.printStack( 0, ex0 );

            }
            if ( uddiQueryServerList != null && uddiQueryServerList.length() > 0 ) {
                ArrayList queryServerList = new ArrayList();
                StringTokenizer st = new StringTokenizer( uddiQueryServerList, "," );
                while ( st.hasMoreTokens() ) {
                    String url = (String) st.nextToken();
                    queryServerList.add( url.trim() );
                } ;
                browsePanel.setUDDIQueryServerList( queryServerList );
            }

            createOKCancelApplyHelpPanel( Resources.get( "button.browse.text" ), false, false );
            brwDlg.getContentPane().add( ochPanel, "South" );

            WindowUtil.center( brwDlg );

            brwDlg.show();
        }
        catch( Exception ex ) {
            Log.println( 0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.invokeUDDIBrowser()  " + ex );
            Log.printStack( 0, ex );
        }
    }

    private String getAdditionalParams( Properties props ) {
        StringBuffer xmlStr = new StringBuffer();
        xmlStr.append( "<WebService>" );
        xmlStr.append( "<Parameters>" );
        Enumeration en = props.keys();
        while ( en.hasMoreElements() ) {
            String param = (String) en.nextElement();
            String paramValue = props.getProperty( param, "" );
            xmlStr.append( "<" + param + ">" );
            xmlStr.append( DOMUtils.xmlEscape( paramValue ) );
            xmlStr.append( "</" + param + ">" );
        }
        xmlStr.append( "</Parameters>" );
        xmlStr.append( "</WebService>" );
        return xmlStr.toString();
    }

    private void setAdditionalParams( String xmlStr ) {
        if ( xmlStr == null || xmlStr.trim().length() == 0 ) {
            return;
        }

        try {
            Element root = DOMUtils.convertStringToDom( xmlStr );
            for ( Enumeration en1 = DOMUtils.getChildElements( root ); en1.hasMoreElements(); ) {
                Element ele1 = (Element) en1.nextElement();

                if ( ele1.getTagName() == null ) {
                    continue;
                }

                for ( Enumeration en2 = DOMUtils.getChildElements( ele1 ); en2.hasMoreElements(); ) {

                    Element ele2 = (Element) en2.nextElement();

                    if ( ele2.getTagName() == null ) {
                        continue;
                    }
                    String tagName = ele2.getTagName();
                    String tagValue = DOMUtils.textValueOf( ele2, true );

                    if ( tagName.equals( "SoapAction" ) ) {
                        soapAction = tagValue;
                    }

                    else if ( tagName.equals( "ServiceEndPointURL" ) ) {
                        serviceEndPointUrl = tagValue;
                    }
                }
            }
        }
        catch( Exception ex ) {
            Log.println( 0, "com.branerix.utility.webservices.gui.ServiceDefinitionTabbedPanel.setAdditionalParams(String xmlStr)  " + ex );
            Log.printStack( 0, ex );
            WindowUtil.errDlg( 1000022, ( WSErrorMessage.getErrorString( 1000022 ) + ex.getMessage() ) );
        }
    }

    public void createOKCancelApplyHelpPanel( String buttonLabel, boolean showCancel, boolean showApply ) {
        ochPanel = new TCOkCancelHelpPanel( this, showCancel, showApply );
        ochPanel.setApplyLabel( buttonLabel );
        ochPanel.setMaximumSize( new Dimension( 2000, 40 ) );
        ochPanel.setSize( new Dimension( 100, 40 ) );
        ochPanel.setPreferredSize( new Dimension( 100, 40 ) );
        ochPanel.setApplyEnabled( true );
    }

    public TCOkCancelHelpPanel getOKCancelApplyHelpPanel() {
        return ochPanel;
    }

    public void setModified( boolean isModified ) {
        ochPanel.setApplyEnabled( isModified );
    }

    public void actionOnOk( java.awt.AWTEvent e ) {
        txtWsdlLoc.setText( browsePanel.getWSDLURL() );
        brwDlg.dispose();
    }

    public void actionOnApply( java.awt.AWTEvent e ) {
    }

    public void actionOnHelp( java.awt.AWTEvent e ) {
        brwDlg.dispose();
    }

    public void actionOnCancel( java.awt.AWTEvent e ) {
        brwDlg.dispose();
    }

    public void treeExpanded( javax.swing.event.TreeExpansionEvent evt ) {

    }

    private void setUpProxy() throws Exception {
        httpProxyHost = wfs.getServerOption( BaseSystemEnvironment.kWSHttpProxyHost );
        httpProxyPort = wfs.getServerOption( BaseSystemEnvironment.kWSHttpProxyPort );
        if ( httpProxyHost != null && httpProxyHost.length() > 0 ) {
            System.setProperty( "http.proxyHost", httpProxyHost );
        }
        if ( httpProxyPort != null && httpProxyPort.length() > 0 ) {
            System.setProperty( "http.proxyPort", httpProxyPort );
        }
    }

    private CustomizedWSDLParser createWSDLParser() {
        return new CustomizedWSDLParser();
    }

    /***********************Class TCOkCancelHelpPanel
     *
     */
//============================================
    @SuppressWarnings( "serial" )
    class TCOkCancelHelpPanel extends javax.swing.JPanel {
        private javax.swing.JButton _btHelp;
        private javax.swing.JButton _btOk;
        private javax.swing.JButton _btCancel;
        private javax.swing.JButton _btApply;
        private javax.swing.JPanel _plButtons;

        private TCOkCancelHelpPanel( int layoutPosition ) {
            _plButtons = new javax.swing.JPanel();
            createButtons();
            setLayout( new java.awt.BorderLayout() );
            // add spacer line on top
            add( new javax.swing.JSeparator(), java.awt.BorderLayout.NORTH );

            // add buttons on bottom
            javax.swing.JPanel pl = new javax.swing.JPanel( new java.awt.FlowLayout( layoutPosition ) );
            java.awt.GridLayout gridLayout = new java.awt.GridLayout();
            gridLayout.setHgap( 10 );

            _plButtons.setLayout( gridLayout );
            _plButtons.add( _btOk );
            _plButtons.add( _btCancel );
            _plButtons.add( _btApply );
            _btHelp.setVisible( false );
            _plButtons.add( _btHelp );

            pl.add( _plButtons );
            add( pl );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener ) {
            this( okCancelHelpListener, false );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, boolean hideCancel ) {
            this( okCancelHelpListener, hideCancel, false, java.awt.FlowLayout.RIGHT );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, boolean hideCancel, boolean showApply ) {
            this( okCancelHelpListener, hideCancel, showApply, java.awt.FlowLayout.RIGHT );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, int layoutPosition ) {
            this( okCancelHelpListener, false, layoutPosition );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, boolean hideCancel,
            int layoutPosition ) {
            this( okCancelHelpListener, hideCancel, false, layoutPosition );
        }

        public TCOkCancelHelpPanel( TCOkCancelHelpListener okCancelHelpListener, boolean hideCancel,
            boolean showApply, int layoutPosition ) {
            this( layoutPosition );

            // Add Button Listeners.
            if ( okCancelHelpListener == null ) {
                return;
            }

            try {
                _btHelp.addActionListener( new com.softwareag.fresno.base.gui.tc.event.TCActionEventDispatcher( okCancelHelpListener, "actionOnHelp", true ) );
                _btOk.addActionListener( new com.softwareag.fresno.base.gui.tc.event.TCActionEventDispatcher( okCancelHelpListener, "actionOnOk", true ) );

                if ( hideCancel ) {
                    _plButtons.remove( _btCancel );
                } else {
                    _btCancel.addActionListener( new com.softwareag.fresno.base.gui.tc.event.TCActionEventDispatcher( okCancelHelpListener, "actionOnCancel", true ) );
                }

                if ( showApply ) {
                    _btApply.addActionListener( new com.softwareag.fresno.base.gui.tc.event.TCActionEventDispatcher( okCancelHelpListener, "actionOnApply", true ) );
                } else {
                    _plButtons.remove( _btApply );
                }
            }
            catch( NoSuchMethodException nsme ) {
            }
        }

        public void setOkDefaultButton( javax.swing.JRootPane rootPane ) {
            if ( rootPane != null ) {
                rootPane.setDefaultButton( _btOk );
            }
        }

        public void setOkEnabled( final boolean isEnabled ) {
            _btOk.setEnabled( isEnabled );
        }

        public void setOkVisible( final boolean isVisible ) {
            _btOk.setVisible( isVisible );
        }

        public void doOkClick() {
            _btOk.doClick();
        }

        public void setOkLabel( String label ) {
            _btOk.setText( label );
        }

        public void setApplyLabel( String label ) {
            _btApply.setText( label );
        }

        /**
         * Get the current enablement state of the apply button.
         */
        public boolean isApplyEnabled() {
            return _btApply.isEnabled();
        }

        public void setApplyEnabled( final boolean enabled ) {
            _btApply.setEnabled( enabled );
        }

        public void setApplyMnemonic( final char applyMnemonic ) {
            _btApply.setMnemonic( applyMnemonic );
        }

        public void getOkButtonFocus() {
            _btOk.requestFocus();
        }

        public javax.swing.JButton getOkButton() {
            return _btOk;
        }

        public javax.swing.JButton getCancelButton() {
            return _btCancel;
        }

        public javax.swing.JButton getApplyButton() {
            return _btApply;
        }

        private void createButtons() {
            // create buttons depending on locale
            _btHelp = new javax.swing.JButton( Resources.get( "button.help.text" ) );
            _btOk = new javax.swing.JButton( Resources.get( "button.ok.text" ) );
            _btCancel = new javax.swing.JButton( Resources.get( "button.cancel.text" ) );
            _btApply = new javax.swing.JButton( Resources.get( "button.apply.text" ) );

            _btApply.setEnabled( false );
        }
    }
//===========================================Class TCOkCancelHelpPanel
//----------------------------------------Inner Class for highlighting in InputSoapMessage Text Area--------

    class MyHighlightPainter extends
        javax.swing.text.DefaultHighlighter.DefaultHighlightPainter {

        public MyHighlightPainter( Color color ) {
            super( color );
        }
    }

}
