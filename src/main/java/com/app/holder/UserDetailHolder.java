package com.app.holder;

import com.app.model.protocol.UserDetailP;

/**
 * 当前用户资料的持有者（单例），资料更新后由 UserControllerImpl 放入。
 */
public class UserDetailHolder {
    private static UserDetailHolder instance;

    private UserDetailP value;

    public static UserDetailHolder getInstance() {
        if (instance == null) {
            instance = new UserDetailHolder();
        }
        return instance;
    }

    public void setValue(UserDetailP value) {
        this.value = value;
    }
}
