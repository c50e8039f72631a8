/*
 * Loads the data a main screen needs: the current user, unread counts, the user menu, the privacy
 * agreement and a poster. It also uploads the device location and battery level. Most requests go
 * through UserControllerImpl, but updateLocation and loadPoster use
 * ControllerAccessor.getAppHolder() and loadPrivacyInfo uses ProductControllerImpl. Each callback
 * reaches MainView only when handleError accepts the reply, and none of them calls
 * requestDataFinish.
 */
package com.teldanex.presenter;

import com.amap.api.location.AMapLocation;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.controller.impl.ProductControllerImpl;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.protocol.CommomsResultP;
import com.app.model.protocol.HomePosterP;
import com.app.model.protocol.ProductChannelsP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserMenuP;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;
import com.teldanex.view.MainView;

/**
 * des: presenter of main logic
 */
public class MainPresenter extends ProtocolPresenter {

    @Override
    public DataView getView() {
        return view;
    }

    private MainView view;
    private RemoteApi controller;

    public MainPresenter(MainView view) {
        this.view = view;
        controller = UserControllerImpl.getInstance() ;
    }

    public void loadUserDetail() {
        // On an error reply the reason is shown through requestDataFail; a reply that handleError
        // rejects shows nothing here.
        controller.loadCurrentUser(new DataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP m) {
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.getUserSuccess(m);
                    } else {
                        view.requestDataFail(m.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * location must be non-null because getAddress is called on it. Battery is sent only when
     * given, and latitude and longitude only when the location carries an address.
     */
    public void updateLocation(AMapLocation location, String battery) {
        UserDetailP userDetailP = new UserDetailP();
        if(null!=battery){
            userDetailP.setDevice_batter(battery);
        }
        if(null!=location.getAddress()){
            userDetailP.setAddress(location.getAddress());
            userDetailP.setLat(location.getLatitude());
            userDetailP.setLon(location.getLongitude());
        }
        // The reply is checked by handleError, but nothing is passed on to the view.
        ControllerAccessor.getAppHolder().updateUserDetail(userDetailP,new DataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP m) {
                if (handleError(m, false)) {
                    m.isErrorNone();
                }
            }
        });
    }

    public void loadCommons() {
        controller.loadCommons(new DataCallback<CommomsResultP>() {
            @Override
            public void dataCallback(CommomsResultP m) {
                if (handleError(m, false) && m.isErrorNone()) {
                    view.getUnreadMsg(m);
                }
            }
        });
    }

    public void loadMenus() {
        controller.loadUserMenu(new DataCallback<UserMenuP>() {
            @Override
            public void dataCallback(UserMenuP m) {
                // The menu list is forwarded only when menu_config is non-null.
                if (handleError(m, false) && m.isErrorNone() && m.getMenu_config() != null) {
                    view.getMenuList(m.getMenu_config());
                }
            }
        });
    }

    public void loadPrivacyInfo() {
        ProductControllerImpl.getInstance().loadProductChannels(new DataCallback<ProductChannelsP>(){
            @Override
            public void dataCallback(ProductChannelsP m) {
                if (handleError(m, false) && m.isErrorNone()) {
                    // Only the agreement string from the product-channels reply is handed to the
                    // view.
                    view.getPrivacyInfosSuccess(m.getAgreement());
                }
            }
        });
    }

    public void loadPoster() {
        ControllerAccessor.getAppHolder().loadHomePosters(new DataCallback<HomePosterP>(){
            @Override
            public void dataCallback(HomePosterP m) {
                if (handleError(m, false) && m.isErrorNone()) {
                    // Only the big poster from the reply goes to the view.
                    view.poster(m.getPoster_big());
                }
            }
        });
    }
}
