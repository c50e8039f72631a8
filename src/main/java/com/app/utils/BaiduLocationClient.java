package com.app.utils;

import android.content.Context;

import com.baidu.location.c_2;
import com.baidu.location.e_2;
import com.baidu.location.g;

public class BaiduLocationClient
{
    private e_2 locationClient = null;
    private Object lock = new Object();
    private g currentOption;
    private g defaultOption;

    public BaiduLocationClient(Context context)
    {
        synchronized (lock)
        {
            if (locationClient == null){
                locationClient = new e_2(context);
                locationClient.a(createDefaultOption());
            }
        }

    }

    public boolean addListener(c_2 listener){
        boolean ret = false;
        if (listener != null){
            locationClient.a(listener);
            ret = true;
        }
        return ret;
    }

    public void removeListener(c_2 listener)
    {
        if (listener != null){
            locationClient.b(listener);
        }
    }

    public boolean setLocationOption(g option){
        boolean ret = false;
        if (option != null){
            if (locationClient.c()){
                locationClient.i();
            }
            currentOption = option;
            locationClient.a(option);
        }
        return ret;

    }

    public g getLocationOption(){
        return this.currentOption;
    }

    public g createDefaultOption()
    {
        if (this.defaultOption == null)
        {
            this.defaultOption = new g();
            this.defaultOption.a(g.b_2.Hight_Accuracy);// 定位模式：高精度
            this.defaultOption.a("bd09ll");// 返回的定位结果坐标系
            this.defaultOption.b(1000 * 60 * 5);// 连续定位请求的间隔（毫秒）
            this.defaultOption.a(true);
            this.defaultOption.g(false);
            this.defaultOption.e(false);
            this.defaultOption.c(false);
            this.defaultOption.l(true);
            this.defaultOption.g(false);
            this.defaultOption.i(false);
            this.defaultOption.k(false);
            this.defaultOption.h(false);
        }
        return this.defaultOption;
    }

    public void start(){
        synchronized (lock)
        {
            if(locationClient != null && (!locationClient.c()))
            {
                locationClient.h();
            }
        }
    }

    public void stop()
    {
        synchronized (lock)
        {
            if(locationClient != null && locationClient.c())
            {
                locationClient.i();
            }
        }
    }

    public boolean isStarted(){
        return locationClient.j();
    }
}
