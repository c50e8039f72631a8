package com.app.model.protocol.bean;

public class SysnotifyChatB {
    private String content;
    private String system_avatar_url;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSystem_avatar_url() {
        return system_avatar_url;
    }

    public void setSystem_avatar_url(String system_avatar_url) {
        this.system_avatar_url = system_avatar_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
