package com.branerix.utility.webservices.gui;

/**
 * Value holder for one tree entry. All fields are strings and any of them may be null.
 */
public class TreeStruct {
    
    private String name;
    private String type;
    private String maxOccurs;
    private String minOccurs;
    private String parentName;
    private String nodeType;
    
    /**
     * Copies every field, including parentName. Strings are immutable, so the copy shares no
     * mutable state with obj.
     */
    public TreeStruct(TreeStruct obj){
        name = obj.name;
        type = obj.type;
        maxOccurs = obj.maxOccurs;
        minOccurs = obj.minOccurs;
        parentName = obj.parentName;
        nodeType = obj.nodeType;
    }
    public TreeStruct() {
        super();
    }
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return Returns the type.
     */
    public String getType() {
        return type;
    }
    /**
     * @param type The type to set.
     */
    public void setType(String type) {
        this.type = type;
    }
    /**
     * @return Returns the maxOccurs.
     */
    public String getMaxOccurs() {
        return maxOccurs;
    }
    /**
     * @param maxOccurs The maxOccurs to set.
     */
    public void setMaxOccurs(String maxOccurs) {
        this.maxOccurs = maxOccurs;
    }
    /**
     * @return Returns the minOccurs.
     */
    public String getMinOccurs() {
        return minOccurs;
    }
    /**
     * @param minOccurs The minOccurs to set.
     */
    public void setMinOccurs(String minOccurs) {
        this.minOccurs = minOccurs;
    }
    /**
     * @return Returns the parentName.
     */
    public String getParentName() {
        return parentName;
    }
    /**
     * @param parentName The parentName to set.
     */
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
    /**
     * Tab-separated, one line per entry, listing every field.
     */
    public String toString() {
            return "\tNodeType: "+getNodeType()+" \t"+"NodeParent: "+getParentName()+" \t\t"+"NodeName: "+getName()+" \t"+"NodeDataType: "+getType()+" \t"+"Min. Occurs: "+getMinOccurs()+" \t"+"Max. Occurs: "+getMaxOccurs();
    }
    /**
     * Compares nodeType, name, type, minOccurs and maxOccurs, where two nulls count as equal.
     * parentName is not compared, so entries under different parents can match. This takes a
     * TreeStruct rather than Object, so it does not override Object.equals: hash-based collections
     * and Object-typed calls still use identity. compStruct must not be null.
     */
    public boolean equals(TreeStruct compStruct){
        if((getNodeType()==null && compStruct.getNodeType() == null)||(getNodeType()!=null && getNodeType().equals(compStruct.getNodeType())))
            if((getName()==null && compStruct.getName() == null)||(getName()!= null && getName().equals(compStruct.getName())))
                if((getType()==null && compStruct.getType() == null)||(getType()!=null && getType().equals(compStruct.getType())))
                    if((getMinOccurs()==null && compStruct.getMinOccurs() == null)||(getMinOccurs()!=null && getMinOccurs().equals(compStruct.getMinOccurs())))
                        if((getMaxOccurs()==null && compStruct.getMaxOccurs() == null)||(getMaxOccurs()!=null && getMaxOccurs().equals(compStruct.getMaxOccurs())))
                            return true;
        return false;
    }
    /**
     * @return Returns the nodeType.
     */
    public String getNodeType() {
        return nodeType;
    }
    /**
     * @param nodeType The nodeType to set.
     */
    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
}
