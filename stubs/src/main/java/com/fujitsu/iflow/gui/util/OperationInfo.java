// Stand-in for the Interstage BPM Studio's web-service classes (host): an operation of a WSDL port with its
// sample request and response SOAP messages, SOAP action and target address.
package com.fujitsu.iflow.gui.util;

public class OperationInfo {

    private String name;
    private String requestSoapMessage;
    private String responseSoapMessage;
    private String soapActionURI;
    private String targetURL;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRequestSoapMessage() {
        return requestSoapMessage;
    }

    public void setRequestSoapMessage(String message) {
        requestSoapMessage = message;
    }

    public String getResponseSoapMessage() {
        return responseSoapMessage;
    }

    public void setResponseSoapMessage(String message) {
        responseSoapMessage = message;
    }

    public String getSoapActionURI() {
        return soapActionURI;
    }

    public void setSoapActionURI(String uri) {
        soapActionURI = uri;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public void setTargetURL(String url) {
        targetURL = url;
    }
}
