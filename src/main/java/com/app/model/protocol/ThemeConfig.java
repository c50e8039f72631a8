/*
 * Describes theme and navigation settings: ProtocolUrlB entries, an app type, a boolean navigation
 * flag, a list of Tab entries, one Theme, and the first page's URL and show type. Tab and Theme
 * are non-static inner classes, so every instance is created through an enclosing ThemeConfig.
 * String fields in all three classes start empty rather than null. The lists, theme and nav_type
 * keep Java defaults until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

public class ThemeConfig {

    /**
     * Public constants that this class never reads. Any comparison against them is exact and
     * case-sensitive; note that WEEX holds weextab.
     */
    public static final String ALL = "all";
    public static final String LOGIN = "login";
    public static final String UNLOGIN = "unlogin";
    public static final String WEEX = "weextab";
    public static final String NATIVE = "native";

    private List<ProtocolUrlB> protocolUrls;
    private String app_type;
    private boolean nav_type;
    private List<Tab> tab;
    private Theme theme;
    private String firstPageUrl;
    private String firstShowType;

    /**
     * Sets the three top-level strings to empty, so a fresh object returns "" for them, not null.
     * protocolUrls, tab and theme still start null, and nav_type starts false.
     */
    public ThemeConfig() {
        app_type = "";
        firstPageUrl = "";
        firstShowType = "";
    }

    public List<ProtocolUrlB> getProtocolUrls() {
        return protocolUrls;
    }

    public void setProtocolUrls(List<ProtocolUrlB> protocolUrls) {
        this.protocolUrls = protocolUrls;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setNav_type(boolean nav_type) {
        this.nav_type = nav_type;
    }

    public void setTab(List<Tab> tab) {
        this.tab = tab;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public String getApp_type() {
        return app_type;
    }

    public boolean isNav_type() {
        return nav_type;
    }

    public List<Tab> getTab() {
        return tab;
    }

    public String getFirstPageUrl() {
        return firstPageUrl;
    }

    public String getFirstShowType() {
        return firstShowType;
    }

    public void setFirstPageUrl(String firstPageUrl) {
        this.firstPageUrl = firstPageUrl;
    }

    public void setFirstShowType(String firstShowType) {
        this.firstShowType = firstShowType;
    }

    public Theme getTheme() {
        return theme;
    }

    /**
     * Being a non-static inner class, each Tab holds a reference to its enclosing ThemeConfig and
     * is built as config.new Tab().
     */
    public class Tab {

        public Tab() {
        }

        private String name;
        private String url;
        private String selectIcon;
        private String normalIcon;
        private String selectColor;
        private String normalColor;

        {
            // The instance initializer runs before the empty constructor body, so every new Tab
            // starts with all six strings empty. A setter given null still stores null.
            name = "";
            url = "";
            selectIcon = "";
            normalIcon = "";
            selectColor = "";
            normalColor = "";
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getSelectIcon() {
            return selectIcon;
        }

        public String getNormalIcon() {
            return normalIcon;
        }

        public String getSelectColor() {
            return selectColor;
        }

        public String getNormalColor() {
            return normalColor;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSelectIcon(String selectIcon) {
            this.selectIcon = selectIcon;
        }

        public void setNormalIcon(String normalIcon) {
            this.normalIcon = normalIcon;
        }

        public void setSelectColor(String selectColor) {
            this.selectColor = selectColor;
        }

        public void setNormalColor(String normalColor) {
            this.normalColor = normalColor;
        }
    }

    /**
     * Also a non-static inner class, so it is built as config.new Theme().
     */
    public class Theme {

        public Theme() {
        }

        private String themeColor;
        private String versionCode;
        private String themeVersion;

        {
            // The colour and both versions are kept as strings and default to empty. Nothing here
            // parses or compares them, so callers must parse before ordering versions.
            themeColor = "";
            versionCode = "";
            themeVersion = "";
        }

        public void setThemeColor(String themeColor) {
            this.themeColor = themeColor;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setThemeVersion(String themeVersion) {
            this.themeVersion = themeVersion;
        }

        public String getThemeColor() {
            return themeColor;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getThemeVersion() {
            return themeVersion;
        }
    }
}
