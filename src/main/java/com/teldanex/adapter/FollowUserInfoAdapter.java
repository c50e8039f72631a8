/*
 * Shows followed users as rows with avatar, name, address, last-seen text and a settings icon,
 * using HeaderFooterAdapter for the header, the footer and the row count. It keeps its own users
 * list: getItem is overridden to read from that list, and bindItem casts the item and forwards to
 * bindUser, which looks the user up again by index. Taps on a row or on its settings icon are
 * reported by index to a FollowUserListAdapter.OnUserActionListener set through setListener.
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

public class FollowUserInfoAdapter extends HeaderFooterAdapter{

    /**
     * Source of the data each row shows; the base class still counts and indexes rows through its
     * own items list, so the two lists must line up index for index.
     */
    private List<UserSimpleB> users;
    private ImageLoadPresenter imageLoader;
    private FollowUserListAdapter.OnUserActionListener listener;

    public FollowUserInfoAdapter(List<UserSimpleB> users){
        this.users = users;
        // The same default avatar is also set by hand in bindUser when a user has no avatar URL.
        this.imageLoader = new ImageLoadPresenter(R.drawable.img_user_photo_default);
    }

    public void setListener(FollowUserListAdapter.OnUserActionListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_user_info,parent,false);
        return new FollowUserInfoHolder(view);
    }

    public void bindUser(RecyclerView.ViewHolder viewHolder , final  int position, UserSimpleB user){
        FollowUserInfoHolder holder= (FollowUserInfoHolder) viewHolder;
        // The passed user is replaced by the entry of users at the same index, so the shown data
        // always comes from users.
        user=users.get(position);

        // An empty address shows a placeholder saying the location is being fetched.
        if(TextUtils.isEmpty(user.getAddress()))
            holder.addressText.setText("正在获取位置信息");
        else
            holder.addressText.setText(user.getAddress());
        // without a header the first row is the current user, who has no settings
        if(getHeader()==null&&position==0){
            // This row shows the raw address even when it is empty, overwriting the placeholder
            // set above.
            holder.addressText.setText(user.getAddress());
            holder.settingIcon.setVisibility(View.GONE);
        }else{
            // Visibility is set in both branches because holders are recycled and may have hidden
            // the icon on an earlier bind.
            holder.settingIcon.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(user.getAvatar_small_url())){
            imageLoader.displayImage(user.getAvatar_small_url(),holder.avatarView);
        }else{
            holder.avatarView.setImageResource(R.drawable.img_user_photo_default);
        }
        // A friend note, when present, takes the place of the nickname.
        if(TextUtils.isEmpty(user.getFriend_note()))
            holder.nameText.setText(user.getNickname());
        else {
            holder.nameText.setText(user.getFriend_note());
        }
        holder.timeText.setText(user.getLast_at_text());
        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed is the header-adjusted item position captured at this bind;
                // with no listener set, taps are ignored.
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

    public UserSimpleB getUser(int position) {
        // Returns null instead of throwing when the position is at or past the end; for example,
        // position 3 of a 3-user list gives null.
        if(users != null && users.size() > position) {
            return users.get(position);
        }
        return null;
    }

    public interface OnUserActionListener{
        void onSettingClick(int position);
        void onItemClick(int position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        bindUser(viewHolder,position, (UserSimpleB) item);
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    class FollowUserInfoHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatarView;
        private TextView timeText;
        private TextView addressText;
        private TextView nameText;
        private ImageView settingIcon;

        public FollowUserInfoHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            settingIcon = (ImageView) itemView.findViewById(R.id.img_setting);

        }
    }
}
