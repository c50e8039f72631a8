package com.umeng.socialize.media;

/** Stand-in for Umeng share's UMWeb (SDK not served here): a web page link. */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        this.url = url;
    }
}
