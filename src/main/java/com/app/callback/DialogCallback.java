package com.app.callback;

/**
 * 对话框 / 列表项的结果回调
 */
public interface DialogCallback {
    /**
     * @param code 结果或选项的编号
     * @param obj  附带的数据, 可为 null
     */
    void onCallback(int code, Object obj);
}
