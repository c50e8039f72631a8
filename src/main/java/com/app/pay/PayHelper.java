package com.app.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.form.PayForm;

/**
 * 支付宝支付：项目里没有支付宝 SDK，把网页给出的支付地址交给系统（浏览器 / 支付宝 App）去付。
 * 返回 true 只表示支付页已打开，不表示已付款。
 */
public class PayHelper {
    private static PayHelper instance;

    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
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
