/*
 * DataView callbacks for a reminder friend list and a completed deletion.
 */
package com.teldanex.view;

import com.app.model.protocol.ReminderFriendListP;
import com.app.view.DataView;

/**
 * des: view of FriendListView
 */
public interface FriendListView extends DataView  {
    void getDataSuccess(ReminderFriendListP m);
    void deleteSucess();
}
