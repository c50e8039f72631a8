package com.app.controller.impl;

import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.ProductChannelsP;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

/**
 * 产品渠道配置（用户协议、加好友提示）。
 */
public class ProductControllerImpl {
    private static ProductControllerImpl instance;

    public static ProductControllerImpl getInstance() {
        if (instance == null) {
            instance = new ProductControllerImpl();
        }
        return instance;
    }

    /**
     * GET /api/product_channels/detail（路径是推测：项目里没有写出，同组接口有 /api/product_channels/my_menus）；
     * 取到后缓存在 MMKV 的 "ProductChannelsP"
     */
    public void loadProductChannels(final DataCallback<ProductChannelsP> callback) {
        String url = RuntimeData.getInstance().getURL("/api/product_channels/detail");
        HTTPCaller.Instance().get(ProductChannelsP.class, url, new DataCallback<ProductChannelsP>() {
            @Override
            public void dataCallback(ProductChannelsP p) {
                if (p != null && p.isErrorNone()) {
                    // 加好友页读的是这份缓存（friend_tip）
                    MMKV.defaultMMKV().encode("ProductChannelsP", new Gson().toJson(p));
                }
                callback.dataCallback(p);
            }
        });
    }
}
