/*
 * Receives raw push payloads as a listener of the push service, parses them from JSON into MsgP
 * and routes them by push type and client URL. For non-"notification" messages, a users/logout URL
 * goes through the Handler, which clears the stored setting named by the message's sid; anything
 * else goes to registered MsgP listeners. The same Handler reports online/offline changes when the
 * phone-state permission is granted. The lazily created single instance is shared, and register
 * must be called before payloads arrive.
 */
package com.app.push;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.bean.ClientUrl;
import com.app.msg.GetuiPushService;
import com.app.msg.MessageListener;
import com.app.util.MLog;

import java.util.Set;

/**
 * 推送消息统一管理
 */
public class PushManager2 implements MessageListener<byte[]> {
	public static final int MSG_PUSH = 7;
	public static final int MSG_PHONE_STATE = 8;
	public static final int MSG_LOGOUT = 4;
	private boolean online = false;

	private static PushManager2 instance;

	private Set<MessageListener<MsgP>> listeners = null;

	/**
	 * The first call creates the instance, so the handler field binds to that caller thread's
	 * looper, which must exist.
	 */
	public static PushManager2 getInstance() {
		if (instance == null) {
			instance = new PushManager2();
		}
		return instance;
	}

	private PushManager2(){

	}

	public void register() {
		GetuiPushService.getInstance().addListener(this);
	}

	/**
	 * Unregisters from the push service when the object is finalized.
	 */
	@Override
	protected void finalize() {
		GetuiPushService.getInstance().removeListener(this);
	}

	@Override
	public void onResult(String result, String clientid) {
		// Passes result and clientid unchanged to the app holder's saveKeyValue.
		ControllerAccessor.getAppHolder().saveKeyValue(result, clientid);
	}

	@Override
	public void onMessage(byte[] msgContent) {
		// Bytes are decoded with the platform default charset; messages without a client_url are
		// dropped.
		final MsgP msg = JSON.parseObject(new String(msgContent),MsgP.class);
		if(TextUtils.isEmpty(msg.getClient_url()))
			return;
		dispatch(msg);
	}

	public void dispatch(final MsgP msg){
		ClientUrl clientUrl = new ClientUrl(msg.getClient_url());
		MLog.i("PushDebug", "clientUrl:"+clientUrl.getFullPath());
		//走不同的业务逻辑
		if(!msg.getPush_type().equals("notification")){
			if(clientUrl.getModule().equals("users")){
				if(clientUrl.getModuleDetail().equals("logout"))
					handleLogout(msg);
				else
					dispatchToListeners(msg);
			}else{
				dispatchToListeners(msg);
			}
		}
	}

	private void handleLogout(MsgP msg){
		sendMessage(MSG_LOGOUT, msg.getSid());
	}

	private void dispatchToListeners(final MsgP msg) {
		notifyListeners(msg);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOGOUT:
					// Stores an empty string under the key given by the message's sid.
					ControllerAccessor.getFunctionRouter().storeSetting((String) msg.obj, "");
					MLog.d("PushDebug", "下线通知:");
					break;
				case MSG_PUSH:
					ControllerAccessor.getFunctionRouter().saveObject(msg.obj);
					break;
				case MSG_PHONE_STATE:
					// Client status is sent only when READ_PHONE_STATE is granted, as "0" when
					// online and "1" when offline.
					boolean hasReadPhonePermission = RuntimeData.getInstance().getContext().getPackageManager().checkPermission(
							Manifest.permission.READ_PHONE_STATE,
							RuntimeData.getInstance().getContext().getPackageName()
					) == PackageManager.PERMISSION_GRANTED;
					if (hasReadPhonePermission)	{
						ControllerAccessor.getAppHolder().sendClientStatus(online ? "0" : "1", (DataCallback) null);
					}else{
						MLog.w("木有READ_PHONE_STATE权限");
					}
					break;
			}
		}
	};

	private void sendMessage(int what,Object obj){
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}
	public void setOnline(boolean onLine){
		// The status message is queued before online changes, but the handler reads the field when
		// it runs, so on the same thread it reports the new value; onNetworkChanged runs on every
		// call, even without a change.
		if (onLine != online) {
			sendMessage(MSG_PHONE_STATE, null);
		}
		online = onLine;

		ControllerAccessor.getFunctionRouter().onNetworkChanged();
	}

	/**
	 * Listeners are called synchronously on the caller's thread, and only when a listener set
	 * exists.
	 */
	protected void notifyListeners(final MsgP msg) {
		if(listeners!=null){
			for(MessageListener<MsgP> listener: listeners){
				listener.onMessage(msg);
			}
		}
	}
}
