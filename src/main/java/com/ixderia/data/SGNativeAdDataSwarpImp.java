/*
 * Holds one native ad's normalized content and the views of the template that shows it, with plain
 * getters and setters over private fields. The content fields are volatile, while the view fields
 * are not. clearInjectView prepares the template for display: it empties the ad container, moves
 * the ad layout out of whatever parent holds it into that container, and empties the media
 * container, so a subclass can call it before filling in views. The render hooks are empty here.
 */
package com.ixderia.data;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

public class SGNativeAdDataSwarpImp implements ISGNativeAdDataSwarp {
    /**
     * Volatile, so a value set on one thread is seen by a later read on another thread.
     */
    private volatile Object nativeAdData = null;
    private volatile String adTitle = null;
    private volatile String adDesc = null;
    private volatile Bitmap adTip = null;
    private volatile Bitmap adIcon = null;
    private volatile String adIconUrl = null;
    private volatile Bitmap adCreative = null;
    private volatile String adCreativeUrl = null;
    private volatile View adMedia = null;
    private volatile String adMediaUrl = null;
    private volatile String adCall = null;
    private volatile AdOfferType adOfferType = null;
    private volatile String[] adJumpUrls = null;
    private ViewGroup adLayout;
    private ViewGroup adContainer;

    private View adTitleView;
    private View adDescView;
    private View adIconView;
    private View adCreativeView;
    private View adCallView;
    private ViewGroup mediaContainerView;
    private View adTipView;

    /**
     * Holds the array as passed; calling setClickableViews with no arguments stores an empty
     * array, not null.
     */
    protected View[] cliackAbleViews;

    @Override
    public void setNativeAdData(@NonNull Object nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    @Override
    public Object getNativeAdData() {
        return nativeAdData;
    }

    @Override
    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    @Override
    public String getAdTitle() {
        return adTitle;
    }

    @Override
    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    @Override
    public String getAdDesc() {
        return adDesc;
    }

    @Override
    public void setAdtip(Bitmap adTip) {
        this.adTip = adTip;
    }

    @Override
    public Bitmap getAdTip() {
        return adTip;
    }

    @Override
    public void setAdIcon(Bitmap adIcon) {
        this.adIcon = adIcon;
    }

    /**
     * Returns the bitmap set through setAdIcon.
     */
    @Override
    public Bitmap getIcon() {
        return adIcon;
    }

    @Override
    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    @Override
    public String getAdIconUrl() {
        return adIconUrl;
    }

    @Override
    public void setAdCall(String adCall) {
        this.adCall = adCall;
    }

    @Override
    public String getAdCall() {
        return adCall;
    }

    @Override
    public void setOfferType(AdOfferType adOfferType) {
        this.adOfferType = adOfferType;
    }

    @Override
    public AdOfferType getOfferType() {
        return adOfferType;
    }

    @Override
    public void setAdCreative(Bitmap adCreative) {
        this.adCreative = adCreative;
    }

    @Override
    public Bitmap getAdCreative() {
        return adCreative;
    }

    @Override
    public void setAdCreativeUrl(String adCreativeUrl) {
        this.adCreativeUrl = adCreativeUrl;
    }

    @Override
    public String getAdCreativeUrl() {
        return adCreativeUrl;
    }

    @Override
    public void setAdMedia(View adMedia) {
        this.adMedia = adMedia;
    }

    @Override
    public View getAdMedia() {
        return adMedia;
    }

    @Override
    public void setAdMediaUrl(String adMediaUrl) {
        this.adMediaUrl = adMediaUrl;
    }

    @Override
    public String getAdMediaUrl() {
        return adMediaUrl;
    }

    @Override
    public void setAdJumpUrl(String[] adJumpUrls) {
        // Stores the caller's array itself, so later edits to it show through getAdJumpUrl.
        this.adJumpUrls = adJumpUrls;
    }

    @Override
    public String[] getAdJumpUrl() {
        return adJumpUrls;
    }

    /**
     * Empty here; a subclass may override both render hooks, which this class never calls.
     */
    @Override
    public void onAdRenderStart() {

    }

    @Override
    public void onAdRenderFinish() {

    }

    @Override
    public ViewGroup getAdLayout() {
        return adLayout;
    }

    @Override
    public void setAdLayout(@NonNull ViewGroup adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void setAdContainer(@NonNull ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public View[] getClickableViews() {
        return cliackAbleViews;
    }

    @Override
    public void setClickableViews(View... views) {
        this.cliackAbleViews = views;
    }

    @Override
    public View getAdTitleView() {
        return adTitleView;
    }

    @Override
    public void setAdTitleView(View adTitleView) {
        this.adTitleView = adTitleView;
    }

    @Override
    public View getAdDescView() {
        return adDescView;
    }

    @Override
    public void setAdDescView(View adTitleView) {
        this.adDescView = adTitleView;
    }

    @Override
    public View getAdIconView() {
        return adIconView;
    }

    @Override
    public void setAdIconView(View adTitleView) {
        this.adIconView = adTitleView;
    }

    @Override
    public View getAdCreativeView() {
        return adCreativeView;
    }

    @Override
    public void setAdCreativeView(View adTitleView) {
        this.adCreativeView = adTitleView;
    }

    @Override
    public View getAdCallView() {
        return adCallView;
    }

    @Override
    public void setAdCallView(View adTitleView) {
        this.adCallView = adTitleView;
    }

    @Override
    public ViewGroup getMediaContainerView() {
        return mediaContainerView;
    }

    @Override
    public void setMediaContainerView(ViewGroup media) {
        this.mediaContainerView = media;
    }

    @Override
    public View getAdTipView() {
        return adTipView;
    }

    @Override
    public void setAdTipView(View adTipView) {
        this.adTipView = adTipView;
    }

    /**
     * 注入到广告容器中
     */
    protected void clearInjectView() {
        // The order matters: the container is emptied first, so on a repeat call the layout
        // already loses its parent there and is simply re-added.
        ViewGroup adContainer = getAdContainer();
        ViewGroup adLayout = getAdLayout();
        if (adContainer != null) {
            // Removes every child of the container, including a layout placed there by an earlier
            // call.
            adContainer.removeAllViews();
        }
        if (adLayout != null) {
            ViewParent parent = adLayout.getParent();
            // addView throws if the child still has a parent, so the old parent is cleared first;
            // this drops all of that parent's children, not just the layout.
            if (parent != null && parent != adLayout && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            // Without a container the layout is detached but added nowhere.
            if (adContainer != null) {
                adContainer.addView(adLayout);
            }
        }
        ViewGroup mediaContainerView = getMediaContainerView();
        // Cleared whether or not a container or layout exists.
        if (mediaContainerView != null) {
            mediaContainerView.removeAllViews();
        }
    }
}
