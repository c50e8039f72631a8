package com.app.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.IdCardsAuthP;
import com.app.view.DataView;
import com.app.view.IdCardAuthView;

/**
 * 实名认证：GET / POST /api/id_card_auths。
 */
public class IdCardAuthPresenter extends ProtocolPresenter {
    private IdCardAuthView view;
    private RemoteApi controller = ControllerAccessor.getAppHolder();

    public IdCardAuthPresenter(IdCardAuthView view) {
        this.view = view;
    }

    @Override
    public DataView getView() {
        return view;
    }

    /** 读取当前的认证状态 */
    public void loadAuthInfo() {
        view.startRequestData();
        controller.loadIdCardAuth(new DataCallback<IdCardsAuthP>() {
            @Override
            public void dataCallback(IdCardsAuthP p) {
                if (handleError(p, false)) {
                    if (p.isErrorNone()) {
                        view.getAuthInfoSuccess(p);
                    } else {
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /** 提交姓名和身份证号；需要消耗钻石时先让用户确认 */
    public void submitAuth(IdCardsAuthP info) {
        submit(info, false);
    }

    /** 用户确认消耗后再次提交，失败原因以 toast 提示 */
    public void submitAuthWithToast(IdCardsAuthP info) {
        submit(info, true);
    }

    /** 提交人脸识别数据 */
    public void requestAuthStatus(IdCardsAuthP info) {
        view.startRequestData();
        controller.submitIdCardAuth(info, new DataCallback<IdCardsAuthP>() {
            @Override
            public void dataCallback(IdCardsAuthP p) {
                if (handleError(p, false)) {
                    if (p.isErrorNone()) {
                        view.authSuccess(p);
                    } else {
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    private void submit(IdCardsAuthP info, final boolean toast) {
        view.startRequestData();
        controller.submitIdCardAuth(info, new DataCallback<IdCardsAuthP>() {
            @Override
            public void dataCallback(IdCardsAuthP p) {
                if (handleError(p, false)) {
                    if (p.isErrorNone()) {
                        view.getBizTokenSuccess(p);
                    } else if (toast) {
                        view.showToast(p.getError_reason());
                    } else if (p.getNeed_diamond() > 0) {
                        view.showDialog(p.getError_reason());
                    } else {
                        view.requestDataFail(p.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
