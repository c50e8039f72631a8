/*
 * Fragment base that also fills the BaseView role. It routes the short progress calls to the
 * custom process_dialog_ios layout instead of the stock ProgressDialog look that BaseFragment's
 * own overloads use.
 */
package com.app.base;

import android.support.v4.app.FragmentActivity;

import com.app.activity.BaseActivity;
import com.app.baseproduct.ResourceIds;
import com.app.view.BaseView;

public abstract class BaseAppFragment extends BaseNetworkFragment implements BaseView {

    /**
     * Returns null when the fragment is detached or its host is not a BaseActivity, so callers
     * must check the result.
     */
    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity);
        }
        return null;
    }

    /**
     * Unlike BaseFragment's one-argument form, which is not cancelable, this default leaves the
     * dialog cancelable.
     */
    @Override
    public void showProgress(String msg) {
        showProgress(msg, ResourceIds.LayoutIds.process_dialog_ios, true);
    }

    @Override
    public void showProgress(String msg, boolean cancelable) {
        showProgress(msg, ResourceIds.LayoutIds.process_dialog_ios, cancelable);
    }
}
