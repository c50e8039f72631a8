package com.umeng.socialize.media;

/** Stand-in for Umeng share's UMMin (SDK not served here): a WeChat mini program, with its web page as fallback. */
public class UMMin extends BaseMediaObject {
    private String path;
    private String userName;

    public UMMin(String webpageUrl) {
        this.url = webpageUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
