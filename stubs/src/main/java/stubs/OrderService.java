// Stand-in for a SOAP web service that the web-service node calls (stubs/): a small document/literal
// service on the JDK's HTTP server at 127.0.0.1. GET answers its WSDL; POST computes the answer from the
// request, or a SOAP fault for bad input. Its types follow the Axis / .NET conventions (an array is a type
// ArrayOfX of repeated elements X of type X). Start: OrderService [port] (8095 by default).
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class OrderService implements HttpHandler {

    public static final int DEFAULT_PORT = 8095;
    static final String NS = "urn:stubs:order";
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private static HttpServer server;
    private final String address;

    private OrderService(String address) {
        this.address = address;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("WSDL: " + start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT) + "?wsdl");
    }

    /** Starts the service once on the port; answers its address. */
    public static synchronized String start(int port) throws Exception {
        String address = "http://localhost:" + port + "/OrderService";
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/OrderService", new OrderService(address));
            server.start();
        }
        return address;
    }

    public void handle(HttpExchange exchange) {
        try {
            int status = 200;
            String body;
            // Any method other than GET, such as HEAD or PUT, is handled as a SOAP request, and
            // GET returns the WSDL whether or not the query is ?wsdl.
            if (exchange.getRequestMethod().equals("GET")) {
                body = wsdl();
            } else {
                try {
                    // The operation is chosen only from the first element inside the SOAP Body.
                    // The SOAPAction header, which the WSDL declares for each operation, is never
                    // read, and any SOAP Header is ignored.
                    body = envelope(answer(read(exchange.getRequestBody())));
                } catch (IllegalArgumentException e) {
                    // A bad-input fault is always sent with faultcode Client, including when the
                    // envelope itself cannot be parsed.
                    status = 500;
                    body = envelope("<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>"
                            + escape(e.getMessage()) + "</faultstring></soapenv:Fault>");
                }
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            // Any failure other than IllegalArgumentException, such as a null local name from a
            // parser without namespaces, closes the exchange with no response at all. A SOAP 1.1
            // endpoint would instead answer with a Server fault and HTTP status 500.
            exchange.close();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The body content of the response to a request envelope. */
    static String answer(byte[] request) throws Exception {
        Element operation;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(request));
            Element body = (Element) doc.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
            operation = firstElement(body);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a SOAP request: " + e.getMessage());
        }
        if (operation == null) {
            throw new IllegalArgumentException("The SOAP body is empty");
        }
        if (operation.getLocalName().equals("priceOrder")) {
            // Only the customer's name is read; the country declared in the WSDL's Customer type
            // is accepted but never checked.
            Element customer = child(operation, "customer");
            NodeList lines = operation.getElementsByTagNameNS(NS, "OrderLine");
            if (lines.getLength() == 0) {
                throw new IllegalArgumentException("An order needs at least one line");
            }
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < lines.getLength(); i++) {
                Element line = (Element) lines.item(i);
                String item = text(line, "item");
                int quantity;
                try {
                    quantity = Integer.parseInt(text(line, "quantity"));
                } catch (NumberFormatException e) {
                    quantity = 0;
                }
                if (quantity <= 0) {
                    throw new IllegalArgumentException("Invalid quantity '" + text(line, "quantity") + "' of item " + item);
                }
                total = total.add(decimal(text(line, "unitPrice")).multiply(new BigDecimal(quantity)));
            }
            return "<ord:priceOrderResponse><ord:quote><ord:customerName>" + escape(text(customer, "name"))
                    + "</ord:customerName><ord:lineCount>" + lines.getLength() + "</ord:lineCount><ord:total>"
                    + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "</ord:total></ord:quote></ord:priceOrderResponse>";
        }
        if (operation.getLocalName().equals("convertAmount")) {
            BigDecimal result = decimal(text(operation, "amount")).multiply(decimal(text(operation, "rate")));
            // The amount is multiplied by the rate and rounded half-up to two decimals, so amount
            // 10 and rate 1.2345 give 12.35.
            return "<ord:convertAmountResponse><ord:result>" + result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "</ord:result></ord:convertAmountResponse>";
        }
        throw new IllegalArgumentException("Unknown operation " + operation.getLocalName());
    }

    private static Element firstElement(Element parent) {
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element child(Element parent, String name) {
        Element e = parent == null ? null : (Element) parent.getElementsByTagNameNS(NS, name).item(0);
        if (e == null) {
            throw new IllegalArgumentException("Missing element " + name);
        }
        return e;
    }

    private static String text(Element parent, String name) {
        return child(parent, name).getTextContent().trim();
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: '" + text + "'");
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String envelope(String bodyContent) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS
                + "\" xmlns:ord=\"" + NS + "\"><soapenv:Body>" + bodyContent + "</soapenv:Body></soapenv:Envelope>";
    }

    private String wsdl() {
        StringBuffer types = new StringBuffer();
        types.append(complex("Customer", el("name", "xsd:string") + el("country", "xsd:string")));
        types.append(complex("OrderLine", el("item", "xsd:string") + el("quantity", "xsd:int") + el("unitPrice", "xsd:decimal")));
        types.append(complex("ArrayOfOrderLine", "<xsd:element name=\"OrderLine\" type=\"tns:OrderLine\" maxOccurs=\"unbounded\"/>"));
        types.append(complex("OrderQuote", el("customerName", "xsd:string") + el("lineCount", "xsd:int")
                + el("total", "xsd:decimal")));
        types.append(wrapper("priceOrder", el("customer", "tns:Customer") + el("lines", "tns:ArrayOfOrderLine")));
        types.append(wrapper("priceOrderResponse", el("quote", "tns:OrderQuote")));
        types.append(wrapper("convertAmount", el("amount", "xsd:decimal") + el("rate", "xsd:decimal")));
        types.append(wrapper("convertAmountResponse", el("result", "xsd:decimal")));
        StringBuffer messages = new StringBuffer();
        StringBuffer portOps = new StringBuffer();
        StringBuffer bindingOps = new StringBuffer();
        for (String op : new String[] { "priceOrder", "convertAmount" }) {
            messages.append(message(op + "Request", op)).append(message(op + "Response", op + "Response"));
            portOps.append("<wsdl:operation name=\"" + op + "\"><wsdl:input message=\"tns:" + op
                    + "Request\"/><wsdl:output message=\"tns:" + op + "Response\"/></wsdl:operation>");
            bindingOps.append("<wsdl:operation name=\"" + op + "\"><soap:operation soapAction=\"" + NS + "#" + op
                    + "\"/><wsdl:input><soap:body use=\"literal\"/></wsdl:input><wsdl:output><soap:body use=\"literal\"/>"
                    + "</wsdl:output></wsdl:operation>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"" + NS + "\" targetNamespace=\"" + NS
                + "\" name=\"OrderService\">\n<wsdl:types><xsd:schema targetNamespace=\"" + NS
                + "\" elementFormDefault=\"qualified\">" + types + "</xsd:schema></wsdl:types>\n" + messages
                + "\n<wsdl:portType name=\"OrderServicePortType\">" + portOps + "</wsdl:portType>\n"
                + "<wsdl:binding name=\"OrderServiceBinding\" type=\"tns:OrderServicePortType\">"
                + "<soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>" + bindingOps
                + "</wsdl:binding>\n<wsdl:service name=\"OrderService\"><wsdl:port name=\"OrderServicePort\""
                + " binding=\"tns:OrderServiceBinding\"><soap:address location=\"" + address + "\"/></wsdl:port>"
                + "</wsdl:service>\n</wsdl:definitions>\n";
    }

    private static String el(String name, String type) {
        return "<xsd:element name=\"" + name + "\" type=\"" + type + "\"/>";
    }

    private static String complex(String name, String elements) {
        return "<xsd:complexType name=\"" + name + "\"><xsd:sequence>" + elements + "</xsd:sequence></xsd:complexType>";
    }

    private static String wrapper(String name, String elements) {
        return "<xsd:element name=\"" + name + "\"><xsd:complexType><xsd:sequence>" + elements
                + "</xsd:sequence></xsd:complexType></xsd:element>";
    }

    private static String message(String name, String element) {
        return "<wsdl:message name=\"" + name + "\"><wsdl:part name=\"parameters\" element=\"tns:" + element
                + "\"/></wsdl:message>";
    }
}
