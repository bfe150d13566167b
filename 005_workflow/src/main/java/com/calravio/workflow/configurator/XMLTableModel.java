/*
 * Table model whose rows come from a data class named at run time. The class is loaded by name, or
 * else from files beside the configuration path, and is constructed with that path as its only
 * argument. Each record from the data object is cut or padded to the number of display column
 * names. The full records are kept, so saveValues can append the hidden trailing fields from the
 * first record before handing all rows back to the data object. Add, update and delete permissions
 * come straight from the data object.
 */
package com.calravio.workflow.configurator;

import com.calravio.workflow.XMLDataIntf;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class XMLTableModel extends AbstractTableModel implements ConfigUtil {

	public Vector  columnNames;
	private Vector  data;
	private Vector allXMLValues = null;
	protected Vector xmlOptionPasswords;
	private XMLDataIntf xmlObj = null;
	protected Hashtable elementIDS = null;


	public XMLTableModel(int maintType, String FilePathName, String classPath) throws Exception {
		try {

			loadTableData(maintType, FilePathName, classPath);

		}catch(Exception e){
			throw e;
		}
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	public int getRowCount() {

		return data.size();
	}

	public String getColumnName(int col) {

		return (columnNames.elementAt(col)).toString();
	}


	/**
	 * An out-of-range row or column, or a row that is not a Vector, yields an empty string instead
	 * of an exception.
	 */
	public Object getValueAt(int row, int col) {

		try{
			return ((Vector)data.elementAt(row)).elementAt(col);
		}catch(Exception e){
			return "";
		}

	}

	/**
	 * The class is taken from row 0. With no rows, getValueAt returns "", so every column reports
	 * String.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}


   /*
    * Cells of this table are never editable.
    */
   public boolean isCellEditable(int row, int col) {
       return false;
   }

   /**
    * Replaces the cell inside the row's own Vector. Unlike getValueAt, this throws on a bad row or
    * column index.
    */
   public void setValueAt(Object value, int row, int col) {

  	 Vector colVector = (Vector)data.elementAt(row);
  	 colVector.setElementAt(value, col);
  	 data.setElementAt(colVector, row);
	 fireTableCellUpdated(row, col);
   }

   /**
    * Appends the row at the end and fires an insert for the new last index. For example, adding to
    * 3 rows fires an insert for row 3.
    */
   public void addRow(Vector rowValue) {
	   data.add(rowValue);
	   int row = getRowCount() - 1;
	   fireTableRowsInserted(row, row);
   }

  public void removeRow(int row) {
	data.remove(row);
  	fireTableRowsDeleted(row, row);
  }

   public boolean isAddAllowed(){
	   return xmlObj.isAddAllowed();
   }
   public boolean isUpdateAllowed(){
	   return xmlObj.isUpdateAllowed();
   }
   public boolean isDeleteAllowed(){
	   return xmlObj.isDeleteAllowed();
   }
   /**
    * Returns the live row list itself, so changes made through it fire no table events.
    */
   public Vector getDataVector(){
	   return data;

   }


	/**
	 * Rebuilds each row from the model's cells, then extends it with the first loaded record's
	 * values beyond the display column count. Every row therefore gets the first record's trailing
	 * values, not its own. Example: 3 display columns and a first record of 5 values give rows of
	 * 3 shown values followed by that record's 4th and 5th values.
	 */
	public void saveValues(Vector data, String xmlDirectory){

		Vector rowValues = new Vector(this.getRowCount());

		Vector staticData = null;

		if(this.getRowCount() > 0){

			for(int row = 0;row < this.getRowCount(); row++){

				Vector colData = new Vector(getColumnCount());

				for(int col = 0; col < this.getColumnCount(); col++){
					colData.add(this.getValueAt(row, col));
				}

				//Add static data to the row vector.
				if(!allXMLValues.isEmpty()){

					staticData = (Vector)this.allXMLValues.elementAt(0);

					if(staticData.size() > this.getColumnCount()){

						for(int col =  this.getColumnCount(); col < staticData.size(); col++){
							colData.add(staticData.elementAt(col));
						}
					}
				}

				//Add the column data to the row vector.
				rowValues.add(colData);
			}

		 }
		 //store the data
		 xmlObj.saveXMLValues(rowValues, xmlDirectory);

	}


	/**
	 * Records shorter than the column list are padded with "" and longer ones are truncated. For
	 * example, 2 columns and the record [a, b, c] display as [a, b]. Any failure propagates to the
	 * constructor.
	 */
	private void loadTableData(int fileType, String FilePathName, String classPath) throws Exception{
		String wfConfigDir = FilePathName;
 		try{
			//Instantiate the related com class
			this.xmlObj = (XMLDataIntf)getXMLObject(classPath,wfConfigDir);
			columnNames = xmlObj.getXMLColNames();

			//get Vector of Vector for displaying in table
			allXMLValues = xmlObj.getXMLValues(xmlObj.getXMLDocument());

			data = new Vector(allXMLValues.size());

			for(int row = 0; row < allXMLValues.size();row++){

			    Vector wrkData = (Vector)allXMLValues.elementAt(row);
			    Vector colData = new Vector(columnNames.size());

			    for(int col = 0; col < columnNames.size(); col++){
			    	//add only display columns and not all xml definition columns
			    	if(col < wrkData.size()){
			    		colData.add(wrkData.elementAt(col));
			    	}else{
			    		colData.add("");
			    	}
			    }

			    data.add(colData);
			}
       }catch(Exception e){
			throw e;
       }
    }

	/**
	 * Tries the normal class path first. On ClassNotFoundException it searches the directory above
	 * xmlFilePath, using files accepted by ConfigFileFilter, through a new URLClassLoader.
	 */
	private Object getXMLObject(String className, String xmlFilePath){

	      Class clazz = null;
    	  Object xmlObj = null;
    	  Object[] objParms = {xmlFilePath};

    	  //Instantiate the related com class
          try {

    	    clazz = Class.forName(className);

    	   } catch (ClassNotFoundException e1 ) {

				//fall back to loading the class from the jar files in the parent directory
				int endPos = xmlFilePath.lastIndexOf(File.separator);
				String basePath = xmlFilePath.substring(0, endPos);
				File libFile = new File(basePath);
				File[] jarFiles = libFile.listFiles(new ConfigFileFilter());
				URL[] urlList = new URL[jarFiles.length];

				try {

					for(int index = 0; index < jarFiles.length; index ++){
					  urlList[index] = jarFiles[index].toURL();
					}

					ClassLoader clsLoader = new URLClassLoader(urlList);
					clazz = clsLoader.loadClass(className);

				 }catch (ClassNotFoundException cnfe ){
				 }catch (MalformedURLException murle) {
				 }

           }
    	   // The class needs a public constructor that takes a single String. Reflection errors
    	   // are printed, and null is returned in their place.
    	   try{

    		  Constructor createObject = clazz.getConstructor(new Class[] {String.class});
    		  xmlObj = createObject.newInstance(objParms);

	    	}catch(InstantiationException e1){
	    		e1.printStackTrace();
	    	}catch(IllegalAccessException e2){
	    		e2.printStackTrace();
    	    }catch(IllegalArgumentException e){
    	    	e.printStackTrace();
    	    }catch(InvocationTargetException e){
    	    	e.printStackTrace();
    	    }catch(NoSuchMethodException e){
    	    	e.printStackTrace();
    		}

    	   return xmlObj;

	}
}
