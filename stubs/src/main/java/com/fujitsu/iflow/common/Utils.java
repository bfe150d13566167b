// Stand-in for the Interstage BPM common library (host): the parameter list of an action, each parameter
// written as <E>value</E>.
package com.fujitsu.iflow.common;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static String makeETags(String value, boolean escape) {
        return "<E>" + (escape ? DOMUtils.xmlEscape(value) : value) + "</E>";
    }

    public static String[] getParametersList(String list) {
        List<String> values = new ArrayList<String>();
        int start;
        int from = 0;
        while ((start = list.indexOf("<E>", from)) >= 0) {
            int end = list.indexOf("</E>", start);
            values.add(DOMUtils.xmlUnEscape(list.substring(start + 3, end)));
            from = end + 4;
        }
        return values.toArray(new String[values.size()]);
    }
}
