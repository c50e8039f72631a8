/*
 * Saves a new position reminder or edits an existing one, both from ReminderAddParms, and reports
 * success through savaSucess on ReminderSaveView.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.ReminderAddParms;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;
import com.teldanex.view.ReminderSaveView;

public class ReminderSavePresenter extends ProtocolPresenter{
    /**
     * Only the view is kept as state; each call gets its controller from
     * ControllerAccessor.getAppHolder().
     */
    private ReminderSaveView view;

    public ReminderSavePresenter(ReminderSaveView view) {
        this.view=view;
    }

    @Override
    public DataView getView() {
        return view;
    }

    public void saveReminder(ReminderAddParms parms) {
        ControllerAccessor.getAppHolder().addPositionReminder(parms, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                // Here the view hears that loading finished before it gets the outcome, whereas
                // updateReminder calls requestDataFinish after handling the reply.
                view.requestDataFinish();
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.savaSucess();
                    } else {
                        view.requestDataFail(m.getError_reason());
                    }
                }

            }
        });
    }

    public void updateReminder(ReminderAddParms reminderAddParms) {
        ControllerAccessor.getAppHolder().editPositionReminder(reminderAddParms,new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                // Errors reach the view through requestDataFail with the server's reason; a reply
                // that handleError rejects gets no result call.
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.savaSucess();
                    } else {
                        view.requestDataFail(m.getError_reason());

                    }
                }
                view.requestDataFinish();
            }
        });
    }
}
