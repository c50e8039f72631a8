/*
 * Holds an identity verification reply: the auth type, name and ID number, meglive data, a biz
 * token, a numeric auth status, a diamond cost and two int flags. Each field name equals its JSON
 * key, so binding needs no annotations, and strings missing from the reply stay null.
 */
package com.app.model.protocol;

public class IdCardsAuthP extends BaseProtocol {

    /**
     * {
     * "id_name":"姓名",
     * "id_no":"身份证号",
     * "meglive_data":"旷视云控制台STOCK ID",
     * }
     */

    private String auth_type; //认证类型，可以为（name，meglive）
    private String id_name;
    private String id_no;
    private String meglive_data;
    /**
     * biz_token is not in the sample above; it is null unless the reply sends it.
     */
    private String biz_token;
    private int auth_status;//0未认证，1已认证 ，2待审核，3被驳回，4封禁
    /**
     * Starts at -1, so a reply without use_ormosia can be told apart from one that sends 0.
     */
    private int use_ormosia = -1;
    /**
     * Defaults to 0 when the reply has no need_diamond key.
     */
    private int need_diamond;//需要钻石的数量
    /**
     * is_meglive is an int flag, not a boolean; an absent key reads as 0.
     */
    private int is_meglive;//是否支持人脸识别

    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getMeglive_data() {
        return meglive_data;
    }

    public void setMeglive_data(String meglive_data) {
        this.meglive_data = meglive_data;
    }

    public String getBiz_token() {
        return biz_token;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public void setBiz_token(String biz_token) {
        this.biz_token = biz_token;
    }

    public int getUse_ormosia() {
        return use_ormosia;
    }

    public void setUse_ormosia(int use_ormosia) {
        this.use_ormosia = use_ormosia;
    }

    public int getNeed_diamond() {
        return need_diamond;
    }

    public void setNeed_diamond(int need_diamond) {
        this.need_diamond = need_diamond;
    }

    public int getIs_meglive() {
        return is_meglive;
    }

    public void setIs_meglive(int is_meglive) {
        this.is_meglive = is_meglive;
    }
}
