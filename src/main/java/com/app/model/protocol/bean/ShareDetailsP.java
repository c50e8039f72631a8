package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 分享内容（/api/shares/detail）。
 */
public class ShareDetailsP extends BaseProtocol {
    private String title;
    private String description;
    private String image_url;
    private String url;
    private String type;
    private String xcx_id;
    private int share_history_id;
    private String share_platform;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXcx_id() {
        return xcx_id;
    }

    public void setXcx_id(String xcx_id) {
        this.xcx_id = xcx_id;
    }

    public int getShare_history_id() {
        return share_history_id;
    }

    public void setShare_history_id(int share_history_id) {
        this.share_history_id = share_history_id;
    }

    public String getShare_platform() {
        return share_platform;
    }

    public void setShare_platform(String share_platform) {
        this.share_platform = share_platform;
    }
}
