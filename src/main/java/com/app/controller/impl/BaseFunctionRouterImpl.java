package com.app.controller.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.activity.CoreActivity;
import com.app.activity.WebActivity;
import com.app.baseproduct.ResourceIds;
import com.app.callback.JsonCallback;
import com.app.controller.ControllerAccessor;
import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.download.AppListener;
import com.app.base.BaseFragment;
import com.app.model.BaseConst;
import com.app.model.FRuntimeData;
import com.app.model.RouterForm;
import com.app.model.RuntimeData;
import com.app.model.RuntimeDataBase;
import com.app.model.ShareB;
import com.app.model.WeexCallbackDataB;
import com.app.model.form.Form;
import com.app.model.form.NotificationForm;
import com.app.model.form.PayForm;
import com.app.model.form.WeexEventForm;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.PushP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.JsB;
import com.app.model.protocol.bean.ShareDetailsP;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.pay.PayHelper;
import com.app.push.PushManager2;
import com.app.form.TrackParams;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.ToastUtils;
import com.app.util.Util;
import com.app.utils.BaseUtils;
import com.app.utils.LocationHelper;
import com.app.utils.RomType;
import com.app.wxpay.WxPayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

public abstract class BaseFunctionRouterImpl extends BaseUrlController {
	private JsonCallback callback = null;
	/**
	 * Last positive unread count sent by broadcastMessageRouter; counts of zero or less leave it
	 * unchanged.
	 */
	private int msgNumber = 0;
	/**
	 * Monitor guarding the check of registered in onStop.
	 */
	private String lock = "";
	/**
	 * Becomes true on the first onStop call, and stays true so that later calls return early.
	 */
	private boolean registered = false;
	/**
	 * Created on the first getLocationInfo call and reused for every request after it.
	 */
	private LocationHelper locationHelper = null;

	abstract public void onPageReady();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onPageHidden() {

	}

	public void onPageShown() {

	}

	@Override
	public void setOption(String msg, boolean toMainPage) {
		// Opens the page when the user is logged in, or when the URL contains one of the four
		// agreement or help paths, which stay reachable before login. Any other URL is not opened,
		// and an empty key/value pair goes to storeSetting instead.
		if (ControllerAccessor.getAppHolder().isLoggedIn() || msg.contains
				("/m/product_channels/reg_agreement") ||
				msg.contains("/m/product_channels/privacy_agreement") ||
				msg.contains("m/help/help_guide") ||
				msg.contains("m/help/auth_statement")) {
			openWebPage(WebActivity.class, msg, toMainPage);
		} else {
			storeSetting("", "");
		}
	}

	public void onPageClosed() {

	}

	@Override
	public void shareContent(ShareB shareB) {
		MLog.d("XX", "分享");
	}

	@Override
	public boolean isEnabled(String sms) {
		MLog.d("XX", "webView是否直接返回:" + sms);
		return super.isEnabled(sms);
	}

	@Override
	public void updateProfile(String path, String field, String content, DataCallback<GeneralResultP>
			dataCallback) {
		// Passes path, field and content straight to the app holder, and the result comes back
		// through dataCallback.
		ControllerAccessor.getAppHolder().submitTriple(path, field, content, dataCallback);
	}

	@Override
	public void loadUrlList(DataCallback<ProtocolUrlListP> callback) {
		ControllerAccessor.getAppHolder().loadProtocolUrls(callback);
	}

	@Override
	public void getPayments(String latitude, DataCallback<PaymentsP> dataCallback) {
		ControllerAccessor.getAppHolder().loadPayments(latitude, dataCallback);
	}

	@Override
	public boolean canPay(final PayForm param) {
		// canPay and hasPaid both hand the same PayForm to a payment helper and return its pay
		// result, but each uses a different helper singleton.
		return PayHelper.getInstance().pay(param);
	}

	@Override
	public boolean hasPaid(final PayForm param) {
		return WxPayHelper.getInstance().pay(param);
	}

	@Override
	public void setAddress(String address) {
		ControllerAccessor.getAppHolder().setAddress(address, "", null);
	}

