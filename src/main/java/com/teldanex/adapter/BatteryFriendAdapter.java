/*
 * Binds reminder friends into rows with avatar, nickname, a delete icon and a switch, on top of
 * HeaderFooterAdapter, which supplies each item and its index. The presenter passed to the
 * constructor receives the user's actions: delete taps go to removeFriend and switch changes go to
 * editPowerReminder, both keyed by the item's id.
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
import com.suke.widget.SwitchButton;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderFriendListPresenter;

public class BatteryFriendAdapter extends HeaderFooterAdapter<RemindFrienderB> {

    private ImageLoadPresenter imageLoader=new ImageLoadPresenter(-1);
    /**
     * Receives row actions; it must be non-null, because both handlers call it without a check.
     */
    private ReminderFriendListPresenter listener;
    public BatteryFriendAdapter(ReminderFriendListPresenter listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battery_friend,parent,false);
        return new BatteryFriendHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, final RemindFrienderB item) {
        final BatteryFriendHolder holder= (BatteryFriendHolder) viewHolder;
        // An empty URL clears the image instead of leaving it untouched, so a recycled row does
        // not keep the previous friend's avatar.
        if (!TextUtils.isEmpty(item.getReminder_avatar_url()))
        imageLoader.displayImage(item.getReminder_avatar_url(),holder.avatarView);
        else
        holder.avatarView.setImageDrawable(null);
        holder.nameView.setText(item.getNickname());
        // The switch reflects is_reminder: 1 means on, any other value means off.
        holder.switchButton.setChecked(item.getIs_reminder()==1);
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.removeFriend(item.getId());
            }
        });
        holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Sends the item id, the reminded user's id and the new state as 1 for on or 0 for
                // off; for example, turning the switch off sends 0.
                listener.editPowerReminder(item.getId(),item.getRemind_user_id(),isChecked?1:0);
            }
        });
    }

    class BatteryFriendHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatarView;
        private TextView nameView;
        private TextView statusView;
        private ImageView deleteIcon;
        private SwitchButton switchButton;

        public BatteryFriendHolder(View itemView) {
            super(itemView);
            avatarView= (CircleImageView) itemView.findViewById(R.id.img_avatar);
            switchButton= (SwitchButton) itemView.findViewById(R.id.switchbutton);
            nameView= (TextView) itemView.findViewById(R.id.tv_name);
            statusView= (TextView) itemView.findViewById(R.id.tv_status);
            deleteIcon= (ImageView) itemView.findViewById(R.id.img_del);
        }
    }
}
