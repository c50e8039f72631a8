/*
 * Plain holder of share parameters: source, recommendation type and room id.
 */
package com.app.model;

public class ShareParmes {

    /**
     * 分享来源
      */
    public String share_source;

    /**
     * 推荐类型
     */
    public int type;

    /**
     * 要分享的直播Id
     */
    public String room_id;

}
