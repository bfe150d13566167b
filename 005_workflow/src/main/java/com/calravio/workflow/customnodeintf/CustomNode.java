package com.calravio.workflow.customnodeintf;

import com.calravio.workflow.engineintf.Activity;
import com.calravio.workflow.engineintf.WFException;

import java.awt.Component;

/**
 * A custom node's property tab in the designer: the designer initializes it
 * for an activity, shows its UI, hands it the saved arguments and, on OK,
 * validates it and saves its arguments.
 */
public interface CustomNode {

	public void init(Activity activity, boolean editMode, String resourceBundlePkgName);

	/**
	 * Called after init; the designer shows this component in the node's tab.
	 */
	public Component getUI() throws WFException;

	public void setArguments(String arguments) throws WFException;

	/**
	 * The string saved on OK and later handed back to setArguments, so the two must use the same
	 * format.
	 */
	public String getArguments();

	/** The error messages of the node's values; null when they are valid. */
	public String[] validateChanges();

	public void cleanUp();

	public String getDisplayName();

	public String getHelpFileName();

	public String getNodeIdentifier();
}
