/*
 * Checked exception that carries a numeric error code, an optional cause and positional string
 * parameters. It builds its message from the code's template in WSErrorMessage. getMessage fills
 * "<$N>" placeholders from params and "<$e>" from the cause, then appends any parameter or cause
 * the template did not place. toString returns that same message, and printStackTrace prints the
 * cause's trace when a cause is set.
 */
package com.branerix.utility.webservices.common;

import com.fujitsu.iflow.common.exceptions.IbpmExceptionIntf;

import java.io.PrintStream;

public class WSException extends Exception
    implements IbpmExceptionIntf {
	
    private int errorCode;
    private Throwable cause;
    /**
     * Sparse, growable parameter slots: unset slots stay null, and setParam enlarges the array
     * when needed.
     */
    public String params[];
    private String _exceptionType;

    public WSException(int code) {
        errorCode = code;
    }

    public WSException(int code, Throwable exp) {
        this(code);

        cause = exp;
    }
        
    public WSException(Throwable exp) {
        // Code 0 is used when only a cause is given.
        this(0);

        cause = exp;
    }

    public WSException(Throwable exp, long code, String errorString) {
        // The long code is narrowed to int by the cast, and errorString goes into parameter slot
        // 0.
        this((int) code);
        cause = exp;

        setParam(0, errorString);
    }

    public WSException(long code, String errorString) {
        this((int) code);
        setParam(0, errorString);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Throwable getCause() {
        return cause;
    }

    /**
     * Whenever index is past the end, the array grows to index + 10 slots and the old values are
     * copied over. For example, a first call with index 0 gives 10 slots, and a later call with
     * index 12 gives 22. Index must not be negative. A null value is stored as the text "null".
     */
    public void setParam(int index, String data) {
        if (params == null) {
            params = new String[index + 10];
        } else if (index >= params.length) {
            String[] old = params;

            params = new String[index + 10];

            for (int i = 0; i < old.length; i++) {
                params[i] = old[i];
            }
        }

        if (data == null) {
            data = "null";
        }

        params[index] = data;
    }

    public void setParam(int index, long data) {
        setParam(index, Long.toString(data));
    }

    public void setParam(int index, int data) {
        setParam(index, Integer.toString(data));
    }

    public String getParam(int index) {
        // Out-of-range or unset slots yield null rather than throwing.
        if (null == params || index < 0 || index >= params.length) {
            return null;
        }

        return params[index];
    }

    public String getTemplate() {
        return WSErrorMessage.getErrorString(errorCode);
    }

    public String getMessage() {
        StringBuffer res = new StringBuffer();
        boolean[] used = null;

        if (params != null) {
            used = new boolean[params.length];
        }

        boolean usedCause = false;

        String template = getTemplate();
        String errMsg = "";

        // getErrorString supplies its own "Error N: " fallback, so this branch is met when the
        // bundle's text for the code is empty.
        if (template == null || template.length() == 0) {
            res.append("Error ");
            res.append(errorCode);
            res.append(": ");
        } else {
            int pos = 0;

            while (pos < template.length()) {
                // Worked case: the template "Cannot read <$0>: <$e>" with params[0]="a.wsdl" and a
                // cause whose message is "timeout" gives "Cannot read a.wsdl: timeout".
                int newPos = template.indexOf("<$", pos);

                if (newPos < 0) {
                    break;
                }

                res.append(template.substring(pos, newPos));
                pos = newPos + 2;
                newPos = template.indexOf(">", pos);

                // Without a closing ">", the loop stops with pos just past "<$", so the rest of
                // the template after that point becomes the tail.
                if (newPos < 0) {
                    break;
                }

                String token = template.substring(pos, newPos);

                pos = newPos + 1;

                if (token.equals("e")) {
                    if (cause != null) {
                        if (cause.getMessage() == null) {
                            res.append(cause.toString());
                        } else {
                            res.append(cause.getMessage());
                        }
                    } else {
                        res.append("");
                    }

                    usedCause = true;

                    continue;
                }

                // Non-digit characters in the token are skipped, so "<$x1>" reads slot 1 and "<$>"
                // reads slot 0.
                int i = intValue(token);

                if (params != null && i < params.length && params[i] != null) {
                    res.append(params[i]);
                    used[i] = true;
                } else {
                    // A missing or unset parameter shows as "(!)" in place of its placeholder.
                    res.append("(!)");
                }
            }

            // This is the text after the last placeholder. It is also compared with the leftover
            // parameters below, so a parameter equal to it is not printed twice.
            errMsg = template.substring(pos);
            res.append(errMsg);
        }

        if (params != null) {
            int size = params.length;

            for (int i = 0; i < size; i++) {
                // Each non-null parameter the template did not place is appended as " (value)".
                // For example, a template with no placeholders and params[0]="x" ends in " (x)".
                if (!used[i] && params[i] != null &&
                        !params[i].equals(errMsg)) {
                    res.append(" (");
                    res.append(params[i]);
                    res.append(")");
                }
            }
        }

        // A cause not placed through <$e> is appended as " {message}", using toString when its
        // message is null.
        if (cause != null && !usedCause) {
            res.append(" {");

            if (cause.getMessage() == null) {
                res.append(cause.toString());
            } else {
                res.append(cause.getMessage());
            }

            res.append("}");
        }

        return res.toString();
    }

    public Throwable getSource() {
        return cause;
    }

    public String getExceptionType() {
        return this._exceptionType;
    }

    public void setExceptionType(String _exceptionType) {
        this._exceptionType = _exceptionType;
    }

    /**
     * Reads only the decimal digits of the token, in order; an empty or digit-free token gives 0.
     */
    private static int intValue(String token) {
        int val = 0;

        for (int pos = 0; pos < token.length(); pos++) {
            char ch = token.charAt(pos);

            if (ch >= '0' && ch <= '9') {
                val = (val * 10) + (ch - '0');
            }
        }

        return val;
    }
    
    /**
     * For the name X and code 5 this returns "exception X {\nlong errorCode=5,\n\n}".
     */
    public String printException(String exceptionName) {     
    	StringBuffer ret = new StringBuffer("exception ");
    	ret.append(exceptionName);
    	ret.append(" {\n");
    	ret.append("long errorCode=");
    	ret.append(errorCode);
    	ret.append(",\n");
    	ret.append("\n");
    	ret.append("}");
    	return ret.toString();
	}

    public java.lang.String toString() {
        return getMessage();
    }

    public void printStackTrace(PrintStream s) {
        if (s == null) {
            return;
        }

        // The cause's trace replaces this exception's own trace, and a null stream prints nothing.
        if (cause != null) {
            cause.printStackTrace(s);
        } else {
            super.printStackTrace(s);
        }
    }

	public String[] getParams() {
		return params;
	}

}
