package com.teldanex.view;

import com.app.view.BaseView;

/**
 * des: view of user feebback
 */
public interface FeedbackView extends BaseView {
    /**
     * Called after FeedbackPresenter successfully adds an emergency contact.
     */
    void dataSuccess();
}
