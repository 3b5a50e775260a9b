/*
 * Wraps a Google unified native ad so the shared native-ad data type can read its text and images
 * and bind it into the app's views. The constructor stores the ad as the native ad data, and every
 * getter casts it back to UnifiedNativeAd, so the stored data must be of that type.
 * onAdRenderFinish runs once the app's container, layout and child views are set. It wraps the
 * layout in a new UnifiedNativeAdView inside the container and swaps a MediaView into the media
 * slot. It then registers each child view that is set as the matching asset view, and attaches the
 * ad last.
 */
package com.ixderia.sgads.google.helpers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixderia.android.tools.Drawable2Bitmap;
import com.ixderia.data.SGNativeAdDataSwarpImp;

import java.util.List;

public class SGGoogleNativeAdDataSwarpImp extends SGNativeAdDataSwarpImp {

    public SGGoogleNativeAdDataSwarpImp(UnifiedNativeAd unifiedNativeAd)
    {
        setNativeAdData(unifiedNativeAd);
    }

    /**
     * The order matters here. The wrapper view and the media view are built first so they exist
     * when the assets are registered, and setNativeAd runs only after every asset view has been
     * registered.
     */
    @Override
    public void onAdRenderFinish() {
        UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) getNativeAdData();

        clearInjectView();

        UnifiedNativeAdView unfiedNativeAdContainer = null;
        ViewGroup nativeAdContainer = getAdContainer();
        ViewGroup nativeAdLayout = getAdLayout();
        if(nativeAdContainer != null && nativeAdLayout != null) {
            // Empties the container so that repeated renders do not stack wrapper views.
            nativeAdContainer.removeAllViews();

            // An Android view that already has a parent cannot be added to another ViewGroup, so
            // the layout is detached first. Every child of that old parent is removed, not only
            // the layout.
            if(nativeAdLayout.getParent() != null && nativeAdLayout.getParent() != nativeAdLayout){
                if (nativeAdLayout.getParent() instanceof ViewGroup){
                    ViewGroup tempViewGroup = (ViewGroup) nativeAdLayout.getParent();
                    tempViewGroup.removeAllViews();
                }
            }

            // The Google wrapper view has to enclose the asset views so they can be bound to the
            // ad.
            unfiedNativeAdContainer = new UnifiedNativeAdView(nativeAdContainer.getContext());
            nativeAdContainer.addView(unfiedNativeAdContainer);

            // addView just gave the wrapper default layout params from the container, so
            // getLayoutParams is non-null here.
            ViewGroup.LayoutParams sdk_native_layout_params = unfiedNativeAdContainer.getLayoutParams();
            sdk_native_layout_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            sdk_native_layout_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            unfiedNativeAdContainer.setLayoutParams(sdk_native_layout_params);

            unfiedNativeAdContainer.addView(nativeAdLayout);

        }



        // This runs even when the container or the layout is missing. In that case the media view
        // is built, but nothing below is registered.
        if (getMediaContainerView() != null)
        {
            ViewGroup nativeAdMediaContainerView = getMediaContainerView();
            nativeAdMediaContainerView.removeAllViews();

            // A fresh MediaView replaces the slot's content and shows the ad's media content.
            // setAdMedia stores it so the registration step below can find it.
            MediaView mediaView = new MediaView(nativeAdMediaContainerView.getContext());
            nativeAdMediaContainerView.addView(mediaView);

            ViewGroup.LayoutParams sdk_native_media_layout_params = mediaView.getLayoutParams();
            sdk_native_media_layout_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            sdk_native_media_layout_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mediaView.setLayoutParams(sdk_native_media_layout_params);

            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());

            setAdMedia(mediaView);
        }


        // Null when the container or the layout was missing. Then no asset view is registered and
        // the ad is not attached.
        if(unfiedNativeAdContainer != null)
        {

            if(getAdTitleView() != null)
            {
                unfiedNativeAdContainer.setHeadlineView(getAdTitleView());
            }

            if(getAdDescView() != null)
            {
                unfiedNativeAdContainer.setBodyView(getAdDescView());
            }

            if(getAdIconView() != null)
            {
                unfiedNativeAdContainer.setIconView(getAdIconView());
            }

            if(getAdCreativeView() != null)
            {
                unfiedNativeAdContainer.setImageView(getAdCreativeView());
            }

            if(getAdMedia() != null)
            {
                unfiedNativeAdContainer.setMediaView((MediaView) getAdMedia());
            }

            if(getAdCallView() != null)
            {
                unfiedNativeAdContainer.setCallToActionView(getAdCallView());
            }

            unfiedNativeAdContainer.setNativeAd(unifiedNativeAd);
        }
    }


    @Override
    public String getAdTitle() {

        // A null headline is returned as an empty string rather than null. The
        // same applies to the body and call-to-action.
        return emptyIfNull(((UnifiedNativeAd)getNativeAdData()).getHeadline());
    }

    @Override
    public String getAdDesc() {

        return emptyIfNull(((UnifiedNativeAd)getNativeAdData()).getBody());
    }

    @Override
    public String getAdCall() {

        return emptyIfNull(((UnifiedNativeAd)getNativeAdData()).getCallToAction());
    }

    private static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    @Override
    public Bitmap getIcon() {

            UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) getNativeAdData();
            // Returns null when the ad has no icon or the icon has no drawable. Otherwise the
            // drawable is converted to a Bitmap.
            if( unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getDrawable()!=null)
            {
                return Drawable2Bitmap.drawableToBitmap(unifiedNativeAd.getIcon().getDrawable());
            }



        return null;
    }

    @Override
    public Bitmap getAdCreative() {
        // Only the first image is used. A null or empty list, or a null drawable, gives null.
        List<NativeAd.Image> images = ((UnifiedNativeAd) getNativeAdData()).getImages();
        if(images != null && images.size()>0) {
            Drawable drawable = images.get(0).getDrawable();
            if(drawable != null)
                return Drawable2Bitmap.drawableToBitmap(drawable);
        }

        return null;
    }


}
