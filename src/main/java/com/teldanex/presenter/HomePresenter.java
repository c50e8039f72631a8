/*
 * Feeds a home screen with a paged friend list, unread counts and banners, and handles removing a
 * friend and setting a friend's note, all through UserControllerImpl and HomeView. Both page loads
 * share one lazily built callback, which stores each good page in currentUser so the next call can
 * continue from it. loadFirstPage must run and succeed before loadNextPage does anything, and the
 * end of the list is signalled through a main-thread Handler.
 */
package com.teldanex.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.protocol.CommomsResultP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.BannerP;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;
import com.teldanex.view.HomeView;

/**
 * des: presenter of rest logic
 */
public class HomePresenter extends ProtocolPresenter {

    @Override
    public DataView getView() {
        return view;
    }

    private HomeView view;
    private RemoteApi controller;
    private UserP currentUser;
    /**
     * Bound to the main looper, so the no-more-data message reaches the view on the main thread
     * after the current call returns.
     */
    private Handler noMoreHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            view.requestDataFail("没有更多啦");
        }
    };
    /**
     * Created once by initCallback and reused for every page load, so all pages update the same
     * currentUser.
     */
    private DataCallback<UserP> userCallback;

    public HomePresenter(HomeView view) {
        this.view = view;
        controller = UserControllerImpl.getInstance() ;
    }

    public void loadFirstPage() {
        initCallback();
        // A null paging state asks for the first page, and the result replaces currentUser through
        // the shared callback.
        controller.loadFriends(0,"",null, userCallback);
    }

    public void loadNextPage() {
        initCallback();
        // When no page has been loaded yet, this method does nothing at all, not even
        // requestDataFinish.
        if (currentUser != null) {
            // At the last page, for example current_page 4 of total_page 4, a message is posted
            // instead of a request.
            if (currentUser.getCurrent_page() >= currentUser.getTotal_page()) {
                noMoreHandler.sendEmptyMessage(0);
            } else {
                controller.loadFriends(0,"",currentUser, userCallback);
            }
        }
    }

    private void initCallback() {
        if (userCallback == null) {
            userCallback = new DataCallback<UserP>() {
                @Override
                public void dataCallback(UserP m) {
                    if (handleError(m, false)) {
                        if (m.isErrorNone()) {
                            currentUser = m;
                            view.showUserPage(currentUser);
                        } else {
                            view.requestDataFail(m.getError_reason());
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
    }

    public void loadCommons() {
        controller.loadCommons(new DataCallback<CommomsResultP>() {
            @Override
            public void dataCallback(CommomsResultP m) {
                if (handleError(m, false) && m.isErrorNone()) {
                    view.showUnreadMsg(m);
                }
            }
        });
    }

    /**
     * itemId is final so the callback can pass it back to onItemRemoved once the server confirms
     * the removal.
     */
    public void removeItem(final String itemId) {
        controller.deleteFriend(itemId, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.onItemRemoved(itemId);
                    } else {
                        view.requestDataFail(m.getError_reason());
                    }
                }
            }
        });
    }

    public void updateItem(final String itemId, final String value) {
        controller.setFriendNote(itemId, value, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.showUpdated(itemId, value);
                    } else {
                        view.requestDataFail(m.getError_reason());
                    }
                }
            }
        });
    }

    public void submitSilently(String orignData) {
        // Uses a plain DataCallback with nothing overridden, so the reply is not acted on here.
        controller.reportBannerClick(orignData, new DataCallback<GeneralResultP>());
    }

    public void loadBanners() {
        controller.loadBanners(new DataCallback<BannerP>() {
            @Override
            public void dataCallback(BannerP m) {
                // Banners reach the view only for an accepted, error-free reply with a non-null
                // list.
                if (handleError(m, false) && m.isErrorNone() && m.getBanners() != null) {
                    view.showBanners(m.getBanners());
                }
            }
        });
    }
}
