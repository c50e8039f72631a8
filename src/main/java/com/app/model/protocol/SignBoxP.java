/*
 * Holds two int amounts, a URL string and one BannerB on a BaseProtocol response, and each
 * accessor is a plain read or write of one field. Ints default to 0, while watch_url and banner
 * stay null until set, so callers must check them for null before use.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.BannerB;

public class SignBoxP extends BaseProtocol {

    private int amount;
    private int watch_video_amount;
    private String watch_url;
    private BannerB banner;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getWatch_video_amount() {
        return watch_video_amount;
    }

    public void setWatch_video_amount(int watch_video_amount) {
        this.watch_video_amount = watch_video_amount;
    }

    public String getWatch_url() {
        return watch_url;
    }

    public void setWatch_url(String watch_url) {
        this.watch_url = watch_url;
    }

    public BannerB getBanner() {
        return banner;
    }

    public void setBanner(BannerB banner) {
        this.banner = banner;
    }
}
