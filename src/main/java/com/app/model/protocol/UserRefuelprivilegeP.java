/*
 * Holds a floors list of RefuelFloorItem entries on a BaseProtocol response. The setter keeps the
 * caller's reference, and the list is null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RefuelFloorItem;

import java.util.List;

public class UserRefuelprivilegeP extends BaseProtocol {

    private List<RefuelFloorItem> floors;

    public List<RefuelFloorItem> getFloors() {
        return floors;
    }

    public void setFloors(List<RefuelFloorItem> floors) {
        this.floors = floors;
    }
}
