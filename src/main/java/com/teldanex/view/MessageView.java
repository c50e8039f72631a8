/*
 * DataView callbacks that show a deleted message, a user page and notifications, and that stop
 * network polling.
 */
package com.teldanex.view;

import com.app.model.protocol.SysnotifyChatP;
import com.app.model.protocol.UserP;
import com.app.view.DataView;

public interface MessageView extends DataView {

    void showMessageDeleted(String orignData);

    void showUser(UserP data);

    void showNotify(SysnotifyChatP data);

    void stopNetPolling();
}
