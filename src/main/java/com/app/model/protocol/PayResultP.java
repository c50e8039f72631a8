/*
 * Holds a payment result: a paid status, an order type, two counts, the user's balance, product
 * naming and a list of luck numbers. It extends FRBaseProtocol and implements Serializable. Most
 * string fields and num carry defaults, so a sparse reply still gives non-null text and 0 counts.
 */
package com.app.model.protocol;

import java.io.Serializable;
import java.util.List;

public class PayResultP extends FRBaseProtocol implements Serializable {

    /**
     * paid_status is an int whose meaning is not set out in this class; it reads 0 when absent.
     */
    private int paid_status;
    /**
     * order_type, product_name and period_product_id start as "", and num starts at 0, so a reply
     * without them gives "" or 0 instead of null.
     */
    private String order_type="";
    private int num=0;
    private int user_balance;
    private String product_name="";
    private String period_product_id = "";
    /**
     * buy_num is a separate int from num; each is filled only from its own key.
     */
    private int buy_num;
    /**
     * Unlike the strings above, buy_luck_nos has no default and is null when the key is missing.
     */
    private List<String> buy_luck_nos;

    public int getPaid_status() {
        return paid_status;
    }

    public void setPaid_status(int paid_status) {
        this.paid_status = paid_status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }


    public int getUser_balance() {
        return user_balance;
    }

    public void setUser_balance(int user_balance) {
        this.user_balance = user_balance;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPeriod_product_id() {
        return period_product_id;
    }

    public void setPeriod_product_id(String period_product_id) {
        this.period_product_id = period_product_id;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public List<String> getBuy_luck_nos() {
        return buy_luck_nos;
    }

    public void setBuy_luck_nos(List<String> buy_luck_nos) {
        this.buy_luck_nos = buy_luck_nos;
    }
}
