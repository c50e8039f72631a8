package com.app.model;

/**
 * 网页与房间页面的运行时开关（单例）。
 */
public class FRuntimeData {
    private static FRuntimeData instance;

    private int currentRoomId;
    private int open_mobile_event = -1;
    private boolean jsControl;
    private boolean clickMessage;

    public static FRuntimeData getInstance() {
        if (instance == null) {
            instance = new FRuntimeData();
        }
        return instance;
    }

    /** 当前所在房间 id，0 = 不在房间里 */
    public int getCurrentRoomId() {
        return currentRoomId;
    }

    /** 1 = 网页要求接管返回键事件 */
    public int getOpen_mobile_event() {
        return open_mobile_event;
    }

    public void setOpen_mobile_event(int open_mobile_event) {
        this.open_mobile_event = open_mobile_event;
    }

    public boolean isJsControl() {
        return jsControl;
    }

    public void setJsControl(boolean jsControl) {
        this.jsControl = jsControl;
    }

    public boolean isClickMessage() {
        return clickMessage;
    }
}
