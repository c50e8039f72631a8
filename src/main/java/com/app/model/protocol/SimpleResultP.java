package com.app.model.protocol;

public class SimpleResultP extends BaseProtocol {

    /**
     * A public field read directly, with no accessors. It starts at 0, the unchecked state.
     */
    public int not_signalling_notify = 0; // 选框状态 默认未选中是0 选中是1
}
