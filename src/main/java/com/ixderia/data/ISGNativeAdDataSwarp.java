/*
 * Defines a holder that normalizes one native ad into common fields for a native template: text,
 * bitmaps and their URLs, an offer type and jump URLs, plus the template's layout, container,
 * element views and clickable views. Content setters fill the data, view setters bind the
 * template's views, and two hooks mark the start and finish of rendering.
 */
package com.ixderia.data;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 原生广告数据转换器
 * 广告数据结构
 * │----广告标题 string
 * │----广告描述 string
 * │----广告小图标bitmap
 * │----广告图片
 * │----如果是网页广告，有个网页view
 * 统一数据，供原生广告模版使用
 */
public interface ISGNativeAdDataSwarp {

    void setNativeAdData(Object nativeAdData);

    Object getNativeAdData();

    void setAdTitle(String title);

    String getAdTitle();

    void setAdDesc(String desc);

    String getAdDesc();

    void setAdtip(Bitmap bitmap);

    Bitmap getAdTip();

    void setAdIcon(Bitmap bitmap);

    Bitmap getIcon();

    void setAdIconUrl(String url);

    String getAdIconUrl();

    void setAdCall(String call);

    String getAdCall();

    void setOfferType(AdOfferType type);

    AdOfferType getOfferType();

    void setAdCreative(Bitmap bitmap);

    Bitmap getAdCreative();

    void setAdCreativeUrl(String url);

    String getAdCreativeUrl();

    void setAdMedia(View view);

    View getAdMedia();

    void setAdMediaUrl(String url);

    String getAdMediaUrl();

    void setAdJumpUrl(String[] url);

    String[] getAdJumpUrl();

    ViewGroup getAdLayout();

    void setAdLayout(@NonNull ViewGroup adLayout);

    ViewGroup getAdContainer();

    void setAdContainer(@NonNull ViewGroup adContainer);

    View[] getClickableViews();

    /**
     * Varargs, so one call passes any number of views, or none.
     */
    void setClickableViews(View... views);

    //原生模版中的元素View
    View getAdTitleView();

    void setAdTitleView(View adTitleView);

    View getAdDescView();

    void setAdDescView(View adTitleView);
    View getAdIconView();

    void setAdIconView(View adTitleView);

    View getAdCreativeView();

    void setAdCreativeView(View adTitleView);

    View getAdCallView();

    void setAdCallView(View adTitleView);

    //媒体view容器
    ViewGroup getMediaContainerView();

    void setMediaContainerView(ViewGroup media);

    View getAdTipView();

    void setAdTipView(View adTipView);

    void onAdRenderStart();

    void onAdRenderFinish();
}
