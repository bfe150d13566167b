package com.branerix.utility.webservices.gui.util;

import com.branerix.utility.webservices.server.utils.WSDynamicInvoker;
import com.fujitsu.iflow.gui.util.OperationInfo;
import com.fujitsu.iflow.gui.util.PortInfo;
import com.fujitsu.iflow.gui.util.ServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a WSDL into its services, ports and operations, each operation with
 * sample request and response SOAP envelopes built from the WSDL's types,
 * its SOAP action and its endpoint; and invokes a service.
 */
public class CustomizedWSDLParser {

    private static final String XSD = "http://www.w3.org/2001/XMLSchema";
    private static final String SOAPENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** Nesting depth at which recursive types stop being expanded. */
    private static final int MAX_DEPTH = 12;

    /** Global schema elements and types by namespace and name, with the namespace's element form. */
    private final Map elements = new HashMap();
    private final Map types = new HashMap();
    private final Map qualified = new HashMap();
    /** The namespace the envelope binds to the prefix "ns". */
    private String targetNamespace;

    public List parseWSDL(String wsdlUrl) throws Exception {
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        Definition def = reader.readWSDL(wsdlUrl);
        targetNamespace = def.getTargetNamespace();
        readSchemas(def);
        List services = new ArrayList();
        for (Iterator si = def.getServices().values().iterator(); si.hasNext();) {
            Service service = (Service) si.next();
            ServiceInfo serviceInfo = new ServiceInfo();
            serviceInfo.setName(service.getQName().getLocalPart());
            for (Iterator pi = service.getPorts().values().iterator(); pi.hasNext();) {
                Port port = (Port) pi.next();
                String endpoint = address(port);
                if (endpoint == null) {
                    continue; // not a SOAP port
                }
                PortInfo portInfo = new PortInfo();
                portInfo.setName(port.getName());
                portInfo.setEndpoint(endpoint);
                boolean rpc = "rpc".equals(style(port));
                for (Iterator oi = port.getBinding().getBindingOperations().iterator(); oi.hasNext();) {
                    BindingOperation op = (BindingOperation) oi.next();
                    OperationInfo operationInfo = new OperationInfo();
                    operationInfo.setName(op.getName());
                    operationInfo.setTargetURL(endpoint);
                    operationInfo.setSoapActionURI(soapAction(op));
                    operationInfo.setRequestSoapMessage(envelope(op.getOperation().getInput() == null ? null
                            : op.getOperation().getInput().getMessage(), rpc ? op.getName() : null));
                    operationInfo.setResponseSoapMessage(envelope(op.getOperation().getOutput() == null ? null
                            : op.getOperation().getOutput().getMessage(), rpc ? op.getName() + "Response" : null));
                    portInfo.addOperation(operationInfo);
                }
                serviceInfo.addPort(portInfo);
            }
            services.add(serviceInfo);
        }
        return services;
    }

    public String invokeService(String soapAction, String serviceEndPointUrl, String request, String userName,
            String password, String domain, String httpProxyHost, String httpProxyPort) throws Exception {
        WSDynamicInvoker invoker = new WSDynamicInvoker();
        invoker.httpProxyHost = httpProxyHost;
        invoker.httpProxyPort = httpProxyPort;
        return invoker.invokeService(soapAction, serviceEndPointUrl, request, userName, password, domain);
    }

