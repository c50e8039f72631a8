package com.youth.banner.listener;

/** Stand-in for youth banner 1.4's OnBannerListener (not served here): a click on the banner image at a position. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
