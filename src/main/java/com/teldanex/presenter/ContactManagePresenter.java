/*
 * Manages a paged emergency-contact list and also handles deleting a contact and sending an SOS,
 * reporting results through ContactManageView. The last successful page response is kept in
 * currentUser and handed back to loadEmergencyContacts as the paging state for the next request.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserP;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.ContactManageView;

public class ContactManagePresenter extends ResponseChecker {

    private ContactManageView view;
    private RemoteApi controller;
    private UserP currentUser;

    public ContactManagePresenter(ContactManageView view) {
        super(view);
        this.view = view;
        controller = ControllerAccessor.getAppHolder();
    }

    /**
     * With reload set, the paging state is cleared so the list starts over. Otherwise, once
     * current_page has reached total_page (for example page 3 of 3), no request is made and the
     * view is only told that loading has finished.
     */
    public void loadList(boolean reload) {
        if (reload) {
            currentUser = null;
        } else {
            if (currentUser != null && currentUser.getCurrent_page() >= currentUser.getTotal_page()) {
                view.requestDataFinish();
                return;
            }
        }
        controller.loadEmergencyContacts(currentUser, new DataCallback<UserP>() {
            @Override
            public void dataCallback(UserP m) {
                // Calls DataCallback's own dataCallback before this presenter's handling.
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        // Only a successful reply replaces the paging state; after an error, the
                        // next call sends the same previous page state again.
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

    public void deleteContact(String userId) {
        // The delete request is bracketed by startRequestData here and requestDataFinish in the
        // callback.
        view.startRequestData();
        controller.deleteEmergencyContact(userId, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.deleteSuccess();
                    } else {
                        view.showToast(m.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void loadHelp() {
        // sendSos takes no arguments, and its callback never calls requestDataFinish.
        controller.sendSos(new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                super.dataCallback(m);
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.helpSuccess();
                    } else {
                        view.showToast(m.getError_reason());
                    }
                }
            }
        });
    }
}
