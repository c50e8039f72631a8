/*
 * Shows one reminder friend's avatar, name and address from the RemindFrienderB passed in as a
 * parameter, and lists that user's apps from the app holder. getData loads the app list
 * asynchronously and sets a new AppInfoAdapter when it arrives. Tapping the delete text removes
 * the reminder record and finishes with RESULT_OK. With no parameter, the screen finishes at once.
 */
package com.teldanex.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserAppListP;
import com.app.model.protocol.bean.AppInfoB;
import com.app.model.protocol.bean.RemindFrienderB;
import com.app.presenter.ImageLoadPresenter;
import com.app.widget.CircleImageView;
import com.teldanex.main.R;

import java.util.List;

public class AppDefendDetailsActivity extends YWBaseActivity {

    private TextView usernameText, addressText;
    private ImageLoadPresenter imageLoader;
    private CircleImageView avatarImage;
    private RecyclerView recyclerView;
    private TextView deleteText;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_app_defend_details);
        super.initData(bundle);
        setTitle("应用守护");
        setLeftFinishIcon();
        imageLoader = new ImageLoadPresenter(-1);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        usernameText = (TextView) findViewById(R.id.tv_username);
        addressText = (TextView) findViewById(R.id.tv_address);
        avatarImage = (CircleImageView) findViewById(R.id.img_avatar);
        deleteText = (TextView) findViewById(R.id.tv_del);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getParam gives the object the opening screen passed; null closes the screen.
        final RemindFrienderB reminder = (RemindFrienderB) getParam();
        if (reminder != null) {
            if (!TextUtils.isEmpty(reminder.getReminder_avatar_url())) {
                imageLoader.displayImage(reminder.getReminder_avatar_url(), avatarImage);
            }
            usernameText.setText(reminder.getNickname());
            addressText.setText(reminder.getAddress());
            // The app list is fetched by remind_user_id, while delete uses the record's own id.
            getData(reminder.getRemind_user_id());
        } else {
            finish();
        }
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delReminderFriendRecoder(reminder.getId());
            }
        });

    }

    /**
     * A null result, an error result or a null app list leaves the RecyclerView without an
     * adapter, so no rows are shown. Each successful load installs a new adapter rather than
     * updating an old one.
     */
    public void getData(String userid) {

        ControllerAccessor.getAppHolder().loadUserApps(userid, new DataCallback<UserAppListP>() {
            @Override
            public void dataCallback(UserAppListP result) {
                if (result != null && result.isErrorNone()) {
                    if (result.getApp_list()!=null) {
                        recyclerView.setAdapter(new AppInfoAdapter(result.getApp_list()));
                    }
                }
            }
        });

    }

    /**
     * Deletes the reminder record by its id. On success it sets RESULT_OK and finishes, and the
     * list screen reloads in onActivityResult. On failure it shows the server's error reason and
     * stays open. A null result does nothing.
     */
    public void delReminderFriendRecoder(String recodeId) {
        ControllerAccessor.getAppHolder().deleteReminder(recodeId, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                if (result != null) {
                    if (result.isErrorNone()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(result.getError_reason());
                    }
                }
            }
        });
    }


    /**
     * Holds the name text and icon image of one app row.
     */
    class AppInfoViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iconImage;
        private TextView nameText;

        public AppInfoViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            iconImage = (CircleImageView) itemView.findViewById(R.id.img);

        }

    }

    /**
     * Keeps a reference to the list passed in, and getItemCount reads its size on every call.
     */
    class AppInfoAdapter extends RecyclerView.Adapter<AppInfoViewHolder> {
        private List<AppInfoB> apps;

        public AppInfoAdapter(List<AppInfoB> appInfoBs) {
            apps = appInfoBs;
        }

        @Override
        public AppInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_info, parent, false));
        }

        @Override
        public void onBindViewHolder(AppInfoViewHolder itemView, int pos) {
            AppInfoB appInfo = apps.get(pos);
            // An icon is loaded only when its URL is not empty; the name is set for every row.
            if (!TextUtils.isEmpty(appInfo.getIcon())) {
                imageLoader.displayImage(appInfo.getIcon(), itemView.iconImage);
            }
            itemView.nameText.setText(appInfo.getName());
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }


}
