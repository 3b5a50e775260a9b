/*
 * Builds share content from string and image resources and passes it to ShareManager, either as a
 * titled share with the app logo or as a text-and-link share of a caller-chosen type. Both methods
 * run on one lazily created instance and share its last-share timestamp, so together they form a
 * single throttle. Any call made within INTERVAL milliseconds of the last accepted call returns
 * without sharing.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.share.ShareManager;

public class ShareHelper {

    public static final String TAG = "ShareHelper";
    public static final String WEBVIEW_PATH = "https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME";
    public static final int FACEBOOK_TYPE = 1;
    public static final int VK_TYPE = 2;
    public static final int WHATSAPP_TYPE = 3;
    private static volatile ShareHelper mShareHelper;
    private double mLastTime;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to callers that skip the lock.
     */
    public static ShareHelper getInstance() {
        if (mShareHelper == null) {
            synchronized (ShareHelper.class) {
                if (mShareHelper == null) {
                    mShareHelper = new ShareHelper();
                }
            }
        }
        return mShareHelper;
    }

    public static final int INTERVAL = 2000;

    public void shareWithWebView(Context context, String packageId) {
        // 防频繁点击
        final double nowTime = System.currentTimeMillis();
        // mLastTime starts at 0, so the first call always passes. With a share accepted at 9000
        // ms, a call at 10000 is dropped and one at 11000 passes, because 2000 is not below
        // INTERVAL. Dropped calls do not update the stamp.
        if (nowTime - this.mLastTime < INTERVAL) {
            return;
        } else {
            this.mLastTime = System.currentTimeMillis(); //set last share time
        }

        // 主标题内容

        String desc = context.getString(R.string.game_share_invite);
        // packageId is substituted into the title format string, and a comma is appended before
        // the title is sent.
        String title = String.format(context.getString(R.string.alone_game_share_title), packageId);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logol);
        ShareManager.oneKeyShare2(desc, title + "," ,bitmap ,WEBVIEW_PATH);
    }


    public void shareWithInvite(Context context, int type) {
        // 防频繁点击
        final double nowTime = System.currentTimeMillis();
        if (nowTime - this.mLastTime < INTERVAL) {
            return;
        } else {
            this.mLastTime = System.currentTimeMillis(); //set last share time
        }

        // 主标题内容

        String desc = context.getString(R.string.come_with_me_play);
        ShareManager.shareTextAndUrl(desc, WEBVIEW_PATH, type);
    }

}
