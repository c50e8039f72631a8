/*
 * Wraps the Umeng social SDK for third-party login and sharing through one lazily created shared
 * instance. Login asks the SDK for platform info, copies the returned map into a ThirdAuthB and
 * hands it to a LoginListener. The share entry points convert between SHARE_MEDIA values and the
 * integer channel codes 1 to 5, then pick a builder by the ShareDetailsP type: web link, plain
 * text, image or mini-program. Most builders report the outcome as status 1, 2 or 3, either to a
 * supplied ShareListener or to the controller's reportShareResult, which is given the shared
 * callback field. The dialog and web fields are overwritten by each call, and LoginResult has to
 * be forwarded from the hosting activity's result callback.
 */
package com.umeng.loginshare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.ShareDetailsP;
import com.app.model.protocol.bean.ThirdAuthB;
import com.app.ui.ToastHelper;
import com.app.util.MLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import share.lib.base.res.R;

public class ThirdManager {
    /**
     * Created on the first getInstance call with no locking, then reused for every later call.
     */
    private static ThirdManager instance = null;
    /**
     * Replaced by every login and share entry point, so showDialog always acts on the dialog from
     * the most recent call.
     */
    private ProgressDialog dialog = null;
    /**
     * Channel codes passed as the type in share reports; shareFeedInfo maps a code to a
     * SHARE_MEDIA and shareInfo maps back the other way.
     */
    private int WEIXIN_Friend = 1;//微信 好友
    private int WEIXIN_Circle = 2;//微信朋友圈
    private int SINA = 3;//sina
    private int QQ = 4;
    private int QQ_Qzone = 5;//QQ空间

    /**
     * Status codes passed to reportShareResult or ShareListener.shareReport from the share
     * callbacks.
     */
    private int Status_Success = 1;//成功
    private int Status_fail = 2;//失败
    private int Stutus_cancle = 3;//取消
    /**
     * Written by initUmengWeb and read by initShareAction straight afterwards; it is left null
     * when the share details carry no URL.
     */
    private UMWeb web = null;
    /**
     * Set to true when a login completes and cleared only by releaseManager; a failed or cancelled
     * login leaves it unchanged.
     */
    private boolean isLoginThrid = false;

    public static ThirdManager getInstance() {
        if (instance == null) {
            instance = new ThirdManager();
        }
        return instance;
    }

    /**
     * 第三方登陆:新浪、QQ、微信的
     */
    public void LoginInfo(final Activity act, SHARE_MEDIA media, final LoginListener loginListener) {
        // This dialog is shown in onStart and closed in onComplete, onError and onCancel.
        dialog = new ProgressDialog(act);
        UMShareAPI.get(act).getPlatformInfo(act, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                MLog.d("LoginInfo", "onStart==");
                showDialog(true);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, java.util.Map<String, String> map) {
                MLog.d("LoginInfo", "onComplete==");
                isLoginThrid = true;
                ThirdAuthB thirdinfo = new ThirdAuthB();

                // QQ also gets the app id from the string resource, while Sina and WeChat leave it
                // unset; any other platform leaves the third name unset as well.
                if (share_media.equals(SHARE_MEDIA.QQ)) {
                    thirdinfo.setAppid(act.getResources().getString(R.string.qq_app_id));
                    thirdinfo.setThird_name("qq");
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    thirdinfo.setThird_name("sinaweibo");
                } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    thirdinfo.setThird_name("weixin");
                }

                // WeChat returns its token under "access_token" and the other platforms under
                // "accessToken"; a missing key simply leaves the token unset.
                if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    if (map.containsKey("access_token")) {
                        thirdinfo.setAccess_token(map.get("access_token"));
                    }
                } else {
                    if (map.containsKey("accessToken")) {
                        thirdinfo.setAccess_token(map.get("accessToken"));
                    }
                }

                // Sina gives the user id as "uid" and the other platforms give "openid". For
                // example, a QQ map {accessToken: "t", openid: "o"} yields third name "qq", token
                // "t", openid "o".
                if (share_media.equals(SHARE_MEDIA.SINA)) {
                    if (map.containsKey("uid")) {
                        thirdinfo.setOpenid(map.get("uid"));
                    }
                } else {
                    if (map.containsKey("openid")) {
                        thirdinfo.setOpenid(map.get("openid"));
                    }
                }

