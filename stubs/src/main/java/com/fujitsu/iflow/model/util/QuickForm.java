// Stand-in for the Interstage BPM model API (host): a form template split into its text and its
// {{Kind argument}} tokens.
package com.fujitsu.iflow.model.util;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class QuickForm {

    /** Text between tokens. */
    public static final int TEXT = 0;

    private static final String[] KINDS = { "Field", "Input", "Output", "Hidden", "Xml", "Js", "JsXml" };
    private static final int[] CODES = { 2, 3, 4, 7, 10, 11, 12 };
    /** A token of a kind the stand-in does not know: its parameter is the whole token text. */
    private static final int UNKNOWN = 5;

    public QuickFormOperation[] opList;

    public QuickForm(String name, Reader template) throws IOException {
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[4096];
        for (int n; (n = template.read(buf)) > 0;) {
            sb.append(buf, 0, n);
        }
        String text = sb.toString();
        List<QuickFormOperation> ops = new ArrayList<QuickFormOperation>();
        int from = 0;
        int start;
        while ((start = text.indexOf("{{", from)) >= 0 && text.indexOf("}}", start) > 0) {
            int end = text.indexOf("}}", start);
            if (start > from) {
                ops.add(new QuickFormOperation(TEXT, text.substring(from, start)));
            }
            String token = text.substring(start + 2, end);
            int space = token.indexOf(' ');
            String kind = space < 0 ? token : token.substring(0, space);
            int code = UNKNOWN;
            for (int i = 0; i < KINDS.length; i++) {
                if (KINDS[i].equals(kind)) {
                    code = CODES[i];
                }
            }
            ops.add(new QuickFormOperation(code, code == UNKNOWN ? token : token.substring(space + 1)));
            from = end + 2;
        }
        if (from < text.length()) {
            ops.add(new QuickFormOperation(TEXT, text.substring(from)));
        }
        opList = ops.toArray(new QuickFormOperation[ops.size()]);
    }

    /** Writes the value escaped for HTML and XML text. */
    public static void writeHtml(Writer out, String value) throws IOException {
        if (value != null) {
            out.write(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
        }
    }
}
