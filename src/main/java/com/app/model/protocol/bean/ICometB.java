/*
 * Message record with public fields. A set of is-methods test its type string against fixed
 * values, one per kind, and toString prints all four fields.
 */
package com.app.model.protocol.bean;

public class ICometB {
    public String type;
    public String cname;
    public int seq = 0;
    public String content;

    /**
     * Each check calls equals on type, so a null type throws NullPointerException. Codes such as
     * 401 and 429 are compared as strings, not numbers.
     */
    public boolean isData() {
        return type.equals("data");
    }

    public boolean isNoop() {
        return type.equals("noop");
    }

    public boolean isReset() {
        return type.equals("next_seq");
    }

    public boolean isTokenError() {
        return type.equals("401");
    }

    public boolean isError() {
        return type.equals("429");
    }

    public boolean isClose() {
        return type.equals("close");
    }

    @Override
    public String toString() {
        return "Message [type=" + type + ", cname=" + cname + ", seq=" + seq
                + ", content=" + content + "]";
    }

}
