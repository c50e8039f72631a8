/*
 * Shows friend entries in a RecyclerView, each with avatar, nickname, status label and remark, and
 * reports taps on the status label to one registered listener. The framework's create and bind
 * callbacks forward to the public createItemViewHolder and bindViewHolder, which inflate a row and
 * fill it from the list given to the constructor. That list is kept by reference, so getItemCount
 * and binding always read its current contents. The listener is looked up at tap time, so it can
 * be set before or after rows are bound.
 */
package com.teldanex.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ImageLoadPresenter;
import com.app.widget.CircleImageView;
import com.teldanex.main.R;

import java.util.List;

public class FriendMsgAdapter extends RecyclerView.Adapter {

    /**
     * Receives the adapter position that was captured when the tapped row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private ImageLoadPresenter imageLoader;
    private List<UserSimpleB> friends;

    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FriendMsgViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Keeps the caller's list itself rather than a copy; the image loader is built with the
     * default user photo resource.
     */
    public FriendMsgAdapter(List<UserSimpleB> messages) {
        friends = messages;
        imageLoader = new ImageLoadPresenter(R.drawable.img_user_photo_default);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null instead of throwing when the list is empty or the position is past the end;
     * with three friends, position 3 gives null and position 2 gives the last friend.
     */
    public UserSimpleB getItem(int position) {
        if (friends.isEmpty() || friends.size() <= position) {
            return null;
        }
        return friends.get(position);
    }

    public FriendMsgViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_msg, parent, false);
        return new FriendMsgViewHolder(view);
    }

    public void bindViewHolder(FriendMsgViewHolder holder, int position) {
        final UserSimpleB friend = friends.get(position);

        // With no avatar URL the default photo is set explicitly, so a recycled row does not keep
        // the previous friend's picture.
        if (!TextUtils.isEmpty(friends.get(position).getAvatar_url()))
            imageLoader.displayImage(friends.get(position).getAvatar_url(), holder.avatarView);
        else
            holder.avatarView.setImageResource(R.drawable.img_user_photo_default);
        holder.nameView.setText(friend.getNickname());
        holder.statusView.setText(friend.getFriend_status_text());
        holder.contentView.setText(friend.getFriend_remark());

        // Status 1 and 2 both get the pressed background with text color 0xff888da1, while status
        // 3 gets the normal background with opaque white text.
        if (friend.getFriend_status() == 1) {
            holder.statusView.setBackgroundResource(R.drawable.shape_maincolor_butoon_press);
            holder.statusView.setTextColor(0xff888da1);
        }

        if (friend.getFriend_status() == 2) {
            holder.statusView.setBackgroundResource(R.drawable.shape_maincolor_butoon_press);
            holder.statusView.setTextColor(0xff888da1);
        } else if (friend.getFriend_status() == 3) {
            holder.statusView.setBackgroundResource(R.drawable.shape_maincolor_butoon);
            holder.statusView.setTextColor(0xffffffff);
        }

        // Only items with status 3 react to a click on the status button
        holder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read from the captured friend object when the tap happens, while
                // position is the value from bind time.
                if (friend.getFriend_status() == 3 && listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * Looks up the four row views once per inflated layout, so binding does no view searches.
     */
    class FriendMsgViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView contentView;
        private TextView nameView;
        private TextView statusView;

        public FriendMsgViewHolder(View view) {
            super(view);

            avatarView = (CircleImageView) view.findViewById(R.id.img_avatar);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            statusView = (TextView) view.findViewById(R.id.tv_status);
        }
    }

}
