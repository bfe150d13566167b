/*
 * Turns the Axis symbol-table description of a WSDL operation's return value into a flat map from
 * dotted field paths to type names, stored under the operation name, and later picks the input and
 * output maps for one operation out of such per-operation maps. getOutPutResults reads the return
 * type's contained elements, or those of the type it refers to, and hands each element that has a
 * referenced type or a schema node to checkRefType or checkNodeType. Those two walkers call each
 * other recursively and all write into the one map passed in. The map being built also sits in the
 * static objHashMap field, which is replaced on each call.
 */
package com.branerix.utility.webservices.gui.util;

import com.fujitsu.iflow.model.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.wsdl.Operation;

import org.apache.axis.wsdl.symbolTable.ElementDecl;
import org.apache.axis.wsdl.symbolTable.Parameters;
import org.apache.axis.wsdl.symbolTable.TypeEntry;

public class GetInputOutput 
{
	/**
	 * Set to a fresh map, or left null, by every getOutPutResults call; a later call replaces this
	 * field with a new map, so an earlier returned result is not altered.
	 */
	static HashMap objHashMap = null;
  /**
    * This method returns the outputs of an Operation specified.
    * @param objOperation a Operation
    * @param objParameter it contains all input and output parameters from Axis 
    * @return LinkedHashMap which maps the operation name to its output parameters 
    */
	public static LinkedHashMap getOutPutResults(Operation objOperation, Parameters objParameter)
	{
		LinkedHashMap objOutput = null;
		objOutput = new LinkedHashMap();
		
		// Prepare output for intend Operation
		objHashMap = null; // no outputs unless this operation has a typed return
		// Only a return parameter with a known type yields entries; a void or untyped return
		// leaves the map null, and the operation is still listed below with that null value.
		if(objParameter.returnParam!=null && objParameter.returnParam.getType()!=null)
		{
			objHashMap = new HashMap();
			TypeEntry t,t2;
            Log.println(0,
                        (new StringBuffer()).append(
                                                    "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&55xxxxxxxxxxxxxxx")
                                                    .toString());
			// The first entry records the return parameter itself, e.g. a return named result
			// gives the key returnType-result mapped to its type's name.
			objHashMap.put((new StringBuffer()).append("returnType-").append( objParameter.returnParam.getName() ).toString(),
						   objParameter.returnParam.getType().getName());

			t = objParameter.returnParam.getType();

            Log.println(0, (new StringBuffer()).append(
                                                                         "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&66")
                                                                         .append( t.getContainedElements() ).toString());
            
			// Two shapes are handled: a return type that lists its elements directly, and, failing
			// that, one that only refers to another type whose elements are used instead.
			if(t.getContainedElements() !=null)
			{
				Vector v = t.getContainedElements();
                Log.println(0,
                            (new StringBuffer()).append(
                                                        "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&66")
                                                        .append( v.size() ).toString());
				if(v!=null)
				{
					for(int p=0;p<v.size();p++)
					{					
						// Each vector entry is cast to ElementDecl, so the contained elements must
						// be element declarations.
						ElementDecl objTypeEntry = ((ElementDecl) v.get(p)); 
							// Elements without a name use returnObj as the prefix for their nested
							// keys.
							String refName="returnObj";
							if( objTypeEntry.getName()!= null)
								refName = objTypeEntry.getName();
					
                        String obj = objTypeEntry.getType().getName();
						// Keeps only the text after the last dot, so a type named a.b.Item becomes
						// Item; a name without a dot is kept whole because lastIndexOf gives -1.
						obj = obj.substring(obj.lastIndexOf(".")+1);
										
						// The key is the short type name, a dot and the element name, e.g.
						// Item.price for element price of type a.b.Item; the value is the full
						// type name.
						objHashMap.put(
							   (new StringBuffer()).append( obj ).append( "." ).append(objTypeEntry.getName()).toString(),
							   objTypeEntry.getType().getName());
                        Log.println(0,
                                    (new StringBuffer()).append(
                                                                "OUTPUTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT")
                                                                .append( objTypeEntry.getType().getRefType() )
                                                                .toString());
						if(objTypeEntry.getType().getRefType()!=null)
						{
                            Log.println(0,
                                        (new StringBuffer()).append(
                                                                    "OffUTPUTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT")
                                                                    .append( objTypeEntry.getType() ).append( ",")
                                                                    .append( refName.substring(refName.lastIndexOf(".") + 1) )
                                                                    .append(".").toString());
                            
							// The prefix is the part of the element name after its last dot, plus
							// a dot, e.g. price., which checkRefType puts in front of every key it
							// adds.
							checkRefType(objHashMap ,objTypeEntry.getType(),
								(new StringBuffer()).append( refName.substring(refName.lastIndexOf(".")+ 1))
								.append( "." ).toString());
						}
						
						if(objTypeEntry.getType().getNode()!=null)
						{
                            Log.println(0,
                                        (new StringBuffer()).append(
                                                                    "OUgggTPUTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT")
                                                                    .append( objTypeEntry.getType() ).append(",")
                                                                    .append( refName.substring(refName.lastIndexOf(".") + 1))
                                                                    .append( "." ).toString());
                            
							// An element whose type has a schema node is walked through its own
							// contained elements with the same prefix; an element with both a
							// referenced type and a node is walked both ways.
							checkNodeType(objHashMap ,objTypeEntry.getType(),
								(new StringBuffer()).append(refName.substring(refName.lastIndexOf(".") + 1))
								.append(".").toString());
						}
						
					}
				}
			}
			else if(t.getRefType()!=null)
			{
                Log.println(0,
                            (new StringBuffer()).append(
                                                        "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&11reffffffffffff")
                                                        .toString());
				// In this branch the return type has no contained elements of its own, so the
				// elements of the referenced type are read.
				t2 = t.getRefType();
				if(t2.getContainedElements()!= null)
				{
					Vector v = t2.getContainedElements();
						if(v!=null)
						{
                            Log.println(0,
                                        (new StringBuffer()).append(
                                                                    "OffUTqqPUTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT")
                                                                    .append( v.size())
                                                                    .toString());
							for(int p=0;p<v.size();p++)
							{
								ElementDecl objTypeEntry = ((ElementDecl) v.get(p)); 
								String refName="returnObj";
								if( objTypeEntry.getName()!= null)
									refName = objTypeEntry.getName();
					
								// Unlike the direct branch, keys here are the bare element names,
								// e.g. price, with no type prefix.
								objHashMap.put(refName,objTypeEntry.getType().getName());
                                Log.println(0,
                                            (new StringBuffer()).append(
                                                                        "OffUTqqPUTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT")
                                                                        .append( objHashMap ).toString());
                                
								if(objTypeEntry.getType().getRefType()!=null)
								{
                                    Log.println(0,
                                                (new StringBuffer()).append(
                                                                            "in if ")
                                                                            .append(objTypeEntry.getType())
                                                                            .append( ",")
                                                                            .append( refName.substring(refName.lastIndexOf(".")+ 1))
                                                                            .append( ".").toString());
                                    
									checkRefType(objHashMap,objTypeEntry.getType(),
											(new StringBuffer()).append(refName.substring(refName.lastIndexOf(".") + 1))
											.append( "." ).toString());
								}
								if(objTypeEntry.getType().getNode()!=null)
								{
                                    Log.println(0,
                                                (new StringBuffer()).append(
                                                                            "in second if")
                                                                            .append(objTypeEntry.getType()).append(  ",")
                                                                            .append(refName.substring(refName.lastIndexOf(".") + 1))
                                                                            .append(".").toString());
                                    
									checkNodeType(objHashMap,objTypeEntry.getType(),
											(new StringBuffer()).append(refName.substring(refName.lastIndexOf(".") + 1))
											.append( "." ).toString());
								}
							}
						}
				}
			}			
		}
		// Each call returns a one-entry map from the operation name to the collected map, or to
		// null when the return had no typed parameter.
		objOutput.put(objOperation.getName(),
					  objHashMap);
        Log.println(0,
                    ":::::::::::::::::::::::::::::::::::::::::::::::::::::");
		return objOutput;
	}

/*
 * Passs the Hashmap objHashMap and the refType Object
 * In the Hashmap we are putting the paramerter name as key and type as value 
 */
	public static TypeEntry checkRefType(HashMap objHashMap ,TypeEntry objType, String val)
	{
		ElementDecl objTypeEntry;
		String obj = "";
		// Reads the elements of the type that objType refers to, so objType.getRefType() must be
		// non-null, and every caller checks this first; a referenced type without contained
		// elements adds no keys.
		Vector vObj = objType.getRefType().getContainedElements();
				
		if(vObj!=null)
		{
            Log.println(0,
                        (new StringBuffer()).append(
                                                    "node1 sss").append(
                                                                        vObj.size()).toString());
            
			for(int  indexv=0;indexv<vObj.size();indexv++)
			{
				objTypeEntry = ((ElementDecl) vObj.get(indexv));
				
				// Keys name objType, the referring type, and not the referenced one: with val
				// item., objType a.b.Item and element price, the key is item.Item.price.
				obj = objType.getName();
						obj = obj.substring(obj.lastIndexOf(".")+1);
			    Log.println(0,
                            (new StringBuffer()).append(
                                                        "Ref    ")
                                                        .append(  val ).append( obj ).append( ".")
                                                        .append( objTypeEntry.getName()).append( "  ")
                                                        .append( objTypeEntry.getType().getName())
                                                        .toString());
                
				// a key seen before was expanded already (or is being expanded: a type that contains itself)
				boolean newKey = objHashMap.put(
							   (new StringBuffer()).append(  val ).append( obj ).append( ".")
							   .append(objTypeEntry.getName()).toString(),
							   objTypeEntry.getType().getName()) == null;

				// A child is expanded with a prefix built only from its own short type name, e.g.
				// Price. for a.b.Price, so nested keys carry one level of context; for a type that
				// contains itself, the second visit builds the same key, the put finds it, and the
				// recursion ends.
				if( newKey && objTypeEntry.getType().getRefType()!=null)
				{

					TypeEntry childType =objTypeEntry.getType();
					checkRefType(objHashMap,childType,
								 (new StringBuffer()).append( childType.getName().substring(childType.getName().lastIndexOf(".") + 1))
								 .append( "." ).toString());
				}

				if( newKey && objTypeEntry.getType().getNode()!=null)
				{

					TypeEntry childType =objTypeEntry.getType();
					checkNodeType(objHashMap,childType,
								 (new StringBuffer()).append( childType.getName().substring(childType.getName().lastIndexOf(".") + 1))
								 .append( "." ).toString());
				}				
			}
		}
		
		// Returns objType unchanged; the result of the walk is what it added to objHashMap.
		return objType;
	}
  
