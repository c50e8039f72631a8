package com.teldanex.view;

import com.app.model.protocol.UserP;
import com.app.view.BaseView;

/**
 * des: view of contact manage
 */
public interface ContactManageView extends BaseView {
    /**
     * Receives each loaded page. The presenter also keeps it as the paging cursor.
     */
    void dataSuccess(UserP m);
    void deleteSuccess();
    void helpSuccess();
}
