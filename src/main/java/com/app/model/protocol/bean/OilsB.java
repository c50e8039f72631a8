/*
 * Carries one gas station's details (ids, name, address, logos, several price texts, coordinates
 * and a link) as a Form subclass. Every value, prices and coordinates included, is a String. Any
 * arithmetic or map placement must parse them first and deal with null or malformed text.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

/**
 * Extends Form, so it also carries whatever Form defines, on top of the fields declared here.
 */
public class OilsB extends Form {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * gas_id is a separate field from id. Callers must pick the right one for each lookup.
     */
    public String getGas_id() {
        return gas_id;
    }

    public void setGas_id(String gas_id) {
        this.gas_id = gas_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo_small() {
        return logo_small;
    }

    public void setLogo_small(String logo_small) {
        this.logo_small = logo_small;
    }

    public String getLogo_big() {
        return logo_big;
    }

    public void setLogo_big(String logo_big) {
        this.logo_big = logo_big;
    }

    /**
     * price_yfq, price_gun and price_official are three separate price strings, each returned as
     * received.
     */
    public String getPrice_yfq() {
        return price_yfq;
    }

    public void setPrice_yfq(String price_yfq) {
        this.price_yfq = price_yfq;
    }

    public String getPrice_gun() {
        return price_gun;
    }

    public void setPrice_gun(String price_gun) {
        this.price_gun = price_gun;
    }

    public String getPrice_official() {
        return price_official;
    }

    public void setPrice_official(String price_official) {
        this.price_official = price_official;
    }

    /**
     * Both texts are returned as stored, to be shown without any change here.
     */
    public String getGep_text() {
        return gep_text;
    }

    public void setGep_text(String gep_text) {
        this.gep_text = gep_text;
    }

    public String getSave_amount_text() {
        return save_amount_text;
    }

    public void setSave_amount_text(String save_amount_text) {
        this.save_amount_text = save_amount_text;
    }

    /**
     * Longitude and latitude are strings. A caller needs to convert them, for example with
     * Double.parseDouble, before using them as a position, and must handle null.
     */
    public String getAddress_longitude() {
        return address_longitude;
    }

    public void setAddress_longitude(String address_longitude) {
        this.address_longitude = address_longitude;
    }

    public String getAddress_latitude() {
        return address_latitude;
    }

    public void setAddress_latitude(String address_latitude) {
        this.address_latitude = address_latitude;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public void setProtocol_url(String protocol_url) {
        this.protocol_url = protocol_url;
    }

    /**
     * Fields sit after the accessors. Their order plays no part in how the bean is read or filled.
     */
    private String id;
    private String gas_id;
    private String name;
    private String address;
    private String logo_small;
    private String logo_big;
    private String price_yfq;
    private String price_gun;
    private String price_official;
    private String gep_text;
    private String save_amount_text;
    private String address_longitude;
    private String address_latitude;
    private String protocol_url;
}