                MLog.i("share_log", "msg:" + share_media);
                showDialog(false);

                // The listener is optional, and only success reaches it; error and cancel just
                // close the dialog.
                if (loginListener != null) {
                    loginListener.successLogin(thirdinfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                MLog.d("LoginInfo", "onError==" + i + "throwable=" + throwable.getMessage());
                showDialog(false);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showDialog(false);
            }
        });
    }

    /**
     * 分享
     *
     * @param activity     context对象
     * @param media        分享的通道SHARE_MEDIA.WEIXIN/SINA/QQ/QZONE/WEIXIN_CIRCLE
     * @param shareDetails h5/native 分享详细信息
     */
    public void H5_ShareInfo(Activity activity, SHARE_MEDIA media, ShareDetailsP shareDetails) {
        // Passing a null listener sends every outcome to the controller's reportShareResult.
        shareInfo(activity, media, shareDetails, null);
    }

    public void shareFeedInfo(Activity activity, int share_type, ShareDetailsP shareDetailsP, ShareListener shareListener) {
        dialog = new ProgressDialog(activity);
        SHARE_MEDIA media = null;
        // For example, share_type 2 selects WEIXIN_CIRCLE; any value outside 1 to 5 leaves media
        // null.
        if (share_type == WEIXIN_Friend) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (share_type == WEIXIN_Circle) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (share_type == SINA) {
            media = SHARE_MEDIA.SINA;
        } else if (share_type == QQ) {
            media = SHARE_MEDIA.QQ;
        } else if (share_type == QQ_Qzone) {
            media = SHARE_MEDIA.QZONE;
        }

        // A null or empty type falls back to a web-link share and returns early.
        if (TextUtils.isEmpty(shareDetailsP.getType())) {
            initShareAction(activity, share_type, media, shareDetailsP, shareListener);
            return;
        }
        // Only one string can match, so at most one builder runs. Here "text" is also sent as a
        // web link, unlike shareInfo, and any unmatched type shares nothing.
        if (shareDetailsP.getType().equals("web_page")) {
            initShareAction(activity, share_type, media, shareDetailsP, shareListener);
        }
        if (shareDetailsP.getType().equals("text")) {
            initShareAction(activity, share_type, media, shareDetailsP, shareListener);
        } else if (shareDetailsP.getType().equals("image")) {
            // The image builder takes no listener, so its results always go to reportShareResult.
            initUmengImageShare(activity, share_type, media, shareDetailsP);
        }
    }

    public void shareInfo(Activity activity, SHARE_MEDIA media, ShareDetailsP shareDetails, ShareListener shareListener) {
        dialog = new ProgressDialog(activity);
        // Stays 0 when the media is not one of the five handled platforms, and that 0 is then
        // reported as the type.
        int share_type = 0;
        if (media.equals(SHARE_MEDIA.WEIXIN)) {
            share_type = WEIXIN_Friend;
        } else if (media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            share_type = WEIXIN_Circle;
        } else if (media.equals(SHARE_MEDIA.SINA)) {
            share_type = SINA;
        } else if (media.equals(SHARE_MEDIA.QQ)) {
            share_type = QQ;
        } else if (media.equals(SHARE_MEDIA.QZONE)) {
            share_type = QQ_Qzone;
        }

        if (TextUtils.isEmpty(shareDetails.getType())) {
            initShareAction(activity, share_type, media, shareDetails, shareListener);
            return;
        }

        // "text" posts only the description, "image" shares the image URL, and "xcx" builds a
        // mini-program share that always targets WeChat. Any other type shares nothing.
        if (shareDetails.getType().equals("web_page")) {
            initShareAction(activity, share_type, media, shareDetails, shareListener);
        }else if (shareDetails.getType().equals("text")) {
            shareText(activity, share_type, media,shareDetails, shareListener);
        }else if (shareDetails.getType().equals("image")) {
            initUmengImageShare(activity, share_type, media, shareDetails);
        } else if (shareDetails.getType().equals("xcx")) {
            initUminInfo(activity, 11, media, shareDetails);
        }
    }

    /**
     * The outcome is only shown as a toast and is never reported. The dialog is created here but
     * not shown by this method.
     */
    public void shareImg(final Activity activity, SHARE_MEDIA media, Bitmap bitmap) {
        dialog = new ProgressDialog(activity);

        UMImage umImage = new UMImage(activity, bitmap);
        new ShareAction(activity).withMedia(umImage).setPlatform(media).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                MLog.i("share_log","onResult:");
                ToastHelper.getInstance().showCentered(activity, "分享成功！");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MLog.i("share_log","onError:");
                ToastHelper.getInstance().showCentered(activity, "分享失败！");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MLog.i("share_log","onCancel:");
                ToastHelper.getInstance().showCentered(activity, "分享取消！");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        }).share();
    }

    private void initUmengImageShare(Activity activity, final int type, SHARE_MEDIA share_media, final ShareDetailsP shareDetails) {
        // The image is built from the URL string, and every outcome is reported to the controller
        // with the shared callback.
        UMImage umImage = new UMImage(activity, shareDetails.getImage_url());//分享图片
        new ShareAction(activity).withMedia(umImage).setPlatform(share_media).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ControllerAccessor.getAppHolder().reportShareResult(shareDetails.getShare_history_id(), type, Status_Success, null, callback);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ControllerAccessor.getAppHolder().reportShareResult(shareDetails.getShare_history_id(), type, Status_fail, null, callback);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ControllerAccessor.getAppHolder().reportShareResult(shareDetails.getShare_history_id(), type, Stutus_cancle, null, callback);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        }).share();
    }

    private void shareText(final Activity activity, final int type, SHARE_MEDIA share_media, final ShareDetailsP shareDetails, final ShareListener shareListener) {
        // Only the description is sent; the title, URL and image are ignored.
        new ShareAction(activity).setPlatform(share_media).withText(shareDetails.getDescription()).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                MLog.i("share_log","onResult:");
                // A supplied listener takes over reporting, so the controller is called only when
                // no listener was given.
                if (shareListener == null) {
                    ControllerAccessor.getAppHolder().reportShareResult(shareDetails.getShare_history_id(), type, Status_Success, null, callback);
                } else {
                    shareListener.shareReport(shareDetails.getShare_history_id(), type, Status_Success);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MLog.i("share_log","onError:");
                if (shareListener == null) {
                    ControllerAccessor.getAppHolder().reportShareResult(shareDetails.getShare_history_id(), type, Status_fail, null, callback);
                } else {
                    shareListener.shareReport(shareDetails.getShare_history_id(), type, Status_fail);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MLog.i("share_log","onCancel:");
                if (shareListener == null) {
                    ControllerAccessor.getAppHolder().reportShareResult(shareDetails.getShare_history_id(), type, Stutus_cancle, null, callback);
                } else {
                    shareListener.shareReport(shareDetails.getShare_history_id(), type, Stutus_cancle);
                }
            }
        }).share();
    }

    private void initShareAction(Activity activity, final int type, SHARE_MEDIA media, final ShareDetailsP shareDetails, final ShareListener shareListener) {
        // Must run first because it fills the web field that the next statement attaches.
        initUmengWeb(activity, shareDetails);
        new ShareAction(activity).withMedia(web).setPlatform(media).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                MLog.i("share_log","onResult:");
                // Same routing as shareText: the listener when present, otherwise the controller
                // with the shared callback.
                if (shareListener == null) {
                    ControllerAccessor.getAppHolder().reportShareResult(shareDetails.getShare_history_id(), type, Status_Success, null, callback);
                } else {
                    shareListener.shareReport(shareDetails.getShare_history_id(), type, Status_Success);

                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MLog.i("share_log","onError:");
                if (shareListener == null) {
                    ControllerAccessor.getAppHolder().reportShareResult(shareDetails.getShare_history_id(), type, Status_fail, null, callback);
                } else {
                    shareListener.shareReport(shareDetails.getShare_history_id(), type, Status_fail);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MLog.i("share_log","onCancel:");
                if (shareListener == null) {
                    ControllerAccessor.getAppHolder().reportShareResult(shareDetails.getShare_history_id(), type, Stutus_cancle, null, callback);
                } else {
                    shareListener.shareReport(shareDetails.getShare_history_id(), type, Stutus_cancle);
                }
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        }).share();
    }


    /**
     * 生成小程序
     */
    private void initUminInfo(Activity activity, final int type, SHARE_MEDIA media, final ShareDetailsP shareDetails) {
        // The URL serves as both the fallback web page and the mini-program path, and the xcx id
        // is set as the user name.
        UMMin umMin = new UMMin(shareDetails.getUrl());
        umMin.setThumb(new UMImage(activity, shareDetails.getImage_url()));
        umMin.setTitle(shareDetails.getTitle());
        umMin.setDescription(shareDetails.getDescription());
        umMin.setPath(shareDetails.getUrl());
        umMin.setUserName(shareDetails.getXcx_id());
        // 小程序固定分享到微信
        new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                MLog.d("shareXCX", "onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                MLog.d("shareXCX", "onResult");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MLog.d("shareXCX", "onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MLog.d("shareXCX", "onCancel");
            }
        }).share();
    }

    private void initUmengWeb(Context context, final ShareDetailsP shareDetails) {
        // An empty URL clears web and returns. Otherwise the title, thumbnail and description are
        // each set only when non-empty, so a link with just a URL shares with none of them.
        if (!TextUtils.isEmpty(shareDetails.getUrl())) {
            web = new UMWeb(shareDetails.getUrl());//分享链接
        } else {
            web = null;
            return;
        }
        if (!TextUtils.isEmpty(shareDetails.getTitle())) {
            web.setTitle(shareDetails.getTitle());//分享标题
        }
        if (!TextUtils.isEmpty(shareDetails.getImage_url())) {
            UMImage img = new UMImage(context, shareDetails.getImage_url());
            web.setThumb(img);//缩略图
        }
        if (!TextUtils.isEmpty(shareDetails.getDescription())) {
            web.setDescription(shareDetails.getDescription());//描述
        }

        UMMin umMin = new UMMin(shareDetails.getUrl());
    }

    /**
     * 显示dialog
     */
    public void showDialog(boolean isShow) {
        // Showing is wrapped in a try and any exception is only logged; closing goes through the
        // SDK helper without a try.
        if (isShow) {
            try {
                SocializeUtils.safeShowDialog(dialog);
            } catch (Exception e) {
                MLog.e("XX", "ThirdManager:" + e.getLocalizedMessage());
            }

        } else {
            SocializeUtils.safeCloseDialog(dialog);
        }

    }

    /**
     * 登出操作
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA media) {
        // All listener methods are empty, so the result of the call is ignored and isLoginThrid is
        // not cleared here.
        UMShareAPI.get(activity).deleteOauth(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * 在activity中的回调方法需要添加如下代码
     */
    public void LoginResult(Context context, int requestCode, int resultCode, Intent data) {
        // The hosting activity's onActivityResult must call this, or the SDK never receives the
        // result coming back from the platform app.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 是否安装了第三方app 否则sdk无法做出相应的响应
     */
    public boolean installApp(Activity activity, SHARE_MEDIA shareMedia) {
        // Lets callers check for the platform app before starting login or sharing through it.
        return UMShareAPI.get(activity).isInstall(activity, shareMedia);
    }

    /**
     * 释放第三方登陆api管理器
     */
    public void releaseManager(Activity act) {
        // A null activity is ignored, which leaves both the SDK state and the login flag as they
        // were.
        if(act != null){
            UMShareAPI.get(act).release();
            isLoginThrid = false;
        }
    }

    public boolean isLoginThrid() {
        return isLoginThrid;
    }

    /**
     * Shared by every controller report. A toast with the error reason appears only when the
     * result is non-null and its error is 0; other results show nothing. The toast uses the
     * runtime context rather than an activity.
     */
    private DataCallback<GeneralResultP> callback = new DataCallback<GeneralResultP>() {

        @Override
        public void dataCallback(GeneralResultP object) {
        	if (null != object){
        	    if (object.getError() == 0) {
                    ToastHelper.getInstance().showCentered(RuntimeData.getInstance().getContext(), object.getError_reason());
                }
            }
        }
    };
}
