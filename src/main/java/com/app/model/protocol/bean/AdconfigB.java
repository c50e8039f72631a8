/*
 * Plain holder for ad settings: an id string, two boolean switches and a tb_ambush string. Each
 * has its own getter and setter, with no checks.
 */
package com.app.model.protocol.bean;

public class AdconfigB {
	private String ad_id;
	private boolean is_show_ad;
	private String tb_ambush;
	private boolean red_pack;

	public String getAd_id() {
		return ad_id;
	}
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}
	/**
	 * The getter keeps the field's is_ prefix, which gives the name isIs_show_ad.
	 */
	public boolean isIs_show_ad() {
		return is_show_ad;
	}
	public void setIs_show_ad(boolean is_show_ad) {
		this.is_show_ad = is_show_ad;
	}
	public String getTb_ambush() {
		return tb_ambush;
	}
	public void setTb_ambush(String tb_ambush) {
		this.tb_ambush = tb_ambush;
	}

	public boolean isRed_pack() {
		return red_pack;
	}

	public void setRed_pack(boolean red_pack) {
		this.red_pack = red_pack;
	}
}
