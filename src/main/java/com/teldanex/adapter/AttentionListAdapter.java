/*
 * Shows a list of users as rows with avatar, mobile number and a select icon, and keeps at most
 * one row selected. A row tap calls setSelectedPosition, which stores the index and rebinds every
 * row through notifyDataSetChanged, so onBindViewHolder repaints the old and the new choice in the
 * same pass. setCheckable switches between two modes: in checkable mode any row can be picked,
 * otherwise users whose emergency contact status is 1 are drawn checked and cannot be picked.
 */
package com.teldanex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.BaseListAdapter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ImageLoadPresenter;
import com.app.views.CircleImageView;
import com.teldanex.main.R;

public class AttentionListAdapter extends BaseListAdapter<UserSimpleB>{
    /**
     * Index of the chosen row; -1 means none, since no row has that position.
     */
    private int selectedPosition = -1;
    private boolean checkable;
    /**
     * Loader built with -1 and shared by every row for avatar images.
     */
    private ImageLoadPresenter imageLoader=new ImageLoadPresenter(-1);
    public AttentionListAdapter(Context context) {
        super(context);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_attention_list, parent, false);
        return new AttentionHolder(view);
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AttentionHolder holder =(AttentionHolder)viewHolder;
        final UserSimpleB item = getItem(position);
        imageLoader.displayImage(item.getAvatar_small_url(), holder.iv_icon);
        holder.tv_user_name.setText(item.getMobile());
        // existing emergency contacts show as checked unless in checkable mode
        if ((checkable || item.getEmergency_contact_status() != 1) && selectedPosition != position) {
            holder.iv_attention_select.setImageResource(R.drawable.icon_attention_unselect);
        } else {
            holder.iv_attention_select.setImageResource(R.drawable.icon_main_check_checked);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener captures the position and item of this bind, so taps report the
                // index the row had when it was last bound.
                if(checkable) {
                    setSelectedPosition(position);
                } else {
                    // A row that is already an emergency contact only shows a toast saying so, and
                    // the selection stays where it was.
                    if (item.getEmergency_contact_status() == 1) {
                        Toast.makeText(context, "已经是您的紧急联系人了", Toast.LENGTH_SHORT).show();
                    } else {
                        setSelectedPosition(position);
                    }
                }
            }
        });
    }

    static class AttentionHolder extends RecyclerView.ViewHolder {

        private ImageView iv_attention_select;
        private TextView tv_user_name;
        private CircleImageView iv_icon;
        public AttentionHolder(View view) {
            super(view);
            iv_attention_select = (ImageView) view.findViewById(R.id.iv_attention_select);
            tv_user_name = (TextView) view.findViewById(R.id.tv_attention_user_name);
            iv_icon = (CircleImageView) view.findViewById(R.id.iv_attention_user_icon);
        }
    }
}
