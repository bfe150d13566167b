// Stand-in for the browser applet security of Netscape (host): there is no browser here, so nothing to enable.
package netscape.security;

public class PrivilegeManager {

    /**
     * An empty body, so nothing is enabled and nothing is thrown; Netscape's asks the user and
     * throws when the privilege is refused.
     */
    public static void enablePrivilege(String privilege) {
    }
}
