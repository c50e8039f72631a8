/*
 * Holds the reply to a remote channel request: one channel key for this side, one for the remote
 * side, a channel name, and a tip with the flag that marks it for display. Every field binds by a
 * matching key name, and strings the reply omits stay null.
 */
package com.app.model.protocol;

/**
 * 创建远程频道返回的信息
 */
public class RemoteChannelInfoP extends BaseProtocol {

    /**
     * self_channel_key : xxxxxxxxxxxxxxxxxx
     * remote_channel_key : xxxxxxxxxxxxxxxxxx
     * channel_name : xxxxxxxxxxxxxxxxxx
     * is_tip : false | true
     * tip : <string>
     * <p>
     * is_tip 未true，tip 放在Toast 展示
     */

    private String self_channel_key;
    private String remote_channel_key;
    private String channel_name;
    /**
     * A primitive boolean, so a reply without is_tip reads as false.
     */
    private boolean is_tip;
    /**
     * tip stays null when not sent, even if is_tip is true, so check it before showing.
     */
    private String tip;

    public String getSelf_channel_key() {
        return self_channel_key;
    }

    public void setSelf_channel_key(String self_channel_key) {
        this.self_channel_key = self_channel_key;
    }

    public String getRemote_channel_key() {
        return remote_channel_key;
    }

    public void setRemote_channel_key(String remote_channel_key) {
        this.remote_channel_key = remote_channel_key;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public boolean isIs_tip() {
        return is_tip;
    }

    public void setIs_tip(boolean is_tip) {
        this.is_tip = is_tip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
