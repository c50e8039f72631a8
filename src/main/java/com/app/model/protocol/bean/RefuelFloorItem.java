/*
 * Pairs a display name with a list of RefuelprivilegeB entries. Both accessors pass the stored
 * reference through, so a field never set is returned as null.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class RefuelFloorItem {
    private List<RefuelprivilegeB>floor_configs;
    private String name;

    public List<RefuelprivilegeB> getFloor_configs() {
        return floor_configs;
    }

    public void setFloor_configs(List<RefuelprivilegeB> floor_configs) {
        this.floor_configs = floor_configs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
