/*
 * Sends a SOAP request message to a web service and returns the raw response text, by one of two
 * paths. invokeWebService prepares the message and reads an optional parameter XML. If that XML
 * names a ServiceEndPointURL, invokeService posts the message with commons-httpclient, a
 * credentials provider and an optional proxy. Otherwise getAxisCall parses the WSDL with Axis and
 * builds a Call for the named service, port and operation. The parser is kept in the wsdlParser
 * field, so selectService and getSymTabEntry only work after getAxisCall has run the parser.
 */
package com.branerix.utility.webservices.server.utils;

import com.fujitsu.iflow.common.BaseSystemEnvironment;
import com.fujitsu.iflow.common.DOMUtils;
import com.fujitsu.iflow.common.DebugLog;
import com.fujitsu.iflow.model.util.Log;
import com.fujitsu.iflow.server.intf.ServerEnactmentContext;
import com.fujitsu.wsui.impl.wsdl.support.HttpClientSupport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.Operation;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.xml.namespace.QName;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.ElementDeserializerFactory;
import org.apache.axis.encoding.ser.ElementSerializerFactory;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.wsdl.gen.Parser;
import org.apache.axis.wsdl.symbolTable.BindingEntry;
import org.apache.axis.wsdl.symbolTable.Parameter;
import org.apache.axis.wsdl.symbolTable.Parameters;
import org.apache.axis.wsdl.symbolTable.ServiceEntry;
import org.apache.axis.wsdl.symbolTable.SymTabEntry;
import org.apache.axis.wsdl.symbolTable.SymbolTable;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScheme;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;
import org.apache.commons.httpclient.auth.CredentialsProvider;
import org.apache.commons.httpclient.auth.NTLMScheme;
import org.apache.commons.httpclient.auth.RFC2617Scheme;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.w3c.dom.Element;

public class WSDynamicInvoker {
	/**
	 * Set by getAxisCall on each Axis-path invocation and read by getSymTabEntry, so one instance
	 * should not serve two Axis calls at the same time.
	 */
	private Parser wsdlParser = null;

	private DebugLog dLog = null;

	/**
	 * Lazily filled cache of the Element class, loaded through loadClass the first time a non-base
	 * return type needs a type mapping; serviceEntryClass below is cached the same way for
	 * selectService.
	 */
	static Class elementClass;

	static Class serviceEntryClass;

	// the proxy of the HTTP call: the server's settings, unless the caller names its own
	public String httpProxyHost = BaseSystemEnvironment.vWSHttpProxyHost;
	public String httpProxyPort = BaseSystemEnvironment.vWSHttpProxyPort;

	/**
	 * Copies the server's proxy settings into the http.proxyHost and http.proxyPort system
	 * properties, which apply to the whole JVM and not just to this instance.
	 */
	public WSDynamicInvoker() throws Exception {
		dLog = new DebugLog("WSDynamicInvoker");
		// A null or empty setting leaves any existing system property unchanged.
		if (BaseSystemEnvironment.vWSHttpProxyHost != null
				&& BaseSystemEnvironment.vWSHttpProxyHost.length() != 0) {
			System.setProperty("http.proxyHost",
					BaseSystemEnvironment.vWSHttpProxyHost);
		}
		if (BaseSystemEnvironment.vWSHttpProxyPort != null
				&& BaseSystemEnvironment.vWSHttpProxyPort.length() != 0) {
			System.setProperty("http.proxyPort",
					BaseSystemEnvironment.vWSHttpProxyPort);
		}

	}

