/*
 * Starts the configurator. It applies the platform look and feel, takes the workflow directory
 * from the first argument, and chooses the profile passed to the main frame by whether an options
 * file exists under that directory's Config folder. It then shows the frame and ends the process
 * when the window closes.
 */
package com.calravio.workflow.configurator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * A class to contain the main entry point.
 */
public class XMLMaintenance {

	private static final String XML_PROCESSOR_OPTIONS_FILE = "XMLProcessorDef.xml";

      public XMLMaintenance()
      {
      }

      public static void main(String[] args)
      {
			// A failure to set the look and feel is only printed, and startup continues with
			// Swing's default look.
			try
			{
				 UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch (ClassNotFoundException e)
			{
			    e.printStackTrace();
			}
			catch (InstantiationException e)
			{
			    e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
			    e.printStackTrace();
            }
			catch (UnsupportedLookAndFeelException e)
			{
			    e.printStackTrace();
            }

			// With no argument the path stays null, and string concatenation below then puts the
			// literal text "null" into the options path.
			String workFlowPath = null;
			if(args.length > 0)
			  workFlowPath = args[0];

			XMLMaintFrame dsFrame = null;
			//determine which Options configuration file to be loaded
			//if file exists, use ISERIES else use default.
			File xmlOptions = new File(workFlowPath + File.separator + "Config" + File.separator + XML_PROCESSOR_OPTIONS_FILE);
			// Example: the argument /wf checks /wf/Config/XMLProcessorDef.xml. If that file is
			// present the frame gets "ISERIES", otherwise "SSAFM".
			if(xmlOptions.exists()){
				dsFrame = new XMLMaintFrame(workFlowPath, "ISERIES");
			}else{
				dsFrame = new XMLMaintFrame(workFlowPath, "SSAFM");
			}

			dsFrame.addWindowListener(new WindowAdapter()
			{
				 public void windowClosing(WindowEvent e)
				 {
					 // Closing the window exits the whole JVM, not just this frame.
					 System.exit(0);
				 }
			});
			dsFrame.pack();
			dsFrame.setVisible(true);

      }
}
