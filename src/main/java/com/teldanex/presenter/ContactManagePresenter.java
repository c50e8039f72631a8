package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserP;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.ContactManageView;

public class ContactManagePresenter extends ResponseChecker {

    private ContactManageView view5;
    private RemoteApi controller;
    private UserP currentUser;

    public ContactManagePresenter(ContactManageView view) {
        super(view);
        this.view5 = view;
        controller = ControllerAccessor.getAppHolder();
    }

    public void loadList(boolean reload) {
        if (reload) {
            currentUser = null;
        } else {
            if (currentUser != null && currentUser.getCurrent_page() >= currentUser.getTotal_page()) {
                view5.requestDataFinish();
                return;
            }
        }
        controller.loadEmergencyContacts(currentUser, new DataCallback<UserP>() {
            @Override
            public void dataCallback(UserP m) {
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        currentUser = m;
                        view5.dataSuccess(m);
                    } else {
                        view5.showToast(m.getError_reason());
                    }
                }
                view5.requestDataFinish();
            }
        });
    }

    public void deleteContact(String userId) {
        view5.startRequestData();
        controller.deleteEmergencyContact(userId, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view5.deleteSuccess();
                    } else {
                        view5.showToast(m.getError_reason());
                    }
                }
                view5.requestDataFinish();
            }
        });
    }

    public void loadHelp() {
        controller.sendSos(new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view5.helpSuccess();
                    } else {
                        view5.showToast(m.getError_reason());
                    }
                }
            }
        });
    }
}