	/**
	 * Only wsdlLocation, service, port, operation, reqUda, reqMsg, inputxpathExprXML, userName,
	 * password, sec and addParams are read below. The request is taken from reqMsg, or from the
	 * process attribute named by reqUda when reqMsg is blank.
	 */
	public String invokeWebService(String wsdlLocation, String service,
			String port, String operation, String reqUda, String reqMsg,
			String inputxpathExprXML, String xpathExpsXml,
			String attachmentsNotUsed, String userName, String password,
			ServerEnactmentContext sec, String addParams) throws Exception {

		Log.println(0, "invokeWebService( with 12 params)");

		// A message made only of whitespace counts as absent, so the process attribute is read
		// instead.
		if (reqMsg == null || reqMsg.trim().length() == 0) {
			Log.println(0, "Using uda for request SOAP msg  : "
					+ reqUda);
			reqMsg = sec.getProcessAttribute(reqUda);
		}

		// The message is resolved against the input XPath expressions and then round-tripped
		// through a DOM and the shared transformer. This re-serialises it as well-formed XML
		// before it is sent.
		reqMsg = XPATHUtils.resolveJsSpecialTags(reqMsg, inputxpathExprXML,
				sec);
		Element doc = DOMUtils.convertStringToDom(reqMsg);
		DOMSource docSource = new DOMSource(doc);
		StreamResult result = new StreamResult(new StringWriter());
		Transformer transformer = com.branerix.utility.webservices.gui.util.XPATHUtils.getTransformer();
		transformer.transform(docSource, result);

		String xmlString = result.getWriter().toString();
		// Puts a space into every empty start/end tag pair, so "<a></a>" is sent as "<a> </a>".
		xmlString = xmlString.replaceAll("></", "> </");
		reqMsg = xmlString;
		Log
				.println(
						0,
						"SOAP Request Msg : after resloving JS tags : "
								+ xmlString);
		Log.println(0, "repppppppppppppppppppppppppppp>4 " + reqMsg);
		String returnValue = "";
		
		// An absent or empty addParams yields empty Properties, which selects the Axis path below.
		Properties prop = getAdditionalParams(addParams);
		String endPointUrl = prop.getProperty("ServiceEndPointURL");
		String soapAction = prop.getProperty("SoapAction");
		
		// The endpoint path sends the request as it is. The domain handed to NTLM is always
		// "localhost", and the SOAPAction is null when the parameters omit it.
		if(endPointUrl != null && endPointUrl.length() != 0) {
			returnValue = invokeService(soapAction, endPointUrl, reqMsg, userName, password, "localhost");
		} else {
			Log.println(0, "Using AXIS to make the Webservice call ");
			Call call = getAxisCall(wsdlLocation, service, port, operation,
					userName, password);

			// Axis parses the envelope from UTF-8 bytes, which matches the encoding the serialised
			// string is converted to.
			SOAPEnvelope env = new SOAPEnvelope(new ByteArrayInputStream(reqMsg
				.getBytes("UTF-8")));
		
			javax.xml.soap.SOAPEnvelope respEnv = makeAxisCall(call, env);
			returnValue = respEnv.toString();
		}
		
		Log.println(0, "Result of WebService call  " + returnValue);

		return returnValue;
	}

	/**
	 * Thin wrapper that returns the response envelope as Axis produces it; any fault or transport
	 * error propagates to invokeWebService.
	 */
	private javax.xml.soap.SOAPEnvelope makeAxisCall(Call call,
			SOAPEnvelope env) throws Exception {

		Log.println(0, "makeAxisCall()");
		return call.invoke(env);
	}

