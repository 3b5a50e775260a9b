// Stand-in for the Banner 1.x carousel (com.youth.banner, not served here): click on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
