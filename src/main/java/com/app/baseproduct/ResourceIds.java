package com.app.baseproduct;

/**
 * 资源 id 表：框架代码通过它读取应用 R（com.teldanex.main.R）中的资源。
 */
public final class ResourceIds {

    public static final class ArrayIds {
        public static final int array_takepic = com.teldanex.main.R.array.array_takepic;
    }

    public static final class ColorIds {
        public static final int colorPrimary = com.teldanex.main.R.color.colorPrimary;
        public static final int mainColor = com.teldanex.main.R.color.mainColor;
        public static final int transparent = com.teldanex.main.R.color.transparent;
    }

    public static final class DrawableIds {
        public static final int icon_back_finish = com.teldanex.main.R.drawable.icon_back_finish;
        public static final int icon_back_white_color = com.teldanex.main.R.drawable.icon_back_white_color;
        public static final int icon_nopower_dimond = com.teldanex.main.R.drawable.icon_nopower_dimond;
        public static final int icon_nopower_money = com.teldanex.main.R.drawable.icon_nopower_money;
    }

    public static final class DrawableIds2 {
        public static final int close_icon_white = com.teldanex.main.R.drawable.close_icon_white;
        public static final int ic_launcher = com.teldanex.main.R.drawable.ic_launcher;
        public static final int icon_notification_collection = com.teldanex.main.R.drawable.icon_notification_collection;
        public static final int icon_notification_next = com.teldanex.main.R.drawable.icon_notification_next;
        public static final int icon_notification_no_collection = com.teldanex.main.R.drawable.icon_notification_no_collection;
        public static final int icon_notification_no_next = com.teldanex.main.R.drawable.icon_notification_no_next;
        public static final int icon_notification_play = com.teldanex.main.R.drawable.icon_notification_play;
        public static final int icon_notification_stop = com.teldanex.main.R.drawable.icon_notification_stop;
        public static final int icon_title_back = com.teldanex.main.R.drawable.icon_title_back;
        public static final int refresh = com.teldanex.main.R.drawable.refresh;
    }

    public static final class LayoutIds {
        public static final int activity_web = com.teldanex.main.R.layout.activity_web;
        public static final int camera_pop_menu = com.teldanex.main.R.layout.camera_pop_menu;
        public static final int dialog_bottom_with_grid_info = com.teldanex.main.R.layout.dialog_bottom_with_grid_info;
        public static final int dialog_change_layout = com.teldanex.main.R.layout.dialog_change_layout;
        public static final int dialog_change_photo_layout = com.teldanex.main.R.layout.dialog_change_photo_layout;
        public static final int dialog_common_layout = com.teldanex.main.R.layout.dialog_common_layout;
        public static final int dialog_common_layout2 = com.teldanex.main.R.layout.dialog_common_layout2;
        public static final int dialog_confirm = com.teldanex.main.R.layout.dialog_confirm;
        public static final int dialog_fans_callup = com.teldanex.main.R.layout.dialog_fans_callup;
        public static final int dialog_group_layout = com.teldanex.main.R.layout.dialog_group_layout;
        public static final int dialog_guide_view = com.teldanex.main.R.layout.dialog_guide_view;
        public static final int dialog_input_layout = com.teldanex.main.R.layout.dialog_input_layout;
        public static final int dialog_new_privacy_layout = com.teldanex.main.R.layout.dialog_new_privacy_layout;
        public static final int dialog_no_power = com.teldanex.main.R.layout.dialog_no_power;
        public static final int item_bottom_dialog_data = com.teldanex.main.R.layout.item_bottom_dialog_data;
        public static final int item_layout_message = com.teldanex.main.R.layout.item_layout_message;
        public static final int layout_dialog_currency = com.teldanex.main.R.layout.layout_dialog_currency;
        public static final int layout_dialog_er_code = com.teldanex.main.R.layout.layout_dialog_er_code;
        public static final int layout_dialog_in_room = com.teldanex.main.R.layout.layout_dialog_in_room;
        public static final int layout_dialog_invitationcard = com.teldanex.main.R.layout.layout_dialog_invitationcard;
        public static final int layout_dialog_listen_history = com.teldanex.main.R.layout.layout_dialog_listen_history;
        public static final int layout_dialog_withdrawals = com.teldanex.main.R.layout.layout_dialog_withdrawals;
        public static final int loyout_dialog_opening_time = com.teldanex.main.R.layout.loyout_dialog_opening_time;
        public static final int music_notification = com.teldanex.main.R.layout.music_notification;
        public static final int notification_down = com.teldanex.main.R.layout.notification_down;
        public static final int process_dialog_ios = com.teldanex.main.R.layout.process_dialog_ios;
        public static final int push_notify = com.teldanex.main.R.layout.push_notify;
        public static final int toast_msg = com.teldanex.main.R.layout.toast_msg;
        public static final int web_widget_old = com.teldanex.main.R.layout.web_widget_old;
        public static final int weex_dialog_wxpick = com.teldanex.main.R.layout.weex_dialog_wxpick;
    }

