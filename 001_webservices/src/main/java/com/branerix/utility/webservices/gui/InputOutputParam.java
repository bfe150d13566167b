package com.branerix.utility.webservices.gui;

import com.fujitsu.iflow.gui.util.ServiceInfo;
import com.branerix.utility.webservices.server.WSDLParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.DefinedType;
import org.apache.axis.wsdl.symbolTable.Parameter;
import org.apache.axis.wsdl.symbolTable.Parameters;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.axis.wsdl.symbolTable.TypeEntry;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the class that deals with the WSDL file.<br>
 */
public class InputOutputParam {

    /**
     * State shared by every call on this instance. definitionObj and symbolTable come from getDef,
     * prevElement is the last branch made into a row, and simpleTypeAr collects simpleType
     * restrictions.
     */
    String checkForDuplicateRef = "";
    String checkType = null;
    String simpleTypeObj = "";
    static int i = 0;
    SymbolTable symbolTable = null;
    TreeStruct prevElement = null;
    Definition definitionObj = null;
    String parentCheck = null;
    Stack childCheck = new Stack();    
    /**
     * Name markers used by checkArrayType to recognise array types.
     */
    private static final String ArrayPART_FIRST ="ArrayOf_";//NON-NLS
    private static final String ArrayPART_SECOND ="Array";//NON-NLS
    /**
     * Its length, 7, is the offset at which checkArrayType cuts.
     */
    private static final String ArrayPART_THIRD = "ArrayOf";//NON-NLS
    ArrayList simpleTypeAr = new ArrayList();

    /**
     * Get the Definition object of the WSDL.
     * 
     * @param wsdlURL
     *            String
     */
    public void getDef(String wsdlURL, String txtUserName, String txtPwd) throws Exception {
        if (wsdlURL == null)
            throw new Exception("Unable parse the WSDL " + wsdlURL);

        WSDLParser wsdlParser = new WSDLParser();
        // For the two URL forms matched here, the user name and password are appended as the u and
        // p query parameters. The resulting URL is then read by both parsers.
        if ((wsdlURL.indexOf("ProcDef.jsp?planName=") != -1)|| (wsdlURL.indexOf("ServReg.jsp?wsdl"))!=-1) 
        {
            wsdlURL = wsdlURL + "&u=" + txtUserName + "&p=" + txtPwd;
        }
        // WSDLParser supplies the Axis symbol table and the WSDL4J reader below supplies the
        // Definition; both must succeed before the getters can be used.
        wsdlParser.run(wsdlURL);

        WSDLFactory factory = WSDLFactory.newInstance();
        WSDLReader wsdlReader = factory.newWSDLReader();
        wsdlReader.setFeature("javax.wsdl.verbose", true);
        // Makes the reader follow wsdl:import so that imported definitions are included.
        wsdlReader.setFeature("javax.wsdl.importDocuments", true);
        definitionObj = wsdlReader.readWSDL(wsdlURL);
        symbolTable = wsdlParser.getSymbolTable();
    }

    /**
     * This fuinction will return HashMap object which contains the input
     * parameter for the specified operation called from the dialog.<br>
     * 
     * @param operationName
     *            String
     * @return
     */
    public LinkedHashMap getInputTypes(String operationName) throws Exception {
        // getDef must have run first; otherwise the Definition is null and an exception is thrown.
        Definition definition = definitionObj;
        SymbolTable symbolTable = this.symbolTable;
        return getInputTypes(definition, operationName, symbolTable);
    }

