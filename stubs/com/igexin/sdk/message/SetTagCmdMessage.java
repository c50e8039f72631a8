package com.igexin.sdk.message;

/** Stand-in for Getui's SetTagCmdMessage (SDK not served here): the result of setting tags (action 10009). */
public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
