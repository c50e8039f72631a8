package com.app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.controller.AppController;
import com.app.controller.ControllerProvider;
import com.app.controller.UserController;
import com.app.model.protocol.BaseProtocol;
import com.app.view.DataView;

/**
 * Presenter 基类：生命周期回调、网络检查与响应检查（handleError）。
 */
public abstract class ProtocolPresenter {

    public abstract DataView getView();

    public AppController getController() {
        return ControllerProvider.getAppController();
    }

    public AppController getAppController() {
        return ControllerProvider.getAppController();
    }

    public void onCreate(Context context) {
    }

    public void onResume() {
    }

    /** 网络不可用对话框里点“打开网络” */
    public void openNetwork() {
        getAppController().openNetwork();
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean checkNetwork() {
        return getAppController().isNetworkAvailable();
    }

    /**
     * 检查响应（与 BaseActivityDialog.checkProtocol 相同的规则）。返回 true 时由调用者继续看
     * isErrorNone() / getError_reason()；返回 false 表示没有响应（请求或解析失败）或错误已在这里处理：
     * -100 会话失效、-101 被挤下线、-102 账号冻结时经路由的 storeSetting 回到登录页，
     * 其他带 error_url 的错误打开该地址。
     *
     * @param isToast 为 true 时 -101 / -102 的原因先以 toast 提示
     */
    public boolean handleError(BaseProtocol protocol, boolean isToast) {
        DataView view = getView();
        if (protocol == null) {
            if (view != null && !checkNetwork()) {
                view.netUnablePrompt();
            }
            return false;
        }
        int error = protocol.getError();
        if (error == 0) {
            return true;
        }
        UserController router = getAppController().getUserController();
        if (error == -100 || error == -101 || error == -102) {
            if (error != -100 && isToast && view != null && !TextUtils.isEmpty(protocol.getError_reason())) {
                view.showToast(protocol.getError_reason());
            }
            if (router != null) {
                router.storeSetting(protocol.getSid(), error == -100 ? protocol.getError_url() : "");
            }
            return false;
        }
        if (!TextUtils.isEmpty(protocol.getError_url())) {
            if (router != null) {
                router.setNickname(protocol.getError_url()); // 路由打开地址
            }
            return false;
        }
        return true;
    }
}
