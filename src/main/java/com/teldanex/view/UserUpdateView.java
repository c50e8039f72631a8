package com.teldanex.view;

import com.app.view.BaseView;

/**
 * des: view of user modify
 */
public interface UserUpdateView extends BaseView {
    /**
     * Called only when the update response passes handleError and has no error.
     */
    void updateSuccess();
}
