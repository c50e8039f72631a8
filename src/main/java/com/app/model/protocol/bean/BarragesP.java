/*
 * Response object on BaseProtocol that carries one BarragesB and a list of them, together with
 * is_next_free and two payment strings. The pay_url accessors override those of BaseProtocol, so
 * code that reads pay_url through a BaseProtocol reference gets the field declared here.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class BarragesP extends BaseProtocol {

    /**
     * An int, not a boolean, and zero until set.
     */
    private int is_next_free;
    private String pay_type;
    private String pay_url;

    private BarragesB barrage;

    private List<BarragesB> barrages;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * Overrides the parent accessor and returns the pay_url field declared in this class.
     */
    @Override
    public String getPay_url() {
        return pay_url;
    }

    @Override
    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public BarragesB getBarrage() {
        return barrage;
    }

    public void setBarrage(BarragesB barrage) {
        this.barrage = barrage;
    }

    public int getIs_next_free() {
        return is_next_free;
    }

    public void setIs_next_free(int is_next_free) {
        this.is_next_free = is_next_free;
    }

    public List<BarragesB> getBarrages() {
        return barrages;
    }

    public void setBarrages(List<BarragesB> barrages) {
        this.barrages = barrages;
    }
}
