/*
 * Holds the state of one call against a WSDL operation: the endpoint, taken from the operation's
 * interface when constructed, the character encoding (UTF-8 until changed), the raw request text,
 * the response text and an optional user name, password and domain. setResponse stores the
 * response pretty-printed through XmlUtils when it parses as XML, and the text as given otherwise.
 * RESPONSE_PROPERTY is a class-wide name built once when the class loads.
 */
package com.branerix.utility.webservices.gui.util;

import com.fujitsu.wsui.support.XmlUtils;

import java.io.StringWriter;

import org.w3c.dom.Document;

public class CustomizedWsdlRequest
{

    private final CustomizedWsdlOperation operation;
    private String domain = null;
    private String encoding = null;
    private String endPoint = null;
    private String name = null;
    private String password = null;
    private String request = null;
    private String response = null;
    private String userName = null;
    public final static String RESPONSE_PROPERTY;
    
    /**
     * The operation must be non-null because its interface is read at once; the endpoint is copied
     * as a string, so a later setEndpoint changes only this request.
     */
    public CustomizedWsdlRequest(CustomizedWsdlOperation operation)
    {
        this.operation = operation;
        this.encoding = "UTF-8";
        setEndpoint(operation.getInterface().getEndpoint());
    }

    public String getRequestContent()
    {
        return request;
    }
    
    public void setEndpoint(String endpoint)
    {
        this.endPoint = endpoint;
    }
    
    public String getEndpoint()
    {
        return endPoint;
    }
    
    public String getEncoding()
    {
        return encoding;
    }
    
    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }
    
    public String getResponseContent()
    {
        return response;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public CustomizedWsdlOperation getOperation()
    {
        return operation;
    }

    public void setRequest(String content)
    {
        this.request = content;
    }

    public void setResponse(String value)
    {
        this.getResponseContent();
        try {
            // Trimming drops surrounding whitespace before parsing; a null value throws a
            // NullPointerException here, which the catch turns into a null response.
            Document e = XmlUtils.parseXml(value.trim());
            StringWriter out = new StringWriter();
            XmlUtils.serializePretty(e, out);
            this.response = out.toString();
        } catch (Exception e){
            
            this.response = value; //could not make it pretty!
        }       
    }
    
        public String getUsername()
        {
            return userName;
        }

        public String getPassword()
        {
            return password;
        }

        public String getDomain()
        {
            return domain;
        }

        public void setUsername(String username)
        {
            userName = username;        
        }

        public void setPassword(String password)
        {
            this.password = password;
        }

        public void setDomain(String domain)
        {
            this.domain = domain;      
        }

    static Class cachedClass;

    static 
    {
        if (cachedClass == null)
        {
            cachedClass = classForName("com.branerix.utility.webservices.gui.util.CustomizedWsdlRequest");
        }
        // For this class the result is
        // "com.branerix.utility.webservices.gui.util.CustomizedWsdlRequest@response".
        RESPONSE_PROPERTY = (new StringBuffer()).append( cachedClass.getName() ).append(  "@response" ).toString();
    }
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            // Turns the checked lookup failure into an unchecked error, so the static initializer
            // can call this without a throws clause.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