  /*
 * Pass the Hashmap objHashMap and the refType Object and the  element 
 * In the Hashmap we are putting the paramerter name as key and type as value 
 */
	public static TypeEntry checkNodeType(HashMap objHashMap ,TypeEntry objType,String val)
	{
		ElementDecl objTypeEntry;
		String obj = "";
		// Differs from checkRefType only in reading objType's own contained elements rather than
		// those of its referenced type; a null list adds nothing.
		Vector vObj = objType.getContainedElements();
				
		if(vObj!=null)
		{
            Log.println(0,
                        (new StringBuffer()).append(
                                                    "node1 sss").append(
                                                                        vObj.size()).toString());
            
			for(int  indexv=0;indexv<vObj.size();indexv++)
			{
				objTypeEntry = ((ElementDecl) vObj.get(indexv));
				obj = objType.getName();
				// As in checkRefType, the key is val, the short name of objType, a dot and the
				// element name, e.g. Item.Item.price for val Item.
				obj = obj.substring(obj.lastIndexOf(".")+1);

                Log.println(0,
                            (new StringBuffer()).append(
                                                        "node1 ")
                                                        .append( val ).append( obj ).append( ".")
                                                        .append( objTypeEntry.getName()).append("  ")
                                                        .append( objTypeEntry.getType().getName())
                                                        .toString());
                
				// a key seen before was expanded already (or is being expanded: a type that contains itself)
				boolean newKey = objHashMap.put(
							  (new StringBuffer()).append( val ).append( obj )
							  .append(".").append( objTypeEntry.getName()).toString(),
							  objTypeEntry.getType().getName()) == null;

				// The same two recursive expansions as in checkRefType, guarded by newKey, so the
				// two walkers can hand a type back and forth without looping on a key already
				// present.
				if( newKey && objTypeEntry.getType().getRefType()!=null)
				{
					TypeEntry childType =objTypeEntry.getType();
					checkRefType(objHashMap,childType,
							 (new StringBuffer()).append( childType.getName().substring(childType.getName().lastIndexOf(".") + 1))
								 .append( "." ).toString());
				}	

				if( newKey && objTypeEntry.getType().getNode()!=null)
				{

					TypeEntry childType =objTypeEntry.getType();
					checkNodeType(objHashMap,childType,
								 (new StringBuffer()).append( childType.getName().substring(childType.getName().lastIndexOf(".") + 1))
								 .append( "." ).toString());
				}	
			}
		}
		return objType;
	}
	