    private void readSchemas(Definition def) {
        if (def.getTypes() == null) {
            return;
        }
        for (Iterator it = def.getTypes().getExtensibilityElements().iterator(); it.hasNext();) {
            Object ext = it.next();
            Element schema = ext instanceof Schema ? ((Schema) ext).getElement()
                    : ext instanceof UnknownExtensibilityElement ? ((UnknownExtensibilityElement) ext).getElement() : null;
            if (schema == null) {
                continue;
            }
            String ns = schema.getAttribute("targetNamespace");
            qualified.put(ns, Boolean.valueOf("qualified".equals(schema.getAttribute("elementFormDefault"))));
            for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && XSD.equals(n.getNamespaceURI())) {
                    Element e = (Element) n;
                    QName name = new QName(ns, e.getAttribute("name"));
                    if (e.getLocalName().equals("element")) {
                        elements.put(name, e);
                    } else if (e.getLocalName().endsWith("Type")) {
                        types.put(name, e);
                    }
                }
            }
        }
    }

    private static String address(Port port) {
        for (Iterator it = port.getExtensibilityElements().iterator(); it.hasNext();) {
            Object ext = it.next();
            if (ext instanceof SOAPAddress) {
                return ((SOAPAddress) ext).getLocationURI();
            }
        }
        return null;
    }

    private static String style(Port port) {
        for (Iterator it = port.getBinding().getExtensibilityElements().iterator(); it.hasNext();) {
            ExtensibilityElement ext = (ExtensibilityElement) it.next();
            if (ext instanceof SOAPBinding) {
                return ((SOAPBinding) ext).getStyle();
            }
        }
        return "document";
    }

    private static String soapAction(BindingOperation op) {
        for (Iterator it = op.getExtensibilityElements().iterator(); it.hasNext();) {
            Object ext = it.next();
            if (ext instanceof SOAPOperation) {
                return ((SOAPOperation) ext).getSoapActionURI();
            }
        }
        return "";
    }

    /** A SOAP envelope holding a sample of the message's parts (wrapped in the operation's element for rpc). */
    private String envelope(Message message, String rpcWrapper) {
        StringBuffer body = new StringBuffer();
        if (message != null) {
            for (Iterator it = message.getOrderedParts(null).iterator(); it.hasNext();) {
                Part part = (Part) it.next();
                if (part.getElementName() != null) {
                    Element decl = (Element) elements.get(part.getElementName());
                    if (decl != null) {
                        element(body, decl, part.getElementName().getNamespaceURI(), true, 0);
                    }
                } else {
                    body.append('<').append(part.getName()).append('>');
                    content(body, part.getTypeName(), null, 0);
                    body.append("</").append(part.getName()).append('>');
                }
            }
        }
        String content = rpcWrapper == null ? body.toString()
                : "<ns:" + rpcWrapper + ">" + body + "</ns:" + rpcWrapper + ">";
        return "<soapenv:Envelope xmlns:soapenv=\"" + SOAPENV + "\" xmlns:ns=\"" + targetNamespace
                + "\"><soapenv:Header/><soapenv:Body>" + content + "</soapenv:Body></soapenv:Envelope>";
    }

    /** Writes a sample of an element declaration of the schema of namespace ns. */
    private void element(StringBuffer out, Element decl, String ns, boolean global, int depth) {
        if (decl.hasAttribute("ref")) {
            QName ref = qname(decl, decl.getAttribute("ref"));
            Element target = (Element) elements.get(ref);
            if (target != null) {
                element(out, target, ref.getNamespaceURI(), true, depth);
            }
            return;
        }
        boolean prefixed = global || Boolean.TRUE.equals(qualified.get(ns));
        String tag = (prefixed && ns.length() > 0 ? "ns:" : "") + decl.getAttribute("name");
        out.append('<').append(tag);
        if (prefixed && ns.length() > 0 && !ns.equals(targetNamespace)) {
            out.append(" xmlns:ns=\"").append(ns).append('"');
        }
        out.append('>');
        if (depth < MAX_DEPTH) {
            if (decl.hasAttribute("type")) {
                content(out, qname(decl, decl.getAttribute("type")), ns, depth);
            } else {
                Element inline = child(decl, "complexType");
                if (inline != null) {
                    complex(out, inline, ns, depth);
                }
            }
        }
        out.append("</").append(tag).append('>');
    }

    private void content(StringBuffer out, QName type, String ns, int depth) {
        Element t = type == null ? null : (Element) types.get(type);
        if (t != null && t.getLocalName().equals("complexType")) {
            complex(out, t, type.getNamespaceURI(), depth);
        }
    }

    /** The child elements of a complex type: its sequence, all or choice, and those of its base type. */
    private void complex(StringBuffer out, Element complexType, String ns, int depth) {
        for (Node n = complexType.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            String local = e.getLocalName();
            if (local.equals("sequence") || local.equals("all") || local.equals("choice")) {
                group(out, e, ns, depth);
            } else if (local.equals("complexContent")) {
                Element ext = child(e, "extension");
                if (ext != null) {
                    content(out, qname(ext, ext.getAttribute("base")), ns, depth);
                    complex(out, ext, ns, depth);
                }
            }
        }
    }

    private void group(StringBuffer out, Element group, String ns, int depth) {
        for (Node n = group.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                if (e.getLocalName().equals("element")) {
                    element(out, e, ns, false, depth + 1);
                } else if (e.getLocalName().equals("sequence") || e.getLocalName().equals("choice")) {
                    group(out, e, ns, depth);
                }
            }
        }
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static QName qname(Element context, String prefixed) {
        int colon = prefixed.indexOf(':');
        String prefix = colon < 0 ? null : prefixed.substring(0, colon);
        String ns = context.lookupNamespaceURI(prefix);
        return new QName(ns == null ? "" : ns, prefixed.substring(colon + 1));
    }
}
