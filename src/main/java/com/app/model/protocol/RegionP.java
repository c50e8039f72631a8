/*
 * Holds the region list of RegionB; in the sample each region has a name and a nested city list
 * with labels. The list is null when the key is absent.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RegionB;

import java.util.List;

/**
 * 地区列表
 */
public class RegionP extends BaseProtocol {


    /**
     * region : [{"name":"北京","city":[{"name":"北京","labels":["声音控：ee","安静：ee"]}]}]
     */

    private List<RegionB> region;

    public List<RegionB> getRegion() {
        return region;
    }

    public void setRegion(List<RegionB> region) {
        this.region = region;
    }

}
