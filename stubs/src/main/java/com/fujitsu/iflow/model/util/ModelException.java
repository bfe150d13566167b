// Stand-in for the Interstage BPM model API (host): the model's checked exception.
package com.fujitsu.iflow.model.util;

public class ModelException extends Exception {

    private final int code;
    private final String[] params = new String[4];

    public ModelException(String message) {
        super(message);
        this.code = 0;
    }

    public ModelException(int code) {
        this(code, null);
    }

    public ModelException(int code, Throwable cause) {
        super(null, cause);
        this.code = code;
    }

    public void setParam(int index, String value) {
        params[index] = value;
    }

    public String getMessage() {
        if (code == 0) {
            return super.getMessage();
        }
        StringBuffer sb = new StringBuffer("Error ").append(code);
        for (int i = 0; i < params.length && params[i] != null; i++) {
            sb.append(i == 0 ? ": " : ", ").append(params[i]);
        }
        if (getCause() != null) {
            sb.append(" (").append(getCause()).append(")");
        }
        return sb.toString();
    }
}
