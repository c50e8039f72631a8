/*
 * Holds the URL, title and content text for sharing the app, on top of what BaseProtocol provides.
 * The three fields are plain Strings with no defaults, so each reads as null until it is set.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class ShareInfo extends BaseProtocol {
	private String app_share_url;
	private String app_share_title;
	private String app_share_content;
	public String getApp_share_url() {
		return app_share_url;
	}
	public void setApp_share_url(String app_share_url) {
		this.app_share_url = app_share_url;
	}
	public String getApp_share_title() {
		return app_share_title;
	}
	public void setApp_share_title(String app_share_title) {
		this.app_share_title = app_share_title;
	}
	public String getApp_share_content() {
		return app_share_content;
	}
	public void setApp_share_content(String app_share_content) {
		this.app_share_content = app_share_content;
	}
	
	
}
