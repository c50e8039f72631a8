/*
 * Describes a theme item: id, name, image URLs for the icon, preview, theme, title, avatar and
 * seat backgrounds, an int amount, and flags for selected, new and bought. Each setter changes
 * only its own field, so setting one flag never clears another, and selecting one ThemeB does not
 * deselect the others in a list.
 */
package com.app.model.protocol.bean;

public class ThemeB {
	private int id;
	private String name;
	private String icon_url;
	private String image_url;
	private String theme_image_url;
	
	/**
	 * The explicit false values match the Java default for boolean; they only make the starting
	 * state visible.
	 */
	private boolean isSeletor = false;
	private boolean is_new = false; // 判断是否是最新主题
	private boolean is_buy = false; // 是否购买
	/**
	 * amount is an int and reads as 0 when never set.
	 */
	private int amount;
	private String title_background_image_url;
	private String avatar_background_image_url;
	private String image_small_url;
	private String seat_background_image_small_url;
	
	
	
	public String getTitle_background_image_url() {
		return title_background_image_url;
	}
	public void setTitle_background_image_url(String title_background_image_url) {
		this.title_background_image_url = title_background_image_url;
	}
	public String getAvatar_background_image_url() {
		return avatar_background_image_url;
	}
	public void setAvatar_background_image_url(String avatar_background_image_url) {
		this.avatar_background_image_url = avatar_background_image_url;
	}
	public String getSeat_background_image_small_url() {
		return seat_background_image_small_url;
	}
	public void setSeat_background_image_small_url(String seat_background_image_small_url) {
		this.seat_background_image_small_url = seat_background_image_small_url;
	}
	public String getImage_small_url() {
		return image_small_url;
	}
	public void setImage_small_url(String image_small_url) {
		this.image_small_url = image_small_url;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	/**
	 * The accessor names follow the field names, giving isIs_new and isIs_buy for the prefixed
	 * flags; anything that finds properties by name has to use these exact names.
	 */
	public boolean isIs_new() {
		return is_new;
	}
	public void setIs_new(boolean is_new) {
		this.is_new = is_new;
	}
	public boolean isIs_buy() {
		return is_buy;
	}
	public void setIs_buy(boolean is_buy) {
		this.is_buy = is_buy;
	}
	
	public boolean isSeletor() {
		return isSeletor;
	}
	/**
	 * Sets the flag only on this theme; keeping a single selected theme across a list is up to the
	 * caller.
	 */
	public void setSeletor(boolean isSeletor) {
		this.isSeletor = isSeletor;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getTheme_image_url() {
		return theme_image_url;
	}
	public void setTheme_image_url(String theme_image_url) {
		this.theme_image_url = theme_image_url;
	}
}
