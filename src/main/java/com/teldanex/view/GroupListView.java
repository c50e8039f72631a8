/*
 * BaseView callbacks for reminder friend-list data, item deletion and group deletion.
 */
package com.teldanex.view;

import com.app.model.protocol.ReminderFriendListP;
import com.app.view.BaseView;

public interface GroupListView extends BaseView {
    void getDataSucess(ReminderFriendListP m);
    void deleteSucess();
    void deleteGroupSuccess();
}
