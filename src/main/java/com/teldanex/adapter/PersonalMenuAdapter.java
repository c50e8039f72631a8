/*
 * Shows the entries of the personal menu, each with a title and an optional icon, using the
 * item_presonal_meus row layout. Tapping a row notifies the menu click listener and then hands the
 * entry's URL to the function router's setNickname. Data arrives through setMenus, which stores
 * the list by reference, or through updateMenus, which copies into that stored list. While no list
 * is set, getItemCount returns zero, so binding never runs.
 */
package com.teldanex.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.controller.ControllerAccessor;
import com.app.model.protocol.bean.MenuB;
import com.app.presenter.ImageLoadPresenter;
import com.teldanex.main.R;

import java.util.List;

public class PersonalMenuAdapter extends RecyclerView.Adapter {

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    public interface OnSelectListener {
        public void onSelect(int index, Object item);
    }

    /**
     * The same loader instance serves every row and is created with the default user photo
     * resource.
     */
    private ImageLoadPresenter imageLoader = new ImageLoadPresenter(R.drawable.img_user_photo_default);

    private List<MenuB> menus;
    private OnSelectListener selectListener;
    private OnMenuClickListener menuClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PersonalMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public PersonalMenuViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_presonal_meus, parent, false);
        return new PersonalMenuViewHolder(view);
    }

    public void bindViewHolder(PersonalMenuViewHolder holder, int position) {

        final MenuB menu = menus.get(position);

        // The position tag is rewritten on each bind, so a reused row layout always carries the
        // position of the entry it currently shows.
        holder.itemLayout.setTag(position);
        holder.titleView.setText(menu.getTitle());

        // An empty icon string skips the image load entirely.
        if (!TextUtils.isEmpty(menu.getIcon()))
            imageLoader.displayImage(menu.getIcon(), holder.iconView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the adapter work with no listener set; routing happens in
                // either case, after the optional callback.
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick();
                }
                ControllerAccessor.getFunctionRouter().setNickname(menu.getUrl());
            }
        });

    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    /**
     * Replaces the stored reference with the caller's list, so later edits the caller makes to
     * that list are seen here once the adapter is notified.
     */
    public void setMenus(List<MenuB> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    /**
     * Refills the existing list instead of swapping it. Null input leaves it empty, nothing is
     * stored if setMenus was never called, and giving back the stored list itself empties it,
     * because clear runs before addAll.
     */
    public void updateMenus(List<MenuB> menus) {

        if (this.menus != null) this.menus.clear();
        if (this.menus != null && menus != null) this.menus.addAll(menus);

        notifyDataSetChanged();
    }

    class PersonalMenuViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;
        public TextView titleView;
        private ImageView iconView;

        public PersonalMenuViewHolder(View view) {
            super(view);

            itemLayout = view.findViewById(R.id.view_item_all);
            titleView = (TextView) view.findViewById(R.id.txt_item_name);
            iconView = (ImageView) view.findViewById(R.id.imgview);
        }
    }

}
