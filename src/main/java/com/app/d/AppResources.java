package com.app.d;

/**
 * 资源 id 表：框架代码通过它读取应用 R（com.teldanex.main.R）中的资源。
 */
public final class AppResources {

    public static final class ArrayIds {
        public static final int array_takepic = com.teldanex.main.R.array.array_takepic;
    }

    public static final class DownloadStringIds {
        public static final int btn_open_net = com.teldanex.main.R.string.btn_open_net;
        public static final int btn_open_net_cancel = com.teldanex.main.R.string.btn_open_net_cancel;
        public static final int check_the_network_and_retry = com.teldanex.main.R.string.check_the_network_and_retry;
        public static final int dialog_title_err_net = com.teldanex.main.R.string.dialog_title_err_net;
        public static final int net_unable = com.teldanex.main.R.string.net_unable;
        public static final int net_unable_open_net_success = com.teldanex.main.R.string.net_unable_open_net_success;
        public static final int net_unable_open_netsetting = com.teldanex.main.R.string.net_unable_open_netsetting;
        public static final int net_unable_opening_net = com.teldanex.main.R.string.net_unable_opening_net;
        public static final int net_unable_prompt = com.teldanex.main.R.string.net_unable_prompt;
        public static final int network_suck_please_try_again = com.teldanex.main.R.string.network_suck_please_try_again;
        public static final int no_permissions = com.teldanex.main.R.string.no_permissions;
        public static final int notify_down = com.teldanex.main.R.string.notify_down;
        public static final int notify_down_fail = com.teldanex.main.R.string.notify_down_fail;
        public static final int notify_down_success = com.teldanex.main.R.string.notify_down_success;
        public static final int notify_time_minute = com.teldanex.main.R.string.notify_time_minute;
        public static final int notify_time_second = com.teldanex.main.R.string.notify_time_second;
        public static final int sign_out = com.teldanex.main.R.string.sign_out;
        public static final int the_data_is_being_parsed = com.teldanex.main.R.string.the_data_is_being_parsed;
        public static final int txt_loading = com.teldanex.main.R.string.txt_loading;
        public static final int txt_prompt = com.teldanex.main.R.string.txt_prompt;
        public static final int txt_retry = com.teldanex.main.R.string.txt_retry;
    }

    public static final class DrawableIds {
        public static final int close_icon_white = com.teldanex.main.R.drawable.close_icon_white;
        public static final int icon_title_back = com.teldanex.main.R.drawable.icon_title_back;
        public static final int refresh = com.teldanex.main.R.drawable.refresh;
    }

    public static final class LayoutIds {
        public static final int camera_pop_menu = com.teldanex.main.R.layout.camera_pop_menu;
        public static final int camera_pop_menu_normal = com.teldanex.main.R.layout.camera_pop_menu_normal;
        public static final int layout_custom_progress_dialog = com.teldanex.main.R.layout.layout_custom_progress_dialog;
        public static final int process_dialog_ios = com.teldanex.main.R.layout.process_dialog_ios;
        public static final int toast_msg = com.teldanex.main.R.layout.toast_msg;
    }

    public static final class StyleIds {
        public static final int advancedDialog = com.teldanex.main.R.style.advancedDialog;
        public static final int animation_camera_pop_menu = com.teldanex.main.R.style.animation_camera_pop_menu;
        public static final int customProgreesDialog = com.teldanex.main.R.style.customProgreesDialog;
    }

    public static final class ViewIds {
        public static final int btn_camera_pop_album = com.teldanex.main.R.id.btn_camera_pop_album;
        public static final int btn_camera_pop_camera = com.teldanex.main.R.id.btn_camera_pop_camera;
        public static final int btn_camera_pop_cancel = com.teldanex.main.R.id.btn_camera_pop_cancel;
        public static final int btn_camera_pop_normal = com.teldanex.main.R.id.btn_camera_pop_normal;
        public static final int btn_top_left = com.teldanex.main.R.id.btn_top_left;
        public static final int btn_top_right = com.teldanex.main.R.id.btn_top_right;
        public static final int iv_top_left = com.teldanex.main.R.id.iv_top_left;
        public static final int iv_top_right = com.teldanex.main.R.id.iv_top_right;
        public static final int layout_title = com.teldanex.main.R.id.layout_title;
        public static final int message = com.teldanex.main.R.id.message;
        public static final int txt_toast_message = com.teldanex.main.R.id.txt_toast_message;
        public static final int txt_top_center = com.teldanex.main.R.id.txt_top_center;
        public static final int view_top_left = com.teldanex.main.R.id.view_top_left;
        public static final int view_top_right = com.teldanex.main.R.id.view_top_right;
    }
}
