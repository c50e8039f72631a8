/*
 * Plain RecyclerView adapter that shows followed users from a list given at construction, one row
 * per user, with no header or footer. onCreateViewHolder inflates rows through createHolder, and
 * onBindViewHolder casts and delegates to bindHolder, which fills in avatar, name, address and
 * last-seen text. Row 0 is treated apart from the rest: its settings icon is hidden and its
 * address is shown as is. Row and settings taps are reported by position to the
 * OnUserActionListener set through setListener.
 */
package com.teldanex.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ImageLoadPresenter;
import com.app.widget.CircleImageView;
import com.teldanex.main.R;

import java.util.List;

public class FollowUserListAdapter extends RecyclerView.Adapter {

    private List<UserSimpleB> users;
    private ImageLoadPresenter imageLoader;
    private OnUserActionListener listener;

    public FollowUserListAdapter(List<UserSimpleB> users) {
        this.users = users;
        // Built with the default avatar resource; bindHolder also sets it directly for users
        // without an avatar URL.
        this.imageLoader = new ImageLoadPresenter(R.drawable.img_user_photo_default);
    }

    public void setListener(OnUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FollowUserListHolder createHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_user_info, parent, false);
        return new FollowUserListHolder(view);
    }

    public UserSimpleB getUser(int position) {
        // No bounds check: a position outside the list throws, unlike
        // FollowUserInfoAdapter.getUser, which returns null.
        return users.get(position);
    }

    /**
     * Callback used both by this adapter and by FollowUserInfoAdapter for settings taps and row
     * taps.
     */
    public interface OnUserActionListener {
        void onSettingClick(int position);
        void onItemClick(int position);
    }

    class FollowUserListHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView timeText;
        private TextView addressText;
        private TextView nameText;
        private ImageView settingIcon;

        public FollowUserListHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            settingIcon = (ImageView) itemView.findViewById(R.id.img_setting);

        }
    }

    public void bindHolder(final FollowUserListHolder holder, final int position) {
        UserSimpleB user = users.get(position);

        // Rows with no address show a placeholder meaning not unlocked.
        if(TextUtils.isEmpty(user.getAddress())){
            holder.addressText.setText("未解锁");
        }else{
            holder.addressText.setText(user.getAddress());
        }
        // Row 0 overwrites the placeholder with the raw address, so it stays blank when the
        // address is empty.
        if(position == 0){
            holder.addressText.setText(user.getAddress());
        }
        if(!TextUtils.isEmpty(user.getAvatar_small_url())){
            imageLoader.displayImage(user.getAvatar_small_url(),holder.avatarView);
        }else{
            holder.avatarView.setImageResource(R.drawable.img_user_photo_default);
        }
        if(TextUtils.isEmpty(user.getFriend_note())){
            holder.nameText.setText(user.getNickname());
        }else {
            holder.nameText.setText(user.getFriend_note());
        }
        // Both branches are needed because holders are recycled: a holder that last showed row 0
        // must get its icon back when it binds another row.
        if(position == 0){
            holder.settingIcon.setVisibility(View.GONE);
        }else{
            holder.settingIcon.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(user.getLast_at_text());
        // Listeners are replaced on each bind and capture this bind's position; with no listener
        // set, taps do nothing.
        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onSettingClick(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((FollowUserListHolder) viewHolder,position);
    }

    @Override
    public int getItemCount() {
        // One row per user; the list given to the constructor must be non-null.
        return users.size();
    }
}
