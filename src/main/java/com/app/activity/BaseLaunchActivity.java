/*
 * Base for a launch screen. After widget setup, a task posted to the decor view initialises
 * runtime data, checks permissions, registers SDKs and reads a custom-scheme launch URL. When the
 * network is unavailable, the screen offers to open it and then polls connectivity on a Handler
 * every 1.2 seconds. After a set number of failures it gives up with a dialog that leads to
 * wireless settings. Request failures and prompts hide progress and show a toast.
 */
package com.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.app.controller.ControllerProvider;
import com.app.d.AppResources;
import com.app.model.RuntimeData;
import com.app.presenter.ProtocolPresenter;
import com.app.ui.ConfirmListener;

public abstract class BaseLaunchActivity extends BaseActivity {

    /**
     * handler2, retryTask and retryCount2 are shared by startNetCheck, prepareRetry and
     * cancelRetry; the task is built once and reused by later checks.
     */
    private Handler handler2 = null;
    private Runnable retryTask = null;
    private int retryCount2 = 0;
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Posting defers this work until the decor view runs its queued tasks, so it happens after
        // initWidget has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                RuntimeData.getInstance().initLazy();
                checkPermissions();
                registerSDK();
                initHandler();
            }
        });
    }

    public void registerSDK() {
    }
    //处理通过自定义scheme的启动
    private void initHandler() {
        Intent intent = getIntent();

        String scheme = intent.getScheme();
        String url = intent.getDataString();

        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(url)){
            if (scheme.equals(ControllerProvider.getAppController().getAppConfig().xCode)) {
                url = url.replace(scheme + "://", "js://");
                ControllerProvider.getAppController().getUserController().setNickname(url);
            }
        }
    }
    @Override
	public void netUnable() {
		ProtocolPresenter p = getPresenter();
		if (p == null) return;
		// If the presenter reports a working network, no dialog is shown.
		if (p.checkNetwork()) {
			return;
		}

		hideProgress();
		showConfirmDialog(
						AppResources.DownloadStringIds.dialog_title_err_net,
						AppResources.DownloadStringIds.net_unable,
						AppResources.DownloadStringIds.btn_open_net,
						AppResources.DownloadStringIds.btn_open_net_cancel,
						this, new ConfirmListener() {				
							@Override
							public void onClick(DialogInterface dialog, int button) {
								dialog.dismiss();
								// Button 0 is the positive button of showConfirmDialog; it opens
								// the network and then polls up to 10 times.
								if(button == 0){
									//重试
									getPresenter().openNetwork();
									startNetCheck(AppResources.DownloadStringIds.net_unable_opening_net, 10);						
								}
							}
						});
	}
    private void showConfirmDialog(int title, int msg, int ok, int cancel,
                   Context context, final ConfirmListener listener) {
    	// No dialog is built for an activity that is already finishing.
    	if (isFinishing()) {
			return;
		}
    	
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setCancelable(false);// 设置不能通过返回按钮取消弹出框
		builder.setPositiveButton(ok, new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				try{
					// The positive button reports 0 and the negative reports 1. Exceptions from
					// the positive callback are printed and swallowed, while those from the
					// negative callback propagate.
					listener.onClick(dialog, 0);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
		builder.setNegativeButton(cancel, new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				listener.onClick(dialog, 1);
			}
		});
		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface current){
				
			}
		});
		dialog.show();
    }
    @Override
	protected void startNetCheck(final int toastStringId, final int maxRetryCount) {

		// prepareRetry removes any pending run and resets the counter first, so a repeated call
		// restarts counting instead of starting a second polling loop.
		prepareRetry();
		if(retryTask == null){

			retryTask = new Runnable(){
				
				@Override
				public void run() {
					ProtocolPresenter p = getPresenter();
					if (p == null) {
						return;
					}
					if (p.checkNetwork()) {
						cancelRetry();
						showToast(AppResources.DownloadStringIds.net_unable_open_net_success);
						onNetConnected();
						
					}else{
						// With maxRetryCount 10, the first check runs at once and failures 1 to 9
						// each show a toast and reschedule 1200 ms later. The 10th failure, about
						// 10.8 s after the start, stops polling and shows the settings dialog.
						retryCount2++;
				    	if(retryCount2 >= maxRetryCount){
							cancelRetry();
							dismissToast();
				    		showConfirmDialog(AppResources.DownloadStringIds.dialog_title_err_net,
									 		AppResources.DownloadStringIds.net_unable_prompt, 
											AppResources.DownloadStringIds.net_unable_open_netsetting, 
											AppResources.DownloadStringIds.btn_open_net_cancel,
											BaseLaunchActivity.this,
											new ConfirmListener(){
												@Override
												public void onClick(DialogInterface dialog,
														int button) {
													dialog.dismiss();
													if(button == 0){
														openWirelessSettings();
													}
												}
												
											});
				    	}else{
				    		showToast(toastStringId);
				    		handler2.postDelayed(this, 1200);
				    	}
					}
				}
			};

		}
		// A delay of 0 runs the first check on the next pass of the message loop instead of inside
		// this call.
		handler2.postDelayed(retryTask, 0);

	}
    private void prepareRetry(){
		cancelRetry();
		if(handler2 == null){
			handler2 = new Handler();
		}
		
	}
    private void cancelRetry(){
		if(handler2 != null && retryTask != null){
			handler2.removeCallbacks(retryTask);
		}
		// The counter is reset even when no task is pending.
		retryCount2 = 0;
	}
    @Override
	public void netUnablePrompt() {

		hideProgress();
		showToast(AppResources.DownloadStringIds.net_unable_prompt);
	}
    @Override
	public void requestDataFail(String error) {
		hideProgress();
		// A null or empty error hides progress without showing a toast.
		if(!TextUtils.isEmpty(error)){
			showToast(error);
		}
	}

	@Override
	protected void onNetConnected(){
	}

    /**
     * This empty override replaces BaseActivity's version, so the launch screen neither calls the
     * parent's start handling nor shows the process dialog.
     */
    @Override
	public void startRequestData() {

	}
	
}
