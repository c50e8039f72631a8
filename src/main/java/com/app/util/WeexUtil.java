package com.app.util;

import com.app.model.RuntimeData;

import java.util.regex.Pattern;

/**
 * 下载的 H5/weex 主题包的路径与地址工具
 */
public class WeexUtil {

    private static final Pattern DOMAIN = Pattern.compile(
            "^(localhost|(\\d{1,3}\\.){3}\\d{1,3}|([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,})(:\\d+)?$");
    private static final Pattern FILE_NAME = Pattern.compile(
            ".*\\.(html?|js|json|css|png|jpe?g|gif)$", Pattern.CASE_INSENSITIVE);

    /** 主题包解压目录 (其下有 dist/app.json) */
    public static String getWeexJsPath() {
        return FileUtil.getPrivatePath() + "/weex";
    }

    /**
     * 去掉 scheme 后第一段是不是域名/IP (是网址而不是包内文件)
     * 如 url://www.xx.com/a 为 true, url://dist/index.html 为 false
     */
    public static boolean hasDomainName(String url) {
        if (url == null) {
            return false;
        }
        int start = url.indexOf("://");
        String rest = start >= 0 ? url.substring(start + 3) : url;
        int end = rest.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        String host = rest.substring(0, end);
        return DOMAIN.matcher(host).matches() && !FILE_NAME.matcher(host).matches();
    }

    /** 相对地址补成服务器的完整地址 */
    public static String checkJsUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return RuntimeData.getInstance().getURL(url);
    }
}