    public static final class RawIds {
        public static final int notify_sound = com.teldanex.main.R.raw.notify_sound;
    }

    public static final class StringIds {
        public static final int app_name = com.teldanex.main.R.string.app_name;
        public static final int btn_open_net = com.teldanex.main.R.string.btn_open_net;
        public static final int btn_open_net_cancel = com.teldanex.main.R.string.btn_open_net_cancel;
        public static final int dialog_title_err_net = com.teldanex.main.R.string.dialog_title_err_net;
        public static final int error_request_fail = com.teldanex.main.R.string.error_request_fail;
        public static final int net_unable = com.teldanex.main.R.string.net_unable;
        public static final int net_unable_open_net_success = com.teldanex.main.R.string.net_unable_open_net_success;
        public static final int net_unable_open_netsetting = com.teldanex.main.R.string.net_unable_open_netsetting;
        public static final int net_unable_opening_net = com.teldanex.main.R.string.net_unable_opening_net;
        public static final int net_unable_prompt = com.teldanex.main.R.string.net_unable_prompt;
        public static final int no_permissions = com.teldanex.main.R.string.no_permissions;
        public static final int notify_down = com.teldanex.main.R.string.notify_down;
        public static final int notify_down_fail = com.teldanex.main.R.string.notify_down_fail;
        public static final int notify_down_install = com.teldanex.main.R.string.notify_down_install;
        public static final int notify_down_success = com.teldanex.main.R.string.notify_down_success;
        public static final int notify_time_minute = com.teldanex.main.R.string.notify_time_minute;
        public static final int notify_time_second = com.teldanex.main.R.string.notify_time_second;
        public static final int save_success = com.teldanex.main.R.string.save_success;
    }

    public static final class StyleIds {
        public static final int animation_camera_pop_menu = com.teldanex.main.R.style.animation_camera_pop_menu;
        public static final int baseDialog = com.teldanex.main.R.style.baseDialog;
        public static final int custom_dialog2 = com.teldanex.main.R.style.custom_dialog2;
        public static final int dialog = com.teldanex.main.R.style.dialog;
        public static final int popupwindow_anim_style = com.teldanex.main.R.style.popupwindow_anim_style;
    }

