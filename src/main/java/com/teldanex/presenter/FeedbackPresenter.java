/*
 * Sends a single request, addEmergencyContact, from a feedback screen and reports the outcome to
 * FeedbackView.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.GeneralResultP;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.FeedbackView;

public class FeedbackPresenter extends ResponseChecker {

    private FeedbackView view;
    /**
     * Initialized in the field declaration, so the controller is ready before the constructor body
     * runs.
     */
    private RemoteApi controller = ControllerAccessor.getAppHolder() ;

    public FeedbackPresenter(FeedbackView view) {
        super(view);
        this.view = view;
    }

    public void addEmergencyContact(String mobile) {
        view.startRequestData();
        // Passes an empty first argument and the mobile as the second, the reverse of
        // EmergencyContactPresenter.addContact. Loading starts just above this call and always
        // ends in the callback.
        controller.addEmergencyContact("", mobile, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.dataSuccess();
                    } else {
                        view.showToast(m.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
