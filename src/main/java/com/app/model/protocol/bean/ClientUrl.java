/*
 * Wraps a URL string parsed by android.net.Uri and exposes its parts. The authority is treated as
 * a module name, and the path minus its first character as the module detail.
 */
package com.app.model.protocol.bean;

import android.net.Uri;
import android.text.TextUtils;

public class ClientUrl {

	private Uri uri = null;

	public ClientUrl(String url) {
		uri = Uri.parse(url);
	}

	public String getScheme() {
		return uri.getScheme();
	}

	public String getFullPath() {
		return uri.getScheme() + "://" + getFullPathWithoutScheme();
	}

	public String getFullPathWithoutScheme() {
		return uri.getAuthority() + uri.getPath();
	}

	public String getQuery() {
		return uri.getQuery();
	}

	public String getQuery(String name) {
		return uri.getQueryParameter(name);
	}

	public Boolean hasParameters() {
		// True only when the query is neither null nor empty.
		return !TextUtils.isEmpty(getQuery());
	}

	public String getModule() {
		return uri.getAuthority();
	}

	public String getModuleDetail() {
		String path = uri.getPath();
		if(!TextUtils.isEmpty(path)) {
			// Drops the first character, the leading slash, so /detail gives detail.
			return path.substring(1);
		}else{
			// The path is null or empty here, so it is returned as is.
			return uri.getPath();
		}
	}
}
