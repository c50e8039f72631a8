/*
 * Gives WebWidget the user controller through getDataManager, used as the page's JavaScript bridge
 * and for downloads and URL checks; it has no view and empty lifecycle hooks.
 */
package com.app.widget.webwidget;

import android.content.Context;

import com.app.controller.UserController;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;

/**
 * 网页加载组件 Presenter.
 */

public class WebWidgetPresenter extends ProtocolPresenter {

    @Override
    public DataView getView() {
        return null;
    }

    public UserController getDataManager() {
        return getController().getUserController();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCreate(Context arg0) {

    }

}
