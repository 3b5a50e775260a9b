// Stand-in for ShareSDK's one-click share menu (not served): show opens ShareMenuActivity with the
// platforms that are not hidden; the chosen one shares the title, text, url and image set here,
// after the customize callback has adjusted them, and reports to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    static OnekeyShare sShowing;

    final Set<String> hiddenPlatforms = new HashSet<>();
    private String title;
    private String text;
    private String url;
    private Bitmap imageData;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    /**
     * The stand-in shows no toasts of its own, so there is nothing to hide.
     */
    public void setDisappearShareToast(boolean disappear) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        sShowing = this;
        context.startActivity(new Intent(context, ShareMenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (title != null) params.setTitle(title);
        if (text != null) params.setText(text);
        if (url != null) params.setUrl(url);
        if (imageData != null) params.setImageData(imageData);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
