package com.teldanex.view;

import com.app.view.DataView;

/**
 * des: view of reminder
 */
public interface ReminderSaveView extends DataView {
    /**
     * Called after a successful save and after a successful edit.
     */
    void savaSucess();
}
