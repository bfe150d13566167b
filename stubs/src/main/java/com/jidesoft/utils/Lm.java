// Stand-in for JIDE's licence manager (host; the rest of JIDE comes from jide-oss): it knows no key, so
// every product is reported unlicensed and nothing is registered.
package com.jidesoft.utils;

public class Lm {

    /**
     * The key is never checked in this stub, unlike JIDE, which verifies it.
     */
    public static void verifyLicense(String companyName, String projectName, String licenseKey) {
        System.err.println("JIDE: " + projectName + " of " + companyName + " is not licensed");
    }
}