	/**
	 * Builds a fresh Parser on every call, then resolves the service from the target namespace and
	 * name, picks the port and finds the operation's parameters in the port's binding. It returns
	 * a Call with user name and password set only when a user name is given.
	 */
	private Call getAxisCall(String wsdlLocation, String serviceName,
			String portName, String operationName, String uName, String pwd)
			throws Exception {

		Log.println(0, "getAxisCall()");

		wsdlParser = new Parser();

		// For locations containing these page names, the credentials are appended as u and p query
		// parameters, so such a location must already contain a query string for "&" to be valid.
		if (wsdlLocation.indexOf("ProcDef.jsp?planName=") != -1
				|| wsdlLocation.indexOf("ServReg.jsp?wsdl") != -1) {

			wsdlLocation = wsdlLocation + "&u=" + uName + "&p=" + pwd;
			
		}
		
		wsdlParser.run(wsdlLocation);

		// The service QName is built from the definition's target namespace and the given local
		// name; a null name makes selectService take the first ServiceEntry found.
		String serviceNameNS = wsdlParser.getCurrentDefinition().getTargetNamespace(); // services are named in it
		String operationQName = null;
		Service service = selectService(serviceNameNS, serviceName);
		Operation operation = null;
		// The Axis Service is built from the already-run parser, so createCall can look up port
		// and operation metadata without parsing the WSDL again.
		org.apache.axis.client.Service dpf = new org.apache.axis.client.Service(
				wsdlParser, service.getQName());

		Vector outNames = new Vector();
		Vector inNames = new Vector();

		Vector inTypes = new Vector();
		// A null portName is replaced by the chosen port's own name, so createCall receives a
		// concrete port.
		Port port = selectPort(service.getPorts(), portName);
		if (portName == null)
			portName = port.getName();
		Binding binding = port.getBinding();

		// QName.valueOf on a plain name without braces gives a QName with no namespace, which is
		// how both the port and the operation are passed here.
		Call call = (Call) dpf.createCall(QName.valueOf(portName), QName
				.valueOf(operationName));
		// Asks Axis to deserialise the current element of the response.
		call.setProperty("DeserializeCurrentElement", Boolean.TRUE);

		if (uName != null && uName.length() > 0) {
			call.setUsername(uName);
			call.setPassword(pwd);
		}

		Parameter p;

		// Get the operation and parameters from the Binding.
		SymbolTable symbolTable = wsdlParser.getSymbolTable();
		BindingEntry bEntry = symbolTable.getBindingEntry(binding.getQName());

		Parameters parameters = null;

		// The binding's parameter map is keyed by Operation; the first operation whose local name
		// equals operationName wins, so overloaded names resolve to whichever the map yields
		// first.
		for (Iterator i = bEntry.getParameters().keySet().iterator(); i
				.hasNext();) {
			Operation o = (Operation) i.next();
			if (o.getName().equals(operationName)) {
				operation = o;
				parameters = (Parameters) bEntry.getParameters().get(o);
				break;
			}
		}

		// An operation missing from the binding fails fast here, before any network call is made.
		if (operation == null || parameters == null) {
			throw new RuntimeException(operationName + " was not found.");
		}

		// Collect the parameter names by mode (in, out, inout)
		for (int j = 0; j < parameters.list.size(); j++) {
			// Modes 1, 2 and 3 are Axis's IN, OUT and INOUT constants; an INOUT parameter is
			// recorded in both the input and output lists.
			p = (Parameter) parameters.list.get(j);
			if (p.getMode() == 1) {
				inNames.add(p.getQName().getLocalPart());
				inTypes.add(p);
			} else if (p.getMode() == 2) {
				outNames.add(p.getQName().getLocalPart());
			} else if (p.getMode() == 3) {
				inNames.add(p.getQName().getLocalPart());
				inTypes.add(p);
				outNames.add(p.getQName().getLocalPart());
			}
		}

		// Set up for the return Param.
		if (parameters.returnParam != null) {
			// A complex return type is mapped to org.w3c.dom.Element, so Axis hands back a DOM
			// element rather than trying to bind it to a generated class.
			if (!parameters.returnParam.getType().isBaseType()) {
				call.registerTypeMapping(elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element"))
						: elementClass, parameters.returnParam.getType()
						.getQName(), new ElementSerializerFactory(),
						new ElementDeserializerFactory());

			}
		}

		if (parameters.returnParam != null && !parameters.returnParam.getType().isBaseType()) {
			call.registerTypeMapping(elementClass == null ? (elementClass = loadClass("org.w3c.dom.Element")): elementClass,  parameters.returnParam.getType().getQName()
					, new ElementSerializerFactory(), new ElementDeserializerFactory());
		}

		return call;

	}

