/*
 * Serializable holder with public fields for a gift's progress values, display settings, room id
 * and expiry, read and written directly without accessors.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * 连续多个礼物
 */
public class Blasting_gift implements Serializable {

    public int status;
    public int current_value;
    public int total_value;
    public String render_type;
    public String image_color;
    public int show_rank;
    public String svga_image_url;
    public String client_url;
    public int room_id;
    public long expire_at;

}
