// Stand-in for ShareSDK (not served): one sign-in / share platform, with no network and no client
// app. showUser signs in the device's user (see standin.DeviceUser; the ids are the platform name
// plus the ANDROID_ID, the token is new each time) and reports ACTION_USER_INFOR; share keeps the
// params (getShared) and reports ACTION_SHARE. Results reach the listener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import standin.DeviceUser;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final List<ShareParams> shared = new ArrayList<>();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * There is no client app to sign in with, so the setting changes nothing.
     */
    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        return true;
    }

    public void showUser(String account) {
        String id = name.toLowerCase() + "_" + DeviceUser.id(MobSDK.getContext());
        db.put("userID", id);
        db.put("openid", id);
        db.put("unionid", id);
        db.put("nickname", DeviceUser.name(MobSDK.getContext()));
        db.put("icon", DeviceUser.avatar(MobSDK.getContext()));
        db.put("gender", "");
        db.put("token", UUID.randomUUID().toString());
        complete(ACTION_USER_INFOR, new HashMap<String, Object>(db.values()));
    }

    public void share(ShareParams params) {
        synchronized (shared) {
            shared.add(params);
        }
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    /**
     * What the app has shared on this platform, oldest first.
     */
    public List<ShareParams> getShared() {
        synchronized (shared) {
            return new ArrayList<>(shared);
        }
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        // the result comes later, to the listener set by then (apps may set it right after share)
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(Platform.this, action, result);
            }
        });
    }

    /** The content of one share, as key/value pairs. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setComment(String comment) {
            values.put("comment", comment);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setQuote(String quote) {
            values.put("quote", quote);
        }

        public void setHashtag(String hashtag) {
            values.put("hashtag", hashtag);
        }

        public HashMap<String, Object> toMap() {
            return values;
        }
    }
}
