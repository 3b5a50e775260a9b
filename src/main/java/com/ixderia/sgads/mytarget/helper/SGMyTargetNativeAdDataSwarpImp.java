/*
 * Wraps one myTarget native promo banner so it can be shown through the shared native-ad data
 * model. The constructor copies the title, description, icon, image, call-to-action text and offer
 * type into the base class. Later, onAdRenderFinish binds the host's views to the myTarget
 * NativeAd. Rendering needs the base class to hold both an ad container and a layout: it nests the
 * layout inside a NativeAdContainer, tags the recognised child views with the SDK's resource ids
 * and registers them as clickable.
 */
package com.ixderia.sgads.mytarget.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.target.R;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.factories.NativeViewsFactory;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.NativeAdContainer;
import com.ixderia.data.AdOfferType;
import com.ixderia.data.SGNativeAdDataSwarpImp;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 依据myTarget sdk提供的广告view进行包装，使原生广告的展现和配置方式保持和其它平台的一致
 */
public class SGMyTargetNativeAdDataSwarpImp extends SGNativeAdDataSwarpImp {
    private NativeAd nativeAd = null;
    public SGMyTargetNativeAdDataSwarpImp(@NonNull NativePromoBanner bannerObjIn, @NonNull NativeAd nativeAdIn) {
        setNativeAdData(bannerObjIn);

        this.nativeAd = nativeAdIn;

        this.setAdTitle(bannerObjIn.getTitle());
        this.setAdDesc(bannerObjIn.getDescription());
        this.setAdtip(SGAdsProxy.getSGAdsProxy().getAdTip());
        // Needs the banner to carry both an icon and an image, because getIcon() and getImage()
        // are dereferenced without a check.
        this.setAdIcon(bannerObjIn.getIcon().getBitmap());
        this.setAdIconUrl(bannerObjIn.getIcon().getUrl());

        this.setAdCreative(bannerObjIn.getImage().getBitmap());
        this.setAdCreativeUrl(bannerObjIn.getImage().getUrl());
        this.setAdCall(bannerObjIn.getCtaText());

        // Only the navigation types "store" and "web" set an offer type; any other value leaves
        // the base class's default in place.
        if (bannerObjIn.getNavigationType().equals("store")){
            this.setOfferType(AdOfferType.AppDownload);
        }else if (bannerObjIn.getNavigationType().equals("web")){
            this.setOfferType(AdOfferType.Web);
        }
    }

    @Override
    public void onAdRenderFinish() {
        ViewGroup mAdContainer = this.getAdContainer();
        ViewGroup mLayout = this.getAdLayout();
        // Nothing is rendered unless the container and the layout are both present.
        if (null == mAdContainer || null == mLayout) return;

        clearInjectView();

        // Emptying the container first keeps repeated renders from stacking one NativeAdContainer
        // on another.
        if (mAdContainer != null)
            mAdContainer.removeAllViews();

        // The resulting hierarchy is ad container, then NativeAdContainer, then the host layout.
        NativeAdContainer mNativeAdContainer = new NativeAdContainer(mAdContainer.getContext());
        mAdContainer.addView(mNativeAdContainer);
        mNativeAdContainer.addView(mLayout);

        // The SDK resource ids mark each view's role for myTarget. A view gets its id only when it
        // has the matching widget type, so a call view that is a plain TextView gets no
        // call-to-action id.
        mLayout.setId(R.id.nativeads_ad_view);

        View mTitleView = this.getAdTitleView();
        if (mTitleView != null && mTitleView instanceof TextView){
            mTitleView.setId(R.id.nativeads_title);
        }

        View mDescView = this.getAdDescView();
        if (mDescView != null && mDescView instanceof TextView){
            mDescView.setId(R.id.nativeads_description);
        }
        View mCallView = this.getAdCallView();
        if (mCallView != null && mCallView instanceof Button){
            mCallView.setId(R.id.nativeads_call_to_action);
        }
        // A new MediaAdView is added to the host's media container alongside any children it
        // already has.
        ViewGroup mediaContainerView = this.getMediaContainerView();
        if (mediaContainerView != null){
            MediaAdView myTargetMedaiView = NativeViewsFactory.getMediaAdView(mLayout.getContext());
            myTargetMedaiView.setId(R.id.nativeads_media_view);
            mediaContainerView.addView(myTargetMedaiView);
        }
        View mImageView = this.getAdIconView();
        if (mImageView != null && mImageView instanceof ImageView){
            mImageView.setId(R.id.nativeads_icon);
        }

        // The clickable list takes every view that exists, whether or not it received an SDK id,
        // plus the creative view, the outer container and the layout itself.
        List<View> clickableViews = new ArrayList<>();
        if (mImageView != null) clickableViews.add(mImageView);
        if (mTitleView != null) clickableViews.add(mTitleView);
        if (mDescView != null) clickableViews.add(mDescView);
        if (mCallView != null) clickableViews.add(mCallView);
        if (mediaContainerView != null) clickableViews.add(mediaContainerView);
        if (this.getAdCreativeView() != null)
            clickableViews.add(this.getAdCreativeView());
        if (mAdContainer != null) clickableViews.add(mAdContainer);
        if (mLayout != null) clickableViews.add(mLayout);

        /**
         * bind clickable views to the native ad
         */
        nativeAd.registerView(mLayout, clickableViews);
    }
}
