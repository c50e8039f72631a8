/*
 * Form carrying one room user's current state as an int code, compared against the STATE_
 * constants numbered 1 through 7 declared here.
 */
package com.app.form;

import com.app.model.form.Form;

/*
 *  房间用户的当前状态
 */
public class UserRoleForm extends Form {
    //房间用户的当前状态
    public static int STATE_LEAVE_SEAT=1;//下麦
    public static int STATE_OPEN_MUSIC_POWER=2;//授权播放媒体
    public static int STATE_CLOSE_MUSIC_POWER=3;//取消授权播放媒体
    public static int STATE_LEAVE_ROOM=4;//离开房间
    public static int STATE_MUTE_MIC=5;//禁止说话
    public static int STATE_OPEN_MIC=6;//允许说话
    public static int STATE_SEAT_CLOSE=7;//座位被锁定无法使用
    /**
     * Starts at 0, which no STATE_ constant uses, so a fresh form matches none of them.
     */
    private int rolestate=0;


    public int getRolestate() {
        return rolestate;
    }

    public void setRolestate(int rolestate) {
        this.rolestate = rolestate;
    }
}
