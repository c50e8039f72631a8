/*
 * Holds one order row for display: order number, time, station name, fuel grade, litres, status
 * text, image, amount paid and a service phone. All nine fields are Strings with plain accessors.
 * Nothing is parsed or checked here.
 */
package com.app.model.protocol.bean;

public class OrderListB {

    private String order_no;
    private String order_time;
    private String gas_name;
    private String oil_no;
    /**
     * Litres as text. Parse it before any sum, and expect null if the field was never set.
     */
    private String litre;
    /**
     * Status as display text, not as a numeric code. Logic that branches on it compares strings.
     */
    private String order_status_name;
    private String image_small_url;
    /**
     * Amount paid as a string, so totals require parsing first.
     */
    private String amount_pay;
    /**
     * Phone number as a string, kept as given, with no formatting or checks.
     */
    private String service_phone;

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getGas_name() {
        return gas_name;
    }

    public void setGas_name(String gas_name) {
        this.gas_name = gas_name;
    }

    public String getOil_no() {
        return oil_no;
    }

    public void setOil_no(String oil_no) {
        this.oil_no = oil_no;
    }

    public String getAmount_pay() {
        return amount_pay;
    }

    public void setAmount_pay(String amount_pay) {
        this.amount_pay = amount_pay;
    }

    public String getLitre() {
        return litre;
    }

    public void setLitre(String litre) {
        this.litre = litre;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getImage_small_url() {
        return image_small_url;
    }

    public void setImage_small_url(String image_small_url) {
        this.image_small_url = image_small_url;
    }
}
