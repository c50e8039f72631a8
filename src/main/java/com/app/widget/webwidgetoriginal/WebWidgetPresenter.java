package com.app.widget.webwidgetoriginal;

import android.content.Context;

import com.app.controller.UserController;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;

public class WebWidgetPresenter extends ProtocolPresenter {

    public WebWidgetPresenter() {
    }

    public UserController getUserController() {
        return getController().getUserController();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public DataView getView() {
        return null;
    }
}
