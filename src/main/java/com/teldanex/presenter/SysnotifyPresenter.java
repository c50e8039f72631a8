/*
 * Pages two lists for a MessageView: system notification messages and friends. Each list has a
 * first-page loader that passes null and a load-more method that passes back the last error-free
 * response, kept in chatData or userData. Each list has its own lazily built callback that stores
 * the page, shows it, and ends with requestDataFinish in every case. When a list has no further
 * page, the shared Handler only finishes the loading state, with no message. deleteChat sends a
 * message id and tells the view which id to drop once the server reports no error.
 */
package com.teldanex.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.SysnotifyChatP;
import com.app.model.protocol.UserP;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;
import com.teldanex.view.MessageView;

/**
 * 系统消息
 **/

public class SysnotifyPresenter extends ProtocolPresenter {

    /**
     * Bound to the main Looper, so the finish queued by a load-more at the last page runs on the
     * UI thread after the caller returns. Both lists share this Handler, and it ignores the
     * message content.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            view.requestDataFinish();
        }
    };


    private MessageView view;
    private DataCallback<SysnotifyChatP> chatCallback;
    private DataCallback<UserP> userCallback;


    private RemoteApi controller;
    private SysnotifyChatP chatData;
    private UserP userData;

    public SysnotifyPresenter(MessageView view) {
        this.view = view;
        this.controller = UserControllerImpl.getInstance();
    }

    @Override
    public DataView getView() {
        return view;
    }

    public void loadChat() {
        ensureChatCallback();
        controller.loadSysNotifyChat(null, 1, chatCallback);
    }

    public void loadMoreChat() {
        ensureChatCallback();
        // Example: with current_page 1 of total_page 1, no request is made. Before the first
        // success chatData is null, and the same path runs.
        if (chatData != null && chatData.getCurrent_page() < chatData.getTotal_page()) {
            controller.loadSysNotifyChat(chatData, 1, chatCallback);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    public void loadUserList() {
        ensureUserCallback();
        // The friend list is requested with 1 and an empty string as fixed arguments, and with
        // null to start from the first page.
        controller.loadFriends(1, "", null, userCallback);
    }

    public void loadMoreUsers() {
        ensureUserCallback();
        if (userData != null && userData.getCurrent_page() < userData.getTotal_page()) {
            controller.loadFriends(1, "", userData, userCallback);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    private void ensureChatCallback() {

        if (chatCallback == null) {
            chatCallback = new DataCallback() {
                @Override
                public void dataCallback(Object object) {
                    onChatLoaded((SysnotifyChatP) object);
                }

                public void onChatLoaded(SysnotifyChatP sysnotifyChatP) {
                    if (handleError(sysnotifyChatP, false)) {
                        if (sysnotifyChatP.isErrorNone()) {
                            // The page is stored only on success, so after a failed page load-more
                            // continues from the last good page.
                            chatData = sysnotifyChatP;
                            view.showNotify(sysnotifyChatP);
                        } else {
                            view.requestDataFail(sysnotifyChatP.getError_reason());
                        }
                    }

                    view.requestDataFinish();
                }
            };
        }
    }

    private void ensureUserCallback() {
        if (userCallback == null) {
            userCallback = new DataCallback() {
                @Override
                public void dataCallback(Object object) {
                    onUserLoaded((UserP) object);
                }

                public void onUserLoaded(UserP userP) {
                    if (handleError(userP, false)) {
                        if (userP.isErrorNone()) {
                            userData = userP;
                            view.showUser(userP);
                        } else {
                            view.requestDataFail(userP.getError_reason());
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
    }

    /***
     *
     * @param msgId
     */
    public void deleteChat(final String msgId) {
        controller.agreeFriend(msgId, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onDeleteResult((GeneralResultP) object);
            }

            public void onDeleteResult(GeneralResultP generalResultP) {
                if (handleError(generalResultP, false) && generalResultP.isErrorNone()) {
                    // msgId is captured so the view learns which item to remove. A rejected or
                    // failed response leaves the view unchanged and shows no error.
                    view.showMessageDeleted(msgId);
                }
            }
        });
    }
}
