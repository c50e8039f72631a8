/*
 * Keeps string lists as JSON in one SharedPreferences file opened in multi-process mode, using
 * Gson to encode and decode them. addItem and containsItem treat a stored list as a set of
 * strings, and each call reloads the stored JSON. Writes commit synchronously through the single
 * editor created in the constructor.
 */
package com.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class SpManager{

	private SharedPreferences prefs;

	private SharedPreferences.Editor editor;

	/** 艺人已结束 **/
	public static final String TALENT_OVER_KEY = "talent_over";

	/** 艺人被拒绝 **/
	public static final String TALENT_REFUSE_KEY = "talent_refuse";

	/** 艺人被同意 **/
	public static final String TALENT_AGREE_KEY = "talent_agree";

	/** 免打扰用户 **/
	public static final String DISTURB_USERS_KEY = "disturb_users";

	/** 屏蔽群消息设置 **/
	public static final String SHIELD_GROUPS_KEY = "shieldGroups";

	public static final String RECORD_PLAY_GIFT_KEY = "recordplaygift";

	public SpManager() {
		// The file name is the app config's xCode followed by "_sp".
		prefs = RuntimeData.getInstance().getContext().getSharedPreferences(RuntimeData.getInstance().getAppConfig().xCode + "_sp",
				Context.MODE_MULTI_PROCESS);
		editor = prefs.edit();
	}

	public <T> void saveList(String tag, List<T> datas) {
		if (datas == null) {
			return;
		}
		Gson gson = new Gson();
		String dataStr = gson.toJson(datas);
		editor.putString(tag, dataStr);
		editor.commit();
	}

	/**
	 * A missing key gives an empty list. Unparseable JSON is overwritten with an empty list, and
	 * that empty list is returned. Because T is erased, elements come back as Gson's default
	 * types, such as String for JSON strings.
	 */
	public <T> List<T> loadList(String tag) {
		List<T> datas = new ArrayList<T>();
		String dataStr = this.prefs.getString(tag, null);
		if (dataStr == null) {
			return datas;
		}
		Gson gson = new Gson();
		try {
			datas = gson.fromJson(dataStr, new TypeToken<List<T>>(){
			}.getType());
		} catch (JsonSyntaxException jse) {
			this.saveList(tag, datas);
			MLog.i("XX", "群消息提醒设置修复老版本错误");
		}
		return datas;
	}

	/**
	 * Works like loadList but with a concrete String element type.
	 */
	public List<String> loadStringList(String tag) {
		List<String> datas = new ArrayList<String>();
		String dataStr = this.prefs.getString(tag, null);
		if (dataStr == null) {
			return datas;
		}
		Gson gson = new Gson();
		try {
			datas = gson.fromJson(dataStr, new TypeToken<List<String>>(){
			}.getType());
		} catch (JsonSyntaxException jse) {
			this.saveList(tag, datas);
			MLog.i("XX", "群消息提醒设置修复老版本错误");
		}
		return datas;
	}

	/**
	 * 添加data
	 *
	 * @param spKey
	 * @param data
	 */
	public void addItem(String spKey, String data) {
		if (data == null) {
			MLog.w("XX", "BaseSPManager:saveDatadata==null");
			return;
		}
		List<String> result = this.loadList(spKey);
		// Duplicates are skipped, but the list is saved either way.
		if (!result.contains(data)) {
			result.add(data);
		}
		this.saveList(spKey, result);
	}

	/**
	 * 查询data判断是否存在
	 *
	 * @param spKey
	 * @param target
	 * @return
	 */
	public boolean containsItem(String spKey, String target) {
		// A null or empty target returns false without reading the preferences.
		if (TextUtils.isEmpty(target)) {
			MLog.w("XX", "BaseSPManager:checkHasData为空");
			return false;
		}
		List<String> result = this.loadList(spKey);
		for (String item : result) {
			if (target.equals(item)) {
				return true;
			}
		}
		return false;
	}

	public void resetKey(String key) {
		// After these steps the key holds the empty string rather than being absent.
		this.editor.remove(key);
		this.editor.putString(key, "");
		this.editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		if (prefs != null) {
			return prefs.getBoolean(key, defaultValue);
		}
		return defaultValue;
	}
}
