/*
 * Holds one user's profile on a BaseProtocol response: identity ints, name and location strings,
 * avatar URLs, an album list, relation and VIP flags, coordinates, tracking ids and several
 * tokens. Every public member is a getter or setter over one private field, with no validation,
 * fallback or computed value. Fields are independent, so related pairs such as age and birthday or
 * is_vip and vip_expire_at are kept consistent only by whoever fills the object. Apart from sex,
 * unset numbers read 0 or 0.0, booleans false, and objects null.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AlbumB;

import java.util.List;

public class UserDetailP extends BaseProtocol {

    private List<AlbumB> albums;
    private String mobile;
    /**
     * id and uid are separate ints, and nothing here relates them. An unset one reads 0, which
     * callers cannot tell apart from a real 0.
     */
    private int id;
    private int uid;
    private String nickname;
    /**
     * Starts at -1 rather than Java's default 0, so an object whose sex was never set can be told
     * apart from one set to 0.
     */
    private int sex = -1;
    private int age;
    /**
     * Held as an int of seconds, so it reaches only Integer.MAX_VALUE (2147483647). To get
     * milliseconds, multiply as long, e.g. getVip_expire_at() * 1000L. In int arithmetic,
     * 1700000000 * 1000 overflows to a wrong, possibly negative, value.
     */
    private int vip_expire_at;// VIP过期时间（UNIX时间戳,单位秒）
    private String province_name;
    private String city_name;
    /**
     * The avatar strings are independent, and no getter falls back from one to another. A null
     * avatar_small_url stays null even when avatar_url is set.
     */
    private String avatar_file;
    private String friend_note;
    private String avatar_url;
    private String avatar_big_url;
    private String avatar_small_url;
    /**
     * height, age and birthday are stored separately. Nothing here derives age from birthday or
     * checks that they agree.
     */
    private int height;
    private String birthday;
    /**
     * The two relation flags are set independently, so any combination of true and false can
     * occur.
     */
    private boolean is_friend;
    private boolean is_follow;
    /**
     * A float, unlike the other numeric profile values, which are ints.
     */
    private float experience;
    private String union_name;
    private int id_card_auth;
    private int diamond;
    private String track_terminal_name;
    private int hide_device_model;
    private String login_token;
    /**
     * address is a free string kept apart from lat and lon. Nothing here links or derives one from
     * the other.
     */
    private String address;
    // 通信服务 ID
    private long track_service_id;
    // 终端 ID
    private long track_terminal_id;
    // 是否会员
    private boolean is_vip;
    // 上次在线距离的描述
    private String last_at_text;
    /**
     * This flag is independent of is_vip. A user can have is_vip true and this false, or the
     * reverse.
     */
    private boolean show_vip_info;
    /**
     * Both coordinates read 0.0 when never set, which is also a valid point, so callers cannot
     * tell an absent location from one at 0,0.
     */
    private double lat;
    private double lon;
    // 电池电量
    private String device_batter;
    /**
     * Two plain int fields that read 0 when unset. Nothing here interprets their values.
     */
    private int pdd_register_callback;
    private int pdd_pay_amount_callback;
    private String track_trid;  // 跟踪TRID
    private String web_key;    // web key

    private String agora_rtm_token; // agora rtm token

    public int getVip_expire_at() {
        return vip_expire_at;
    }

    public void setVip_expire_at(int vip_expire_at) {
        this.vip_expire_at = vip_expire_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAvatar_file() {
        return avatar_file;
    }

    public void setAvatar_file(String avatar_file) {
        this.avatar_file = avatar_file;
    }

    public String getFriend_note() {
        return friend_note;
    }

    public void setFriend_note(String friend_note) {
        this.friend_note = friend_note;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_big_url() {
        return avatar_big_url;
    }

    public void setAvatar_big_url(String avatar_big_url) {
        this.avatar_big_url = avatar_big_url;
    }

    public String getAvatar_small_url() {
        return avatar_small_url;
    }

    public void setAvatar_small_url(String avatar_small_url) {
        this.avatar_small_url = avatar_small_url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<AlbumB> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumB> albums) {
        this.albums = albums;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public float getExperience() {
        return experience;
    }

    public void setExperience(float experience) {
        this.experience = experience;
    }

    public String getUnion_name() {
        return union_name;
    }

    public void setUnion_name(String union_name) {
        this.union_name = union_name;
    }

    public int getId_card_auth() {
        return id_card_auth;
    }

    public void setId_card_auth(int id_card_auth) {
        this.id_card_auth = id_card_auth;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public String getTrack_terminal_name() {
        return track_terminal_name;
    }

    public void setTrack_terminal_name(String track_terminal_name) {
        this.track_terminal_name = track_terminal_name;
    }

    public int getHide_device_model() {
        return hide_device_model;
    }

    public void setHide_device_model(int hide_device_model) {
        this.hide_device_model = hide_device_model;
    }

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTrack_service_id() {
        return track_service_id;
    }

    public void setTrack_service_id(long track_service_id) {
        this.track_service_id = track_service_id;
    }

    public long getTrack_terminal_id() {
        return track_terminal_id;
    }

    public void setTrack_terminal_id(long track_terminal_id) {
        this.track_terminal_id = track_terminal_id;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getLast_at_text() {
        return last_at_text;
    }

    public void setLast_at_text(String last_at_text) {
        this.last_at_text = last_at_text;
    }

    public boolean isShow_vip_info() {
        return show_vip_info;
    }

    public void setShow_vip_info(boolean show_vip_info) {
        this.show_vip_info = show_vip_info;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getDevice_batter() {
        return device_batter;
    }

    public void setDevice_batter(String device_batter) {
        this.device_batter = device_batter;
    }

    public int getPdd_register_callback() {
        return pdd_register_callback;
    }

    public void setPdd_register_callback(int pdd_register_callback) {
        this.pdd_register_callback = pdd_register_callback;
    }

    public int getPdd_pay_amount_callback() {
        return pdd_pay_amount_callback;
    }

    public void setPdd_pay_amount_callback(int pdd_pay_amount_callback) {
        this.pdd_pay_amount_callback = pdd_pay_amount_callback;
    }

    public String getTrack_trid() {
        return track_trid;
    }

    public void setTrack_trid(String track_trid) {
        this.track_trid = track_trid;
    }

    public String getWeb_key() {
        return web_key;
    }

    public void setWeb_key(String web_key) {
        this.web_key = web_key;
    }

    public String getAgora_rtm_token() {
        return agora_rtm_token;
    }

    public void setAgora_rtm_token(String agora_rtm_token) {
        this.agora_rtm_token = agora_rtm_token;
    }
}
