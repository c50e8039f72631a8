package com.app.resource;

/**
 * 资源 id 表：框架代码通过它读取应用 R（com.teldanex.main.R）中的资源。
 */
public final class AppResources {

    public static final class DownloadStringIds {
        public static final int btn_open_net = com.teldanex.main.R.string.btn_open_net;
        public static final int btn_open_net_cancel = com.teldanex.main.R.string.btn_open_net_cancel;
        public static final int dialog_title_err_net = com.teldanex.main.R.string.dialog_title_err_net;
        public static final int net_unable = com.teldanex.main.R.string.net_unable;
        public static final int net_unable_open_net_success = com.teldanex.main.R.string.net_unable_open_net_success;
        public static final int net_unable_open_netsetting = com.teldanex.main.R.string.net_unable_open_netsetting;
        public static final int net_unable_opening_net = com.teldanex.main.R.string.net_unable_opening_net;
        public static final int net_unable_prompt = com.teldanex.main.R.string.net_unable_prompt;
    }
}
