/*
 * Loads the list of representative images for a StringListView and holds a RemindersB that the
 * screen can set and read back. loadImages sends one request with no parameters. An error-free
 * response passes only its images to getDataSucess, and a failed one passes error_reason to
 * requestDataFail.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.ReminderInmagesP;
import com.app.model.protocol.bean.RemindersB;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.StringListView;

/**
 * 代表图列表
 **/

public class ReminderImagesPresenter extends ResponseChecker {
    private RemoteApi controller;
    private StringListView view = null;
    /**
     * Held only for callers through the getter and setter; loadImages does not read it.
     */
    private RemindersB reminder;

    public ReminderImagesPresenter(StringListView dataLoadView) {
        super(dataLoadView);
        this.view = dataLoadView;
        this.controller = ControllerAccessor.getAppHolder();
    }


    public void loadImages() {
        controller.loadReminderImages(new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onImagesLoaded((ReminderInmagesP) object);
            }

            public void onImagesLoaded(ReminderInmagesP reminderInmagesP) {
                // Neither branch calls requestDataFinish, and nothing reaches the view when
                // handleError rejects the response.
                if (handleError(reminderInmagesP, false)) {

                    if (reminderInmagesP.isErrorNone()) {
                        view.getDataSucess(reminderInmagesP.getImages());
                    } else {
                        view.requestDataFail(reminderInmagesP.getError_reason());
                    }
                }
            }
        });

    }

    public RemindersB getReminder() {
        return reminder;
    }

    public void setReminder(RemindersB reminder) {
        this.reminder = reminder;
    }
}
