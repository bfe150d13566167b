package com.branerix.utility.webservices.gui;

import com.fujitsu.iflow.gui.actioneditor.ActionEditorImpl;
import com.fujitsu.iflow.model.workflow.Plan;
import com.branerix.utility.webservices.gui.util.DOMUtils;
import com.branerix.utility.webservices.gui.util.XPATHUtils;
import com.softwareag.fresno.base.gui.tc.editor.TCOkCancelHelpListener;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class ServiceDefinitionTabbedPanel extends ActionEditorImpl
        implements
            ChangeListener,
            TreeSelectionListener,
            TreeExpansionListener,
            TCOkCancelHelpListener,
            ActionListener {

    DynamicTreeTable dTreeTable;

    DynamicTreeTable dTreeTableOutput;

    private Vector vect;

    private String[] udaList;

    private InputParams.InputParamEntry[] inParms;

    /**
     * Saves the selected UDANAmes in the input to an xml.
     * 
     * @return The String representation of the UDanames
     */
    public String saveUIContents(Plan p, boolean forAction) throws Exception {
        Document doc = DOMUtils.createDocument();
        Element root = doc.createElement("UDANames");
        if (dTreeTable != null) {
            int rootChildNodesCount = dTreeTable.root.getChildCount();
            if (rootChildNodesCount > 0) {
                for (int i = 0; i < rootChildNodesCount; i++) {
                    InputParams.InputParamEntry inRootChild = (InputParams.InputParamEntry) dTreeTable.root
                            .getChildAt(i);
                    if (inRootChild != null) {
                        String bound = "";
                        String childUdaName = inRootChild.getUdaMapped() != null
                                ? inRootChild.getUdaMapped().toString()
                                : "";
                        // check whether this is the last node in the xpath for
                        // the
                        // tree node.
                        String childXpathExpr = "";
                        for (int ii = 0; ii < vect.size(); ii++) {
                            Object[] row = (Object[]) vect.elementAt(ii);
                            String value = (String) row[0];
                            boolean matchesXpath = matchTreePathWithXpath(
                                    (DefaultMutableTreeNode) inRootChild, value);
                            if (matchesXpath) {
                                childXpathExpr = value;
                                break;
                            }
                        }
                        String udaName = "";
                        int boundAr = -1;
                        if (inRootChild.getUdaMapped() != null) {
                            udaName = inRootChild.getUdaMapped().toString();
                        }
                        DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) inRootChild;
                        TreePath treePath = new TreePath(pNode.getPath());
                        Object pObj[] = treePath.getPath();
                        for (int index = 1; index < pObj.length - 1; index++) {
                            if (pObj[index] instanceof InputParams.InputParamEntry) {
                                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[index];
                                if (parent.getUdaMapped() != null
                                        && parent.getUdaMapped().toString()
                                                .trim().length() > 0) {
                                    udaName = "";
                                    break;
                                }
                            }
                        }
                        for (int index = 1; index < pObj.length; index++) {
                            if (pObj[index] instanceof InputParams.InputParamEntry) {
                                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[index];
                                if (parent.getName().indexOf("]") > -1
                                        && parent.getName().indexOf("[") > -1) {
                                    if ((parent.getName().indexOf("]") - parent
                                            .getName().indexOf("[")) > 1) {
                                        boundAr = parent.getParent()
                                                .getIndex(parent);
                                    }
                                }
                            }
                        }
                        String childParentStruct = "";
                        for (int index = 1; index < pObj.length; index++) {
                            if (pObj[index] instanceof InputParams.InputParamEntry) {
                                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[index];
                                childParentStruct += "/" + parent.getName();
                            }
                        }

                        Element ele = DOMUtils.createChildElement(doc, root,
                                "UDAName");
                        ele.setAttribute("name",
                                forAction ? udaName : inRootChild.getName());
                        ele.setAttribute("type", inRootChild.getDataType());
                        ele.setAttribute("value", childXpathExpr);
                        ele.setAttribute("udaName", udaName);
                        if (inRootChild.getName().indexOf("[]") > -1
                                && inRootChild.getDataType().indexOf("[]") > -1) {
                            ele.setAttribute("children",
                                    inRootChild.getChildCount() + "");
                        }
                        ele.setAttribute("bound", boundAr + "");
                        ele.setAttribute("parentStruct", childParentStruct);

                        if (inRootChild.getChildCount() > 0
                                && childUdaName.trim().length() <= 0) {
                             updateRootChildUDAUIValues(inRootChild, doc, root,
                                    forAction, boundAr);
                        }
                    }
                }
            }
        }
        doc.appendChild(root);
        String outputMap = DOMUtils.convertDomToString(doc);
        return outputMap;
    }

    /**
     * For a tree node the children ( trees also) might have UDANames. Update
     * the nodes which have UDANames.
     */
    public void updateRootChildUDAValues(
            InputParams.InputParamEntry inRootChild, Document doc,
            Element root, boolean forAction) throws Exception {
        String childXpathExpr = "";
        for (int k = 0; k < inRootChild.getChildCount(); k++) {
            InputParams.InputParamEntry inRootGrandChild = (InputParams.InputParamEntry) inRootChild
                    .getChildAt(k);
            String childUdaName = inRootGrandChild.getUdaMapped() != null
                    ? inRootGrandChild.getUdaMapped().toString()
                    : "";
            for (int i = vect.size() - 1, j = 0; i >= 0; i--, j++) {
                Object[] row = (Object[]) vect.elementAt(i);
                String value = (String) row[0];
                boolean matchesXpath = matchTreePathWithXpath(
                        inRootGrandChild, value);
                if (matchesXpath) {
                    childXpathExpr = value;
                    break;
                }
            }

            if (inRootGrandChild.getChildCount() > 0
                    && childUdaName.trim().length() <= 0) {
                updateRootChildUDAValues(inRootGrandChild, doc, root, forAction);
            } else {
                String udaName = "";
                boolean udaFlag = false;
                if (inRootGrandChild.getUdaMapped() != null) {
                    udaName = inRootGrandChild.getUdaMapped().toString();
                    for (int index = 0; index < udaList.length; index++) {
                        if ((udaList[index]).equals(udaName)) {
                            udaFlag = true;
                            break;
                        }
                    }
                }
                if (udaFlag) {
                    Element ele = DOMUtils.createChildElement(doc, root,
                            "UDAName");
                    ele.setAttribute("name",
                            forAction ? udaName : inRootGrandChild.getName());
                    ele.setAttribute("type", inRootChild.getDataType());
                    ele.setAttribute("value", childXpathExpr);
                    ele.setAttribute("udaName", getUdaMapped(inRootGrandChild));
                }
            }
        }
    }

    /**
     * Writes a UDAName element for the node and, recursively, for each of its
     * children.
     */
    public void updateRootChildUDAUIValues(
            InputParams.InputParamEntry inRootChild, Document doc,
            Element root, boolean forAction, int bound) throws Exception {
        String childXpathExpr = "";
        for (int i = vect.size() - 1, j = 0; i >= 0; i--, j++) {
            Object[] row = (Object[]) vect.elementAt(i);
            String value = (String) row[0];
            boolean matchesXpath = matchTreePathWithXpath(inRootChild, value);
            if (matchesXpath) {
                childXpathExpr = value;
                break;
            }
        }
        String udaName = "";
        if (inRootChild.getUdaMapped() != null) {
            udaName = inRootChild.getUdaMapped().toString();
        }
        // If an ancestor already has a UDA mapped, the node's own UDA name is
        // cleared.
        DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) inRootChild;
        TreePath treePath = new TreePath(pNode.getPath());
        Object pObj[] = treePath.getPath();
        for (int k = 1; k < pObj.length - 1; k++) {
            if (pObj[k] instanceof InputParams.InputParamEntry) {
                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[k];
                if (parent.getUdaMapped() != null
                        && parent.getUdaMapped().toString().trim().length() > 0) {
                    udaName = "";
                    break;
                }
            }
        }
        for (int k = 1; k < pObj.length; k++) {
            if (pObj[k] instanceof InputParams.InputParamEntry) {
                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[k];
                if (parent.getName().indexOf("]") > -1
                        && parent.getName().indexOf("[") > -1) {
                    if ((parent.getName().indexOf("]") - parent.getName()
                            .indexOf("[")) > 1) {
                        bound = parent.getParent().getIndex(parent);
                    }
                }
            }
        }

        String childParentStruct = "";
        for (int k = 1; k < pObj.length; k++) {
            if (pObj[k] instanceof InputParams.InputParamEntry) {
                InputParams.InputParamEntry parent = (InputParams.InputParamEntry) pObj[k];
                childParentStruct += "/" + parent.getName();
            }
        }
        Element ele = DOMUtils.createChildElement(doc, root, "UDAName");
        ele.setAttribute("name",
                forAction ? udaName : inRootChild.getName());
        ele.setAttribute("type", inRootChild.getDataType());
        ele.setAttribute("value", childXpathExpr);
        ele.setAttribute("udaName", udaName);
        if (inRootChild.getName().indexOf("[]") > -1
                && inRootChild.getDataType().indexOf("[]") > -1) {
            ele.setAttribute("children", inRootChild.getChildCount() + "");
        }
        ele.setAttribute("bound", bound + "");
        ele.setAttribute("parentStruct", childParentStruct);
        for (int k = 0; k < inRootChild.getChildCount(); k++) {
            InputParams.InputParamEntry inRootGrandChild = (InputParams.InputParamEntry) inRootChild
                    .getChildAt(k);
            updateRootChildUDAUIValues(inRootGrandChild, doc, root, forAction,
                    bound);

        }

    }

    /**
     * Builds the UDA name mapping XML for the output tree.
     */
    public String constructOutputDataMappingXML(Plan p, boolean forAction)
            throws Exception {
        Document doc = DOMUtils.createDocument();
        Element root = doc.createElement("UDANames");
        if (forAction) {
            if (dTreeTableOutput != null) {
                int rootChildNodesCount = dTreeTableOutput.root
                        .getChildCount();
                if (rootChildNodesCount > 0) {
                    for (int i = 0; i < rootChildNodesCount; i++) {
                        InputParams.InputParamEntry inRootChild = (InputParams.InputParamEntry) dTreeTableOutput.root
                                .getChildAt(i);
                        if (inRootChild != null) {
                            String childUdaName = inRootChild.getUdaMapped() != null
                                    ? inRootChild.getUdaMapped().toString()
                                    : "";
                            TreePath pTreepath = new TreePath(
                                    inRootChild.getPath());
                            Object pObj[] = pTreepath.getPath();
                            String parentstruct = "";
                            if (pObj.length == 2) {
                                parentstruct = "/" + inRootChild.getName();
                            } else {
                                for (int pInd = 0; pInd < pObj.length; pInd++) {
                                    if (pObj[pInd] instanceof InputParams.InputParamEntry) {
                                        InputParams.InputParamEntry nchild = ((InputParams.InputParamEntry) pObj[pInd]);
                                        if ((nchild.getDataType())
                                                .indexOf(nchild.getName()) > -1
                                                && (nchild.getDataType())
                                                        .indexOf("[]") > -1) {
                                            parentstruct += "/"
                                                    + nchild.getDataType();
                                        } else if (!nchild.getName()
                                                .equals(nchild.getDataType())) {
                                            parentstruct += "/"
                                                    + nchild.getName();
                                        }
                                    }
                                }
                            }
                            if (inRootChild.getUdaMapped() != null
                                    && inRootChild.getUdaMapped().toString()
                                            .trim().length() > 0) {
                                Element ele = DOMUtils.createChildElement(doc,
                                        root, "UDAName");
                                ele.setAttribute("name",
                                        inRootChild.getUdaMapped() != null
                                                ? inRootChild.getUdaMapped()
                                                        .toString()
                                                : "");
                                ele.setAttribute("type",
                                        inRootChild.getDataType() != null
                                                ? inRootChild.getDataType()
                                                : "");
                                ele.setAttribute("value", parentstruct);
                                ele.setAttribute("udaName", childUdaName);
                                ele.setAttribute("parentDataType", "");
                                String udaValue = null;
                                if (plan.getDataItemRef(childUdaName
                                        .toString()) != null) {
                                    udaValue = plan
                                            .getDataItemRef(childUdaName
                                                    .toString()).getValue();
                                }
                                ele.setAttribute("udaValIfNoResponse", udaValue);
                            }
                            updateOutputChildUDAValues(inRootChild, doc, root,
                                    forAction);
                            
                        }
                    }
                }
            }

        } else {
            if (dTreeTableOutput != null) {
                int rootChildNodesCount = dTreeTableOutput.root
                        .getChildCount();
                if (rootChildNodesCount > 0) {
                    for (int i = 0; i < rootChildNodesCount; i++) {
                        InputParams.InputParamEntry inRootChild = (InputParams.InputParamEntry) dTreeTableOutput.root
                                .getChildAt(i);
                        if (inRootChild != null) {
                            String childUdaName = inRootChild.getUdaMapped() != null
                                    ? inRootChild.getUdaMapped().toString()
                                    : "";
                            TreePath pTreepath = new TreePath(
                                    inRootChild.getPath());
                            Object pObj[] = pTreepath.getPath();
                            String parentstruct = "";
                            for (int pInd = 0; pInd < pObj.length; pInd++) {
                                if (pObj[pInd] instanceof InputParams.InputParamEntry) {
                                    InputParams.InputParamEntry nchild = ((InputParams.InputParamEntry) pObj[pInd]);

                                    parentstruct += "/" + nchild.getName();
                                } else if (pObj[pInd] instanceof InputParams.InputDirectory) {
                                }
                            }
                            Element ele = DOMUtils.createChildElement(doc,
                                    root, "UDAName");
                            ele.setAttribute("name", inRootChild.getName());
                            ele.setAttribute("type",
                                    inRootChild.getDataType() != null
                                            ? inRootChild.getDataType()
                                            : "");
                            ele.setAttribute("value", parentstruct);
                            ele.setAttribute("udaName", childUdaName);
                            if (inRootChild.getChildCount() > 0) {
                                updateOutputChildUDAValues(inRootChild, doc,
                                        root, forAction);
                            }
                        }
                    }
                }

            }

        }

        doc.appendChild(root);

        String outputMap = "";

        if (doc != null) {
            outputMap = DOMUtils.convertDomToString(doc);
        }
        return outputMap;
    }

    public void updateOutputChildUDAValues(DefaultMutableTreeNode inRoot,
            Document doc, Element root, boolean forAction) throws Exception {

        if (inRoot instanceof InputParams.InputParamEntry) {
            InputParams.InputParamEntry inRootChild = (InputParams.InputParamEntry) inRoot;
            for (int k = 0; k < inRootChild.getChildCount(); k++) {
                InputParams.InputParamEntry inRootGrandChild = (InputParams.InputParamEntry) inRootChild
                        .getChildAt(k);
                String childUdaName = inRootGrandChild.getUdaMapped() != null
                        ? inRootGrandChild.getUdaMapped().toString()
                        : "";

                String parentstruct = "";
                TreePath pTreepath = new TreePath(inRootGrandChild.getPath());

                Object pObj[] = pTreepath.getPath();

                if (forAction) {
                    if (inRootGrandChild.getName().equals("Body")) {
                        parentstruct += "/Body";
                    }
                    for (int pInd = 0; pInd < pObj.length; pInd++) {
                        if (pObj[pInd] instanceof InputParams.InputParamEntry) {
                            InputParams.InputParamEntry nchild = ((InputParams.InputParamEntry) pObj[pInd]);
                            String nchildDataType = nchild.getDataType();
                            if (nchildDataType.indexOf("[]") > -1
                                    && nchild
                                            .getName()
                                            .equals(nchildDataType
                                                    .substring(
                                                            0,
                                                            nchildDataType
                                                                    .indexOf("[]")))) {
                                parentstruct += "/" + nchild.getDataType();
                            } else if (!nchild.getName().equals(
                                    nchild.getDataType())) {
                                parentstruct += "/" + nchild.getName();
                            }
                        }
                    }

                } else {
                    for (int pInd = 0; pInd < pObj.length; pInd++) {
                        if (pObj[pInd] instanceof InputParams.InputParamEntry) {
                            InputParams.InputParamEntry nchild = ((InputParams.InputParamEntry) pObj[pInd]);
                            parentstruct += "/" + nchild.getName();
                        } else if (pObj[pInd] instanceof InputParams.InputDirectory) {
                        }
                    }
                }
                System.out.println("KKKKKKKKKKKKKKKKKKKKKKKK    "
                        + parentstruct);
                if (inRootGrandChild.getUdaMapped() != null
                        && inRootGrandChild.getUdaMapped().toString().trim()
                                .length() > 0) {
                    Element ele = DOMUtils.createChildElement(doc, root,
                            "UDAName");
                    ele.setAttribute(
                            "name",
                            inRootGrandChild.getUdaMapped() != null
                                    ? inRootGrandChild.getUdaMapped().toString()
                                    : "");
                    ele.setAttribute("type",
                            inRootGrandChild.getDataType() != null
                                    ? inRootGrandChild.getDataType()
                                    : "");
                    ele.setAttribute("value", parentstruct);
                    ele.setAttribute("udaName", childUdaName);
                    if (forAction) {
                        ele.setAttribute("parentDataType",
                                inRootChild.getDataType() != null ? inRootChild
                                        .getDataType() : "");
                        String udaValue = "";
                        if (plan.getDataItemRef(childUdaName.toString()) != null) {
                            udaValue = plan.getDataItemRef(
                                    childUdaName.toString()).getValue();
                        }
                        if (udaValue != null) {
                            ele.setAttribute("udaValIfNoResponse", udaValue);
                        }
                    }
                }
                updateOutputChildUDAValues(inRootGrandChild, doc, root,
                        forAction);
            }
        }
    }


    /**
     * Recursively call the methods till we reach the last node and then update
     * the corresponding UDANames.
     */
    public Document checkTreeChildXpath(InputParams.InputParamEntry inputParam,
            Document doc) throws Exception {
        InputParams.InputParamEntry inParam;
        int rootChildNodesCount = inputParam.getChildCount();
        Node nNodeParent;
        Element envRootEle = doc.getDocumentElement();

        for (int i = 0; i < rootChildNodesCount; i++) {
            inParam = (InputParams.InputParamEntry) inputParam.getChildAt(i);

            if (inParam.getUdaMapped() != null
                    && inParam.getUdaMapped().toString().trim().length() > 0) {
                // check whether this is the last node in the xpath for the tree
                // node.
                // if the xpath exists for that get the uda value and replace it.
                for (int j = vect.size() - 1; j >= 0; j--) {
                    Object[] row = (Object[]) vect.elementAt(j);
                    String value = (String) row[0];
                    StringBuffer udaName = inParam.getUdaMapped();
                    boolean matchesXpath = matchTreePathWithXpath(
                            (DefaultMutableTreeNode) inParam, value);

                    if (matchesXpath) {
                        String strUdaName = udaName != null
                                ? udaName.toString()
                                : "";
                        boolean udaFlag = false;
                        for (int index = 0; index < udaList.length; index++) {
                            if ((udaList[index]).equals(strUdaName)) {
                                udaFlag = true;
                                break;
                            }
                        }
                        if (udaFlag) {
                            strUdaName = "{{Field "
                                    + strUdaName
                                    + "}}";
                        }
                        NodeIterator n1 = XPATHUtils.getNodes(doc, value);
                        if (n1 != null) {
                            Node curNode = (Node) n1.nextNode();
                            while (curNode != null) {
                                nNodeParent = curNode.getParentNode();
                                if (nNodeParent != null) {
                                    nNodeParent.removeChild(curNode);
                                    String[] attNames = new String[curNode.getAttributes()
                                            .getLength()];
                                    String[] attValues = new String[curNode.getAttributes()
                                            .getLength()];
                                    for (int ii = 0; ii < curNode
                                            .getAttributes().getLength(); ii++) {
                                        attNames[ii] = new String(curNode
                                                .getAttributes().item(ii)
                                                .getNodeName());
                                        attValues[ii] = new String(curNode
                                                .getAttributes().item(ii)
                                                .getNodeValue());
                                    }
                                    DOMUtils.createChildElement(
                                            doc,
                                            (Element) nNodeParent,
                                            curNode.getNodeName(),
                                            "{{Field "
                                                    + inParms[i].getUdaMapped()
                                                    + "}}", attNames,
                                            attValues);

                                }
                                curNode = n1.nextNode();

                            }
                        }

                        break;
                    }
                }
            } else {
                doc = checkTreeChildXpath(inParam, doc);
            }

            String dataType = inParam.getDataType();
            if (dataType != null && dataType.indexOf("[]") > -1) {
                if (inParms[i].getChildCount() > 0) {
                    doc = generateArrayElements(doc, envRootEle
                            .getElementsByTagName(inParms[i].getName()).item(0),
                            inParms[i], false);
                } else {
                    Node nNode = envRootEle
                            .getElementsByTagName(inParms[i].getName()).item(0);
                    nNodeParent = nNode.getParentNode();
                    String[] attNames = new String[nNode.getAttributes()
                            .getLength()];
                    String[] attValues = new String[nNode.getAttributes()
                            .getLength()];
                    for (int ii = 0; ii < nNode.getAttributes().getLength(); ii++) {
                        attNames[ii] = new String(nNode.getAttributes()
                                .item(ii).getNodeName());
                        attValues[ii] = new String(nNode.getAttributes()
                                .item(ii).getNodeValue());
                    }
                    nNodeParent.removeChild(nNode);
                    DOMUtils
                            .createChildElement(
                                    doc,
                                    (Element) nNodeParent,
                                    nNode.getNodeName(),
                                    "{{Field " + inParms[i].getUdaMapped()
                                            + "}}", attNames, attValues);

                }
            }
        }
        return doc;
    }

}
