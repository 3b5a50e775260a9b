// Stand-in for Unity Ads 3.x banners (not served): where the banner goes. The app places the
// banner view itself.
package com.unity3d.services.banners.view;

public enum BannerPosition {
    BOTTOM_CENTER
}
