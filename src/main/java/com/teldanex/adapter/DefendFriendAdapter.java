/*
 * Binds reminder friends into rows that show only an avatar and a nickname, with row taps handled
 * by the item click listener of HeaderFooterAdapter.
 */
package com.teldanex.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.protocol.bean.RemindFrienderB;
import com.app.presenter.ImageLoadPresenter;
import com.app.widget.CircleImageView;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderFriendListPresenter;

public class DefendFriendAdapter extends HeaderFooterAdapter<RemindFrienderB> {

    /**
     * Loader built with -1 and reused for every row's avatar.
     */
    private ImageLoadPresenter imageLoader=new ImageLoadPresenter(-1);
    private ReminderFriendListPresenter presenter;
    public DefendFriendAdapter(ReminderFriendListPresenter presenter){
        this.presenter=presenter;

    }


    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_defend_friend,parent,false);
        return new DefendFriendHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, final RemindFrienderB item) {
        final DefendFriendHolder holder= (DefendFriendHolder) viewHolder;
        // Clearing the image for an empty URL keeps a recycled row from showing the previous
        // friend's avatar.
        if (!TextUtils.isEmpty(item.getReminder_avatar_url()))
        imageLoader.displayImage(item.getReminder_avatar_url(),holder.avatarView);
        else
        holder.avatarView.setImageDrawable(null);
        holder.nameView.setText(item.getNickname());
        // tapping the status text acts like tapping the whole row
        holder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick reaches the listener that the base class attaches to itemView after
                // bindItem returns; if the base class has no item click listener, nothing is
                // reported.
                holder.itemView.performClick();
            }
        });
    }

    class DefendFriendHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatarView;
        private TextView nameView;
        private TextView statusView;

        public DefendFriendHolder(View itemView) {
            super(itemView);
            avatarView= (CircleImageView) itemView.findViewById(R.id.img_avatar);
            nameView= (TextView) itemView.findViewById(R.id.tv_name);
            statusView= (TextView) itemView.findViewById(R.id.tv_status);

        }
    }
}
