/*
 * Holds everything one share needs: title, url, content, icon, an original and a compressed
 * bitmap, and a JsonCallback. It also keeps a uri naming the share target. The four is* methods
 * test that uri by exact string match, so at most one of them is true at a time.
 */
package com.app.model;

import android.graphics.Bitmap;

import com.app.callback.JsonCallback;

public class ShareB {

    /**
     * Starts as the empty string so the is* checks return false rather than throwing before setUri
     * is called.
     */
    private String uri = "";
    public Bitmap img_bitmap;
    public Bitmap compress_bitmap;
    public String title = "";
    public String url = "";
    public String content = "";
    public String icon = "";
    public JsonCallback callback = null;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Bitmap getImg_bitmap() {
        return img_bitmap;
    }

    public void setImg_bitmap(Bitmap img_bitmap) {
        this.img_bitmap = img_bitmap;
    }

    public Bitmap getCompress_bitmap() {
        return compress_bitmap;
    }

    public void setCompress_bitmap(Bitmap compress_bitmap) {
        this.compress_bitmap = compress_bitmap;
    }

    public boolean isQQFriend(){
        return uri.equals("app://share/qq/friend");
    }

    public boolean isQQZone(){
        return uri.equals("app://share/qq/zone");
    }

    public boolean isWXFriend(){
        return uri.equals("app://share/wx/friend");
    }

    public boolean isWXMoments(){
        return uri.equals("app://share/wx/moments");
    }
}
