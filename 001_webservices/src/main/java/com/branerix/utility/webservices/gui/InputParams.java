package com.branerix.utility.webservices.gui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds the root directory of an input parameter tree.
 */
public class InputParams
{
	private InputDirectory root;
			    
    /*
	 * Creates an input parameter structure whose root node
	 * has the given name.
	 *
	 * @param pNode name of the root node.
	 */
	public InputParams(String pNode){
	    root = new InputDirectory(pNode);	    
	}
	
	/**
	 * Returns the root of the tree of input params created from this InputParams
	 */
	public InputDirectory getRoot(){
		return root;
	}
	    
	/**
	 * This class represents a folder with zero or more children.
	 */
	public static class InputDirectory extends DefaultMutableTreeNode {
	
		/**
		 * The name is kept as the node's user object. These fields back the other columns through
		 * getters and setters that InputModel finds by name, so their names and types must match
		 * its lists.
		 */
		private String dataType;
		private StringBuffer udaMapped;
		private String testItem;
		
		private static final long serialVersionUID = 1L;

		/**
		 * Copies the name and data type and shares the same udaMapped buffer. The test item is not
		 * copied.
		 */
		public InputDirectory(InputParamEntry inEntry) {
			super(inEntry.getName());
			this.dataType = inEntry.getDataType();
			this.udaMapped = inEntry.getUdaMapped();
	    }
	    
		public InputDirectory(String name) {
			super(name);
	    }
	    
		public InputDirectory(String name, String dataType, StringBuffer selectedUDA ) {
		super(name);
			this.dataType = dataType;
			this.udaMapped = selectedUDA;
	    }	    

		/**
		 * Sets the name of this InputDirectory to name, where name
		 * is a java.lang.String object.
		 *
		 * @param name new name of the object
		 */
		public void setName(String name) {
	    	setUserObject(name);
		}
    
		/**
		 * Gets the name of this InputDirectory as a java.lang.String.
		 *
		 * @return name of the object
		 */
		public String getName() {
	    	// Throws ClassCastException if the user object was set to something other than a
	    	// String.
	    	return (String)getUserObject();
		}
    
		/**
		 * Sets the data type of the InputDirectory.
		 *
		 * @param location data type of the object
		 */
		public void setDataType(String location) {
	    	dataType = location;
		}
    
		/**
		 * Returns a java.lang.String representing the data type of this
		 * InputDirectory.
		 *
		 * @return data type of the object
		 */
		public String getDataType() {
	    	return dataType;
		}
		 
		/**
		 * Sets the mapped UDA names of this InputDirectory.
		 *
		 * @param udaMapped mapped UDA names
		 */
		public void setUdaMapped(StringBuffer udaMapped) {
	    	this.udaMapped = udaMapped;
		}
    
		/**
		 * Returns the mapped UDA names of this InputDirectory.
		 *
		 * @return UDA list
		 */
		public StringBuffer getUdaMapped() {
	    	return udaMapped;
		}
		
		/**
		 * Returns the name of this object.
		 */
		public String toString() {
			// Returns null while no name has been set.
			return getName();
		}
		
		public String getTestItem() {
			return testItem;
		}

		public void setTestItem(String testItem) {
			this.testItem = testItem;
		}
	}    

	/**
	 * Represents one input parameter.
	 */
	public static class InputParamEntry extends DefaultMutableTreeNode {
		
		private static final long serialVersionUID = 1L;	    
	    private String name;
	    private String dataType;
	    private StringBuffer udaMapped;
	    private String testItem;
	
	    /**
	     * A new entry has no name, type, UDA or test item, so every getter returns null until it
	     * is set.
	     */
	    public InputParamEntry() {	    	
		}								
			    
	   	public void setName(String name) {
			setUserObject(name);
		}
		
		public String getName() {
	    	return (String)getUserObject();
		}
		
		public void setDataType(String location){
			this.dataType = location;
		}
		
		public String getDataType(){
			return dataType;
		}
		
		/**
		 * The parameter type must stay StringBuffer. InputModel turns typed text into one through
		 * the StringBuffer(String) constructor.
		 */
		public void setUdaMapped(StringBuffer selectedUDA){
			this.udaMapped = selectedUDA;
		}
    	
		/**
		 * Returns the mapped UDA names of this InputParam.
		 *
		 * @return UDA List for this InputParam.
		 */
	    public StringBuffer getUdaMapped(){	    	
	    	return udaMapped;
	    }   
	
		public String toString() {
			return getName();
		}
	    	    
		public String getTestItem() {
			return testItem;
		}
	
		public void setTestItem(String testItem) {
			this.testItem = testItem;
		}
	}
}
