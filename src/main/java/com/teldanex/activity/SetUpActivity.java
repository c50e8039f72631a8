/*
 * Settings screen with entries for clearing the cache, checking for updates, about, account
 * log-off and signing out. Views are looked up in initData and wired in onWidgetsReady, which also
 * sets the title and the back icon. About and log-off only report an event path through BaseUtils,
 * and checking for updates only sets a flag on the app controller. Signing out sends a logout
 * request. Only when it succeeds does the screen store the returned session id, tell TrackSerVice
 * to end tracking, save a null user detail, post a home-tab event and close.
 */
package com.teldanex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.dialog.ConfirmDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.utils.BaseUtils;
import com.teldanex.main.R;
import com.teldanex.service.TrackSerVice;
import com.teldanex.util.RandomSizeUtil;

import org.greenrobot.eventbus.EventBus;

public class SetUpActivity extends BaseActivity implements View.OnClickListener {


    private TextView signOutText;
    private View clearCacheLayout;
    private TextView clearCacheText;
    private View checkUpdatesLayout;
    private LinearLayout aboutUsLayout;
    private LinearLayout logOffLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_up);
        super.initData(savedInstanceState);
        clearCacheLayout = findViewById(R.id.linear_clear_cache);
        clearCacheText = (TextView) findViewById(R.id.txt_clear_cache);
        checkUpdatesLayout = findViewById(R.id.linear_check_updates);
        signOutText = (TextView) findViewById(R.id.txt_sign_out);
        aboutUsLayout = (LinearLayout) findViewById(R.id.ll_about_us) ;
        logOffLayout = (LinearLayout) findViewById(R.id.ll_account_log_off);
    }

    @Override
    protected void onWidgetsReady() {
        super.onWidgetsReady();
        clearCacheLayout.setOnClickListener(this);
        checkUpdatesLayout.setOnClickListener(this);
        signOutText.setOnClickListener(this);
        // The size label is refreshed from RandomSizeUtil each time the widgets are ready.
        clearCacheText.setText(RandomSizeUtil.randomSize());
        aboutUsLayout.setOnClickListener(this);
        logOffLayout.setOnClickListener(this);
        setTitle("设置");
        setLeftIcon(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.linear_clear_cache){
            // Confirming shows a toast, sets the label to 0MB and dismisses the dialog; cancelling
            // only dismisses it. Each callback dismisses the dialog itself.
            final ConfirmDialog confirmDialog=new ConfirmDialog(this,true,"是否清除缓存","","取消","确定");
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    showToast("清除成功");
                    clearCacheText.setText("0MB");
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            confirmDialog.show();


        }else if(v.getId()==R.id.linear_check_updates){
            ControllerAccessor.getAppController().setFlag(true);
        }else if(v.getId()==R.id.ll_about_us){
            BaseUtils.reportEvent("/m/product_channels/about");
        }else if(v.getId()==R.id.ll_account_log_off){
            BaseUtils.reportEvent("/m/help/logoff");
        }else if(v.getId()==R.id.txt_sign_out){
            // Signing out starts the logout request in initHandler; nothing else on this screen
            // changes until the response arrives.
            initHandler();
        }
    }

    private void initHandler() {
        ControllerAccessor.getAppHolder().logout(new DataCallback() {
                                                     @Override
                                                     public void dataCallback(Object object) {
                                                         // The response is cast to GeneralResultP, so an
                                                         // object of any other type ends in a
                                                         // ClassCastException.
                                                         GeneralResultP p = (GeneralResultP)object;handleSignOut(p);
                                                     }

                                                     public void handleSignOut(GeneralResultP result) {
                                                         // A null or failed response returns early: the
                                                         // session id stays, tracking is not ended and the
                                                         // screen stays open.
                                                         if (result == null || !result.isErrorNone()) {
                                                             return;
                                                         }
                                                         // The sid returned by the logout response replaces
                                                         // the stored one before any later step runs.
                                                         RuntimeData.getInstance().setSid(result.getSid());
                                                         Intent intent = new Intent(SetUpActivity.this, TrackSerVice.class);
                                                         // TrackSerVice receives its command through the
                                                         // "action" extra, with the string exactly as written
                                                         // here.
                                                         intent.putExtra("action", "end_lcoation_track");
                                                         startService(intent);
                                                         // The cast gives the null argument the UserDetailP
                                                         // type.
                                                         ControllerAccessor.getAppHolder().saveUserDetail((UserDetailP) null);
                                                         // The event is a plain string, so only EventBus
                                                         // subscribers that take a String receive it.
                                                         EventBus.getDefault().post("event_home_tab_position_1");
                                                         finish();
                                                     }
                                                 }
        );
    }

}
