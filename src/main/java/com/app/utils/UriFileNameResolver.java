/*
 * Names video cache files after the last path segment of a URL, such as b.mp4 for /a/b.mp4, or
 * uses the whole URL when it has no path segments.
 */
package com.app.utils;

import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.util.List;

public class UriFileNameResolver implements FileNameGenerator {

	@Override
	public String generate(String url) {
		Uri uri = Uri.parse(url);
		List<String> segments = uri.getPathSegments();
		if (segments != null && segments.size() > 0) {
			return segments.get(segments.size() - 1);
		}
		return url;
	}

}
