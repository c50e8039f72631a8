/*
 * Holds one message sent over a web socket. The action string says which event it is, and the
 * other fields carry the sender, room, gift, game, group-chat or notice data that event uses. The
 * action constants name the known events, and isVirtualAction, isWebAction and isGameTypeMsg sort
 * a given action string into groups by exact match. The form is Parcelable, so writeToParcel and
 * the Parcel constructor must handle the same fields in the same order. Fields holding other model
 * objects are not parceled.
 */
package com.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.Blasting_gift;
import com.app.model.protocol.bean.RankNoticeB;
import com.app.model.protocol.bean.Red_packet;
import com.app.model.protocol.bean.SimpleSeatAgoraInfoB;

import java.util.List;

public class WebSocketMsgForm implements Parcelable {

    /**
     * Compared to incoming actions with equals, so spelling and case must match the value exactly.
     */
    public static final String ACTION_ENTER_ROOM = "enter_room";
    public static final String ACTION_SEND_TOPIC_MSG = "send_topic_msg";
    public static final String ACTION_SEND_GIFT = "send_gift";
    public static final String ACTION_UP = "up";
    public static final String ACTION_DOWN = "down";
    public static final String ACTION_ROOM_NOTICE = "room_notice";
    //打开宝箱的广播
    public static final String ACTION_BRODCAST_NOTICE = "brodcast_notice";
    public static final String ACTION_GAME_USER_MATCH = "game_user_match";
    public static final String ACTION_GAME_MATCH = "game_match";
    public static final String ACTION_MATCH_NOTICE = "match_notice";

    /**
     * 未读消息
     */
    public static final String ACTION_UNREAD_MESSAGE_NOTICE = "unread_message_notice";

    /**
     * 沉降
     */
    public static final String ACTION_SINK_NOTICE = "sink_notice";

    /**
     * 表情
     */
    public static final String ACATION_ROOM_EXPRESSION_NOTICE = "room_expression_notice";

    /**
     * 排行榜
     */
    public static final String ACATION_RANK_LIST_NOTICE = "room_rank_list_notice";

    /**
     * 爆炸礼物的事件Action
     */
    public static final String ACTION_BOOM_GIFT = "boom_gift";

    /**
     * 红包事件
     */
    public static final String ACTION_RED_PACKET = "red_packet";

    /**
     * PK事件（礼物排行榜）
     */
    public static final String ACTION_PK = "pk";

    /**
     * 灯牌礼物消息
     */
    public static final String ACATION_LIGHT_SEND_GIFT_NOTICE = "light_send_gift_notice";

    /**
     * 群聊系统消息
     */
    public static final String ACTION_GROUP_CHAT_SYSTEM_MESSAGE = "group_chat_system_message";

    /**
     * Event name for this message; the classification helpers test the string passed to them
     * rather than reading this field, so callers hand it in.
     */
    public String action;
    public int user_id;
    public String channel_name;
    public SimpleSeatAgoraInfoB room_seat;
    public int receiver_id;
    private String nickname;
    private int sex;
    private String avatar_url;
    private String avatar_small_url;
    public String content;
    public String content_type;
    private String title;
    private Red_packet red_packet;
    private Blasting_gift boom_gift;
    /**
     * 开宝箱的中奖提示
     */
    private List<String> brodcasts;

    /**
     * 通知类型
     */
    private String notify_type;

    /**
     * 代理的user_id
     */
    private int proxy_id;

    private String segment;

    /**
     * 过期时间
     */
    public int expire_time;

    /**
     * 跳转的uri链接
     */
    public String client_url;

    /**
     * 推荐图片
     */
    public String image_url;

    /**
     * Only travels through the parcel as a string; the class itself never inspects it.
     */
    public String type;

    /**
     * type 对应的具体消息
     */
    public String msg;

    /**
     * 推荐消息的唯一标识
     */
    public String message_id;

    /**
     * 聊天消息已读标记
     */
    public String message_ids;

    public int message_num;

    private String url;


    /**
     * 群聊使用
     */
    private String group_id;
    private int group_chat_id;
    /**
     * 对手信息
     */
    private UserDetailP user_info;

    /**
     * 游戏id
     */
    private int game_id;

    private String game_icon_small_url;

    private String game_name;

    /**
     * 宝箱钥匙
     */

    private int treasure_box_key_num;

    /**
     * 沉降期间是否发送游戏消息
     */
    private boolean is_send_recommend_game = true;

    /**
     * 房间id
     */
    public int room_id;
    private String key;
    /**
     * 替换key
     */
    private String replace_key;
    /**
     * 获取连中数量
     */
    private int continue_num;

    private int continue_start_num;
    private int continue_end_num;

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getSegment() {
        return segment;
    }

