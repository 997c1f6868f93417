// Stand-in for com.youth.banner.listener.OnBannerListener (Banner 1.x, not served by Maven Central):
// told which picture (0-based) of the banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
