/*
 * Holds the decoded reply for one guarded user's detail screen: a single GuardInfo block with that
 * user's device and location readings, a list of AppReport entries and a list of Menu entries.
 * fastjson fills the fields by JSON key, using the @JSONField names where given, so Java names can
 * differ from the keys; for example guard_avator_url lands in guardHeaderUrl and device_batter in
 * deviceBattery. Anything the reply omits keeps its Java default: null for objects, strings and
 * lists, 0 for screenStatus. The nested classes are plain holders with no logic of their own.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.form.Form;

import java.io.Serializable;
import java.util.List;

/**
 * 远程监护程详情接口
 */
public class GuardDetailsP extends BaseProtocol{

    /**
     * guard_info : {"guard_user_id":"ZLCELXPR","guard_nickname":"昵称","guard_avator_url":"xxx/xxx.png","signal":"80","signal_status":"在线","device_batter":"90","guard_user_lat":"31.2455","guard_user_lon":"120.1800","guard_last_at_text":"3天前","distance":"2km","screen_status":0}
     * menus : [{"title":"宝宝照片","icon":"/img/photo/icon"},{"title":"宝宝档案"}]
     */

    @JSONField(name = "guard_info")
    private GuardInfo guardInfo;
    /**
     * Bound to the app_report key, which the sample above does not show, so this list is null
     * whenever the reply leaves it out.
     */
    @JSONField(name = "app_report")
    private List<AppReport> appReports;
    /**
     * Bound to menus; in the sample the second entry has no icon, so each Menu field can be null
     * on its own.
     */
    @JSONField(name = "menus")
    private List<Menu> menuList;

    public List<GuardDetailsP.AppReport> getAppReports() {
        return appReports;
    }

    public void setAppReports(List<GuardDetailsP.AppReport> appReports) {
        this.appReports = appReports;
    }

    public GuardInfo getGuardInfo() {
        return guardInfo;
    }

    public void setGuardInfo(GuardInfo guardInfo) {
        this.guardInfo = guardInfo;
    }

