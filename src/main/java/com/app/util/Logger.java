package com.app.util;

/**
 * 服务副本 (ServiceMain / WSManager ...) 所用的日志名, 即 {@link MLog}, 同一开关 {@link MLog#debug}.
 */
public class Logger extends MLog {

    public static void i(String msg) {
        i("Logger", msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }
}
