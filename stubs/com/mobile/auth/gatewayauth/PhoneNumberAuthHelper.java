package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Aliyun number authentication's PhoneNumberAuthHelper (one-tap sign-in with the
 * SIM's number through the carrier gateway; SDK not served here).
 * <p>
 * There is no carrier gateway here: the "number of this phone" is set from outside with
 * {@link #setPhoneNumber(String)}. With a number, {@link #getLoginToken(int)} hands the listener a
 * {@link TokenRet} JSON with code "8000" and token = Base64 (URL-safe, no padding, no wrap) of the
 * number's bytes, which a back-end stand-in decodes at /api/users/mobile_auto_login. Without a
 * number, login is not available: checkAuthEnvEnable() says so and the token request fails
 * (code "-1"), so the screen offers SMS login. Listeners are called on the calling thread.
 */
public class PhoneNumberAuthHelper {
    public static final String CODE_TOKEN_SUCCESS = "8000";
    public static final String CODE_FAILED = "-1";

    private static PhoneNumberAuthHelper instance;
    private static String phoneNumber;

    private TokenResultListener authListener;

    private PhoneNumberAuthHelper() {
    }

    /** 设置本机号码（null 表示取不到号码） */
    public static synchronized void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public static synchronized PhoneNumberAuthHelper getInstance() {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        getInstance().authListener = listener;
        return instance;
    }

    public void setDebugMode(boolean debug) {
        // 没有SDK日志可开
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        // 不显示授权页
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult(!TextUtils.isEmpty(currentNumber()));
    }

    public void preLogin(int timeout, PreLoginResultListener listener) {
        String number = currentNumber();
        if (TextUtils.isEmpty(number)) {
            listener.onTokenFailed(CODE_FAILED, "无法获取本机号码");
        } else if (number.length() > 7) {
            listener.onTokenSuccess(number.substring(0, 3) + "****" + number.substring(number.length() - 4));
        } else {
            listener.onTokenSuccess(number);
        }
    }

    public void getLoginToken(int timeout) {
        TokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        String number = currentNumber();
        TokenRet ret = new TokenRet();
        if (TextUtils.isEmpty(number)) {
            ret.setCode(CODE_FAILED);
            ret.setMsg("无法获取本机号码");
            listener.onTokenFailed(JSON.toJSONString(ret));
        } else {
            ret.setCode(CODE_TOKEN_SUCCESS);
            ret.setMsg("获取token成功");
            ret.setToken(Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            listener.onTokenSuccess(JSON.toJSONString(ret));
        }
    }

    public void quitAuthActivity() {
        // 没有授权页要关
    }

    private static synchronized String currentNumber() {
        return phoneNumber;
    }
}
