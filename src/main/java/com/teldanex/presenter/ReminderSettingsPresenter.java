/*
 * Connects a DataLoadView and the controller from ControllerAccessor to the inherited response
 * checking for a settings screen; it sends no requests of its own.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.RemoteApi;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.DataLoadView;

public class ReminderSettingsPresenter extends ResponseChecker {
    private RemoteApi controller;
    private DataLoadView view = null;

    public ReminderSettingsPresenter(DataLoadView dataLoadView) {
        super(dataLoadView);
        this.view = dataLoadView;
        this.controller = ControllerAccessor.getAppHolder();

    }


    public void load() {
    }
}
