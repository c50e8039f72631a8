package com.app.wxpay;

import com.app.pay.PayHelper;

/**
 * 微信支付：项目里没有微信支付 SDK，与支付宝一样把网页给出的支付地址交给系统（浏览器 / 微信）去付。
 * 返回 true 只表示支付页已打开，不表示已付款。
 */
public class WxPayHelper extends PayHelper {
    private static WxPayHelper instance;

    public static WxPayHelper getInstance() {
        if (instance == null) {
            instance = new WxPayHelper();
        }
        return instance;
    }
}
