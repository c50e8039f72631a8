package com.app.model.form;

/**
 * 网页页面（WebActivity / WebWidget）的参数。
 */
public class WebForm extends Form {
    /** 关闭网页后返回的页面 */
    public String backUri;
    private String url;
    private String title;
    private boolean allowSetTitle;
    private boolean checkBack;
    private boolean clearCache;
    private boolean userCache;
    private boolean game;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowSetTitle() {
        return allowSetTitle;
    }

    public void setAllowSetTitle(boolean allowSetTitle) {
        this.allowSetTitle = allowSetTitle;
    }

    public boolean isCheckBack() {
        return checkBack;
    }

    public void setCheckBack(boolean checkBack) {
        this.checkBack = checkBack;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public boolean isUserCache() {
        return userCache;
    }

    public void setGame(boolean game) {
        this.game = game;
    }
}
