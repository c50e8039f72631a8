/*
 * Backs a reminder editing screen on a TimeTypeView. It loads the available time types and submits
 * reminder parameters through four save variants: add, edit, and an import version of each. Every
 * request opens with startRequestData, and every callback calls requestDataFinish before
 * consulting handleError with its second argument true. Success is tested as getError() == 0, and
 * any successful save ends in saveSucess on the view. No request data is kept; each call only
 * forwards the given ReminderAddParms to the matching RemoteApi method.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.TimeTypeP;
import com.app.model.protocol.bean.ReminderAddParms;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.TimeTypeView;

public class ReminderAddPresenter extends ResponseChecker {
    private RemoteApi controller;
    private TimeTypeView view = null;

    public ReminderAddPresenter(TimeTypeView dataLoadView) {
        super(dataLoadView);
        this.view = dataLoadView;
        this.controller = ControllerAccessor.getAppHolder();

    }

    /***
     * 添加
     * @param params
     */
    public void addReminder(ReminderAddParms params) {
        view.startRequestData();
        controller.addReminder(params, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onAddResult((GeneralResultP) object);
            }

            public void onAddResult(GeneralResultP generalResultP) {
                view.requestDataFinish();

                if (handleError(generalResultP, true)) {

                    // Here the toast sits outside the error test, so error_reason is shown after
                    // saveSucess as well as on failure.
                    if (generalResultP.getError() == 0) {
                        view.saveSucess();
                    }

                    view.showToast(generalResultP.getError_reason());
                }
            }
        });
    }

    public void loadTimeTypes() {
        view.startRequestData();
        controller.loadTimeTypes(new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onTimeTypesLoaded((TimeTypeP) object);
            }

            public void onTimeTypesLoaded(TimeTypeP timeTypeP) {
                view.requestDataFinish();

                if (handleError(timeTypeP, true)) {

                    // A non-zero error shows the reason as a toast, so getDataSucceed is only ever
                    // called with error-free time-type data.
                    if (timeTypeP.getError() == 0) {

                        view.getDataSucceed(timeTypeP);
                    } else {
                        view.showToast(timeTypeP.getError_reason());
                    }
                }
            }
        });
    }

    public void load() {
    }

    /***
     * 更新
     */
    public void addImportReminder(ReminderAddParms reminderAddParms) {
        view.startRequestData();
        controller.addImportReminder(reminderAddParms, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onAddImportResult((GeneralResultP) object);
            }

            public void onAddImportResult(GeneralResultP generalResultP) {
                view.requestDataFinish();

                if (handleError(generalResultP, true)) {
                    // Unlike addReminder, this variant reaches the reason toast only on failure; a
                    // success calls saveSucess alone.
                    if (generalResultP.getError() == 0) {
                        view.saveSucess();
                    } else {
                        view.showToast(generalResultP.getError_reason());
                    }
                }
            }
        });
    }

    public void editImportReminder(ReminderAddParms reminderAddParms) {

        view.startRequestData();
        // Uses the same parameter type as addImportReminder but calls the edit endpoint. Which
        // record is changed depends entirely on what the caller put in reminderAddParms.
        controller.editImportReminder(reminderAddParms, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onEditImportResult((GeneralResultP) object);
            }

            public void onEditImportResult(GeneralResultP generalResultP) {
                view.requestDataFinish();

                if (handleError(generalResultP, true)) {
                    if (generalResultP.getError() == 0) {
                        view.saveSucess();
                    } else {
                        view.showToast(generalResultP.getError_reason());
                    }
                }
            }
        });
    }

    public void editReminder(ReminderAddParms remindersB) {
        view.startRequestData();
        // Follows the same flow as editImportReminder and differs only in the RemoteApi method it
        // calls.
        controller.editReminder(remindersB, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onEditResult((GeneralResultP) object);
            }

            public void onEditResult(GeneralResultP generalResultP) {
                view.requestDataFinish();

                if (handleError(generalResultP, true)) {
                    if (generalResultP.getError() == 0) {
                        view.saveSucess();
                    } else {
                        view.showToast(generalResultP.getError_reason());
                    }
                }
            }
        });

    }


}
