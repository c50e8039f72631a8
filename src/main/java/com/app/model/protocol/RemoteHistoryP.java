/*
 * Adds a materials list of RemoteHistoryB items to a BaseListProtocol response. The list is stored
 * and returned by reference, and is null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RemoteHistoryB;

import java.util.List;

public class RemoteHistoryP extends BaseListProtocol {

    private List<RemoteHistoryB> materials;

    public List<RemoteHistoryB> getMaterials() {
        return materials;
    }

    public void setMaterials(List<RemoteHistoryB> materials) {
        this.materials = materials;
    }
}
