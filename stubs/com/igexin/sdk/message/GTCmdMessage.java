package com.igexin.sdk.message;

/** Stand-in for Getui's GTCmdMessage (SDK not served here): the result of a command, by action code. */
public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
