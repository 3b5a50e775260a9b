/*
 * Holder for a banner ad view of any type T, with a call to release it.
 */
package com.ixderia.data;

import androidx.annotation.NonNull;

public interface ISGBannerAdDataSwarp<T> {
    /**
     * 初始化完成的广告View
     */
    void setBannerView(@NonNull T bannerView);

    /**
     * 获取广告View
     */
    T getBannerView();

    void releaseBannerView();
}
