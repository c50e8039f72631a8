/*
 * Plain holder for an ad flag, an ad id string and an SDK type number, each with a getter and
 * setter.
 */
package com.app.model.protocol.bean;

public class AdInfo {
	private boolean show_ad;
	private String ad_id;
	/**
	 * Defaults to 1 when never set, unlike the other fields, which start as false and null.
	 */
	private int sdk_type = 1;
	
	public boolean isShow_ad() {
		return show_ad;
	}
	public void setShow_ad(boolean show_ad) {
		this.show_ad = show_ad;
	}
	public String getAd_id() {
		return ad_id;
	}
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public int getSdk_type() {
		return sdk_type;
	}

	public void setSdk_type(int sdk_type) {
		this.sdk_type = sdk_type;
	}
}
