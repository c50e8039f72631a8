/*
 * Maintains a searchable, paged list of reminder friends for a GroupListView, accumulating every
 * loaded page in the list that getFriends returns. friendList holds the last page's protocol
 * object and is passed back on each request together with the current keyword. search resets the
 * keyword and the accumulated data before loading again. The shared callback appends each page's
 * users, and deleteFriend removes the matching entry from the same list once the server reports
 * success. Whole groups are deleted through a separate request.
 */
package com.teldanex.presenter;

import android.os.Handler;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ReminderFriendListP;
import com.app.model.protocol.bean.RemindFrienderB;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.GroupListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可见群组管理
 */
public class ReminderFriendManagePresenter extends ResponseChecker {
    private RemoteApi controller;

    private GroupListView view = null;
    /**
     * Starts as an empty protocol object rather than null, so requestFriends and loadMore can use
     * it before any response. A null users field marks the start of a fresh list.
     */
    private ReminderFriendListP friendList = new ReminderFriendListP();
    /**
     * Returned directly by getFriends, so the view reads the same list that the callback appends
     * to and deleteFriend removes from.
     */
    private List<RemindFrienderB> friends = new ArrayList<RemindFrienderB>();
    private String keyword;

    public ReminderFriendManagePresenter(GroupListView groupListView) {
        super(groupListView);

        view = groupListView;
        controller = ControllerAccessor.getAppHolder();

    }

    private void requestFriends() {
        controller.loadReminderFriends(friendList, keyword, friendListCallback);
    }

    private DataCallback<ReminderFriendListP> friendListCallback = new DataCallback() {
        @Override
        public void dataCallback(Object object) {
            onFriendsLoaded((ReminderFriendListP) object);
        }

        public void onFriendsLoaded(ReminderFriendListP reminderFriendListP) {
            view.requestDataFinish();

            if (handleError(reminderFriendListP, true)) {
                if (reminderFriendListP.getError() == 0) {
                    // A null users field on the held page means either the initial state or a
                    // reset by search. In that case the list is cleared before the new page is
                    // appended.
                    if (friendList.getUsers() == null) {
                        friends.clear();
                    }

                    // The new page replaces friendList even when its users are null, which makes
                    // the next response clear friends first as well.
                    friendList = reminderFriendListP;

                    if (reminderFriendListP.getUsers() != null) {
                        friends.addAll(reminderFriendListP.getUsers());
                        view.getDataSucess(reminderFriendListP);
                    }

                } else {
                    view.showToast(reminderFriendListP.getError_reason());
                }
            }
        }
    };

    public List<RemindFrienderB> getFriends() {
        return friends;
    }

    public void loadMore() {

        if (friendList != null) {
            if (friendList.isLastPaged()) {
                // new Handler() binds to the calling thread's Looper, so loadMore must run on a
                // thread that has one. The last-page toast and finish are delayed by 222 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.showToast("已经是最后一页了");
                        view.requestDataFinish();
                    }
                }, 222);
            } else {
                requestFriends();
            }

        }
    }

    /***
     * @param data
     */
    public void search(String data) {
        keyword = data;
        // Clearing users on the held page together with the list makes the callback treat the next
        // response as the first page.
        friendList.setUsers(null);
        friends.clear();
        requestFriends();
    }

    /***
     * @param groupId
     */
    public void deleteGroup(String groupId) {
        controller.deleteReminderCategory(groupId, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onDeleteGroupResult((GeneralResultP) object);
            }

            public void onDeleteGroupResult(GeneralResultP generalResultP) {
                if (handleError(generalResultP, false)) {
                    if (generalResultP.isErrorNone()) {
                        view.deleteGroupSuccess();
                    } else {
                        view.requestDataFail(generalResultP.getError_reason());
                    }
                }
            }
        });

    }


    /***
     * @param friend
     */
    public void deleteFriend(final RemindFrienderB friend) {
        controller.deleteReminder(friend.getId(), new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onDeleteFriendResult((GeneralResultP) object);
            }

            public void onDeleteFriendResult(GeneralResultP generalResultP) {

                view.requestDataFinish();

                if (handleError(generalResultP, true)) {
                    if (generalResultP.getError() == 0) {
                        // Matching uses identity (==), so only the exact object taken from friends
                        // is removed; an equal copy leaves the list unchanged.
                        for (int i = 0; i < friends.size(); ++i) {
                            if (friend == friends.get(i)) {
                                friends.remove(i);
                                break;
                            }
                        }

                        view.deleteSucess();
                    }
                    // error_reason is shown as a toast after deleteSucess as well as on failure.
                    view.showToast(generalResultP.getError_reason());
                }

            }
        });

    }

}
