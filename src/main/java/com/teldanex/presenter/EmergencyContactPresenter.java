/*
 * Loads a paged list of emergency contacts and adds, confirms or verifies contacts, reporting to
 * EmergencyContactView. The list request goes through loadFriends with the list type
 * emergency_contacts, and currentUser holds the last good page as paging state. All three
 * add-style calls report success through the same addSuccess signal.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserP;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.EmergencyContactView;

public class EmergencyContactPresenter extends ResponseChecker {

    private EmergencyContactView view;
    private RemoteApi controller;
    private UserP currentUser;

    public EmergencyContactPresenter(EmergencyContactView view) {
        super(view);
        this.view = view;
        controller = ControllerAccessor.getAppHolder();
    }

    /**
     * reload clears the paging state. Otherwise nothing is sent once current_page is at least
     * total_page, for example 5 of 5, and only requestDataFinish is called.
     */
    public void loadContacts(boolean reload) {
        if (reload) {
            currentUser = null;
        } else {
            if (currentUser != null && currentUser.getCurrent_page() >= currentUser.getTotal_page()) {
                view.requestDataFinish();
                return;
            }
        }
        controller.loadFriends(0, "emergency_contacts", currentUser, new DataCallback<UserP>() {
            @Override
            public void dataCallback(UserP m) {
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        // An error reply leaves currentUser as it was, so a later non-reload call
                        // repeats the same page request.
                        currentUser = m;
                        view.dataSuccess(m);
                    } else {
                        view.showToast(m.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void addContact(String mobile) {
        view.startRequestData();
        // The mobile number goes in the first argument and the second is empty; FeedbackPresenter
        // fills these two arguments the other way round.
        controller.addEmergencyContact(mobile, "", new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.addSuccess();
                    } else {
                        view.showToast(m.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void confirmContact(String userId) {
        // Unlike addContact, confirmContact and verifyContact skip startRequestData,
        // super.dataCallback and requestDataFinish, and they report errors through requestDataFail
        // instead of a toast.
        controller.addPowerReminder(userId, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.addSuccess();
                    } else {
                        view.requestDataFail(m.getError_reason());
                    }
                }
            }
        });
    }

    public void verifyContact(String userId) {
        controller.addApplyReminder(userId, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.addSuccess();
                    } else {
                        view.requestDataFail(m.getError_reason());
                    }
                }
            }
        });
    }
}
