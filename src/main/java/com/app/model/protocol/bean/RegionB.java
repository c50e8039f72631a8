/*
 * Region entry for a picker wheel: it extends Form, holds a name and two CitiesB lists, and
 * supplies name as the text each picker row shows.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * IPickerViewData lets the pickerview library show this object directly. The label comes from
 * getPickerViewText.
 */
public class RegionB extends Form implements IPickerViewData{

    private String name;
    /**
     * cities and child are two separate lists of the same type. Setting one leaves the other
     * unchanged, so the caller must know which one the data filled.
     */
    private List<CitiesB> cities;
    private List<CitiesB>child;

    public List<CitiesB> getCities() {
        return cities;
    }

    public void setCities(List<CitiesB> cities) {
        this.cities = cities;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CitiesB> getChild() {
        return child;
    }

    public void setChild(List<CitiesB> child) {
        this.child = child;
    }

    /**
     * Returns name as-is, so a null name gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
