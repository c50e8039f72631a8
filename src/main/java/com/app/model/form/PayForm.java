package com.app.model.form;

/**
 * 支付请求。
 */
public class PayForm extends Form {
    private String url;
    private String payType;
    private String orderId;
    private double amount;

    public PayForm(String url, String payType, String orderId, double amount) {
        this.url = url;
        this.payType = payType;
        this.orderId = orderId;
        this.amount = amount;
    }

    public String getUrl() {
        return url;
    }

    public String getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getAmount() {
        return amount;
    }
}
