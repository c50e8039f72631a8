package com.umeng.socialize.media;

import android.text.TextUtils;

/** Stand-in for Umeng share's BaseMediaObject (SDK not served here): what UMWeb, UMMin and UMImage share. */
public abstract class BaseMediaObject {
    protected String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String toUrl() {
        return url;
    }

    /** 作为文字分享时的内容：标题、描述、链接 */
    public String toText() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
