package com.app.wxpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.form.PayForm;

/**
 * 微信支付：项目里没有微信支付 SDK，把网页给出的支付地址交给系统（浏览器 / 微信）去付。
 * 返回 true 只表示支付页已打开，不表示已付款。
 */
public class WxPayHelper {
    private static WxPayHelper instance;

    public static WxPayHelper getInstance() {
        if (instance == null) {
            instance = new WxPayHelper();
        }
        return instance;
    }

    public boolean pay(PayForm form) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (form == null || TextUtils.isEmpty(form.getUrl()) || activity == null) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(form.getUrl())));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