    public static final class ViewIds {
        public static final int btn_camera_pop_album = com.teldanex.main.R.id.btn_camera_pop_album;
        public static final int btn_camera_pop_camera = com.teldanex.main.R.id.btn_camera_pop_camera;
        public static final int btn_camera_pop_cancel = com.teldanex.main.R.id.btn_camera_pop_cancel;
        public static final int btn_cancle = com.teldanex.main.R.id.btn_cancle;
        public static final int btn_cancle_event = com.teldanex.main.R.id.btn_cancle_event;
        public static final int btn_network_error = com.teldanex.main.R.id.btn_network_error;
        public static final int btn_sure = com.teldanex.main.R.id.btn_sure;
        public static final int btn_sure_event = com.teldanex.main.R.id.btn_sure_event;
        public static final int btn_top_left = com.teldanex.main.R.id.btn_top_left;
        public static final int btn_top_right = com.teldanex.main.R.id.btn_top_right;
        public static final int cbPrivacy = com.teldanex.main.R.id.cbPrivacy;
        public static final int collection = com.teldanex.main.R.id.collection;
        public static final int cwebview_main = com.teldanex.main.R.id.cwebview_main;
        public static final int edit_input_message = com.teldanex.main.R.id.edit_input_message;
        public static final int gridview = com.teldanex.main.R.id.gridview;
        public static final int icon_logo = com.teldanex.main.R.id.icon_logo;
        public static final int image = com.teldanex.main.R.id.image;
        public static final int image_dialog_time_cancel = com.teldanex.main.R.id.image_dialog_time_cancel;
        public static final int image_withrals_wx_cancel = com.teldanex.main.R.id.image_withrals_wx_cancel;
        public static final int image_withrals_wx_image = com.teldanex.main.R.id.image_withrals_wx_image;
        public static final int img_close = com.teldanex.main.R.id.img_close;
        public static final int img_guide = com.teldanex.main.R.id.img_guide;
        public static final int img_head = com.teldanex.main.R.id.img_head;
        public static final int img_icon = com.teldanex.main.R.id.img_icon;
        public static final int img_push_notify_avatar = com.teldanex.main.R.id.img_push_notify_avatar;
        public static final int img_qrcode = com.teldanex.main.R.id.img_qrcode;
        public static final int img_tag_status = com.teldanex.main.R.id.img_tag_status;
        public static final int img_web_back = com.teldanex.main.R.id.img_web_back;
        public static final int ivCancel = com.teldanex.main.R.id.ivCancel;
        public static final int ivConfirm = com.teldanex.main.R.id.ivConfirm;
        public static final int iv_close = com.teldanex.main.R.id.iv_close;
        public static final int iv_top_left = com.teldanex.main.R.id.iv_top_left;
        public static final int iv_top_right = com.teldanex.main.R.id.iv_top_right;
        public static final int layout_root = com.teldanex.main.R.id.layout_root;
        public static final int layout_title = com.teldanex.main.R.id.layout_title;
        public static final int network_error = com.teldanex.main.R.id.network_error;
        public static final int next = com.teldanex.main.R.id.next;
        public static final int pgb_update_notification = com.teldanex.main.R.id.pgb_update_notification;
        public static final int pgb_web_widget_load = com.teldanex.main.R.id.pgb_web_widget_load;
        public static final int play = com.teldanex.main.R.id.play;
        public static final int prev = com.teldanex.main.R.id.prev;
        public static final int save_to_mobile = com.teldanex.main.R.id.save_to_mobile;
        public static final int share_cancel = com.teldanex.main.R.id.share_cancel;
        public static final int share_to_friend = com.teldanex.main.R.id.share_to_friend;
        public static final int text_title = com.teldanex.main.R.id.text_title;
        public static final int title = com.teldanex.main.R.id.title;
        public static final int title_details = com.teldanex.main.R.id.title_details;
        public static final int tvContent = com.teldanex.main.R.id.tvContent;
        public static final int tvPrivacyContent = com.teldanex.main.R.id.tvPrivacyContent;
        public static final int tv_bottom1 = com.teldanex.main.R.id.tv_bottom1;
        public static final int tv_bottom2 = com.teldanex.main.R.id.tv_bottom2;
        public static final int tv_change_photo_album = com.teldanex.main.R.id.tv_change_photo_album;
        public static final int tv_change_photo_cancel = com.teldanex.main.R.id.tv_change_photo_cancel;
        public static final int tv_change_photo_take = com.teldanex.main.R.id.tv_change_photo_take;
        public static final int tv_des = com.teldanex.main.R.id.tv_des;
        public static final int tv_exit_room_cancel = com.teldanex.main.R.id.tv_exit_room_cancel;
        public static final int tv_exit_room_sure = com.teldanex.main.R.id.tv_exit_room_sure;
        public static final int tv_name = com.teldanex.main.R.id.tv_name;
        public static final int tv_prompt = com.teldanex.main.R.id.tv_prompt;
        public static final int tv_submit = com.teldanex.main.R.id.tv_submit;
        public static final int tv_tag = com.teldanex.main.R.id.tv_tag;
        public static final int tv_title = com.teldanex.main.R.id.tv_title;
        public static final int txt_body = com.teldanex.main.R.id.txt_body;
        public static final int txt_center_message = com.teldanex.main.R.id.txt_center_message;
        public static final int txt_confirm_cancel = com.teldanex.main.R.id.txt_confirm_cancel;
        public static final int txt_confirm_message = com.teldanex.main.R.id.txt_confirm_message;
        public static final int txt_confirm_ok = com.teldanex.main.R.id.txt_confirm_ok;
        public static final int txt_confirm_title = com.teldanex.main.R.id.txt_confirm_title;
        public static final int txt_dialog_cancel = com.teldanex.main.R.id.txt_dialog_cancel;
        public static final int txt_dialog_currency_bnt_left = com.teldanex.main.R.id.txt_dialog_currency_bnt_left;
        public static final int txt_dialog_currency_bnt_right = com.teldanex.main.R.id.txt_dialog_currency_bnt_right;
        public static final int txt_dialog_currency_context = com.teldanex.main.R.id.txt_dialog_currency_context;
        public static final int txt_dialog_ok = com.teldanex.main.R.id.txt_dialog_ok;
        public static final int txt_dialog_remind = com.teldanex.main.R.id.txt_dialog_remind;
        public static final int txt_dialog_time_date = com.teldanex.main.R.id.txt_dialog_time_date;
        public static final int txt_dialog_time_make_an_appointment = com.teldanex.main.R.id.txt_dialog_time_make_an_appointment;
        public static final int txt_dialog_time_minute = com.teldanex.main.R.id.txt_dialog_time_minute;
        public static final int txt_dialog_time_ok = com.teldanex.main.R.id.txt_dialog_time_ok;
        public static final int txt_dialog_withrals_copy = com.teldanex.main.R.id.txt_dialog_withrals_copy;
        public static final int txt_dialog_withrals_wx_name = com.teldanex.main.R.id.txt_dialog_withrals_wx_name;
        public static final int txt_download_name = com.teldanex.main.R.id.txt_download_name;
        public static final int txt_push_notify_desc = com.teldanex.main.R.id.txt_push_notify_desc;
        public static final int txt_push_notify_title = com.teldanex.main.R.id.txt_push_notify_title;
        public static final int txt_show_msg = com.teldanex.main.R.id.txt_show_msg;
        public static final int txt_toast_message = com.teldanex.main.R.id.txt_toast_message;
        public static final int txt_top_center = com.teldanex.main.R.id.txt_top_center;
        public static final int txt_top_title = com.teldanex.main.R.id.txt_top_title;
        public static final int txt_update_notification_remaining_time = com.teldanex.main.R.id.txt_update_notification_remaining_time;
        public static final int txt_update_notification_speed = com.teldanex.main.R.id.txt_update_notification_speed;
        public static final int view_top_left = com.teldanex.main.R.id.view_top_left;
        public static final int view_top_right = com.teldanex.main.R.id.view_top_right;
        public static final int widget_web = com.teldanex.main.R.id.widget_web;
        public static final int wxpick_wheelview = com.teldanex.main.R.id.wxpick_wheelview;
    }

    public static final class styleable {
        public static final int[] FlowLayout = com.teldanex.main.R.styleable.FlowLayout;
        public static final int FlowLayout_lineSpacing = com.teldanex.main.R.styleable.FlowLayout_lineSpacing;
    }
}
