package com.app.presenter;

import com.app.view.BaseView;
import com.app.view.DataView;

/**
 * 持有页面 view 的 Presenter：handleError 的提示都发给它。
 */
public class ResponseChecker extends ProtocolPresenter {
    private BaseView view;

    public ResponseChecker(BaseView view) {
        this.view = view;
    }

    @Override
    public DataView getView() {
        return view;
    }
}
