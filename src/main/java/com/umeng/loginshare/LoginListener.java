package com.umeng.loginshare;

import com.app.model.protocol.bean.ThirdAuthB;

/**
 * 第三方登录成功回调
 */
public interface LoginListener {
    void successLogin(ThirdAuthB thirdAuthB);
}
