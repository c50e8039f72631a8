/*
 * Holds the scroll_banners list of BannerB items, each with a pic_url in the sample; it extends
 * BaseListProtocol, and the list is null when absent.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.BannerB;

import java.util.List;

public class OilBannersP extends BaseListProtocol {

    /**
     * scroll_banners : [{"pic_url":"xxx.xxx.xxx/xxx.jpg"}]
     */

    private List<BannerB> scroll_banners;

    public List<BannerB> getScroll_banners() {
        return scroll_banners;
    }

    public void setScroll_banners(List<BannerB> scroll_banners) {
        this.scroll_banners = scroll_banners;
    }


}
