// Stand-in for the Interstage BPM common library (host): its DOM helpers are those of the project's own
// gui.util.DOMUtils, which has the same API.
package com.fujitsu.iflow.common;

public class DOMUtils extends com.branerix.utility.webservices.gui.util.DOMUtils {
}