	@Override
	public void loginThirdParty(ThirdLogin thirdLogin, final String callbackId, final JsonCallback
			jsonCallback) {
		// The holder's result arrives as an untyped Object and is cast to UserP, so the holder
		// must deliver a UserP or null.
		ControllerAccessor.getAppHolder().thirdPartyLogin(thirdLogin,new DataCallback(){
			@Override
			public void dataCallback(Object object) {
				handleUserResult((UserP)object);
			}
			private void handleUserResult(UserP userP) {
				// A null result and a non-zero error code are handled the same way, with a failure
				// toast shown on the current activity, and the page callback is not invoked.
				if (userP == null || userP.getError() != 0) {
					Context context = RuntimeData.getInstance().getCurrentActivity();
					com.app.ui.ToastHelper.getInstance()
							.showCustom(context, context.getResources().getString(ResourceIds.StringIds.error_request_fail),
									ResourceIds.LayoutIds.toast_msg,ResourceIds.ViewIds.txt_toast_message);
				} else {
					MLog.i("kira","第三方登录成功 sid:"+userP.getSid()+" callback:"+jsonCallback);
					if(jsonCallback != null){
						// The sid goes into a WeexCallbackDataB, which is a fastjson JSONObject,
						// and is returned under the page's callbackId. A null jsonCallback skips
						// the reply, although login has still succeeded.
						JSONObject jo = new WeexCallbackDataB();
						try {
							jo.put("sid",userP.getSid());
							MLog.i("kira","设置sid");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						MLog.i("kira","回掉。。。。");
						jsonCallback.onResult(callbackId,jo);
					}
				}
			}

		});

	}

	public abstract void onInitView();

	public void onDataReady() {

	}

	@Override
	public void storeSetting(String key, String value) {
		super.storeSetting(key, value);
	}

	@Override
	public String getToken() {
		return "YOUR_KEY";
	}

	public abstract void openLogin();

	public abstract void onLoginSuccess();

	public abstract void goHome();

	@Override
	public void requestCode(String phone) {
		// A shorter overload that forwards to the two-argument requestCode with a null second
		// argument.
		requestCode(phone, null);
	}

	public abstract void onBindEvents();

	public void showPushNotification(PushP pushP) {
		Context context = ControllerAccessor.getAppController().getContext();
		NotificationForm notificationForm = new NotificationForm();
		// The notification id is taken from the push's created_at value, so two pushes with the
		// same timestamp share an id.
		notificationForm.setId(pushP.getCreated_at());
		notificationForm.setClient_url(pushP.getClient_url());
		notificationForm.setPushId(pushP.getId());
		notificationForm.setPushCode(pushP.getPush_code());
		// The action is package-scoped, for example "com.example.action.notification" for package
		// com.example, so only receivers filtering on this app's own action pick it up.
		Intent notificationIntent = new Intent(context
				.getPackageName() + ".action.notification");
		Bundle bundle = new Bundle();
		bundle.putSerializable("param", notificationForm);
		notificationIntent.putExtras(bundle);
		// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers even in a stopped
		// application. context.sendBroadcast makes it system-wide, unlike the local broadcast in
		// broadcastMessageRouter.
		notificationIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		notificationIntent.setAction(context
				.getPackageName() + ".action.notification");
		context.sendBroadcast(notificationIntent);
	}

	public abstract void onLogout();

	public abstract void onNetworkChanged();

	public boolean isSidValid() {
		String sid = RuntimeDataBase.getInstance().getSid();
		if (TextUtils.isEmpty(sid)) {
			return false;
		}
		// 以数字加 d 开头的 sid 视为无效
		String pattern = "(^\\d+d).*";
		Matcher m = Pattern.compile(pattern).matcher(sid);
		return !m.matches();
	}

	public abstract boolean onPushReceived(PushP pushP);

	private void putFormExtra(Form form, Intent intent) {
		if (form != null) {
			Bundle bundle = new Bundle();
			// The form travels under the "param" key, the same key used by showPushNotification
			// and broadcastMessageRouter. A null form adds no extras.
			bundle.putSerializable("param", form);
			intent.putExtras(bundle);
		}
	}

	public void onRoomEvent(TrackParams t) {

	}

	public void onCallEvent(BaseFragment t, TrackParams callRatingDialog) {

	}

	public void onSizeChanged(int width, int height) {

	}

	abstract public void onDestroyView();


	@JavascriptInterface
	public void getClientUrl(String data) {
		MLog.d("XX", "JavascriptInterface:" + data);
	}

	@Override
	public void refreshUser() {
		if (RuntimeData.getInstance().getAppConfig() != null) {
			// Stamps the current API version into the config only when one is loaded, then
			// re-registers for push.
			RuntimeData.getInstance().getAppConfig().api_version = BaseConst.API_VERSION;
		}
		PushManager2.getInstance().register();
	}

	@Override
	public void startService() {
		MLog.d("qzt", "bindCidToServer");
		// Sends the cid together with its source to the holder so the device can be bound on the
		// server.
		ControllerAccessor.getAppHolder().saveKeyValue(
				RuntimeData.getInstance().getCid(),
				RuntimeData.getInstance().getCidFrom());
	}

	@Override
	public void saveToken(final String userId) {
		Context context = getPageManager().getContext();
		MLog.i("kira", "context:" + context + " userId:" + userId);
	}

	@Override
	public void setLoggedIn(final boolean isLoggedIn) {
		RuntimeData.getInstance().setLoginStatus(isLoggedIn);
	}

	@Override
	public void bindPhone(final String callback, JsonCallback jsonCallback) {
		JSONObject jsonObject = new JSONObject();
		MLog.e("milo", "" + jsonObject.toString());
		// Replies at once with an empty JSON object under the given callback id, and jsonCallback
		// must be non-null.
		jsonCallback.onResult(callback, jsonObject);
	}

	@Override
	public void checkUpdate(boolean isMust, DataCallback<UpdateP> update) {
		Context context = RuntimeData.getInstance().getContext();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every device detail goes into the upgrade URL as a query parameter. getAppConfig() must
		// be non-null here because channel and xCode are read from it directly.
		params.add(new NameValuePair("versionCode", "" + Util.getVersionCode(context)));
		params.add(new NameValuePair("versionName", Util.getVersionName(context)));
		params.add(new NameValuePair("fr", RuntimeData.getInstance().getAppConfig().channel));
		params.add(new NameValuePair("platform", "android"));
		params.add(new NameValuePair("platform_version", Build.VERSION.RELEASE));
		params.add(new NameValuePair("code", RuntimeData.getInstance().getAppConfig().xCode));
		// Height comes first, so a 1080×1920 portrait screen is sent as "1920x1080".
		params.add(new NameValuePair("resolution", Util.getScreenHeight(context) + "x" + Util
				.getScreenWidth(context)));
		params.add(new NameValuePair("ua", Build.MODEL));
		String isWifi = "true";
		params.add(new NameValuePair("isWifi", isWifi));
		// Uri.Builder encodes each name and value, so spaces or ampersands in Build.MODEL cannot
		// break the query string.
		Uri.Builder url = Uri.parse(RuntimeData.getInstance().getURL("/api/soft_versions/upgrade")).buildUpon();
		for (NameValuePair param : params) {
			url.appendQueryParameter(param.getName(), param.getValue());
		}
		HTTPCaller.Instance().get(UpdateP.class, url.build().toString(), update);
	}

	@Override
	public void checkStatus(DataCallback<GeneralResultP> dataCallback) {
		ControllerAccessor.getAppHolder().activateDevice(dataCallback);
	}

	@Override
	public boolean validatePay(final PayForm param) {
		return false;
	}

	@Override
	public void submitForm(final Form param) {

	}

	public abstract void onShareDetails(ShareDetailsP shareDetailsP);

	public abstract void onMediaEvent(String roomRole, String numericId, int statusCode, String
			mediaServer);

	public void onShareResult(Activity activity, int status, ShareDetailsP shareDetailsP) {

	}

	public abstract void onRouterForm(RouterForm routerForm);

	/**
	 * 通过本地广播向 weex 发送 messageRouter 事件
	 *
	 * @param form
	 */
	public void broadcastMessageRouter(RouterForm form) {
		// The LocalBroadcastManager delivers only inside this process, to the weex receiver
		// registered for "action.weex.global.event".
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getPageManager().getContext());
		Intent mIntent = new Intent();
		mIntent.setAction("action.weex.global.event");
		WeexEventForm weexEvent = new WeexEventForm();
		HashMap<String, Object> params = new HashMap<>();
		weexEvent.name = "messageRouter";
		params.put("uid", form.getUid());
		params.put("type", form.getType());
		// "url" is added only when non-empty, and "number" only when positive, so receivers must
		// treat both keys as optional. "uid" and "type" are always present.
		if (!TextUtils.isEmpty(form.getUrl())) {
			params.put("url", form.getUrl());
		}
		if (form.getMsgNumber() > 0) {
			msgNumber = form.getMsgNumber();
			params.put("number", form.getMsgNumber());
		}
		weexEvent.params = params;
		mIntent.putExtra("param", weexEvent);
		//发送广播消息
		mLocalBroadcastManager.sendBroadcast(mIntent);
	}

