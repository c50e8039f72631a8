/*
 * Pages through a reminder friend list for a FriendListView, optionally scoped by groupId, and
 * lets the view remove a friend or toggle whether one receives reminders. loadFriends starts with
 * null, while loadMoreFriends hands the last error-free response, kept in friendListData by the
 * shared callback, back to loadReminderFriends. When no further page exists, a main-thread Handler
 * posts an end-of-list failure message and finishes the loading state instead of calling the
 * server. The list callback is built once and reused by both paging methods.
 */
package com.teldanex.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ReminderFriendListP;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;
import com.teldanex.view.FriendListView;

/**
 * 好友列表
 **/

public class ReminderFriendListPresenter extends ProtocolPresenter {
    private FriendListView view;

    /**
     * The Handler is bound to the main Looper, so the end-of-list failure and finish run on the UI
     * thread. Because sendEmptyMessage queues the work, they run after loadMoreFriends has
     * returned rather than inside it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            view.requestDataFail("已经到底了");
            view.requestDataFinish();
        }
    };
    private DataCallback<ReminderFriendListP> friendListCallback;
    /**
     * Holds the last error-free page. It is null until the first success, which sends
     * loadMoreFriends down the end-of-list path.
     */
    private ReminderFriendListP friendListData;
    private RemoteApi controller;

    public ReminderFriendListPresenter(FriendListView view) {
        this.view = view;
        this.controller = UserControllerImpl.getInstance();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * groupId is read at each request, so it must be set before loadFriends for the first page to
     * be scoped by it.
     */
    private String groupId;


    @Override
    public DataView getView() {
        return view;
    }


    public void loadFriends() {
        ensureFriendCallback();
        controller.loadReminderFriends(null, groupId, friendListCallback);
    }

    public void loadMoreFriends() {
        ensureFriendCallback();
        // Example: with current_page 2 and total_page 3, another page is requested. At 3 of 3, or
        // before any success, the Handler path runs instead.
        if (friendListData != null && friendListData.getCurrent_page() < friendListData.getTotal_page()) {
            controller.loadReminderFriends(friendListData, groupId, friendListCallback);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /***
     * 确定回调
     */
    private void ensureFriendCallback() {
        // The callback is built lazily and only once, so both loaders share the same callback and
        // the same friendListData update.
        if (friendListCallback == null) {
            friendListCallback = new DataCallback() {
                @Override
                public void dataCallback(Object object) {
                    onFriendListLoaded((ReminderFriendListP) object);
                }

                public void onFriendListLoaded(ReminderFriendListP reminderFriendListP) {
                    view.requestDataFinish();
                    if (handleError(reminderFriendListP, false)) {
                        if (reminderFriendListP.isErrorNone()) {
                            // getDataSuccess runs before friendListData is replaced, so the view
                            // receives the new page while the presenter still holds the previous
                            // one.
                            view.getDataSuccess(reminderFriendListP);
                            friendListData = reminderFriendListP;
                        } else {
                            view.requestDataFail(reminderFriendListP.getError_reason());
                        }
                    }
                }
            };
        }
    }


    /***
     * @param friderId
     */
    public void removeFriend(String friderId) {
        controller.deleteReminder(friderId, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onRemoveResult((GeneralResultP) object);
            }

            public void onRemoveResult(GeneralResultP generalResultP) {
                if (handleError(generalResultP, false)) {
                    if (generalResultP.isErrorNone()) {
                        view.deleteSucess();
                    } else {
                        view.requestDataFail(generalResultP.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }


    public void editPowerReminder(String timedReminderFriendId, String reminderUserId, int isReminder) {
        controller.editPowerReminder(timedReminderFriendId, reminderUserId, isReminder, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onEditResult((GeneralResultP) object);
            }

            public void onEditResult(GeneralResultP generalResultP) {
                // The base DataCallback.dataCallback runs first with the raw result. A successful
                // toggle produces no view call beyond requestDataFinish.
                super.dataCallback(generalResultP);
                if (handleError(generalResultP, false)) {
                    if (!generalResultP.isErrorNone()) {
                        view.requestDataFail(generalResultP.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

}
