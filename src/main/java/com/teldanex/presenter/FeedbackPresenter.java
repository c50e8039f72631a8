package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.GeneralResultP;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.FeedbackView;

public class FeedbackPresenter extends ResponseChecker {

    private FeedbackView view4;
    private RemoteApi controller = ControllerAccessor.getAppHolder() ;

    public FeedbackPresenter(FeedbackView view2) {
        super(view2);
        this.view4 = view2;
    }

    public void submitFeedback(String message) {
        view4.startRequestData();
        controller.addEmergencyContact("", message, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view4.dataSuccess();
                    } else {
                        view4.showToast(m.getError_reason());
                    }
                }
                view4.requestDataFinish();
            }
        });
    }
}
