/*
 * Receives EmergencyContactPresenter's loaded contact pages and its shared success signal for add
 * requests.
 */
package com.teldanex.view;

import com.app.model.protocol.UserP;
import com.app.view.BaseView;

/**
 * des: view of emergencyContact
 */
public interface EmergencyContactView extends BaseView {
    void dataSuccess(UserP m);
    void addSuccess();
}