  /**
    * This method picks the input and output parameters of the named Operation.
    * @param objInputput map of operation names to their input parameters
    * @param objOutput map of operation names to their output parameters
    * @param operationName the name of the Operation
    * @return LinkedHashMap which contains the "input" and "output" parameters 
    */
	public static LinkedHashMap getSelectedOperationParameter(LinkedHashMap objInputput, LinkedHashMap objOutput, String operationName)
	{
		// The result holds at most two entries, input and output; a name absent from a map leaves
		// that key out, while an operation stored with a null map gives that key a null value.
		LinkedHashMap tempObj = new LinkedHashMap();
		Set set = objInputput.entrySet();
	    Iterator itr = set.iterator();
	    Map.Entry me = null;
		HashMap UDAMap =null;
	    
	 
	   while (itr.hasNext()) 
	   {
		   // Every value met before the match is cast to HashMap, so all scanned values must be
		   // HashMap or null, or a ClassCastException is thrown.
		   me = (Map.Entry) itr.next();			
		   UDAMap =(HashMap)me.getValue();
		   // String.valueOf lets non-string keys be compared by their text; only the first
		   // matching entry is used.
		   if(String.valueOf(me.getKey()).equals(operationName))
		   {
			   tempObj.put("input",UDAMap);
			   break;
		   }
	   }
	   // The output scan runs whether or not the input scan found the operation.
	   set = objOutput.entrySet();
	    itr = set.iterator();
		   
	   while (itr.hasNext()) 
	   {
		   me = (Map.Entry) itr.next();			
		   UDAMap =(HashMap)me.getValue();
		   if(String.valueOf(me.getKey()).equals(operationName))
		   {
			   tempObj.put("output",UDAMap);
			   break;
		   }
	   }
		return tempObj;
	}

}