	public void onMikeStateChanged(int muted) {

	}

	public void onHornStateChanged(int state) {

	}

	@Override
	public void getThemes(DataCallback<ClientThemesP> dataCallback) {

	}

	public void onChatEvent(CoreActivity t, TrackParams param) {

	}

	public abstract Class<? extends Activity> getMainActivityClass();

	@Override
	public void onStop() {
		// 注册状态只标记一次
		synchronized (lock) {
			// The check sits inside the synchronized block so two threads calling onStop together
			// see a single state. Once registered is true, each further call returns here.
			if (registered) {
				return;
			} else {
				registered = false;
			}
		}
		try {
			registered = true;
		} catch (Exception e) {
			MLog.e("XX", "registerComponent:" + e.toString());
		}
	}

	@Override
	public void reload() {

	}

	@Override
	public void cleanUp() {

	}

	public void onMessage(String msg) {

	}

	public void onChatRoomEnter(TrackParams trackParams) {

	}

	private String currentSid() {
		return RuntimeData.getInstance().getSid();
	}

	public void onExit() {
		getPageManager().exit();
	}

	@Override
	public boolean canHandleUrl(String url) {
		Uri uri = Uri.parse(url);
		// An id that is absent or not an integer leaves page_id at 0. For example "?id=abc" fails
		// parseInt, the exception is logged and the value stays 0.
		int page_id = 0;
		if (!TextUtils.isEmpty(uri.getQueryParameter("id"))) {
			try {
				page_id = Integer.parseInt(uri.getQueryParameter("id"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String user_id="";
		if (!TextUtils.isEmpty(uri.getQueryParameter("user_id"))) {
			user_id = uri.getQueryParameter("user_id");
		}
		final TrackParams trackParams = new TrackParams();
		trackParams.userId = user_id;
		trackParams.id = page_id;
		// Branches are tried in order. "home", "back", "share?" and the two permission actions
		// match by prefix, while the two users URLs must match exactly. Any unmatched URL still
		// returns true.
		if (url.startsWith("app://home")) {
			goHome();
		} else if (url.startsWith("app://back")) {
			Activity currentActivity = RuntimeData.getInstance().getCurrentActivity();
			if (currentActivity != null) {
				currentActivity.finish();
			}
		} else if (url.equals("app://users/new")) {
			openLogin();
		} else if (url.equals("app://users/logout")) {
			openLogin();
		} else if (url.startsWith("app://share?")) {
			// Only non-empty query parameters are copied into the share object, so missing ones
			// keep ShareDetailsP's own defaults. share_history_id must be numeric for parseInt.
			ShareDetailsP shareDetailsP = new ShareDetailsP();
			String title = uri.getQueryParameter("title");
			String description = uri.getQueryParameter("description");
			String image_url = uri.getQueryParameter("image_url");
			String share_url = uri.getQueryParameter("share_url");
			String platform = uri.getQueryParameter("platform");
			String share_history_id = uri.getQueryParameter("share_history_id");
			String type = uri.getQueryParameter("type");
            String xcx_id = uri.getQueryParameter("xcx_id");
			if (!TextUtils.isEmpty(title)) {
				shareDetailsP.setTitle(title);
			}
			if (!TextUtils.isEmpty(description)) {
				shareDetailsP.setDescription(description);
			}
			if (!TextUtils.isEmpty(image_url)) {
				shareDetailsP.setImage_url(image_url);
			}
			if (!TextUtils.isEmpty(share_url)) {
				shareDetailsP.setUrl(share_url);
			}
			if (!TextUtils.isEmpty(platform)) {
				shareDetailsP.setShare_platform(platform);
			}
			if (!TextUtils.isEmpty(share_history_id)) {
				shareDetailsP.setShare_history_id(Integer.parseInt(share_history_id));
			}
			if (!TextUtils.isEmpty(type)) {
				shareDetailsP.setType(type);
			}
            if (!TextUtils.isEmpty(xcx_id)){
            	shareDetailsP.setXcx_id(xcx_id);
			}
			onShareDetails(shareDetailsP);
		} else if (url.startsWith("app://set_operation_permission")) {
			if (RuntimeData.getInstance().getCurrentActivity() != null) {
				RomType.getInstance().openPermissionSettings(RuntimeData.getInstance().getCurrentActivity());
			}
		}else if(url.startsWith("app://set_power_white")) {
			// Battery-optimization exemption applies only from API 23 (M) up, and on older
			// versions this branch does nothing. When the exemption is already granted, a toast is
			// shown instead of a second request.
			if (RuntimeData.getInstance().getCurrentActivity() != null && Build
					.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if(RomType.getInstance().isIgnoringBatteryOptimizations(RuntimeData.getInstance().getCurrentActivity())) {
					ToastUtils.showToast(RuntimeData.getInstance().getCurrentActivity(),"已开启",1);
				} else {
					RomType.getInstance().requestIgnoreBatteryOptimizations(RuntimeData.getInstance().getCurrentActivity());
				}
			}
		}
		return true;
	}

	@Override
	public boolean hasToken(String msg) {
		// Launches the package's launcher activity directly through its ComponentName. When no
		// such activity is installed, a toast is shown, and true is still returned so the URL is
		// treated as handled.
		if (msg != null && msg.equals("weixin://")) {
			Intent intent = new Intent();
			ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cop);
			try {
				RuntimeData.getInstance().getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(RuntimeData.getInstance().getContext(), "未检测到微信", Toast.LENGTH_SHORT).show();
			}
			return true;
		} else if (msg.startsWith("taobao://uland.taobao.com")) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(msg);
			intent.setData(content_url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// These branches start the activity from the current activity and need one to exist.
			// FLAG_ACTIVITY_NEW_TASK opens the target app in its own task.
			RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
			return true;
		} else if (msg.startsWith("market://")) {
			int index = msg.indexOf("&url");
			if (index >= 0) {
				msg = msg.substring(0, index);
			}
			Uri uri = Uri.parse(msg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
			return true;
		} else if (msg.startsWith("tmast://")) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(msg);
			intent.setData(content_url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
			return true;
		} else if (msg.endsWith(".apk")) {
			// Queues the .apk for download with a notification and install on completion. This
			// branch has no return, so the method's result then comes from super.hasToken.
			AppListener appRequest = new AppListener();
			appRequest.setDownloadUrl(msg);
			appRequest.setFileName("");
			appRequest.setNotify(true);
			appRequest.setInstall(true);
			ControllerProvider.getAppController().setListener(appRequest);
		} else if (msg.startsWith("alipays://")) {
			boolean isInstall =
					Util.isInstallAliPAy(RuntimeData.getInstance().getCurrentActivity());
			// Returns true whether or not the app is installed, so the URL goes no further.
			if (isInstall) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(msg);
				intent.setData(content_url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
			}
			return true;
		}
		return super.hasToken(msg);
	}

	@Override
	public void handleAppScheme(String url, String tag, JsonCallback callback) {
		// Local side effects such as goHome or opening the share sheet run first. The superclass
		// then does its own handling of the same URL and callback.
		canHandleUrl(url);
		super.handleAppScheme(url, tag, callback);
	}

	public void startActivityWithForm(Class<? extends Activity> cls,
										 Form param, int option) {
		// The false argument and option go straight to the page manager, and the result comes back
		// through the subclass's onActivityResult.
		getPageManager().startActivityForResult(cls, param, false, option);
	}

	@Override
	public void getLocationInfo(DataCallback<double[]> locationInfoCallback) {
		if (locationHelper == null) {
			// The application context is used so that the cached helper does not hold on to an
			// activity.
			locationHelper = new LocationHelper(RuntimeData.getInstance().getContext().getApplicationContext());
		}
		locationHelper.requestCoordinates(locationInfoCallback);

	}

	public void enterChatRoom(TrackParams trackParams) {
		Intent intent = new Intent("enterchatroom from chatroom");
		ControllerAccessor.getAppController().putForm(intent, trackParams);
	}

	public String getPicturesDir() {
		// The directory is made on every call so it exists before a file is written into it.
		String dir = FileUtil.getSavePath(0) + "Pictures";
		FileUtil.makeDir(dir);
		return dir;
	}

	@JavascriptInterface
	public void saveImage(final String msg) {
		MLog.d("XX", "JS调用saveImage:" + msg);
		JsB jsB = JSON.parseObject(msg, JsB.class);
		if (jsB != null) {
			// The millisecond timestamp makes the file name, for example "img_1700000000000.jpg".
			// Two saves within the same millisecond would use the same path.
			final String path = getPicturesDir() + File.separator + "img_" + System.currentTimeMillis() + ".jpg";
			if (jsB.getFile_type().equals("base64")) {
				// The first 22 characters of data are dropped before decoding. Data that is null
				// or shorter than that is ignored and nothing is written.
				if (jsB.getData() == null || jsB.getData().length() < 22) {
					return;
				}
				BaseUtils.saveBase64Image(jsB.getData().substring(22),
						path);
				// The media-scanner broadcast makes the saved file show up in gallery apps. For
				// downloads it is sent only in onUIProgressFinish, after the file is written.
				RuntimeData.getInstance().getContext().sendBroadcast
						(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								Uri.parse("file://" + path)));
			} else {
				// Any file_type other than "base64" treats data as a URL to download. The log line
				// below runs before the download finishes.
				ControllerAccessor.getAppHolder().downloadFile(jsB.getData(), path, null, new ProgressUIListener() {
					@Override
					public void onUIProgressFinish() {
						RuntimeData.getInstance().getContext().sendBroadcast(
								new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
					}

					@Override
					public void onUIProgressChanged(long current, long total, float speed, float progress) {

					}
				});
			}
			MLog.d("XX", "JS调用saveImage:图片路径:" + path);
		}
	}

	@JavascriptInterface
	public void saveMusic(final String msg) {
		MLog.d("XX", "JS调用saveMusic:" + msg);
		if (!TextUtils.isEmpty(msg)) {
			// Audio goes to the private path and is not announced to the media scanner. An empty
			// or null msg does nothing.
			final String path = FileUtil.getPrivatePath() + File.separator
					+ "music_" + System.currentTimeMillis() + ".mp3";
			ControllerAccessor.getAppHolder().downloadFile(msg, path, null, new ProgressUIListener() {
				@Override
				public void onUIProgressFinish() {
					MLog.d("XX", "JS调用saveMusic下完了:" + path);
				}

				@Override
				public void onUIProgressChanged(long current, long total, float speed, float progress) {

				}
			});
		}
	}

	@JavascriptInterface
	public void saveImageBase64(final String msg) {
		MLog.d("XX", "JS调用saveImageBase64:" + msg);
		// Same 22-character cut as the base64 branch of saveImage, but no media-scan broadcast is
		// sent afterwards.
		if (msg == null || msg.length() < 22) {
			return;
		}
		final String path = getPicturesDir() + File.separator + "img_" + System.currentTimeMillis() + ".jpg";
		BaseUtils.saveBase64Image(msg.substring(22),
				path);

	}

	private Vibrator vibrator;

	@JavascriptInterface
	public void vibrate() {
		// The Vibrator service is looked up once from the application context and cached in the
		// field.
		if (vibrator == null) {
			vibrator = (Vibrator) RuntimeData.getInstance().getContext().getApplicationContext()
					.getSystemService(RuntimeData.getInstance().getContext().VIBRATOR_SERVICE);
		}
		long[] pattern = new long[]{500, 200, 500, 200};   // OFF/ON/OFF/ON...
		// A repeat index of -1 plays the pattern once, about 1.4 s in all, without looping.
		vibrator.vibrate(pattern, -1);
	}

	@JavascriptInterface
	public void closeWebView() {
		Activity activity = RuntimeData.getInstance().getCurrentActivity();
		// Only a WebActivity is finished, so calling this while another screen is on top leaves
		// that screen open.
		if (activity != null && activity instanceof WebActivity) {
			activity.finish();
		}
		FRuntimeData.getInstance().getCurrentRoomId();
	}

	@JavascriptInterface
	public void mikeSwitchController(String data) {
		try {
			// Expects a payload such as {"state":1} and forwards the int to the subclass hook.
			// Malformed JSON or a missing "state" key is logged and the hook is not called.
			org.json.JSONObject object = new org.json.JSONObject(data);
			onMikeStateChanged(object.getInt("state"));
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void hornSwitchController(String data) {
		try {
			org.json.JSONObject object = new org.json.JSONObject(data);
			onHornStateChanged(object.getInt("state"));
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}


	@JavascriptInterface
	public void joinLiveChannel(String data) {
		try {
			org.json.JSONObject object = new org.json.JSONObject(data);
			// getString throws JSONException when either key is missing, and the exception is
			// caught and logged below.
			String channelKey = object.getString("channel_key");
			String channelName = object.getString("channel_name");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}

	//离开频道
	@JavascriptInterface
	public void leaveChannel() {
		System.out.print("leaveChannel:");

	}

	/**
	 * H5 关闭web页面，参数为空时直接关闭
	 *
	 * @param city 参数
	 */
	@JavascriptInterface
	public void appCloseWebViewCall(String city) {
		try {
			if (!TextUtils.isEmpty(city)) {
				// The jsControl flag is set before the JSON is parsed, so it stays set even when
				// parsing then fails. Only an empty or null argument closes the page.
				FRuntimeData.getInstance().setJsControl(true);
				org.json.JSONObject object = new org.json.JSONObject(city);
				object.getInt("state");
			} else {
				closeWebView();
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setBirthday(String s) {
		super.setBirthday(s);
		if (!TextUtils.isEmpty(s) && s.equals("app://close/web/game/local")) {
			leaveChannel();
			closeWebView();
		}
	}

	/**
	 * 服务器要求的推广回调（1 = 注册，2 = 支付金额），作为网页全局事件 pdd_callback 发出。
	 * 事件名是推测：项目里没有写出回调交给谁。
	 */
	public void dispatch(int type, int value) {
		// For example, dispatch(2, 990) sends {"type":2,"value":990} under the "pdd_callback"
		// name.
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", type);
		params.put("value", value);
		saveParams("pdd_callback", params);
	}

	/** 赚金币页面（与 DialogManager 里 "gold" 一支打开的同一页） */
	public String getEarnGoldPage() {
		return "url://m/users/works";
	}

	public void reportState(int i){
		// The int is sent as a decimal string, so reportState(3) sends "3".
		ControllerAccessor.getAppHolder().sendClientStatus(i + "", new DataCallback<GeneralResultP>());
	}

}
