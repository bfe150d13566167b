package com.branerix.utility.webservices.server;

import org.apache.axis.wsdl.gen.Parser;

/**
 * Reads a WSDL into its symbol table: Axis's WSDL parser.
 */
public class WSDLParser extends Parser {
}
