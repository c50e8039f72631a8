/*
 * Shows up to five contacts followed by one extra row that offers to add a contact, built on
 * BaseListAdapter, whose items, context and listener it uses. getItemCount caps the list and
 * always adds the extra row, getItemViewType marks that last row as TYPE_ADD, and
 * onCreateViewHolder and onBindViewHolder choose layouts and holders by that type. The add row
 * opens AddContactsDialog while fewer than five contacts are shown; at five it shows a hint
 * instead, and taps do nothing. A delete tap on a contact is reported to the inherited listener.
 */
package com.teldanex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.adapter.BaseListAdapter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ImageLoadPresenter;
import com.app.views.CircleImageView;
import com.teldanex.dialog.AddContactsDialog;
import com.teldanex.main.R;

public class QuickPoliceAdapter extends BaseListAdapter<UserSimpleB> {
    /**
     * Returned for the last row only; every other row is TYPE_CONTACT.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_CONTACT = 2;
    private ImageLoadPresenter imageLoader = new ImageLoadPresenter(-1);

    public QuickPoliceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_CONTACT gets the add-row layout.
        if (viewType == TYPE_CONTACT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_quick_police_list, parent, false);
            return new QuickPoliceHolder(view);
        } else {
            View footer = LayoutInflater.from(context).inflate(R.layout.item_quick_police_footer, parent, false);
            return new AddContactsHolder(footer);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            final AddContactsHolder holder = (AddContactsHolder) viewHolder;
            // with five contacts the footer only shows a hint instead of the add button
            if (position >= 5) {
                holder.hintText.setVisibility(View.VISIBLE);
                holder.addText.setVisibility(View.GONE);
                holder.container.setBackground(null);
            } else {
                holder.addText.setVisibility(View.VISIBLE);
                holder.hintText.setVisibility(View.GONE);
                holder.container.setBackgroundResource(R.drawable.shape_maincolor_butoon);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap checks what is visible rather than the count, so it matches whatever
                    // the last bind showed.
                    if (holder.addText.getVisibility() == View.VISIBLE) {
                        AddContactsDialog dialog = new AddContactsDialog(context);
                        dialog.show();
                    }
                }
            });
            return;
        }
        QuickPoliceHolder holder = (QuickPoliceHolder) viewHolder;
        final UserSimpleB item = getItem(position);
        holder.nameView.setText(item.getMobile());
        imageLoader.displayImage(item.getAvatar_small_url(), holder.avatarView);
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Hands the tapped contact to the inherited listener with code 0; with no
                    // listener, the tap is ignored.
                    listener.onCallback(0, item);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the add row at any list size, so with an empty list position 0 is
        // the add row.
        if (position == getItemCount() - 1) {
            return TYPE_ADD;
        } else {
            return TYPE_CONTACT;
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at five contacts plus the add row: 7 items still give 6 rows, and items
        // from index 5 on are not shown.
        if (items.size() >= 5) {
            return 6;
        } else {
            return items.size() + 1;
        }
    }

    static class QuickPoliceHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView deleteIcon;

        public QuickPoliceHolder(View itemView) {
            super(itemView);
            deleteIcon = (TextView) itemView.findViewById(R.id.iv_quick_police_delete);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_quick_police_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_quick_police_user_name);
        }
    }

    static class AddContactsHolder extends RecyclerView.ViewHolder {
        private TextView addText;
        private TextView hintText;
        private FrameLayout container;

        public AddContactsHolder(View itemView) {
            super(itemView);
            addText = (TextView) itemView.findViewById(R.id.tv_add_contacts);
            hintText = (TextView) itemView.findViewById(R.id.tv_add_contacts_hint);
            container = (FrameLayout) itemView.findViewById(R.id.fl_add_contacts);
        }
    }
}
