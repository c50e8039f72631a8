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
import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ProtocolPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.teldanex.adapter.FriendMsgAdapter;
import com.teldanex.main.R;
import com.teldanex.presenter.SysnotifyPresenter;
import com.teldanex.view.MessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友消息：好友申请列表，可同意申请
 */
public class FriendFragment extends LazyLoadFragment implements MessageView {

        private XRecyclerView recyclerView;
        private TextView emptyText;

        private SysnotifyPresenter presenter;
        private List<UserSimpleB> friends = new ArrayList<>();
        private FriendMsgAdapter adapter;

        @Override
        protected ProtocolPresenter createPresenter() {
            if (presenter == null) {
                presenter = new SysnotifyPresenter(this);
            }
            return presenter;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View itemView = inflater.inflate(R.layout.fragment_system, container, false);
            recyclerView = (XRecyclerView) itemView.findViewById(R.id.recycleview);
            emptyText = (TextView) itemView.findViewById(R.id.tv_empty);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new FriendMsgAdapter(friends);
            adapter.setOnItemClickListener(new FriendMsgAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    UserSimpleB friend = adapter.getItem(position);
                    if (friend != null) {
                        presenter.deleteChat(friend.getId());
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    presenter.loadUserList();
                }

                @Override
                public void onLoadMore() {
                    presenter.loadMoreUsers();
                }
            });
            return itemView;
        }

        @Override
        public void requestDataFail(String message) {
            super.requestDataFail(message);
            if (recyclerView != null) {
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
            if (recyclerView == null) {
                return;
            }
            recyclerView.refresh();
        }

        /** 同意好友申请后刷新列表 */
        @Override
        public void showMessageDeleted(String userId) {
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        }

        @Override
        public void stopNetPolling() {

        }

        @Override
        public void showNotify(SysnotifyChatP list) {

        }

        @Override
        public void showUser(UserP list) {
            if (list.getCurrent_page() == 1) {
                friends.clear();
            }
            if (list.getUsers() != null) {
                friends.addAll(list.getUsers());
            }
            emptyText.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
}
