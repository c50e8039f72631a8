/*
 * Binds reminder-friend entries for a HeaderFooterAdapter, showing an avatar, address, name and
 * nickname for each entry along with a delete button. Deletion is handed to the
 * ReminderFriendListPresenter given at construction, which receives the entry's id; nothing in
 * this class edits the list itself. The row holder is created in createItemHolder and filled in
 * bindItem, which receives the entry directly instead of looking it up by position.
 */
package com.teldanex.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.RemindFrienderB;
import com.app.presenter.ImageLoadPresenter;
import com.app.widget.CircleImageView;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderFriendListPresenter;

public class RemindFriendAdapter extends HeaderFooterAdapter<RemindFrienderB> {

    private ImageLoadPresenter imageLoader;
    private ReminderFriendListPresenter listener;

    /**
     * The presenter passed here is the delete handler for every row; the image loader is built
     * with the argument -1.
     */
    public RemindFriendAdapter(ReminderFriendListPresenter listener) {
        imageLoader = new ImageLoadPresenter(-1);
        this.listener = listener;
    }

    /**
     * Inflates the item row without attaching it, leaving attachment to the RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new RemindFriendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location_appoint_friend, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position,
                                 final RemindFrienderB remindFriend) {
        RemindFriendViewHolder viewHolder = (RemindFriendViewHolder) holder;

        // An empty avatar URL clears the image, so a recycled row shows no picture rather than the
        // previous entry's.
        if (!TextUtils.isEmpty(remindFriend.getReminder_avatar_url()))
            imageLoader.displayImage(remindFriend.getReminder_avatar_url(), viewHolder.avatarView);
        else
            viewHolder.avatarView.setImageDrawable(null);
        viewHolder.addressView.setText(remindFriend.getAddress());
        viewHolder.nameView.setText(remindFriend.getName());
        viewHolder.usernameView.setText(remindFriend.getNickname());

        // The entry is captured at bind time, so the id sent on delete belongs to the row as it
        // was last bound.
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.removeFriend(remindFriend.getId());
            }
        });

    }

    /**
     * Looks up the avatar, the three text views and the delete button once per inflated row.
     */
    class RemindFriendViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView addressView;
        private TextView usernameView;
        private TextView nameView;
        private ImageView deleteView;

        public RemindFriendViewHolder(View view) {
            super(view);

            avatarView = (CircleImageView) view.findViewById(R.id.img_avatar);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            usernameView = (TextView) view.findViewById(R.id.tv_username);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            deleteView = (ImageView) view.findViewById(R.id.img_del);
        }
    }
}
