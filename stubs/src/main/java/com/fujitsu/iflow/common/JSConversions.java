// Stand-in for the Interstage BPM common library (host): JavaScript string literal conversions.
package com.fujitsu.iflow.common;

public class JSConversions {

    /** The text of a quoted JavaScript string literal; text that is not quoted comes back as it is. */
    public static String unquote4JS(String text) {
        if (text == null || text.length() < 2 || !(text.startsWith("\"") && text.endsWith("\"")
                || text.startsWith("'") && text.endsWith("'"))) {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i < text.length() - 1; i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() - 1) {
                c = text.charAt(++i);
                sb.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
