/*
 * Stores a banner view of type T in a volatile field so reads on other threads see the latest set;
 * subclasses must supply the release step.
 */
package com.ixderia.data;

import androidx.annotation.NonNull;

public abstract class SGBannerAdDataSwarpImp<T> implements ISGBannerAdDataSwarp<T> {
    protected volatile T bannerView;

    @Override
    public void setBannerView(@NonNull T bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public T getBannerView() {
        return bannerView;
    }

    @Override
    public abstract void releaseBannerView();
}