	/**
	 * Looks up the ServiceEntry for serviceNS plus serviceName in the parser's symbol table and
	 * returns its WSDL Service. When either argument is null the QName is null, which matches any
	 * key.
	 */
	private Service selectService(String serviceNS, String serviceName)
			throws Exception {

		Log.println(0, "selectService(): " + serviceName);
		QName serviceQName = (serviceNS == null) || (serviceName == null) ? null
				: new QName(serviceNS, serviceName);
		// getService is called directly on the lookup result, so a WSDL without a matching service
		// entry throws here.
		ServiceEntry serviceEntry = (ServiceEntry) getSymTabEntry(serviceQName,
				serviceEntryClass == null ? (serviceEntryClass = loadClass("org.apache.axis.wsdl.symbolTable.ServiceEntry"))
						: serviceEntryClass);
		return serviceEntry.getService();
	}

	/**
	 * The symbol table maps each QName to a Vector of entries of different kinds, such as type,
	 * message or service, sharing that name. This returns the first entry that is an instance of
	 * cls.
	 */
	private SymTabEntry getSymTabEntry(QName name, java.lang.Class cls) {

		Log.println(0, "SymTabEntry(): " + name);
		HashMap map = wsdlParser.getSymbolTable().getHashMap();
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			QName key = (QName) entry.getKey();

			Vector v = (Vector) entry.getValue();

			// A null name disables the key filter, so the search scans every name in the table's
			// iteration order.
			if (name != null && !key.equals(name))
				continue;
			for (int i = 0; i < v.size(); i++) {
				SymTabEntry symTabEntry = (SymTabEntry) v.elementAt(i);

				if (cls.isInstance(symTabEntry))
					return symTabEntry;
			}

		}
		return null;
	}

	/**
	 * With a name, it returns the port with exactly that key. Without one, it returns the first
	 * port in the map's iteration order that carries a SOAP address extension, which skips ports
	 * bound only to other transports. It returns null when nothing qualifies.
	 */
	public Port selectPort(Map ports, String portName) throws Exception {

		Log.println(0, "selectPort() " + portName);

		Iterator valueIterator = ports.keySet().iterator();
		while (valueIterator.hasNext()) {
			String name = (String) valueIterator.next();
			if (portName == null || portName.length() == 0) {
				// check if there are soapaddress
				Port port = (Port) ports.get(name);
				List list = port.getExtensibilityElements();
				for (int i = 0; list != null && i < list.size(); i++) {
					Object obj = list.get(i);
					if (obj instanceof SOAPAddress) {
						return port;
					}
				}
			} else {
				if (name != null && name.equals(portName)) {
					return (Port) ports.get(name);
				}
			}
		}
		// A null result reaches getAxisCall, where port.getBinding() then throws.
		return null;
    }
	
	/**
	 * Posts the request bytes to the endpoint and returns the response body decoded as UTF-8. The
	 * connection is always released, and any failure is logged and rethrown.
	 */
	public String invokeService(String soapAction, String serviceEndPointUrl, String request, String userName,
			String password, String domain) throws Exception {

		String response = "";
		PostMethod postMethod = null;

		try {

			postMethod = new PostMethod(serviceEndPointUrl);

			Log.println(0,
					"##################################################################3\n"
							+ request);
			// userName, password and domain must be non-null, because Properties rejects null
			// values; a null here throws inside the try and is logged and rethrown.
			Properties props = new Properties();
			props.setProperty("USERNAME", userName);
			props.setProperty("PASSWORD", password);
			props.setProperty("DOMAIN", domain);

			// The provider answers httpclient's authentication challenges (NTLM, or Basic/Digest)
			// from these three values.
			postMethod.getParams()
					.setParameter(
							"http.authentication.credential-provider",
							new WSCredentialsProvider(props));
			// Lets httpclient respond to a 401 challenge itself, using the provider registered
			// above.
			postMethod.setDoAuthentication(true);

			// Obtain an HttpClient.
			HttpClient httpclient = HttpClientSupport.getHttpClient();

			postMethod.setRequestHeader("Content-Type",
					"text/xml;charset=UTF-8");

			// For URLs containing these page names, Basic credentials are sent up front instead of
			// waiting for a challenge; for example "u" and "p" give the header value "Basic " plus
			// the Base64 of "u:p".
			if((serviceEndPointUrl != null && serviceEndPointUrl.indexOf("ProcDef.jsp") != -1) 
					|| serviceEndPointUrl.indexOf("ServReg.jsp") != -1){

				Base64.Encoder encoder = Base64.getEncoder();
				String userPass = userName + ":" + password;
				String base64UserPass = encoder.encodeToString(userPass.getBytes("UTF-8"));
				postMethod.setRequestHeader("Authorization", "Basic " + base64UserPass);
			}
			// SOAPAction is always sent as a quoted string: "urn:op" becomes "\"urn:op\"", and a
			// null or empty action becomes "\"\"".
			if(soapAction != null && soapAction.length() != 0) {
				soapAction = "\"" + soapAction + "\"";
			} else {
				soapAction = "\"\"";
			}
			postMethod.setRequestHeader("SOAPAction", soapAction);
			byte[] content = request.getBytes("UTF-8");

			postMethod.setRequestEntity(new ByteArrayRequestEntity(content));

			// A new HostConfiguration is used for each call; it carries only the proxy, and the
			// target host comes from the PostMethod URL.
			HostConfiguration hostConfiguration = new HostConfiguration();
			String proxyHost = httpProxyHost;
			String proxyPort = httpProxyPort;

			// A proxy is used only when both host and port are non-empty.
			if (proxyHost != null && proxyHost.length() > 0
					&& proxyPort != null && proxyPort.length() > 0) {
				try {
					hostConfiguration.setProxy(proxyHost, Integer
							.parseInt(proxyPort));
				} catch (Exception e) {
					// A port that is not a number is logged and the request goes out without a
					// proxy instead of failing.
					dLog.prn(0, "Failed to set proxy for ["
							+ proxyHost + ":" + proxyPort + "]");
				}
			}

			// A fresh HttpState per call means no cookies or cached credentials carry over between
			// invocations.
			httpclient.executeMethod(hostConfiguration,
					postMethod, new HttpState());

			Log.println(0, "rrrrrrrrrrrrrrrrrrrrrr" + response);


			// The body is read whatever the HTTP status code, so a SOAP fault returned with an
			// error status comes back as ordinary response text.
			byte[] responseBody = postMethod.getResponseBody();

			response = new String(responseBody, "UTF-8");

			Log.println(0, "RESPPPPPPPPPPPPPPPPPPPPP " + response);

		} catch (Exception e) {
			// Logs the message and stack trace before rethrowing, because callers may only see the
			// exception itself.
			Log.println(0, e.getMessage());
			Log.printStack(0, e);
			throw e; // the caller learns that the call failed, not an empty answer
		} finally {
			// Releasing in finally returns the connection to httpclient's pool on both success and
			// failure.
			if (postMethod != null) {
				postMethod.releaseConnection();
			}
		}
		return response;
	}
	
	/**
	 * Reads parameters from XML two levels below the root: each grandchild's tag becomes a key and
	 * its text becomes the value. For example, "<p><g><SoapAction>urn:x</SoapAction></g></p>"
	 * gives SoapAction=urn:x.
	 */
	private Properties getAdditionalParams(String xmlStr) throws Exception {
		
		// A null or empty string yields empty Properties, which callers treat as "use the WSDL
		// path".
		if(xmlStr == null || xmlStr.length() == 0) {
			
			return new Properties();
		}
		
		Properties prop = new Properties();
		Element root = DOMUtils.convertStringToDom(xmlStr);
		
		// Direct children of the root only group the parameters; their own names and text are
		// ignored.
		for(Enumeration en1 = DOMUtils.getChildElements(root); en1.hasMoreElements();) {
			Element ele1 = (Element) en1.nextElement();
			if(ele1.getTagName() == null) {
				continue;
			}
			
			for(Enumeration en2 = DOMUtils.getChildElements(ele1); en2.hasMoreElements();) { 
				Element ele2 = (Element) en2.nextElement();
				if(ele2.getTagName() == null) {
					continue;
				}
				
				String tagName = ele2.getTagName();
				String tagValue = DOMUtils.textValueOf(ele2, true);
				Log.println(0, "Param = " + tagName + " : Value = " + tagValue);
				
				// A tag repeated in two groups keeps the value seen last.
				prop.put(tagName, tagValue);
			}
		}

		return prop;
	}
	
	

	/**
	 * Standalone check of the HTTP path: posts the embedded sample purchase-order envelope to the
	 * URL in the first argument, or to the default URL, with an empty SOAPAction and empty
	 * credentials.
	 */
	public static void main(String arg[]) {

		String reqMsg = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:obj=\"http://obj.po.test.sample.example\" xmlns:obj1=\"http://obj.test.sample.example\" xmlns:pos=\"http://host1.example:8080/sample/PoService\" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><pos:createPurchaseOrder><pos:in0><!--Optional:--><obj:poHeader><!--Optional:--><obj:buyFrom><!--Optional:--><obj1:buyFromAddress><!--Optional:--><obj1:addressCode></obj1:addressCode><!--Optional:--><obj1:country></obj1:country><!--Optional:--><obj1:line1></obj1:line1><!--Optional:--><obj1:line2></obj1:line2><!--Optional:--><obj1:line3></obj1:line3><!--Optional:--><obj1:line4></obj1:line4><!--Optional:--><obj1:state></obj1:state><!--Optional:--><obj1:zipCode>4354</obj1:zipCode></obj1:buyFromAddress><!--Optional:--><obj1:buyFromSupplier><!--Optional:--><obj1:address><!--Optional:--><obj1:addressCode>    </obj1:addressCode><!--Optional:--><obj1:country></obj1:country><!--Optional:--><obj1:line1></obj1:line1><!--Optional:--><obj1:line2></obj1:line2><!--Optional:--><obj1:line3></obj1:line3><!--Optional:--><obj1:line4></obj1:line4><!--Optional:--><obj1:state></obj1:state><!--Optional:--><obj1:zipCode>343</obj1:zipCode></obj1:address><!--Optional:--><obj1:address2>   <!--Optional:-->  <obj1:addressCode></obj1:addressCode> <!--Optional:--><obj1:country></obj1:country><!--Optional:--><obj1:line1></obj1:line1><!--Optional:--><obj1:line2></obj1:line2><!--Optional:--><obj1:line3></obj1:line3><!--Optional:--><obj1:line4></obj1:line4><!--Optional:--><obj1:state></obj1:state><!--Optional:--><obj1:zipCode>4354</obj1:zipCode></obj1:address2><!--Optional:--><obj1:desc></obj1:desc><!--Optional:--><obj1:desc1></obj1:desc1><!--Optional:--><obj1:supplierId></obj1:supplierId></obj1:buyFromSupplier></obj:buyFrom><!--Optional:--><!--Optional:--><!--Optional:--><!--Optional:--><obj:podate>2007-07-26T14:50:47.003+05:30</obj:podate><!--Optional:--><obj:polines> <!--Optional:--> <obj:poline> <!--Zero or more repetitions:--> <obj:POline>    <!--Optional:--><!--Optional:--><!--Optional:--><obj:item>445</obj:item><!--Optional:--> <!--Optional:--><!--Optional:--><obj:poChangeLines><!--Zero or more repetitions:--><obj:POChangeLines><!--Optional:--><obj:changePrice>434</obj:changePrice><!--Optional:--><obj:changeQTY>345</obj:changeQTY><!--Optional:--><obj:changeReasonCode></obj:changeReasonCode><!--Optional:--><obj:changeReasonDescription></obj:changeReasonDescription></obj:POChangeLines></obj:poChangeLines><!--Optional:--><!--Optional:--><!--Optional:--><obj:poSlip><!--Zero or more repetitions:--><obj:POLinePackingSlip><!--Optional:--><obj:packingSlip></obj:packingSlip><!--Optional:--><obj:shipQty>455</obj:shipQty></obj:POLinePackingSlip></obj:poSlip><!--Optional:--><!--Optional:--><obj:reclines><!--Optional:--><obj:poReceipt><!--Zero or more repetitions:--><obj:POReceipt><!--Optional:--><obj:recQty>4454</obj:recQty><!--Optional:--><obj:rejectedQTY>4554</obj:rejectedQTY><!--Optional:--><obj:rejectedreason></obj:rejectedreason></obj:POReceipt></obj:poReceipt></obj:reclines><!--Optional:--><obj:amount>5000.34</obj:amount><obj:currency>INR</obj:currency><obj:itemDesc>Capacitor</obj:itemDesc><obj:lineQty>3434.45</obj:lineQty><obj:poLineNumber>10</obj:poLineNumber><obj:poNumber>PRR000000128</obj:poNumber><obj:price>34.56</obj:price><obj:unit>pcs</obj:unit></obj:POline></obj:poline></obj:polines><!--Optional:--><obj:shipTo><!--Optional:--><obj1:shipFromAddress><!--Optional:--><obj1:addressCode></obj1:addressCode><!--Optional:--><obj1:country></obj1:country><!--Optional:--><obj1:line1></obj1:line1><!--Optional:--><obj1:line2></obj1:line2><!--Optional:--><obj1:line3></obj1:line3><!--Optional:--><obj1:line4></obj1:line4><!--Optional:--><obj1:state></obj1:state><!--Optional:--><obj1:zipCode>4354</obj1:zipCode></obj1:shipFromAddress><!--Optional:--> <obj1:supp> <!--Optional:--><obj1:address>  <!--Optional:--> <obj1:addressCode></obj1:addressCode> <!--Optional:--> <obj1:country></obj1:country> <!--Optional:--> <obj1:line1></obj1:line1> <!--Optional:--><obj1:line2></obj1:line2> <!--Optional:--> <obj1:line3></obj1:line3> <!--Optional:--> <obj1:line4></obj1:line4><!--Optional:--> <obj1:state></obj1:state> <!--Optional:--> <obj1:zipCode>3434</obj1:zipCode></obj1:address><!--Optional:--><obj1:address2> <!--Optional:--> <obj1:addressCode></obj1:addressCode> <!--Optional:--> <obj1:country></obj1:country><!--Optional:--><obj1:line1></obj1:line1><!--Optional:--><obj1:line2></obj1:line2><!--Optional:--><obj1:line3></obj1:line3><!--Optional:--><obj1:line4></obj1:line4><!--Optional:--><obj1:state></obj1:state><!--Optional:--><obj1:zipCode>4354</obj1:zipCode></obj1:address2><!--Optional:--><obj1:desc>werer</obj1:desc><!--Optional:--><obj1:desc1>ewer</obj1:desc1><!--Optional:--><obj1:supplierId>ewrer</obj1:supplierId></obj1:supp></obj:shipTo><!--Optional:--><!--Optional:--><obj:supplier> <!--Optional:--><obj1:address><!--Optional:--><obj1:addressCode></obj1:addressCode><!--Optional:--><obj1:country></obj1:country><!--Optional:--><obj1:line1></obj1:line1><!--Optional:--><obj1:line2></obj1:line2><!--Optional:--><obj1:line3></obj1:line3><!--Optional:--><obj1:line4></obj1:line4><!--Optional:--><obj1:state></obj1:state><!--Optional:--><obj1:zipCode>3434</obj1:zipCode></obj1:address><!--Optional:--><obj1:address2><!--Optional:--> <obj1:addressCode></obj1:addressCode><!--Optional:--><obj1:country></obj1:country><!--Optional:--><obj1:line1></obj1:line1><!--Optional:--><obj1:line2></obj1:line2><!--Optional:--><obj1:line3></obj1:line3><!--Optional:--><obj1:line4></obj1:line4><!--Optional:--><obj1:state></obj1:state><!--Optional:--><obj1:zipCode>4354</obj1:zipCode></obj1:address2><!--Optional:--><obj1:desc></obj1:desc><!--Optional:--><!--Optional:--><obj1:desc1>qwee</obj1:desc1><obj1:supplierId>SampleSupplier</obj1:supplierId></obj:supplier><obj:desc>126 po descrption</obj:desc><obj:poNumber>PRR000000128</obj:poNumber><obj:poType>1</obj:poType><obj:status>Create</obj:status></obj:poHeader></pos:in0></pos:createPurchaseOrder></soapenv:Body></soapenv:Envelope>";

		try {
			String url = arg.length > 0 ? arg[0] : "http://host2.example:49950/sample1/services/PoService";
			// The constructor runs first, so the server's proxy settings are also applied here.
			WSDynamicInvoker wsdl = new WSDynamicInvoker();
			System.out.println(wsdl.invokeService("", url, reqMsg,"","","localhost"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads a class by name for the cached Class fields and rethrows a missing class as
	 * NoClassDefFoundError, an unchecked error, so callers need no checked-exception handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException notFound) {
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}

	/**
	 * Supplies credentials to httpclient for a single authentication attempt per request. Values
	 * missing from the Properties default to empty strings.
	 */
	public class WSCredentialsProvider implements CredentialsProvider {

		/**
		 * Once true, every later request for credentials is refused. This ends httpclient's retry
		 * loop when the first credentials are rejected.
		 */
		private boolean checked;

		String userName = null;
		String password = null;
		String domain = null;

		public WSCredentialsProvider(Properties props) {
			this.userName = props.getProperty("USERNAME", "");
			this.password = props.getProperty("PASSWORD", "");
			this.domain = props.getProperty("DOMAIN", "");
		}

		/**
		 * {@inheritDoc}
		 */

		public Credentials getCredentials(final AuthScheme authscheme,
				final String host, int port, boolean proxy)
				throws CredentialsNotAvailableException {
			// A second challenge on the same provider means the earlier credentials failed, so it
			// reports them as unavailable instead of resending them.
			if (this.checked) {
				throw new CredentialsNotAvailableException(
						"Missing valid credentials");
			}
			// A null scheme returns before the try block, so it does not set checked and does not
			// use up the single attempt.
			if (authscheme == null) {
				return null;
			}
			try {
				// NTLM needs the client host and the domain as well as the user name and password;
				// the domain comes from the Properties, which invokeService fills with the
				// caller's domain argument.
				if (authscheme instanceof NTLMScheme) {
					return new NTCredentials(this.userName, this.password,
							host, this.domain);
				} else if (authscheme instanceof RFC2617Scheme) {
					return new UsernamePasswordCredentials(this.userName,
							this.password);
				} else {
					// Any other scheme fails the authentication instead of guessing at a
					// credentials type.
					throw new CredentialsNotAvailableException(
							"Unsupported authentication scheme: "
									+ authscheme.getSchemeName());
				}
			} catch (IOException ex) {
				throw new CredentialsNotAvailableException(ex.getMessage(), ex);
			} finally {
				// Set in finally, so both a successful answer and an unsupported scheme use up the
				// one allowed attempt.
				this.checked = true;
			}

		}
	}

}
