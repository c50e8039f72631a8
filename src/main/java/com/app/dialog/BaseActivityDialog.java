/*
 * Base for dialogs that an activity shows from a layout chosen by a subclass. The constructor
 * reads getLayoutId once, and show builds a full-screen ContentDialog from that layout with the
 * base dialog style. ContentDialog calls back onDismiss after each dismiss. checkProtocol gives
 * subclasses one shared way to judge a server reply, passing certain error codes to the user
 * controller before it returns false.
 */
package com.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.activity.BaseActivity;
import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerProvider;
import com.app.model.protocol.BaseProtocol;
import com.app.util.MLog;

/**
 * 对话框基类。
 */
public abstract class BaseActivityDialog implements View.OnClickListener {

	/**
	 * Null until show runs, and replaced by a new ContentDialog on each call to show.
	 */
	protected ContentDialog dialog;
	protected BaseActivity activity;
	/**
	 * A negative value means there is no layout, and show then returns without creating anything.
	 */
	protected int layoutId = -1;
	private boolean cancelable = false;

	public BaseActivityDialog(BaseActivity activity) {
		this.activity = activity;
		// getLayoutId runs inside the base constructor, before any subclass field initialisers, so
		// its result must not depend on subclass fields.
		layoutId = getLayoutId();

	}

	protected abstract int getLayoutId();

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void show() {
		if (layoutId < 0) return;
		dialog = dialog = new ContentDialog(activity,
		        ResourceIds.StyleIds.baseDialog, layoutId);
		dialog.show();
		// Padding and size are applied after dialog.show(), once onCreate has set the content
		// view; zero padding and MATCH_PARENT in both directions make the layout fill the window.
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT ;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(attributes);

	}

	/**
	 * Returns false for null and true for error 0. Codes -100, -101 and -102 store the sid, with
	 * the error url for -100 and an empty string for the other two, and return false. Any other
	 * code with a non-empty error url passes that url to setNickname and returns false. For
	 * example, error 5 with an empty url falls through and returns true.
	 */
	protected boolean checkProtocol(BaseProtocol protocol, boolean isToast) {
        if(null == protocol) {
            return false;
        }
        int ret = protocol.getError();
        if(ret == 0) {
            return true;
        }
        if(protocol.getError() == -100){
            ControllerProvider.getAppController().getUserController().storeSetting(protocol.getSid(), protocol.getError_url());
            return false;
        }
		if(protocol.getError() == -101){
			ControllerProvider.getAppController().getUserController().storeSetting(protocol.getSid(), "");
			return false;
		}
		if(protocol.getError() == -102){
			ControllerProvider.getAppController().getUserController().storeSetting(protocol.getSid(), "");
			return false;
		}
        if (ret != 0 && !TextUtils.isEmpty(protocol.getError_url())) {
            MLog.i("mlogger","当前错误url不为空:"+protocol.getError_url());
            ControllerProvider.getAppController().getUserController().setNickname(protocol.getError_url());
            return false;
        }
        return true;
    }

	/**
	 * Hook called after each dismiss of the dialog; by default it does nothing.
	 */
	protected void onDismiss() {}

	protected class ContentDialog extends AlertDialog {
        private int layoutId;

        public ContentDialog(Context context, int themeResId, int layoutId) {
            super(context, themeResId);
            this.layoutId = layoutId;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(layoutId);
        }

        @Override
        public void dismiss() {
            // The superclass dismisses first, so onDismiss runs once the dialog is already going
            // away.
            super.dismiss();
            onDismiss();
        }
    }

}