    public List<Menu> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<Menu> menuList) {
        this.menuList = menuList;
    }

    /**
     * Device and location snapshot of the guarded user. Signal, battery, coordinates, last-seen
     * text and distance all arrive as strings and need parsing before any numeric use; only
     * screenStatus is an int. It implements Serializable, and every field it holds is a String or
     * an int.
     */
    public static class GuardInfo implements Serializable {
        /**
         * guard_user_id : ZLCELXPR
         * guard_nickname : 昵称
         * guard_avator_url : xxx/xxx.png
         * signal : 80
         * signal_status : 在线
         * device_batter : 90
         * guard_user_lat : 31.2455
         * guard_user_lon : 120.1800
         * guard_last_at_text : 3天前
         * distance : 2km
         * screen_status : 0
         */

        @JSONField(name = "guard_user_id")
        private String guardUserId;
        @JSONField(name = "guard_nickname")
        private String guardNickName;
        /**
         * Fed from guard_avator_url, spelled as the key is sent; changing the name here would
         * leave guardHeaderUrl null after parsing.
         */
        @JSONField(name = "guard_avator_url")
        private String guardHeaderUrl;
        @JSONField(name = "signal")
        private String signal;
        @JSONField(name = "signal_status")
        private String signalStatus;
        /**
         * Fed from device_batter; the sample value 90 arrives as the string "90".
         */
        @JSONField(name = "device_batter")
        private String deviceBattery;
        /**
         * Latitude and longitude are text, as in "31.2455" and "120.1800"; parse them before any
         * map or distance math, and expect null when a key is missing.
         */
        @JSONField(name = "guard_user_lat")
        private String guardUserLat;
        @JSONField(name = "guard_user_lon")
        private String guardUserLon;
        /**
         * guard_address is not in the sample above; it stays null unless the reply sends it.
         */
        @JSONField(name = "guard_address")
        private String guardAddress;
        /**
         * Display text already formatted by the server, as in the sample, not a timestamp, so it
         * cannot be compared or sorted as a time.
         */
        @JSONField(name = "guard_last_at_text")
        private String guardLastUpdateTime;
        /**
         * Distance also comes formatted with its unit, as in "2km".
         */
        @JSONField(name = "distance")
        private String guardDistance;
        /**
         * An int, so a reply without screen_status reads as 0, the same as the sample's explicit
         * 0.
         */
        @JSONField(name = "screen_status")
        private int screenStatus;
        /**
         * play_mobile_text and guard_track below are also outside the sample and stay null unless
         * sent.
         */
        @JSONField(name = "play_mobile_text")
        private String playMobileText;
        @JSONField(name = "guard_track")
        private String guardTrack;

        public String getPlayMobileText() {
            return playMobileText;
        }

        public void setPlayMobileText(String playMobileText) {
            this.playMobileText = playMobileText;
        }

        public String getSignal() {
            return signal;
        }

        public int getScreenStatus() {
            return screenStatus;
        }

        public String getGuardTrack() {
            return guardTrack;
        }

        public void setGuardTrack(String guardTrack) {
            this.guardTrack = guardTrack;
        }

        public void setScreenStatus(int screenStatus) {
            this.screenStatus = screenStatus;
        }

        public void setSignal(String signal) {
            this.signal = signal;
        }

        public String getGuardAddress() {
            return guardAddress;
        }

        public void setGuardAddress(String guardAddress) {
            this.guardAddress = guardAddress;
        }

        public String getGuardDistance() {
            return guardDistance;
        }

        public void setGuardDistance(String guardDistance) {
            this.guardDistance = guardDistance;
        }

        public String getGuardUserId() {
            return guardUserId;
        }

        public void setGuardUserId(String guardUserId) {
            this.guardUserId = guardUserId;
        }

        public String getGuardUserLon() {
            return guardUserLon;
        }

        public void setGuardUserLon(String guardUserLon) {
            this.guardUserLon = guardUserLon;
        }

        public String getGuardUserLat() {
            return guardUserLat;
        }

        public void setGuardUserLat(String guardUserLat) {
            this.guardUserLat = guardUserLat;
        }

        public String getDeviceBattery() {
            return deviceBattery;
        }

        public void setDeviceBattery(String deviceBattery) {
            this.deviceBattery = deviceBattery;
        }

        public String getSignalStatus() {
            return signalStatus;
        }

        public void setSignalStatus(String signalStatus) {
            this.signalStatus = signalStatus;
        }

        public String getGuardNickName() {
            return guardNickName;
        }

        public void setGuardNickName(String guardNickName) {
            this.guardNickName = guardNickName;
        }

        public String getGuardHeaderUrl() {
            return guardHeaderUrl;
        }

        public void setGuardHeaderUrl(String guardHeaderUrl) {
            this.guardHeaderUrl = guardHeaderUrl;
        }

        public String getGuardLastUpdateTime() {
            return guardLastUpdateTime;
        }

        public void setGuardLastUpdateTime(String guardLastUpdateTime) {
            this.guardLastUpdateTime = guardLastUpdateTime;
        }
    }

    public static class Menu {
        /**
         * title : 宝宝照片
         * icon : /img/photo/icon
         */

        private String title;
        /**
         * url is absent from both sample entries, so it is null for them.
         */
        private String url;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Usage entry for one app; it extends Form, whose members are not shown here. The accessor
     * names keep the m prefix, as in getmAppName and setmUsedTime, so callers must use them
     * exactly as spelled.
     */
    public static class AppReport extends Form{

        private String mAppName;
        private String mPackageName;
        private String mAppIconString;
        /**
         * An int with no unit stated in this class; it stays 0 until set.
         */
        private int mUsedTime;


        public String getmAppIconString() {
            return mAppIconString;
        }

        public void setmAppIconString(String mAppIconString) {
            this.mAppIconString = mAppIconString;
        }

        public String getmAppName() {
            return mAppName;
        }

        public void setmAppName(String mAppName) {
            this.mAppName = mAppName;
        }

        public String getmPackageName() {
            return mPackageName;
        }

        public void setmPackageName(String mPackageName) {
            this.mPackageName = mPackageName;
        }

        public int getmUsedTime() {
            return mUsedTime;
        }

        public void setmUsedTime(int mUsedTime) {
            this.mUsedTime = mUsedTime;
        }
    }
}