    /**
     * Returns true when the given action is one of seven room events: enter_room, send_topic_msg,
     * send_gift, up, down, room_notice or room_expression_notice. Because equals is called on the
     * argument, a null action throws NullPointerException. For example "send_gift" gives true and
     * "boom_gift" gives false.
     */
    public boolean isVirtualAction(String action) {
        return action.equals(ACTION_ENTER_ROOM)
                || action.equals(ACTION_SEND_TOPIC_MSG)
                || action.equals(ACTION_SEND_GIFT)
                || action.equals(ACTION_UP)
                || action.equals(ACTION_DOWN)
                || action.equals(ACTION_ROOM_NOTICE)
                || action.equals(ACATION_ROOM_EXPRESSION_NOTICE);
    }

    /**
     * True only for boom_gift, red_packet and pk. None of these is in the isVirtualAction set, so
     * an action satisfies at most one of the two methods. A null argument throws here as well.
     */
    public boolean isWebAction(String action) {
        return action.equals(ACTION_BOOM_GIFT) || action.equals(ACTION_RED_PACKET) || action.equals(ACTION_PK);
    }

    public int getContinue_start_num() {
        return continue_start_num;
    }

    public void setContinue_start_num(int continue_start_num) {
        this.continue_start_num = continue_start_num;
    }

    public int getContinue_end_num() {
        return continue_end_num;
    }

    public void setContinue_end_num(int continue_end_num) {
        this.continue_end_num = continue_end_num;
    }


    /**
     * 排行榜通知
     */
    public RankNoticeB.ContentInfo rank_info = null;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getReplace_key() {
        return replace_key;
    }

    public void setReplace_key(String replace_key) {
        this.replace_key = replace_key;
    }

    public int getContinue_num() {
        return continue_num;
    }

