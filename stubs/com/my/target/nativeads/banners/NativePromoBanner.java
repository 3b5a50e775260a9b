// Stand-in for the myTarget SDK (not served on this mirror): the content of a native ad, here a
// plain placeholder that opens a web page.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {
    private final int slotId;
    private final ImageData icon = new ImageData(64);
    private final ImageData image = new ImageData(256);

    public NativePromoBanner(int slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "Ad: myTarget " + slotId;
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public String getCtaText() {
        return "Open";
    }

    public String getNavigationType() {
        return "web";
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }
}
