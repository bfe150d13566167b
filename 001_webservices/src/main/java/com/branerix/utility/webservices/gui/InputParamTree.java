/*
 * Finds the child entries of a parameter among map values that are String arrays, by matching the
 * parameter's data type against each array's first element.
 */
package com.branerix.utility.webservices.gui;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class InputParamTree{

	LinkedHashMap dataMap;
	
	public InputParamTree(LinkedHashMap dataMap){
		this.dataMap = dataMap;
	}
	
	public static LinkedHashMap getChildren(InputParams.InputParamEntry nObjParent, LinkedHashMap dataMap){
		LinkedHashMap children = new LinkedHashMap();								
		Set s = dataMap.entrySet();
		Map.Entry meInput = null;
		String[] sq = null;
		Iterator it = s.iterator();
		String dataType = null;
		while (it.hasNext()) {
			meInput = (Map.Entry) it.next();
			sq = (String[]) meInput.getValue();						
			//An entry is a child when its first value equals the parent's data type without array brackets
			dataType = nObjParent.getDataType().indexOf("[]") > -1 ? nObjParent.getDataType().substring(0, nObjParent.getDataType().indexOf("[]")) : nObjParent.getDataType();
			if(sq[0] != null && sq[0].equals(dataType)){
				children.put(sq[1], sq);
			}								
		}		
		return children;
	}
}
