/*
 * Serializable holder of a card red-packet count and its activity link, exposed as public fields
 * with no accessors.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class Red_packet implements Serializable {
    //领卡红包数
    public int num;
    //领卡活动链接（领卡红包）
    public String client_url;
}