    public void setContinue_num(int continue_num) {
        this.continue_num = continue_num;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon_small_url() {
        return game_icon_small_url;
    }

    public void setGame_icon_small_url(String game_icon_small_url) {
        this.game_icon_small_url = game_icon_small_url;
    }

    /**
     * Returns the same flag as is_send_recommend_game below, so callers may use either name.
     */
    public boolean isIs_send_recommend_game() {
        return is_send_recommend_game;
    }

    public boolean is_send_recommend_game() {
        return is_send_recommend_game;
    }

    /**
     * The flag starts out true, so a form that never has this setter called reports true.
     */
    public void setIs_send_recommend_game(boolean is_send_recommend_game) {
        this.is_send_recommend_game = is_send_recommend_game;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getGroup_chat_id() {
        return group_chat_id;
    }

    public void setGroup_chat_id(int group_chat_id) {
        this.group_chat_id = group_chat_id;
    }

    public UserDetailP getUser_info() {
        return user_info;
    }

    public void setUser_info(UserDetailP user_info) {
        this.user_info = user_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProxy_id() {
        return proxy_id;
    }

    public void setProxy_id(int proxy_id) {
        this.proxy_id = proxy_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public SimpleSeatAgoraInfoB getRoom_seat() {
        return room_seat;
    }

    public void setRoom_seat(SimpleSeatAgoraInfoB room_seat) {
        this.room_seat = room_seat;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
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

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_small_url() {
        return avatar_small_url;
    }

    public void setAvatar_small_url(String avatar_small_url) {
        this.avatar_small_url = avatar_small_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Red_packet getRed_packet() {
        return red_packet;
    }

    public void setRed_packet(Red_packet red_packet) {
        this.red_packet = red_packet;
    }

    public Blasting_gift getBoom_gift() {
        return boom_gift;
    }

    public void setBoom_gift(Blasting_gift boom_gift) {
        this.boom_gift = boom_gift;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show up in this
     * form.
     */
    public List<String> getBrodcasts() {
        return brodcasts;
    }

    public void setBrodcasts(List<String> brodcasts) {
        this.brodcasts = brodcasts;
    }

    public int getTreasure_box_key_num() {
        return treasure_box_key_num;
    }

    public void setTreasure_box_key_num(int treasure_box_key_num) {
        this.treasure_box_key_num = treasure_box_key_num;
    }



    /**
     * Only the first ten fields, from action through content, are printed, with room_seat shown
     * through its own toString. Title, gift, group, game and notice fields are left out of the
     * text.
     */
    @Override
    public String toString() {
        return "WebSocketMsgForm{" +
                "action='" + action + '\'' +
                ", user_id=" + user_id +
                ", channel_name='" + channel_name + '\'' +
                ", room_seat=" + room_seat +
                ", receiver_id=" + receiver_id +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", avatar_url='" + avatar_url + '\'' +
                ", avatar_small_url='" + avatar_small_url + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * Leaves every field at its default: numbers are 0, strings and objects are null, and
     * is_send_recommend_game stays true.
     */
    public WebSocketMsgForm() {
    }

    /**
     * Rebuilds a form by reading fields in exactly the order writeToParcel wrote them. Reading
     * even one field out of turn shifts every later value, for example putting a string where an
     * int is expected. Any field added or removed must therefore change both methods at the same
     * position.
     */
    protected WebSocketMsgForm(Parcel in) {
        action = in.readString();
        user_id = in.readInt();
        channel_name = in.readString();
        receiver_id = in.readInt();
        nickname = in.readString();
        sex = in.readInt();
        avatar_url = in.readString();
        avatar_small_url = in.readString();
        title = in.readString();
        content = in.readString();
        content_type = in.readString();
        // Paired with writeStringList in writeToParcel, this restores brodcasts as an ArrayList of
        // strings.
        brodcasts = in.createStringArrayList();
        notify_type = in.readString();
        proxy_id = in.readInt();
        segment = in.readString();
        expire_time = in.readInt();
        client_url = in.readString();
        image_url = in.readString();
        type = in.readString();
        msg = in.readString();
        message_id = in.readString();
        message_ids = in.readString();
        message_num = in.readInt();
        url = in.readString();
        group_id = in.readString();
        group_chat_id = in.readInt();
        game_id = in.readInt();
        game_icon_small_url = in.readString();
        game_name = in.readString();
        treasure_box_key_num = in.readInt();
        // The flag was written as 1 or 0, and any nonzero value reads back as true.
        is_send_recommend_game = in.readByte() != 0;
        room_id = in.readInt();
        key = in.readString();
        replace_key = in.readString();
        continue_num = in.readInt();
        continue_start_num = in.readInt();
        continue_end_num = in.readInt();
    }

    /**
     * Returns false for a null or empty action, then true only when the action is game_agree,
     * game_refuse, game_cancel or game_leave_chat from WebSorcketMsgType. game_result gives false.
     * Unlike isVirtualAction, a null argument is handled without throwing.
     */
    public boolean isGameTypeMsg(String action) {
        if (TextUtils.isEmpty(action))
            return false;
        return action.equals(WebSorcketMsgType.TYPE_GAME_AGREE) || action.equals(WebSorcketMsgType.TYPE_GAME_REFUSE) || action.equals(WebSorcketMsgType.TYPE_GAME_CANCEL)
                || action.equals(WebSorcketMsgType.TYPE_GAME_LEAVE_CHAT) || action.equals(WebSorcketMsgType.TYPE_GAME_REFUSE) ? true : false;
    }

    /**
     * True only when notify_type is exactly "ptp"; the null check makes a missing notify_type
     * return false instead of throwing.
     */
    public boolean isptpTypeMsg() {
        return getNotify_type() != null && getNotify_type().equals("ptp");
    }

    /**
     * Returns 0 because the parcel holds only strings, ints and a string list, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings, ints and the string list in a fixed order that the Parcel constructor reads
     * back one for one; flags is not used. room_seat, red_packet, boom_gift, user_info and
     * rank_info are not written, so a copy rebuilt from the parcel has them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeInt(user_id);
        dest.writeString(channel_name);
        dest.writeInt(receiver_id);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(avatar_url);
        dest.writeString(avatar_small_url);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(content_type);
        dest.writeStringList(brodcasts);
        dest.writeString(notify_type);
        dest.writeInt(proxy_id);
        dest.writeString(segment);
        dest.writeInt(expire_time);
        dest.writeString(client_url);
        dest.writeString(image_url);
        dest.writeString(type);
        dest.writeString(msg);
        dest.writeString(message_id);
        dest.writeString(message_ids);
        dest.writeInt(message_num);
        dest.writeString(url);
        dest.writeString(group_id);
        dest.writeInt(group_chat_id);
        dest.writeInt(game_id);
        dest.writeString(game_icon_small_url);
        dest.writeString(game_name);
        dest.writeInt(treasure_box_key_num);
        // Stored as an int, 1 for true and 0 for false, to match the nonzero test on read.
        dest.writeInt(is_send_recommend_game ? 1 : 0);
        dest.writeInt(room_id);
        dest.writeString(key);
        dest.writeString(replace_key);
        dest.writeInt(continue_num);
        dest.writeInt(continue_start_num);
        dest.writeInt(continue_end_num);
    }

    /**
     * Android looks up this static field by name to recreate forms from a parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<WebSocketMsgForm> CREATOR = new Parcelable.Creator<WebSocketMsgForm>() {
        @Override
        public WebSocketMsgForm createFromParcel(Parcel in) {
            return new WebSocketMsgForm(in);
        }

        @Override
        public WebSocketMsgForm[] newArray(int size) {
            return new WebSocketMsgForm[size];
        }
    };
}
