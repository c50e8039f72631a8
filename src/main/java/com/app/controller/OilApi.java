/*
 * Declares the fuel requests: banners, search conditions, station lists, gas details, product
 * channels, orders and refuel privileges, each result going to a typed DataCallback. getOils and
 * getOrderList take an object of the same type they return, the shape RoomApiClient uses to work
 * out the next page from the last response.
 */
package com.app.controller;

import com.app.model.protocol.GasDetailsP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.OilBannersP;
import com.app.model.protocol.OilSearchConditionP;
import com.app.model.protocol.OilsP;
import com.app.model.protocol.OrderListP;
import com.app.model.protocol.ProductChannelsP;
import com.app.model.protocol.UserRefuelprivilegeP;

public interface OilApi {
    void getOilBanners(int integer, DataCallback<OilBannersP> oilBannersPDataCallback);

    void getSearchConditions(DataCallback<OilSearchConditionP> oilSearchConditionPDataCallback);

    void getOils(OilsP byDistanceP, DataCallback<OilsP> oilsPDataCallback);

    void getOrderList(OrderListP orderListP, DataCallback<OrderListP> orderListPDataCallback);

    /**
     * Orders are addressed by a String id here and in cancelOrder, while gas details and privilege
     * redemption take int ids.
     */
    void refuelOrder(String orderId, int integer, DataCallback<GeneralResultP> generalResultPDataCallback);

    void cancelOrder(String orderId, DataCallback<GeneralResultP> generalResultPDataCallback);

    void getGasDetails(int integer, DataCallback<GasDetailsP> gasDetailsPDataCallback);

    void getProductChannels(DataCallback<ProductChannelsP> productChannelsPDataCallback);

    void redeemPrivilege(int integer, DataCallback<GeneralResultP> generalResultPDataCallback);

    void getRefuelPrivilege(DataCallback<UserRefuelprivilegeP> userRefuelprivilegePDataCallback);
}
