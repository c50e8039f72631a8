/*
 * Plain data holder for one station's details: numeric id, serial number string, name, address,
 * two logo URLs and a list of GasPriceList entries. Each field has a getter and setter that store
 * and return values as given.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class GasDetailsB {

    private int id;
    /**
     * Held as a String, so whatever characters the serial contains are kept as given.
     */
    private String union_serial_no;
    private String name;
    private String address;
    /**
     * Small and big logo URLs are separate fields, each null until set.
     */
    private String logo_small;
    private String logo_big;
    /**
     * Null until set; the setter stores the list reference it receives instead of building a new
     * list.
     */
    private List<GasPriceList> oil_price_list;


    public List<GasPriceList> getOil_price_list() {
        return oil_price_list;
    }

    public void setOil_price_list(List<GasPriceList> oil_price_list) {
        this.oil_price_list = oil_price_list;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getUnion_serial_no() {
        return union_serial_no;
    }

    public void setUnion_serial_no(String union_serial_no) {
        this.union_serial_no = union_serial_no;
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


}
