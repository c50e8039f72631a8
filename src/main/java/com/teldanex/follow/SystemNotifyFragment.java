/*
 * Shows a paged list of system notifications that loads the first time the lazy-load hook fires.
 * Pull-to-refresh and load-more call SysnotifyPresenter, and showNotify either replaces the shared
 * chats list or appends to it. Failure and finish callbacks end the list's loading indicators. The
 * other MessageView callbacks are left empty.
 */
package com.teldanex.follow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.base.LazyLoadFragment;
import com.app.model.protocol.SysnotifyChatP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.SysnotifyChatB;
import com.app.presenter.ProtocolPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.teldanex.adapter.SystemMsgAdapter;
import com.teldanex.main.R;
import com.teldanex.presenter.SysnotifyPresenter;
import com.teldanex.view.MessageView;

import java.util.ArrayList;
import java.util.List;

public class SystemNotifyFragment extends LazyLoadFragment implements MessageView {

        private XRecyclerView recyclerView;
        private TextView emptyText;

        private SysnotifyPresenter presenter7;
        /**
         * Shared by reference with SystemMsgAdapter, so showNotify changes this list in place and
         * then notifies the adapter.
         */
        private List<SysnotifyChatB> chats = new ArrayList<>();
        private SystemMsgAdapter adapter;

        public SystemNotifyFragment() {
            super();
        }

        @Override
        protected ProtocolPresenter createPresenter() {
            if (presenter7 == null) {
                presenter7 = new SysnotifyPresenter(this);
            }
            return presenter7;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View itemView = inflater.inflate(R.layout.fragment_system, container, false);
            recyclerView = (XRecyclerView) itemView.findViewById(R.id.recycleview);
            emptyText = (TextView) itemView.findViewById(R.id.tv_empty);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new SystemMsgAdapter(chats);
            recyclerView.setAdapter(adapter);
            // Pulling down asks the presenter for the first page, and pulling up asks for the next
            // one; results arrive in showNotify.
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    presenter7.loadChat();
                }

                @Override
                public void onLoadMore() {
                    presenter7.loadMoreChat();
                }
            });
            return itemView;
        }

        @Override
        public void requestDataFail(String message) {
            super.requestDataFail(message);
            if (recyclerView != null) {
                // reset() ends the refresh or load-more indicator whether the request failed or
                // finished.
                recyclerView.reset();
            }
        }

        @Override
        public void requestDataFinish() {
            super.requestDataFinish();
            if (recyclerView != null) {
                recyclerView.reset();
            }
        }

        @Override
        protected void onLazyLoad() {
            // Nothing is loaded if the list view has not been built yet.
            if (recyclerView == null) {
                return;
            }
            // Starts a pull-down refresh, which goes through onRefresh above to load the first
            // page.
            recyclerView.refresh();
        }

        @Override
        public void showMessageDeleted(String sysNoticeId) {

        }

        @Override
        public void stopNetPolling() {

        }

        @Override
        public void showNotify(SysnotifyChatP list) {
            // Page 1 replaces the list and a later page appends to it. Example: a first page of 4
            // chats leaves 4, and a second page of 10 makes 14. An empty first page shows the
            // empty text. A later page with null chats keeps the list but still notifies the
            // adapter.
            if (list.getCurrent_page() == 1) {
                chats.clear();
                if (list.getChats() != null && list.getChats().size() > 0) {
                    chats.addAll(list.getChats());
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else if (list.getChats() != null) {
                emptyText.setVisibility(View.GONE);
                chats.addAll(list.getChats());
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void showUser(UserP user) {

        }
}
