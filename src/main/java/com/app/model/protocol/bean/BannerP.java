/*
 * List response built on BaseListProtocol that carries a list of BannerB items; the list stays
 * null until setBanners is called.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseListProtocol;

import java.util.List;

public class BannerP extends BaseListProtocol {

	private List<BannerB> banners;

	public List<BannerB> getBanners() {
		return banners;
	}

	public void setBanners(List<BannerB> banners) {
		this.banners = banners;
	}
}