    /**
     * This fuinction will return HashMap object which contains the input
     * parameter for the specified operation.<br>
     * 
     * @param defition
     *            WSDL definition
     * @param operationName
     *            operation Name
     * @param symbolTable
     *            symbolTable
     * @return
     */
    public LinkedHashMap getInputTypes(Definition defition, String operationName, SymbolTable symbolTable) throws Exception {
        LinkedHashMap inputTypes = null;
        LinkedHashMap dataMap = null;
        Definition def = defition;
        if (def == null) {
            throw new Exception("Unable to find a Definition in the WSDL : ");
        }

        // Replaces the field; retVal passes the field to getNestedTypes.
        this.symbolTable = symbolTable;
        Map sMap = def.getServices();
        if (sMap != null) {
            Iterator svcIter = sMap.values().iterator();
            while (svcIter.hasNext()) {
                // There could be several services defined in the WSDL.
                ServiceInfo serviceInfo = new ServiceInfo();
                Service service = (Service) svcIter.next();
                serviceInfo.setName(service.getQName().getLocalPart());

                Map pMap = service.getPorts();
                if (pMap != null) {
                    Iterator prtIter = pMap.values().iterator();
                    while (prtIter.hasNext()) {
                        Port port = (Port) prtIter.next();
                        Binding binding = port.getBinding();
                        Operation operation = null;

                        BindingEntry bEntry = symbolTable.getBindingEntry(binding.getQName());

                        Parameters parameters = null;

                        Iterator itObj = bEntry.getParameters().keySet().iterator();
                        while (itObj.hasNext()) {
                            Operation operationObj = (Operation) itObj.next();

                            if (operationObj.getName().equals(operationName)) {
                                operation = operationObj;
                                parameters = (Parameters) bEntry.getParameters().get(operation);
                                // Every port whose binding has the operation starts a new map, so
                                // the result comes from the last such port. When no binding has
                                // the operation, null is returned.
                                inputTypes = new LinkedHashMap();
                                dataMap = new LinkedHashMap();                                

                                // Only Parameter.IN parameters are kept, keyed 0, 1, 2 and so on
                                // in parameter order. dataMap is shared by all parameters of the
                                // operation, so entries filed for an earlier parameter are visible
                                // to later ones.
                                for (int j = 0; j < parameters.list.size(); j++) {
                                    Parameter param = (Parameter) parameters.list.get(j);
                                    if (param.getMode() == Parameter.IN) {
                                        inputTypes.put(new Integer(inputTypes.size()), retVal(param, dataMap, operationName));
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        return inputTypes;
    }

    /**
     * This function will handle attributes of a complexType containing a
     * element attribute e.g <xs:element minOccurs="0" maxOccurs="1"
     * ref="s:schema" /> <xs:element minOccurs="0" maxOccurs="1" name="any"
     * nillable="true" type="impl:anyType" /> <xs:element minOccurs="0"
     * name="short" type="xs:string" />
     * 
     * @param node
     * @param parentName
     * @return
     */
    public TreeStruct retrieveAttributes(Node node, String parentName) {
        TreeStruct paramTree = new TreeStruct();

        NamedNodeMap attributes = (node != null) ? node.getAttributes() : null;
        paramTree.setNodeType(getRealValue(node.getNodeName()));
        paramTree.setParentName(parentName);

        // Only name, type, maxOccurs and minOccurs are read, matched ignoring case. The occurrence
        // values are kept as the raw attribute strings.
        if (attributes != null) {
            for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) {
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("name")) //NON-NLS
                {
                    paramTree.setName(attributes.item(attrIdx).getNodeValue());
                    // With a blank parent the element becomes its own parent, as for a top-level
                    // element; parentName must not be null.
                    if (parentName.trim().length() <= 0)
                        paramTree.setParentName(attributes.item(attrIdx).getNodeValue());
                }
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("type")) //NON-NLS
                {
                    // The double call unwraps two array levels: "impl:ArrayOfArrayOfString" gives
                    // "ArrayOfString[]" after the first pass and "String[][]" after the second.
                    paramTree.setType(checkArrayType(checkArrayType(getRealValue(attributes.item(attrIdx).getNodeValue()))));
                }
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("maxOccurs")) //NON-NLS
                {
                    paramTree.setMaxOccurs(attributes.item(attrIdx).getNodeValue());
                }
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("minOccurs")) //NON-NLS
                {
                    paramTree.setMinOccurs((attributes.item(attrIdx)).getNodeValue());
                }
            }
        }
        return paramTree;
    }

    /**
     * This function will handle simpleType definitions e.g <xs:simpleType
     * name='length'> <xs:restriction base='xs:positiveInteger'> </xs:restriction>
     * </xs:simpleType>
     * 
     * @param node
     * @param parentName
     * @return
     */
    public TreeStruct retrieveSimpleTypeAttributes(Node node, String parentName) {
        TreeStruct paramTree = new TreeStruct();
        paramTree.setNodeType(getRealValue(node.getNodeName()));
        NamedNodeMap attributes = (node != null) ? node.getAttributes() : null;
        paramTree.setParentName(parentName);

        if (attributes != null) {
            for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) {

                // The restriction base becomes the type, so a simpleType named length with base
                // xs:positiveInteger records type "positiveInteger" under parent "length".
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("base")) //NON-NLS
                {
                    paramTree.setType(checkArrayType(checkArrayType(getRealValue(attributes.item(attrIdx).getNodeValue()))));
                }
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("maxOccurs")) //NON-NLS
                {
                    paramTree.setMaxOccurs(attributes.item(attrIdx).getNodeValue());
                }
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("minOccurs")) //NON-NLS

                {
                    paramTree.setMinOccurs((attributes.item(attrIdx)).getNodeValue());
                }
            }
        }
        return paramTree;
    }

    /**
     * This function will handle group definitions e.g <xs:group
     * name="kna_tg_copy_noLimits"> <xs:sequence> </xs:sequence> </xs:group>
     * 
     * @param node
     * @param parentName
     * @return
     */
    public TreeStruct retrieveGroupAttributes(Node node, String parentName) {
        TreeStruct paramTree = new TreeStruct();
        paramTree.setNodeType(getRealValue(node.getNodeName()));
        NamedNodeMap attributes = (node != null) ? node.getAttributes() : null;
        paramTree.setParentName(parentName);

        if (attributes != null) {
            for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) {
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("name")) //NON-NLS
                {
                    // Unlike retrieveAttributes, the group name is stripped of its prefix.
                    paramTree.setName(getRealValue(attributes.item(attrIdx).getNodeValue()));
                }
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("type")) //NON-NLS
                {
                    paramTree.setType(checkArrayType(checkArrayType(getRealValue(attributes.item(attrIdx).getNodeValue()))));
                }
                // When both type and ref are present, whichever comes later in the attribute map
                // sets the type. ref goes through checkArrayType only once.
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("ref")) //NON-NLS
                {
                    paramTree.setType(checkArrayType(getRealValue(attributes.item(attrIdx).getNodeValue())));
                }
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("maxOccurs")) //NON-NLS
                {
                    paramTree.setMaxOccurs(attributes.item(attrIdx).getNodeValue());
                }
                if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("minOccurs")) //NON-NLS
                {
                    paramTree.setMinOccurs((attributes.item(attrIdx)).getNodeValue());
                }
            }
        }
        return paramTree;
    }

    /**
     * This function will handle the value for example tns:Object
     */
    private String getRealValue(String value) {
        // Keeps the text after the first colon: "tns:Object" gives "Object". A value without a
        // colon is returned as is, and value must not be null.
        if (value.indexOf(":") > -1)
            value = value.substring(value.indexOf(":") + 1);
        return value;
    }

    /*
     * This function will find data type of the node
     */
    private String getDataType(Parameter parameters) {
        // Uses the type's name and falls back to its QName local part, then cuts at the first "[":
        // "String[]" gives "String".
        String dataType = (parameters.getType().getName() == null) ? parameters.getType().getQName().getLocalPart() : parameters.getType().getName();
        
        if (dataType.indexOf("[") > -1)
            dataType = dataType.substring(0, dataType.indexOf("["));

        if (dataType == null)
            dataType = parameters.getQName().getLocalPart();
        
        return dataType;
    }

    /**
     * This funtion will retrieve the complexType element nested in other
     * elements e.g <xs:complexType> <xs:complexContent> <xs:extension
     * base="impl:Node"> 
     *     <xs:sequence> 
     *        <xs:element minOccurs="0" name="children" nillable="true" type="impl:Node" />
     *        <xs:element minOccurs="0" name="type" type="xs:short" /> 
     *     </xs:sequence> 
     </xs:extension> 
     </xs:complexContent> 
     </xs:complexType>
     * 
     * @param paramNode
     * @param dataMap
     * @param paramTree
     */
    private void handleComplexElement(Node paramNode, HashMap dataMap, TreeStruct paramTree) {
        NodeList elemNodeChild = paramNode.getChildNodes();
        NamedNodeMap attr = paramNode.getAttributes();
        String name = "";
        for (int attrIdx = 0; attrIdx < attr.getLength(); attrIdx++) {
            if (attr.item(attrIdx).getNodeName().equalsIgnoreCase("name")) //NON-NLS
            {
                name = attr.item(attrIdx).getNodeValue();
            }
        }
        // Rows for nested elements take this element's name attribute as their parent. Without a
        // name attribute the parent is blank, and retrieveAttributes then uses each child's own
        // name.
        paramTree.setParentName(name);

        for (int idx = 0; idx < elemNodeChild.getLength(); idx++) {
            Node childNode = elemNodeChild.item(idx);
            // Node names are matched by substring, so both xs:complexType and s:complexType match.
            // Whitespace text nodes, named "#text", match none of the tests.
            if (childNode.getNodeName().indexOf("complexType") > -1) //NON-NLS
            {
                NodeList elemNodeGChildList = childNode.getChildNodes();
                for (int gidx = 0; gidx < elemNodeGChildList.getLength(); gidx++) {
                    Node gChildNode = elemNodeGChildList.item(gidx);
                    if (gChildNode.getNodeName().indexOf("complexContent") > -1) {
                        NodeList ggChildNodeList = gChildNode.getChildNodes();
                        for (int ggidx = 0; ggidx < ggChildNodeList.getLength(); ggidx++) {
                            Node ggChildNode = ggChildNodeList.item(ggidx);
                            if (ggChildNode.getNodeName().indexOf("extension") > -1) {
                                NamedNodeMap attributes = (ggChildNode != null) ? ggChildNode.getAttributes() : null;
                                if (attributes != null) {
                                    for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) {
                                        if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("base")) //NON-NLS
                                        {
                                            paramTree.setType(checkArrayType(getRealValue(attributes.item(attrIdx).getNodeValue())));
                                        }
                                        if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("maxOccurs")) //NON-NLS
                                        {
                                            paramTree.setMaxOccurs(attributes.item(attrIdx).getNodeValue());
                                        }
                                        if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("minOccurs")) //NON-NLS
                                        {
                                            paramTree.setMinOccurs((attributes.item(attrIdx)).getNodeValue());
                                        }
                                    }
                                }
                            }
                        }
                    } else if (gChildNode.getNodeName().indexOf("sequence") > -1) //NON-NLS
                    {
                        NodeList ggChildNodeList = gChildNode.getChildNodes();
                        ArrayList newAr = new ArrayList();
                        for (int ggidx = 0; ggidx < ggChildNodeList.getLength(); ggidx++) {
                            Node ggChildNode = ggChildNodeList.item(ggidx);
                            // An xs:any child types the whole element as "AnyElement"; only its
                            // minOccurs is kept.
                            if (ggChildNode.getNodeName().indexOf("any") > -1) {
                                paramTree.setType("AnyElement"); //NON-NLS
                                NamedNodeMap attributes = (ggChildNode != null) ? ggChildNode.getAttributes() : null;
                                if (attributes != null) {
                                    for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) {
                                        if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("minOccurs")) //NON-NLS
                                        {
                                            paramTree.setMinOccurs((attributes.item(attrIdx)).getNodeValue());
                                        }
                                    }
                                }
                            }
                            if (ggChildNode.getNodeName().indexOf("element") > -1) //NON-NLS
                            {
                                if (ggChildNode.getChildNodes().getLength() <= 0) {
                                    paramTree = retrieveAttributes(ggChildNode,paramTree.getParentName());
                                    newAr.add(paramTree);
                                } else {
                                    // An element with children of its own is typed by its name and
                                    // recursed into with a fresh TreeStruct whose parent is that
                                    // name, so its children are filed under that key.
                                    paramTree = retrieveAttributes(ggChildNode,paramTree.getParentName());
                                    paramTree.setType(paramTree.getName());
                                    newAr.add(paramTree);
                                    TreeStruct paramTree1 = new TreeStruct();
                                    paramTree1.setParentName(paramTree.getName());
                                    handleComplexElement(ggChildNode, dataMap, paramTree1);
                                }
                            }
                        }
                        // One dataMap entry per sequence, keyed by the parent name held by the
                        // last TreeStruct read. A later sequence under the same name replaces the
                        // earlier list.
                        dataMap.put(paramTree.getParentName(), newAr);
                    }
                }
            }
        }
    }

    /**
     * Builds the rows of type information for a single input parameter.
     * 
     * @param parameters
     * @param dataMap
     * @param parentName
     * @return
     */
    public LinkedHashMap retVal(Parameter parameters, LinkedHashMap dataMap, String parentName) throws Exception {
        if ((parameters == null) || (parameters.getType() == null))
            return null;

        Node paramNode = parameters.getType().getNode();
        
        // The parameter's own node is filed first. Nested types filed below replace any dataMap
        // entry with the same name.
        retrieveElements(dataMap, paramNode);
        String dataType = getDataType(parameters);
        
        // A childless element is a leaf: its type replaces dataType and it is filed under its own
        // name. An element with children is handed to handleComplexElement, which files its nested
        // elements.
        if (paramNode != null && paramNode.getNodeName().indexOf("element") > -1) //NON-NLS
        {
            if (paramNode.getChildNodes().getLength() <= 0) {
                TreeStruct paramTree = retrieveAttributes(paramNode,dataType);
                if (!blankParam(paramTree)) {
                    dataType = paramTree.getType();
                    ArrayList nList = new ArrayList();
                    nList.add(paramTree);
                    dataMap.put(paramTree.getName(), nList);
                }
            } else {
                TreeStruct paramTree = new TreeStruct();
                paramTree.setNodeType(paramNode.getNodeName());
                handleComplexElement(paramNode, dataMap, paramTree);
            }
        }

        TypeEntry objTypeEntry = parameters.getType();
        HashSet hsets = objTypeEntry.getNestedTypes(symbolTable, true);
        Object[] objs = hsets.toArray();
        
        // dataType is null when a childless element has no type attribute; the parameter's QName
        // local part is used instead.
        if (dataType == null)
            dataType = parameters.getQName().getLocalPart();
        
        for (int i = 0; i < objs.length; i++) {
            Object obj = objs[i];
            // Each DefinedType among the nested types is filed into dataMap so that accessValues
            // can expand types referenced from the parameter.
            if (obj instanceof DefinedType) {
                Node elemNode = ((DefinedType) obj).getNode();
                retrieveElements(dataMap, elemNode);
            }
        }
        Set s = dataMap.entrySet();
        Iterator it = s.iterator();
        // Each row is a String[3] of {parent, name, type}, keyed by Integer 0, 1, 2 and so on in
        // insertion order. Rows are only appended or replaced under their own key, so size() is
        // always the next free key.
        LinkedHashMap rowCount = new LinkedHashMap();
        // The parameter's own row goes in first. findDataType reads the last row of rowCount and
        // needs at least one row, and treeBranchAppearsBefore expects this row at index 0.
        updateRow("Body", parameters.getName(), checkArrayType(dataType), rowCount,false); //NON-NLS
        accessValues(dataMap, dataType, rowCount);
        findAllBodyElements(dataMap, rowCount);
        // Runs after every row exists, including the Body children just appended, so each row
        // typed by a named simple type gets that type's restriction base.
        putSimpleDataTypes(rowCount);
        printDataMap(rowCount);
        return rowCount;
    }

    /**
     * This method will make a row for all the child of Body node e.g If there
     * is any child node such as UserArea directly under the body node that will
     * be appended to rowCount collection
     * 
     * @param dataMap
     * @param rowCount
     */
    private void findAllBodyElements(LinkedHashMap dataMap, LinkedHashMap rowCount) {
        Set s = dataMap.entrySet();

        Iterator its = s.iterator();

        while (its.hasNext()) {
            Map.Entry meInput = (Map.Entry) its.next();
            String sq = (String) meInput.getKey();            

           // Only the list under the key "Body" is used. Its children are appended after the main
           // walk, with their types as stored.
           if (sq.equals("Body"))  //NON-NLS
           {
             ArrayList children = (ArrayList) meInput.getValue();
               for (int i = 0; i < children.size(); i++) 
               {
                 TreeStruct paramTree = (TreeStruct) children.get(i);
                 String[] newRow = new String[3];
                 newRow[0] = sq;
                 newRow[1] = paramTree.getName();
                 newRow[2] = paramTree.getType(); 
                 rowCount.put(new Integer(rowCount.size()), newRow);
               }
           }
        }
    }

    /**
     * This function will remove Array from data type and append [] to check if
     * the node falls under Array.
     * 
     * @param datatype
     * @return
     */

    public String checkArrayType(String datatype) {       
      // A null type is returned unchanged.
      if(datatype != null)
      {
       // Keeps the text after the last underscore: "ArrayOf_xsd_string" becomes "string[]".
       if(datatype.indexOf(ArrayPART_FIRST) > -1)
       {
          datatype = datatype.substring(datatype.lastIndexOf("_") + 1);            
          datatype = datatype + "[]"; //NON-NLS
       }
       else if (datatype.indexOf(ArrayPART_THIRD) > -1) 
       {
          // Drops the first seven characters, the length of "ArrayOf": "ArrayOfTqNodeStruct"
          // becomes "TqNodeStruct[]".
          datatype = datatype.substring(7);            
          datatype = datatype + "[]"; //NON-NLS
       } 
       else if (datatype.indexOf(ArrayPART_SECOND) > -1) 
       {            
          // "NodeArray" keeps the text before "Array" and "ArrayNode" keeps the text after it;
          // both become "Node[]".
          if (datatype.indexOf(ArrayPART_SECOND) > 0) 
          {
             datatype = datatype.substring(0, datatype.indexOf(ArrayPART_SECOND));
          } 
          else 
          {
             datatype = datatype.substring(datatype.indexOf(ArrayPART_SECOND) + ArrayPART_SECOND.length());
          }

          datatype = datatype + "[]"; //NON-NLS
       }
       // Whatever follows the last "[" becomes a single "[]": "int[5]" gives "int[]", while
       // "string[]" and "int[][]" come out unchanged.
       if(datatype.indexOf("[") > -1)
       {
         datatype = datatype.substring(0,datatype.lastIndexOf("["));
         datatype = datatype + "[]"; //NON-NLS
       }
       // Keeps only the simple class name: "java.lang.String[]" becomes "String[]".
       if (datatype.indexOf(".") > -1) 
       {
            datatype = datatype.substring(datatype.lastIndexOf(".") + 1);
       }                     
     }
      return datatype;    
    }

    /**
     * This function will <br>
     * 1. Retrieve all the child nodes for a complexType element such as <br>
     * <xs:complexType <br>
     * <xs:complexContent <br>
     * <xs:extension base="impl:Node"><br>
     * <xs:sequence><br>
     * <xs:element minOccurs="0" name="type" type="xs:short"></xs:element><br>
     * </xs:sequence><br>
     * </xs:extension><br>
     * </xs:complexContent><br>
     * </xs:complexType><br>
     * The child nodes are any element and an element
     * 
     * @param elemNode
     * @param paramTree
     */
    private void retrieveComplexChildofElementType(Node elemNode,TreeStruct paramTree) throws Exception {
        // Changes paramTree only through its setters: an extension base becomes its type, and an
        // xs:any makes it "AnyElement". paramTree must not be null when such a child exists.
        NodeList elemNodeChild = elemNode.getChildNodes();
        
        for (int idx = 0; idx < elemNodeChild.getLength(); idx++) {

            Node childNode = elemNodeChild.item(idx);
            if (childNode.getNodeName().indexOf("complexType") > -1) //NON-NLS
            {
                NodeList elemNodeGChildList = childNode.getChildNodes();
                for (int gidx = 0; gidx < elemNodeGChildList.getLength(); gidx++) {
                    Node gChildNode = elemNodeGChildList.item(gidx);
                    if (gChildNode.getNodeName().indexOf("complexContent") > -1) //NON-NLS
                    {
                        NodeList ggChildNodeList = gChildNode.getChildNodes();
                        for (int ggidx = 0; ggidx < ggChildNodeList.getLength(); ggidx++) 
                        {
                            Node ggChildNode = ggChildNodeList.item(ggidx);
                            if (ggChildNode.getNodeName().indexOf("extension") > -1) //NON-NLS
                            {
                                NamedNodeMap attributes = (ggChildNode != null) ? ggChildNode.getAttributes() : null;
                                if (attributes != null) {
                                    for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) {
                                        if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("base")) //NON-NLS
                                        {
                                            paramTree.setType(checkArrayType(getRealValue(attributes.item(attrIdx).getNodeValue())));
                                        }
                                        if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("maxOccurs")) //NON-NLS
                                        {
                                            paramTree.setMaxOccurs(attributes.item(attrIdx).getNodeValue());
                                        }
                                        if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("minOccurs")) //NON-NLS
                                        {
                                            paramTree.setMinOccurs((attributes.item(attrIdx)).getNodeValue());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (gChildNode.getNodeName().indexOf("sequence") > -1) //NON-NLS
                    {
                        NodeList ggChildNodeList = gChildNode.getChildNodes();
                        for (int ggidx = 0; ggidx < ggChildNodeList.getLength(); ggidx++) 
                        {
                            Node ggChildNode = ggChildNodeList.item(ggidx);
                            if (ggChildNode.getNodeName().indexOf("any") > -1) //NON-NLS
                            {
                                paramTree.setType("AnyElement"); //NON-NLS

                                NamedNodeMap attributes = (ggChildNode != null) ? ggChildNode.getAttributes() : null;
                                if (attributes != null) {
                                    for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) {
                                        if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("minOccurs")) //NON-NLS
                                        {
                                            paramTree.setMinOccurs((attributes.item(attrIdx)).getNodeValue());
                                        }
                                    }
                                }
                            }
                            if (ggChildNode.getNodeName().indexOf("element") > -1) //NON-NLS
                            {
                                  paramTree = retrieveAttributes(ggChildNode,paramTree.getParentName());
                            }
                        }
                    }
                }
            }
       }
    }

    /**
     * This function will print the HashMap and its elements on the console
     * 
     * @param rowCount
     */
    private void printDataMap(LinkedHashMap rowCount) {
        Set s = rowCount.entrySet();
        
        Map.Entry meInput = null;
        Iterator it = s.iterator();
        
        while (it.hasNext()) 
        {
            meInput = (Map.Entry) it.next();
            Integer key = (Integer) meInput.getKey();
            String[] sq = (String[]) meInput.getValue();
            System.out.println(sq[0] + " " + sq[1] + " " + sq[2]);
        }
    }

    /**
     * This function will find the Simple Data Types and add them to BodyMap
     * e.g Parent = Amount and dataType = int
     * 
     * @param rowCount
     */
    private void putSimpleDataTypes(LinkedHashMap rowCount) {
        Set s = rowCount.entrySet();
        Map.Entry meInput = null;
        Iterator it = s.iterator();
        
        while (it.hasNext()) 
        {
            meInput = (Map.Entry) it.next();
            Integer key = (Integer) meInput.getKey();
            String[] sq = (String[]) meInput.getValue();
            
            // simpleTypeAr is never cleared in this class, so restrictions collected by earlier
            // calls on the same instance are applied here too.
            for (int i = 0; i < simpleTypeAr.size(); i++) 
            {
                TreeStruct trObj = (TreeStruct) simpleTypeAr.get(i);
                if (trObj != null) 
                {
                    boolean arrayType = (sq[2] != null && sq[2].indexOf("[]") > -1);                     
                    // For example, a row typed "Amount[]" and a restriction with parent "Amount"
                    // and base "int" give "int[]"; the row's parent and name are kept. sq is not
                    // updated inside the loop, so when several restrictions match, the last one in
                    // simpleTypeAr wins.
                    String dataType = (sq[2] != null && sq[2].indexOf("[]") > -1) ? sq[2].substring(0,sq[2].indexOf("[]")) : sq[2];
                    // Drops everything up to the first dot, so a parent of "pkg.Amount" compares
                    // as "Amount".
                    String trObjParentName = (trObj .getParentName() != null && trObj.getParentName().indexOf(".") > -1) ? trObj.getParentName().substring(trObj.getParentName().indexOf(".") + 1): trObj.getParentName();
                    if (dataType != null && dataType.equals(trObjParentName)) 
                    {
                        String[] newObj = new String[3];
                        newObj[0] = sq[0];
                        newObj[1] = sq[1];
                        newObj[2] = trObj.getType();
                        if (arrayType)
                            newObj[2] = newObj[2] + "[]"; //NON-NLS
                        // Putting a new value under an existing key is not a structural change to
                        // the LinkedHashMap, so the entrySet iteration stays valid while rows are
                        // rewritten. Row count and keys stay the same.
                        rowCount.put(key,newObj);
                    }
                }
            }
        }
    }

    /**
     * This function is used to filter out the Branches which appear at least
     * twice from top to bottom in a tree branch. e.g <Body> <FileRef part="part">
     * <dir type="java.lang.String" part="part"/> <name type="java.lang.String"
     * part="part"/> <nrVersionsToKeep type="short" part="part"/>
     * 
     * The branch note that nrVersionsToKeep will appear twice in this branch.
     * 
     * @param parentName
     * @param childName
     * @param dataType
     * @param rowCount
     * @return
     */
    private boolean treeBranchAppearsBefore(String parentName, String childName, String dataType, LinkedHashMap rowCount) {
        Object[] treeBr = rowCount.values().toArray();        
        if (treeBr.length > 0) 
        {
            int cntRow = 0;
            int prevAppearCnt = 0;            
            // Scans backwards from the second-to-last row down to index 1. The newest row is never
            // compared, and the Body row at index 0 is only read as prevRow. A null parent or type
            // in a stored row counts as a match.
            for (int brCnt = treeBr.length - 2; brCnt > 0; brCnt--) 
            {
                String[] curRow = (String[]) treeBr[brCnt];                
                boolean isSameDataType = (curRow[2] != null && curRow[2].equals(dataType)) ? true : (curRow[2] == null) ? true : false;
                boolean isSameParent = (curRow[0] != null && curRow[0].equals(parentName)) ? true : (curRow[0] == null)? true: false;
                if (isSameParent && isSameDataType)
                {
                    cntRow++;                    
                    String[] prevRow = (String[]) treeBr[brCnt - 1];
                    String prevDType = "";                    
                    // prevElement must already be set once any row matches; findNextBranch sets it
                    // to the last branch it turned into a row. A non-null maxOccurs means that row
                    // was stored with "[]" appended, so the comparison appends it too.
                    if (prevElement.getMaxOccurs() != null)
                        prevDType = prevElement.getType() + "[]"; //NON-NLS
                    else
                        prevDType = prevElement.getType();
                    
                    boolean isPrevSameDataType = (prevRow[2] != null && prevRow[2].equals(prevDType)) ? true: (prevRow[2] == null) ? true: false;
                    boolean isPrevSameParent = (prevRow[0] != null && prevRow[0].equals(prevElement.getParentName())) ? true: (prevRow[0] == null)? true: false;
                    
                    if (isPrevSameDataType && isPrevSameParent)
                        prevAppearCnt++;
                }
            }
            // The branch counts as repeated only when exactly one earlier pair of rows matches
            // both this row and prevElement. Zero matching pairs, or two or more, return false.
            if (prevAppearCnt == 1)
                return true;
        }
        return false;
    }

    /**
     * This function will append a complexData type row and its child to the
     * rowCount Collection
     * 
     * @param parentName
     * @param childName
     * @param dataType
     * @param rowCount
     */
    private String updateRow(String parentName, String childName,String dataType, LinkedHashMap rowCount,boolean isMatching) {
        String[] rowObj = new String[3];
        rowObj[0] = parentName;

        // A null child name repeats the parent name; dataType must not be null.
        if (childName == null)
            rowObj[1] = parentName;
        else
            rowObj[1] = childName;

        rowObj[2] = dataType;        
        String dType = (dataType.indexOf("[") > -1) ? dataType.substring(0,dataType.indexOf("[")) : dataType;

        if (treeBranchAppearsBefore(parentName, childName, dType, rowCount)) 
        {
            // Replacing the type with "string" ends the walk down this branch. findNextBranch
            // looks the returned type up in dataMap, and a "string" row has no children there, so
            // a type that nests itself, such as a Node with children of type Node, is not expanded
            // again.
            rowObj[2] = "string"; //NON-NLS
        }
        rowCount.put(new Integer(rowCount.size()), rowObj);
        // Returns the type actually stored, which may be "string" instead of dataType.
        return rowObj[2];
    }

    /**
     * This function is used to make a tree branch.e.g If we have a TreeStruct
     * Object as follows: <?xml version="1.0" encoding="UTF-8"?> <TreeStruct>
     * <maxOccurs/> <minOccurs/> <parentName>Body</parentName>
     * <name>FileRef</name> <nodeType>element</nodeType>
     * <type>FileRef</type> </TreeStruct> We will add a record in DataMap like
     * this Body FileRef FileRef
     * 
     * @param childBranch
     * @param rowCount
     * @return
     */
    private String updateTreeBranch2Map(TreeStruct childBranch,LinkedHashMap rowCount) {
        String parentName = childBranch.getParentName();
        String childName = childBranch.getName();
        String type = childBranch.getType();
        String maxOccurs = childBranch.getMaxOccurs();
        boolean isSame = (childName != null) ? childName.equals(type): false;        

        // A missing type defaults to "string". Any maxOccurs value, even "1", appends "[]".
        if (type == null)
            type = "string"; //NON-NLS
        if (maxOccurs != null)
            type = type + "[]"; //NON-NLS

        type = updateRow(parentName, childName, type, rowCount,isSame);
        return type;
    }

    /**
     * This function will find all the parents for a particular child e.g If we
     * have a TreeStruct Object as follows: <?xml version="1.0" encoding="UTF-8"?>
     * <TreeStruct> <maxOccurs/> <minOccurs/>
     * <parentName>Body</parentName> <name>FileRef</name> <nodeType>element</nodeType>
     * <type>FileRef</type> </TreeStruct> This function will take parentName as
     * input e.g FileRef and return its parents as a arraylist {Body} if we have
     * another TreeStruct <null/> <null/> <parentName>FileRefFileList</parentName>
     * <name>FileRef</name> <nodeType>element</nodeType> <type>FileRef</type> </TreeStruct>
     * now the arraylist will be {Body,FileRefFileList}
     * 
     * @param childName
     *            java.lang.String
     * @param dataMap
     *            java.util.HashMap
     * @return java.util.ArrayList
     */
    private ArrayList getParentsList(String childName, HashMap dataMap) {
        Set mapKeys = dataMap.keySet();
        Iterator itKeys = mapKeys.iterator();
        ArrayList arListParents = new ArrayList();
        
        // Every TreeStruct in dataMap whose type equals childName is a candidate parent; every
        // value must be a list of TreeStruct.
        for (int o = 0; o < mapKeys.size(); o++) 
        {
            String key = (String) itKeys.next();
            Object value = dataMap.get(key);
            ArrayList arChild = (ArrayList) value;
            
            for (int i = 0; i < arChild.size(); i++) 
            {
               TreeStruct childBranch = (TreeStruct) arChild.get(i);
               if (childBranch.getType() != null && childBranch.getType().equals(childName)) 
               {
                  arListParents.add(childBranch);
               }

            }
        }
        return arListParents;
    }

    /**
     * This function is opposite to getParents function. It will return a
     * ArrayList containing all the children of parentName in TreeStruct format
     * i.e if we have a DataMap object as follows Body = {FileRef}
     * FileRef={dir,name,nrVersionsToKeep} This function would return a ArrayList
     * containing TreeStruct Objects as follows {dir},{name},{nrVersionToKeep}
     * 
     * @param parentName
     * @param dataMap
     * @return
     */
    private ArrayList getChildren(String parentName, HashMap dataMap) {
        
        ArrayList arChildList = new ArrayList();
        Object value = dataMap.get(parentName);
        ArrayList arChild = (ArrayList) value;
        
        for (int i = 0; i < arChild.size(); i++) 
        {
          TreeStruct childBranch1 = (TreeStruct) arChild.get(i);
          arChildList.add(childBranch1);
        }
        return arChildList;
    }

    /**
     * This function will determine the parent for a particular tree branch e.g
     * If we have a TreeStruct Object as follows <?xml version="1.0" encoding="UTF-8"?>
     * <TreeStruct> <maxOccurs/> <minOccurs/> <parentName>FileRef</parentName>
     * <name>nrVersionsToKeep</name> <nodeType>element</nodeType>
     * <type>short</type> </TreeStruct>
     * 
     * Now We would first find the possible parents of FileRef and Possible
     * parents of any upper tree branches if for example we find that the
     * possible parents for FileRef is FileRefFileList and r others in the parent
     * array list are already present in the rowCount , then parent for
     * nrVersionsToKeep would be FileRefFileList otherwise if rest of the parents
     * are not found in array list and rest are Not already present in the
     * rowcount,the next possible parent for FileRef will be Body and parent for
     * nrVersionsToKeep would be FileRef.
     * 
     * @param childBranch
     * @param dataMap
     * @param rowCount
     * @return
     */
    private String findParent(TreeStruct childBranch, HashMap dataMap,LinkedHashMap rowCount) {
        
        ArrayList parentAr = getParentsList(childBranch.getParentName(),dataMap);
        boolean found = false;
        String parent = null;

        // With one candidate, its parent is used. With several, the first is chosen whose parent
        // has no row with this child's name yet and already appears as a row type. No candidates,
        // or none passing both tests, give null.
        if (parentAr.size() == 1) 
        {
            TreeStruct pElem = (TreeStruct) parentAr.get(0);
            parent = pElem.getParentName();
        } 
        else if ((parentAr != null) && (parentAr.size() > 1)) 
        {
            for (int i = 0; i < parentAr.size(); i++) 
            {
                TreeStruct pElem = (TreeStruct) parentAr.get(i);

                if (!isRecordFound(pElem.getParentName(), rowCount, childBranch)) 
                {
                    if (parentExistsAsDataType(rowCount,pElem.getParentName())) 
                    {
                        parent = pElem.getParentName();
                        return parent;
                    }
                }
            }
        }
        return parent;
    }

    /**
     * This function will check if the parentName exists as a value of type in
     * any row of the rowCount
     * 
     * @param rowCount
     * @param parentName
     * @return
     */
    private boolean parentExistsAsDataType(LinkedHashMap rowCount,String parentName) {
        Object[] mapValues = rowCount.values().toArray();
        
        boolean flag = false;
        
        for (int idx = 0; idx < mapValues.length; idx++) 
        {
            String[] lastRow = (String[]) mapValues[idx];
            // Every row's type must be non-null here.
            if (lastRow[2].equals(parentName)) 
            {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * This function is used to check that whether the (parentName,
     * childBranch.name) pair appears already or not. e.g if we have branch as
     * Body->FileRef and FileRef has a child sVerstionsToKeep the function would
     * try to find the pair (Body,nrVersionsToKeep) or (FileRef,nrVersionsToKeep)
     * 
     * @param parentName
     * @param rowCount
     * @param childBranch
     * @return
     */
    private boolean isRecordFound(String parentName, LinkedHashMap rowCount,TreeStruct childBranch) {
        Set s = rowCount.entrySet();
        Map.Entry meInput = null;
        Iterator it = s.iterator();
        boolean found = false;

        while (it.hasNext()) 
        {
            meInput = (Map.Entry) it.next();
            String[] sq = (String[]) meInput.getValue();
            // The result is true if any row pairs parentName with this child's name.
            if (sq[1] != null && sq[1].equals(childBranch.getName())) 
            {
                found = (sq[0] != null && sq[0].equals(parentName)) ? true : false;
                if (found)
                    break;
            }
        }
        return found;
    }

    /**
     * This function will find the dataType that is child of the dataType1 e.g
     * if (dataType1 = TM_ProcessingTrace) then the child String for this would
     * be of the type arraylist while the elements in the arraylist
     * (TreeStruct) would be the elements that appear inside the element given
     * by datatype1.
     * 
     * @param dataMap
     * @param dataType1
     * @param rowCount
     * @return
     */
    private String findDataType(HashMap dataMap, String dataType1, LinkedHashMap rowCount) 
    {

        Object[] mapKeys = dataMap.keySet().toArray();
        Object[] mapValues = dataMap.values().toArray();

        for (int idx = 0; idx < mapKeys.length; idx++) 
        {
            if (mapKeys[idx] instanceof String) 
            {
                if (((String) mapKeys[idx]).equals(dataType1)) {
                    Object typeObj = mapValues[idx];
                    // lastRow is read once, before the loop; rowCount must hold at least one row
                    // here.
                    Integer lastRowidx = new Integer(rowCount.size() - 1);
                    String[] lastRow = (String[]) rowCount.get(lastRowidx);
                    String dataType = dataType1;
                    ArrayList arChild = (ArrayList) typeObj;
                    for (int i = 0; i < arChild.size(); i++) {
                        TreeStruct childBranch = (TreeStruct) arChild.get(i);
                        dataType = childBranch.getType();
                        // Children typed the same as the key are skipped, so a type does not
                        // expand directly into itself.
                        if (!dataType1.equals(childBranch.getType())) {
                            String[] newRow = new String[3];
                            newRow[0] = findParent(childBranch, dataMap,
                                    rowCount);
                            newRow[1] = childBranch.getName();
                            // A child whose type equals the parent of the row that was last on
                            // entry is written as "String" and is not expanded further.
                            newRow[2] = (lastRow[0].equals(dataType)) ? "String"
                                    : dataType;
                            dataType = newRow[2];
                            rowCount.put(new Integer(rowCount.size()), newRow);
                            accessValues(dataMap, dataType, rowCount);
                        }
                    }
                }
            }
        }
        // Always returns an empty string; the rows appended to rowCount are the result.
        return "";
    }

    /**
     * This method will find whether it is a complex Type branch; such as FileRef
     * or a Simple Type Endpoint=string
     * 
     * @param childBranch
     * @param dataMap
     * @param rowCount
     * @param dataType
     */

    private void findNextBranch(TreeStruct childBranch, HashMap dataMap,LinkedHashMap rowCount, String dataType) {
        // restriction and group entries get no row of their own; the type they point to is
        // expanded in their place.
        if (childBranch.getNodeType() != null && (childBranch.getNodeType().equals("restriction") || childBranch.getNodeType().equals("group"))) 
        {
            dataType = findDataType(dataMap, childBranch.getType(), rowCount);
        } 
        else 
        {
            dataType = updateTreeBranch2Map(childBranch, rowCount);
            // treeBranchAppearsBefore compares later rows against this branch.
            prevElement = childBranch;
            // Strips the array suffix so the dataMap lookup uses the bare type name: "Node[]"
            // becomes "Node".
            dataType = (dataType.indexOf("[") > -1) 
            ? dataType.substring(0, dataType.indexOf("[")) : dataType;
        }
        accessValues(dataMap, dataType, rowCount);
    }

    /**
     * This function will append child Branch to the rowCount Collection. and
     * then call find parent to find the parent of this branch
     * 
     * @param dataMap
     * @param dataType
     * @param rowCount
     */
    private void accessValues(HashMap dataMap, String dataType,LinkedHashMap rowCount) 
    {
        Set mapKeys = dataMap.keySet();
        Iterator itKeys = mapKeys.iterator();
        int o = 0;
        // Only the first key equal to dataType is expanded, its children in list order and
        // depth-first. A null dataType, or one with no key, adds no rows.
        while (o < mapKeys.size()) 
        {
            String key = (String) itKeys.next();
            Object value = dataMap.get(key);
            if (dataType == null || !dataType.equals(key)) 
            {
                o++;
                continue;
            }
            ArrayList arChild = (ArrayList) value;
            for (int i = 0; i < arChild.size(); i++) 
            {
                TreeStruct childBranch = (TreeStruct) arChild.get(i);
                findNextBranch(childBranch, dataMap, rowCount, dataType);
            }            
            break;
        }
    }

    /**
     * This function will check WSDL to see there are no blank parameters for
     * the specified request or response
     * 
     * @param paramTree
     * @return
     */
    private boolean blankParam(TreeStruct paramTree) {
        // A parameter is blank when it is null, when name, type and both occurrence values are all
        // null, or when it is its own parent and type (parent, name and type all "Foo"). Blank
        // entries are never filed.
        if (paramTree != null && paramTree.getName() == null
                && paramTree.getType() == null
                && paramTree.getMaxOccurs() == null
                && paramTree.getMinOccurs() == null) {
            return true;
        } else if (paramTree == null) {
            return true;
        } else if (paramTree.getParentName().equals(paramTree.getName())
                && paramTree.getName().equals(paramTree.getType())) {
            return true;
        }

        return false;

    }

    /**
     * This function will retrieve elements of a simpleType and complexType and
     * element such as When an element is complexType <xs:complexType
     * name="ArrayOfTqNodeStruct"> <xs:sequence> <xs:element minOccurs="0"
     * maxOccurs="unbounded" name="TqNodeStruct" nillable="true"
     * type="impl:TqNodeStruct" /> </xs:sequence> </xs:complexType> When an
     * element is a simple element <xs:element name="endpoint" nillable="true"
     * type="xs:string" /> Note: -When Object is a element . We are getting the
     * NODE attribute to retrieve the information for this function and not the
     * TypeEntry object which we get
     * 
     * @param dataMap
     * @param obj
     */
    private void retrieveElements(HashMap dataMap, Object obj) throws Exception 
    {
        Node elemNode = null;
        // Accepts either a DefinedType or a DOM Node; a null node adds nothing.
        if (obj instanceof DefinedType) {
            elemNode = ((DefinedType) obj).getNode();
        } else {
            elemNode = (Node) obj;
        }

        if (elemNode != null) 
        {
            String nodeName = elemNode.getNodeName();
            // Dealing with a complex type node
            if (nodeName.indexOf("complexType") > -1) //NON-NLS
            {
                NamedNodeMap attributes = elemNode.getAttributes();
                String name = "";                
                for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) 
                {                    
                    if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("name")) //NON-NLS
                        name = attributes.item(attrIdx).getNodeValue();
                }
                NodeList nList = elemNode.getChildNodes();
                ArrayList childAr = new ArrayList();
                // Looks two levels down, at the children of each child of the complexType, such as
                // the elements inside xs:sequence.
                for (int nIdx = 0; nIdx < nList.getLength(); nIdx++) 
                {
                    for (int nIdx1 = 0; nIdx1 < nList.item(nIdx).getChildNodes().getLength(); nIdx1++) 
                    {
                        Node childNode = nList.item(nIdx).getChildNodes().item(nIdx1);
                        TreeStruct paramTree = null;                        
                        if (childNode.getNodeName().indexOf("group") > -1) 
                            paramTree = retrieveGroupAttributes(nList.item(nIdx).getChildNodes().item(nIdx1),name);
                        else if (childNode.getNodeName().indexOf("element") > -1) 
                            paramTree = retrieveAttributes(nList.item(nIdx).getChildNodes().item(nIdx1),name);

                        // Children that are neither group nor element leave paramTree null, and
                        // blankParam then drops them.
                        retrieveComplexChildofElementType(childNode,paramTree);

                        if (!blankParam(paramTree)) {
                            childAr.add(paramTree);
                        }
                    }
                }

                // The entry is stored even when childAr is empty, and a type with the same name
                // filed later replaces it.
                dataMap.put(name, childAr);
            }

            // Handle simpleType
            if (nodeName.indexOf("simpleType") > -1) //NON-NLS
            {

                NamedNodeMap attributes = elemNode.getAttributes();
                String name = "";                
                for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) {
                    
                    if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("name")) //NON-NLS
                        name = attributes.item(attrIdx).getNodeValue();
                }
                NodeList nList = elemNode.getChildNodes();
                ArrayList childAr = new ArrayList();

                for (int nIdx = 0; nIdx < nList.getLength(); nIdx++) {
                    
                    Node childNode = nList.item(nIdx);                     
                    TreeStruct paramTree = null;                    
                    
                    if (childNode.getNodeName().indexOf("restriction") > -1) //NON-NLS
                       paramTree = retrieveSimpleTypeAttributes(nList.item(nIdx),name);                        

                    retrieveComplexChildofElementType(childNode,paramTree);
                    if (!blankParam(paramTree)) 
                    {
                       // Restrictions also go to simpleTypeAr, which putSimpleDataTypes uses to
                       // swap a simple type for its base.
                       simpleTypeAr.add(paramTree);
                       childAr.add(paramTree);
                    }

                }                
                dataMap.put(name, childAr);
            }

            // This is a separate if. complexType and simpleType nodes contain neither "group" nor
            // "element", so they fall through without adding more.
            if (nodeName.indexOf("group") > -1) //NON-NLS
            {
                NamedNodeMap attributes = elemNode.getAttributes();
                String name = "";                
                for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) {                    

                    if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("name")) //NON-NLS
                        name = attributes.item(attrIdx).getNodeValue();
                }
                NodeList nList = elemNode.getChildNodes();
                ArrayList childAr = new ArrayList();
                for (int nIdx = 0; nIdx < nList.getLength(); nIdx++) 
                {
                   for (int nIdx1 = 0; nIdx1 < nList.item(nIdx).getChildNodes().getLength(); nIdx1++) 
                   {
                      Node childNode = nList.item(nIdx).getChildNodes().item(nIdx1);
                      TreeStruct paramTree = null;

                      if (childNode.getNodeName().indexOf("element") > -1) { //NON-NLS
                            paramTree = retrieveGroupAttributes(childNode, name);
                            retrieveComplexChildofElementType(childNode,paramTree);
                            if (!blankParam(paramTree)) {
                                childAr.add(paramTree);
                            }
                      }
                      if (childNode.getNodeName().indexOf("choice") > -1) { //NON-NLS
                            NodeList childNodeList = childNode.getChildNodes();
                            // Every child of a choice goes through retrieveAttributes, text nodes
                            // included. Those without a name, type or occurrence attribute are
                            // dropped by blankParam.
                            for (int gchCnt = 0; gchCnt < childNodeList.getLength(); gchCnt++) {
                               paramTree = retrieveAttributes(childNodeList.item(gchCnt), name);
                               retrieveComplexChildofElementType(childNodeList.item(gchCnt),paramTree);
                               if (!blankParam(paramTree)) {
                                   childAr.add(paramTree);
                               }
                            }
                        }
                    }
                }
                dataMap.put(name, childAr);
            } 
            else if (nodeName.indexOf("element") > -1) //For a Simple Element //NON-NLS
            {                
                NamedNodeMap attributes = elemNode.getAttributes();
                String name = "";                
                for (int attrIdx = 0; attrIdx < attributes.getLength(); attrIdx++) 
                {
                    if (attributes.item(attrIdx).getNodeName().equalsIgnoreCase("name")) //NON-NLS
                        name =  attributes.item(attrIdx).getNodeValue();
                }
                // A childless element is filed as a one-item list under its own name.
                if (elemNode.getChildNodes().getLength() <= 0) // A simple Element
                {
                   TreeStruct paramTree = retrieveAttributes(elemNode,name);
                   if (!blankParam(paramTree)) {
                     paramTree.getType();
                     ArrayList nList = new ArrayList();
                     nList.add(paramTree);
                     dataMap.put(paramTree.getName(), nList);
                   }
                } 
                else 
                {
                   TreeStruct paramTree = new TreeStruct();
                   paramTree.setNodeType(elemNode.getNodeName());
                   handleComplexElement(elemNode,dataMap,paramTree);
                }
            }
        }
    }

    /**
     * This fuinction will return HashMap object which contains the output
     * parameter for the specified operation.<br>
     * 
     * @param operationName
     *            String
     * @return LinkedHashMap
     */
    public LinkedHashMap getReturnTypes(String operationName) throws Exception {
        Definition definition = this.definitionObj;
        SymbolTable symbolTable = this.symbolTable;
        return getReturnTypes(definition, operationName, symbolTable);        
    }

    /**
     * This fuinction will return HashMap object which contains the output
     * parameter for the specified operation.<br>
     * 
     * @param definition
     *            Definition
     * @param operationName
     *            String
     * @param symbolTable
     *            SymbolTable
     * @return HashMap
     */
    public LinkedHashMap getReturnTypes(Definition definition, String operationName, SymbolTable symbolTable) 
        throws Exception 
    {
        LinkedHashMap returnTypes = new LinkedHashMap();
        LinkedHashMap rowCount = null;
        LinkedHashMap dataMap = null;
        Definition def = definition;        
        
        if (def == null)
            throw new Exception("Unable to find a Definition in the WSDL : ");

        Map sMap = def.getServices();

        if (sMap != null) {
            Iterator svcIter = sMap.values().iterator();

            while (svcIter.hasNext()) {
                // There could be several services defined in the WSDL.
                ServiceInfo serviceInfo = new ServiceInfo();
                Service service = (Service) svcIter.next();
                serviceInfo.setName(service.getQName().getLocalPart());
                Map pMap = service.getPorts();

                if (pMap != null) {
                    Iterator prtIter = pMap.values().iterator();

                    while (prtIter.hasNext()) {
                        Port port = (Port) prtIter.next();
                        Binding binding = port.getBinding();
                        Operation operation = null;
                        BindingEntry bEntry = symbolTable.getBindingEntry(binding.getQName());
                        Parameters parameters = null;
                        Iterator it = bEntry.getParameters().keySet().iterator();

                        while (it.hasNext()) {
                            Operation o = (Operation) it.next();
                            // The result maps the operation name to its rows, so a later port with
                            // the same operation replaces earlier rows. Ports whose binding lacks
                            // the operation add no entry.
                            if (o.getName().equals(operationName)) {
                                operation = o;
                                parameters = (Parameters) bEntry.getParameters().get(o);
                                rowCount = new LinkedHashMap();
                                dataMap = new LinkedHashMap();                                
                                
                                // Without a typed return parameter, the entry holds an empty map.
                                if ((parameters.returnParam != null) && (parameters.returnParam.getType() != null)) 
                                {
                                    String datatype = (parameters.returnParam.getType().getName() == null) ? parameters.returnParam.getType().getQName().getLocalPart() : parameters.returnParam.getType().getName();                                
                                    String parentName = "";
                                    
                                    if (parameters.returnParam.getQName() != null) 
                                    {
                                        // Keeps the text from the first ">"; the step below then
                                        // keeps what follows the last one, so
                                        // ">GetResponse>return" ends up as "return".
                                        parentName = (parameters.returnParam.getQName().getLocalPart().indexOf(">") > -1) ? parameters.returnParam.getQName().getLocalPart().substring(parameters.returnParam.getQName().getLocalPart().indexOf(">")) : parameters.returnParam.getQName().getLocalPart();
                                        // A referenced type's QName local part becomes the row
                                        // type.
                                        if (parameters.returnParam.getType().getRefType() != null) {
                                            if (parameters.returnParam.getType().getRefType().getQName() != null)
                                                datatype = parameters.returnParam.getType().getRefType().getQName().getLocalPart();
                                        }
                                    }

                                    if (parentName.indexOf(">") > -1) 
                                    {
                                        // get the last piece of the parentName
                                        parentName = parentName.substring(parentName.lastIndexOf(">") + 1);
                                    }
                                    // "pkg.Result" becomes "Result".
                                    if (parentName.indexOf(".") > -1) 
                                        // get the last piece of the parentName
                                        parentName = parentName.substring(parentName.lastIndexOf(".") + 1);
                                    // With no usable QName, the return parameter's name is used.
                                    if (parentName.equals("")) 
                                        parentName = (parameters.returnParam.getName().indexOf(">") > -1) ? parameters.returnParam.getName().substring(parameters.returnParam.getName().indexOf(">")) : parameters.returnParam.getName();                                
                                    updateRow("Body", parentName, checkArrayType((datatype.indexOf(">") > -1) ? datatype.substring(datatype.indexOf(">")) : datatype), rowCount,false); //NON-NLS                                

                                    String parent = datatype;                                
                                    TypeEntry objTypeEntry = parameters.returnParam.getType();
                                    Node paramNode = parameters.returnParam.getType().getNode();
                                    retrieveElements(dataMap, paramNode);
                                    String dataType = (parameters.returnParam.getType().getName() == null) ? parameters.returnParam.getType().getQName().getLocalPart() : parameters.returnParam.getType().getName();                                

                                    if (dataType.indexOf("[") > -1)
                                        dataType = dataType.substring(0, dataType.indexOf("["));

                                    if (paramNode != null && paramNode.getNodeName().indexOf("element") > -1) //NON-NLS
                                    {
                                        TreeStruct paramTree = retrieveAttributes(paramNode,dataType);
                                        if (!blankParam(paramTree)) 
                                        {
                                            dataType = paramTree.getType();
                                            ArrayList nList = new ArrayList();
                                            nList.add(paramTree);
                                            dataMap.put(paramTree.getName(), nList);
                                        }
                                    }                                
                                    
                                    HashSet hsets = objTypeEntry.getNestedTypes(symbolTable, true);
                                    Object[] objs = hsets.toArray();
                                    for (int i = 0; i < objs.length; i++) 
                                    {
                                        Object obj = objs[i];
                                        if (obj instanceof DefinedType) 
                                        {
                                            Node elemNode = ((DefinedType) obj).getNode();
                                            retrieveElements(dataMap, elemNode);
                                            String nodeName = elemNode.getNodeName();
                                            if (nodeName.indexOf("element") > -1) { //NON-NLS
                                                // Nested elements get a blank parent here, so
                                                // retrieveAttributes makes each its own parent, and
                                                // each is filed under its own name.
                                                TreeStruct paramTree = retrieveAttributes(elemNode,"");
                                                paramTree.setNodeType(getRealValue(nodeName));
                                                retrieveComplexChildofElementType(elemNode,paramTree);
                                                if (!blankParam(paramTree)) {
                                                    ArrayList nList = new ArrayList();
                                                    nList.add(paramTree);
                                                    dataMap.put(paramTree.getName(),nList);
                                                }
                                            }
                                        }
                                    }
                                    // Unlike the input side, no Body children are appended and the
                                    // rows are not printed.
                                    accessValues(dataMap, dataType, rowCount);
                                    putSimpleDataTypes(rowCount);
                                }
                            }
                        }
                        if (operation != null) 
                            returnTypes.put(operation.getName(), rowCount);
                    }
                }
            }
        }
        return returnTypes;
    }

    public static void main(String args[]) throws Exception {
        InputOutputParam ob = new InputOutputParam();
        // args[0] is the WSDL URL and args[1] the operation name, with "CreateInstance" as
        // default. Credentials are passed blank.
        String operation = args.length > 1 ? args[1] : "CreateInstance";
        ob.getDef(args.length > 0 ? args[0] : "http://wsdl-host.example:49950/iflowws/ibpmjsp/ProcDef.jspplanName=saveWeb&ver=1.0&2201081200970276000.xml", "", "");
        // retVal prints the input rows itself; the returned map is replaced by the return types on
        // the next line.
        LinkedHashMap m = ob.getInputTypes(operation);        
        m = ob.getReturnTypes(operation);        
        Set s = m.entrySet();        
        Map.Entry meInput = null;
        Iterator it = s.iterator();
        LinkedHashMap inputUDAMap = null;

        while (it.hasNext()) {
            meInput = (Map.Entry) it.next();
            inputUDAMap = (LinkedHashMap) meInput.getValue();
            s = inputUDAMap.entrySet();
            Iterator its = s.iterator();
            while (its.hasNext()) {
                meInput = (Map.Entry) its.next();
                String[] sq = (String[]) meInput.getValue();
                System.out.println(sq[0] + "   " + sq[1] + "  " + sq[2]);
            }
        }
    }
}
