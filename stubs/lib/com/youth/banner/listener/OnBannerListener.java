package com.youth.banner.listener;

/** Stand-in for the Banner library (com.youth.banner): the tap listener of a banner page. */
public interface OnBannerListener {
    /** Called with the position of the tapped page. */
    void OnBannerClick(int position);
}
