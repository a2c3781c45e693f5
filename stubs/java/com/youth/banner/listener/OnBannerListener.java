package com.youth.banner.listener;

/** Stand-in for the banner library's click listener: the position of the clicked page. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
