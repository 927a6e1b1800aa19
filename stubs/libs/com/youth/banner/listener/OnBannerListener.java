// Stand-in for the banner library 1.4.x (com.youth.banner, not served): a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
