package com.amap.trackdemo.a;

/**
 * 自己最近一次定位的位置：纬度 {@link #c}，经度 {@link #d}；c <= 0 表示还没有位置。
 */
public class a_2 {
    /** 纬度 */
    public static double c;
    /** 经度 */
    public static double d;
}
