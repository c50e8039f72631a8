package com.app.utils;

import android.net.Uri;

import com.a.a.a.c_2;

import java.util.List;

public class UriFileNameResolver implements c_2 {

	@Override
	public String a(String url) {
		Uri uri = Uri.parse(url);
		List<String> segments = uri.getPathSegments();
		if (segments != null && segments.size() > 0) {
			return segments.get(segments.size() - 1);
		}
		return url;
	}

}
