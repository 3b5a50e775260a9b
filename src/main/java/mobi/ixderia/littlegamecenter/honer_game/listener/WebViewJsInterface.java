/*
 * Lets page JavaScript share what the WebView currently shows. Each share call moves from the
 * JavaScript bridge thread to the UI thread, draws the WebView into a bitmap and passes it to
 * DonwloadSaveImg.saveSingleFile, which writes a JPEG on a worker thread. After a successful save,
 * the file path returns and is posted back to the UI thread, where it is handed to a ShareSDK
 * platform. A save error and each share outcome end as a toast plus a call to the IShareListener
 * given to the constructor. Write-storage permission must already be granted; otherwise permission
 * is requested and nothing is shared.
 */
package mobi.ixderia.littlegamecenter.honer_game.listener;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.IOException;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.honer_game.utils.DonwloadSaveImg;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class WebViewJsInterface {
    /**
     * Source of every captured bitmap; the share paths draw it on the UI thread.
     */
    WebView webView;
    /**
     * Supplies runOnUiThread, resources, and the context for permission checks and saving.
     */
    Activity activity;
    /**
     * Receives the final message text of each share attempt, whether success, failure, cancel or a
     * save error.
     */
    IShareListener shareListener;

    public WebViewJsInterface(Activity activity, WebView web, IShareListener shareListener) {
        webView = web;
        this.activity = activity;
        this.shareListener = shareListener;
    }

    /**
     * 调微信分享
     *
     * @param picUrl
     */
    @JavascriptInterface
    public void shareWeixin(String picUrl, boolean isFriend) {
        // picUrl is only logged; the shared image is captured from the WebView, not loaded from
        // this URL.
        LogUtils.i("honor_", isFriend + "WebViewJsInterface,shareWeixin=" + picUrl);
        // JavaScript interface methods are invoked on a background bridge thread, but the WebView
        // must be drawn on the UI thread, so the work is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareWeixin_(isFriend);
            }
        });
    }


    /**
     * 调QQ分享
     *
     * @param picUrl
     */
    @JavascriptInterface
    public void shareQQ(String picUrl) {
        // As in shareWeixin, picUrl only appears in the log.
        LogUtils.i("honor_", "WebViewJsInterface,shareQQ=" + picUrl);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareQQ_();
            }
        });
    }

    @JavascriptInterface
    public void save(String picUrl) {
        // Only logs; no image is written from here.
        LogUtils.i("honor_", "WebViewJsInterface,save=" + picUrl);
    }

    /**
     * No action is taken for this page notification.
     */
    @JavascriptInterface
    public void picGenerated(boolean success) {
    }

    /**
     * Captures the WebView and saves it, then toasts save_success through runOnUiThread from the
     * worker-thread callback. Without the permission it returns silently. A failed save reaches
     * only the empty shareSucc below, so no message is shown.
     */
    public void save_() {
        Bitmap bitmap = getWebViewBitmap(webView);
        LogUtils.i("honor_", "WebViewJsInterface,save=" + bitmap);
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                DonwloadSaveImg.saveSingleFile(activity, bitmap, new IShareListener() {
                    @Override
                    public void saveSucc(String filePath) {
                        LogUtils.i("honor_", "WebViewJsInterface,save=success" + filePath);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(activity.getResources().getString(R.string.save_success));
                            }
                        });

                    }

                    @Override
                    public void shareSucc(String message) {

                    }
                });
            } catch (IOException e) {
                // saveSingleFile does its work on its own thread, so this catch only satisfies its
                // throws clause.
                e.printStackTrace();
            }
        }
    }


    public void shareQQ_() {
        // The final one-element array lets the nested anonymous callbacks read the bitmap.
        final Bitmap[] bitmap = {getWebViewBitmap(webView)};
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                DonwloadSaveImg.saveSingleFile(activity, bitmap[0], new IShareListener() {
                    @Override
                    public void saveSucc(String filePath) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                // Built on the UI thread after the save; both the bitmap and the
                                // saved file path are given to QQ.
                                Platform.ShareParams sp = new Platform.ShareParams();
                                sp.setShareType(2);
                                sp.setImageData(bitmap[0]);
                                sp.setImagePath(filePath);

                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                qq.share(sp);
                                // Each outcome shows a localized string as a toast and forwards
                                // the same text through shareListener.shareSucc, so the listener
                                // tells success, failure and cancel apart only by the message.
                                qq.setPlatformActionListener(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        GameApplication.showToast(activity.getResources().getString(R.string.share_success));
                                        shareListener.shareSucc(activity.getResources().getString(R.string.share_success));
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        GameApplication.showToast(activity.getResources().getString(R.string.share_fail));
                                        shareListener.shareSucc(activity.getResources().getString(R.string.share_fail));
                                        // Logs the platform error code, name and message for
                                        // failed QQ shares.
                                        LogUtils.e("honor_", i + "qq result=" + platform.getName() + throwable.getMessage());
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        GameApplication.showToast(activity.getResources().getString(R.string.cancel_share));
                                        shareListener.shareSucc(activity.getResources().getString(R.string.cancel_share));

                                    }
                                });

                            }
                        });

                    }

                    @Override
                    public void shareSucc(String message) {
                        // saveSingleFile reports a failed save here, on its worker thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GameApplication.showToast(message);
                                shareListener.shareSucc(message);
                            }
                        });
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Asks for write-storage permission with request code 205. The share is not retried
            // here, so the page must call again after the grant.
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.lianmai_get_record_permission), 205, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


    }

    /**
     * Same save-then-share flow as shareQQ_, but only the file path is given. isFriend picks the
     * target: true uses WechatMoments, false uses Wechat.
     */
    public void shareWeixin_(boolean isFriend) {
        Bitmap bitmap = getWebViewBitmap(webView);
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                DonwloadSaveImg.saveSingleFile(activity, bitmap, new IShareListener() {
                    @Override
                    public void saveSucc(String filePath) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Platform.ShareParams sp = new Platform.ShareParams();
                                sp.setShareType(2);
                                sp.setImagePath(filePath);

                                Platform wechat;
                                if (isFriend) {
                                    wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                                } else {
                                    wechat = ShareSDK.getPlatform(Wechat.NAME);
                                }
                                wechat.share(sp);
                                // Outcome handling matches QQ without the error log: each toast
                                // text also goes to shareListener.shareSucc.
                                wechat.setPlatformActionListener(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        GameApplication.showToast(activity.getResources().getString(R.string.share_success));
                                        shareListener.shareSucc(activity.getResources().getString(R.string.share_success));
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        GameApplication.showToast(activity.getResources().getString(R.string.share_fail));
                                        shareListener.shareSucc(activity.getResources().getString(R.string.share_fail));
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        GameApplication.showToast(activity.getResources().getString(R.string.cancel_share));
                                        shareListener.shareSucc(activity.getResources().getString(R.string.cancel_share));
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void shareSucc(String message) {
                        // saveSingleFile reports a failed save here, on its worker thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GameApplication.showToast(message);
                                shareListener.shareSucc(message);
                            }
                        });
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Same permission request as in shareQQ_, including request code 205.
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.lianmai_get_record_permission), 205, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Renders the whole content height, not just the visible area. The height is the content
     * height times the current scale, truncated to int; for example, 1200 × 1.5 gives 1800 px,
     * with the view's own width. ARGB_8888 uses 4 bytes per pixel, so a 1080 × 1800 capture takes
     * about 7.8 MB. A zero width or height, as before layout, makes createBitmap throw.
     */
    private static Bitmap getWebViewBitmap(WebView webView) {
        float scale = webView.getScale();
        int height = (int) ((float) webView.getContentHeight() * scale);
        Bitmap mSingleBitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mSingleBitmap);
        // The share entry points reach this draw through runOnUiThread.
        webView.draw(canvas);
        return mSingleBitmap;
    }
}
