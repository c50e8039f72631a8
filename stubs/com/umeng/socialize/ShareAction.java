package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Stand-in for Umeng share's ShareAction (SDK not served here). share() hands the content as text
 * (the text, then the media's title, description and link) to the platform's app with a plain
 * ACTION_SEND intent and reports onResult; if the app is not installed, or there is nothing to
 * send as text (a bitmap image), it reports onError.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        String content = shareText();
        if (TextUtils.isEmpty(content)) {
            fail(new Throwable("没有可分享的文字内容"));
            return;
        }
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            fail(new Throwable(platform + " 未安装"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(platform.getAppPackage());
        intent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(e);
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    private String shareText() {
        String mediaText = media == null ? null : media.toText();
        if (TextUtils.isEmpty(text)) {
            return mediaText;
        }
        return TextUtils.isEmpty(mediaText) ? text : text + "\n" + mediaText;
    }

    private void fail(Throwable t) {
        if (callback != null) {
            callback.onError(platform, t);
        }
    }
}
