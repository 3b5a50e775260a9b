/*
 * Wraps the ShareSDK calls the app uses to share a title, text, image and link. The two one-key
 * methods first report privacy-policy consent to MobSDK and then open the share panel with QQ,
 * QZone and the three WeChat targets hidden. `oneKeyShare2` also fills in the share parameters for
 * each platform once the user picks one, records an analytics event, and shows result toasts for
 * VKontakte. `shareTextAndUrl` skips the panel and shares straight to Facebook, VKontakte or
 * WhatsApp, chosen by a numeric type. No state outlives a call, because each call builds its own
 * share objects and listeners.
 */
package mobi.ixderia.littlegamecenter.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.util.LogUtils;

/**
 * Holds only static methods, so callers never create an instance and no share settings carry over
 * from one call to the next.
 */
public class ShareManager {


    /**
     * Sets the same title, text, URL and bitmap for every platform in the panel. No result
     * listener is attached, so success, failure or cancel is never reported back from this path.
     */
    public static void oneKeyShare(String title,String shareText, Bitmap bitmap, String url) {
        // Reports consent as granted and only logs the outcome. The panel is shown straight after
        // this call without waiting for the callback, so a failure here does not stop the share.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback() {

            @Override
            public void onComplete(Object o) {
                LogUtils.i("ShareHelper", "onComplete :" + (o != null ? o.toString() : "null"));
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogUtils.i("ShareHelper", "onFailure Message():" + throwable.getMessage() + ", " + throwable.toString());
                } else {
                    LogUtils.i("ShareHelper", "onFailure null");
                }
            }
        });
        final OnekeyShare oks = new OnekeyShare();
        // Hidden platforms are left out of the panel entirely, so these five targets can't be
        // picked from either one-key method.
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(Wechat.NAME);
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);

        oks.setTitle(title);
        oks.setText(shareText);
        oks.setUrl(url);
        oks.setImageData(bitmap);


        // Opens the panel with the SDK's own stored context rather than a caller-supplied
        // activity.
        oks.show(MobSDK.getContext());
    }


    /**
     * Nothing is set on the panel up front here: the title, text and URL reach the share
     * parameters only through the customize callback, and only for Facebook, VKontakte and
     * WhatsApp.
     */
    public static void oneKeyShare2(String title, String shareText,Bitmap bitmap,  String url) {
        MobSDK.submitPolicyGrantResult(true, new OperationCallback() {

            @Override
            public void onComplete(Object o) {
                LogUtils.i("ShareHelper", "onComplete :" + (o != null ? o.toString() : "null"));
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogUtils.i("ShareHelper", "onFailure Message():" + throwable.getMessage() + ", " + throwable.toString());
                } else {
                    LogUtils.i("ShareHelper", "onFailure null");
                }
            }
        });

        // A one-element array lets the anonymous callbacks below write and read the same value,
        // since captured locals must be effectively final. It stays "" unless VKontakte is chosen,
        // and the result listener checks it to decide whether to toast.
        final String[] selectPalme = {""};

        final OnekeyShare oks = new OnekeyShare();
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(Wechat.NAME);
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.setDisappearShareToast(true);
        // Runs after the user taps a platform and before the SDK sends the share, so changes to
        // paramsToShare here override what the panel would send.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                LogUtils.i("ShareHelper", "onShare ---->  platform.getName():" + platform.getName());
                // For Facebook the link uses share type 4, the text goes in as the quote and the
                // title as the hashtag, after an analytics event tagged with the Facebook platform
                // is recorded.
                if ("Facebook".equals(platform.getName())) {
                    //Facebook独有
                    UMengEventHelper.getInstance().onEventObject(GameApplication.context, UMengEventHelper.SHARE, UMengEventHelper.SHARE_PLATFORM_KEY, UMengEventHelper.SHARE_PLATFORM_FACEBOOK);
                    paramsToShare.setUrl(url);
                    paramsToShare.setShareType(4);
                    paramsToShare.setQuote(shareText);
                    paramsToShare.setHashtag(title);

                }
                if ("VKontakte".equals(platform.getName())) {
                    // Remembered so the result listener below shows toasts for this choice only.
                    selectPalme[0] = "VKontakte";
                    //Vkontakte独有
                    UMengEventHelper.getInstance().onEventObject(GameApplication.context, UMengEventHelper.SHARE, UMengEventHelper.SHARE_PLATFORM_KEY, UMengEventHelper.SHARE_PLATFORM_VK);
                    paramsToShare.setTitle(title);
                    if (TextUtils.isEmpty(title)) {
                        paramsToShare.setText(shareText);
                    } else {
                        paramsToShare.setText(title + ", " + shareText);
                    }
                    paramsToShare.setUrl(url);

                }
                if ("WhatsApp".equals(platform.getName())) {
                    //WhatsApp独有
                    UMengEventHelper.getInstance().onEventObject(GameApplication.context, UMengEventHelper.SHARE, UMengEventHelper.SHARE_PLATFORM_KEY, UMengEventHelper.SHARE_PLATFORM_WHATSAPP);
                    paramsToShare.setTitle(title);
                    // WhatsApp gets the URL inside the message text, and an empty title or URL
                    // drops its part. For example, title "Win", text "Hi", url "u" gives "Win,
                    // Hi:u", and an empty title with an empty url gives just "Hi".
                    if (TextUtils.isEmpty(title)) {
                        if (TextUtils.isEmpty(url)) {
                            paramsToShare.setText(shareText);
                        } else {
                            paramsToShare.setText(shareText + ":" + url);
                        }

                    } else {
                        if (TextUtils.isEmpty(url)) {
                            paramsToShare.setText(title + ", " + shareText);
                        } else {
                            paramsToShare.setText(title + ", " + shareText + ":" + url);
                        }

                    }
                    paramsToShare.setUrl(url);

                }

            }
        });


        // Logs every outcome, but toasts only when VKontakte was picked during this call, because
        // selectPalme is set only in that branch.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("ShareHelper", "onComplete ---->  分享成功");
                if ("VKontakte".equals(selectPalme[0])) {
                    GameApplication.showToast(GameApplication.context.getString(R.string.share_success));
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("ShareHelper", "onError ---->  失败" + throwable.getStackTrace());
                LogUtils.i("ShareHelper", "onError ---->  失败" + throwable.getMessage());
                if ("VKontakte".equals(selectPalme[0])) {
                    GameApplication.showToast(GameApplication.context.getString(R.string.share_fail));
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.i("ShareHelper", "onCancel ---->  分享取消");
                if ("VKontakte".equals(selectPalme[0])) {
                    GameApplication.showToast(GameApplication.context.getString(R.string.share_cancel));
                }
            }
        });


// 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * @param type 1 facebook
     *             2 vk
     *             3 whatsapp
     */
    public static void shareTextAndUrl(String shareText, String url, int type) {

        // Each case records an analytics event, builds parameters, attaches a listener and calls
        // share directly. Any type other than 1, 2 or 3 falls to default, which records nothing
        // and shares nothing.
        switch (type) {
            case 1:
                UMengEventHelper.getInstance().onEventObject(GameApplication.context, UMengEventHelper.SHARE, UMengEventHelper.SHARE_PLATFORM_KEY, UMengEventHelper.SHARE_PLATFORM_FACEBOOK);
                // Share type 4 is the same value the panel path uses for Facebook. Here shareText
                // fills both the quote and the hashtag, and there is no title.
                final Facebook.ShareParams sp = new Facebook.ShareParams();

                sp.setUrl(url);
                sp.setShareType(4);
                sp.setQuote(shareText); // Text for link share
                sp.setHashtag(shareText); // Hashtag for link share
                LogUtils.i("ShareHelper", sp.toMap().toString());
// 通过ShareSDK的API接口分享
                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                // The Facebook listener only logs, so the user gets no toast for this platform.
                facebook.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.i("ShareHelper", "facebook onComplete ---->  分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.i("ShareHelper", "facebook onError ---->  分享失败" + throwable.getStackTrace().toString());
                        LogUtils.i("ShareHelper", "facebook onError ---->  分享失败" + throwable.getMessage());

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.i("ShareHelper", "facebook onCancel ---->  分享取消");
                    }
                });
// 执行分享
                facebook.share(sp);
                break;
            case 2:
                UMengEventHelper.getInstance().onEventObject(GameApplication.context, UMengEventHelper.SHARE, UMengEventHelper.SHARE_PLATFORM_KEY, UMengEventHelper.SHARE_PLATFORM_VK);
                // The generic parameter class with just text and URL is used for VKontakte, unlike
                // the Facebook-specific class above.
                final Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setText(shareText);
                shareParams.setUrl(url);
                LogUtils.i("ShareHelper", shareParams.toMap().toString());
// 通过ShareSDK的API接口分享
                Platform vkontakte = ShareSDK.getPlatform(VKontakte.NAME);
                // Unlike the Facebook and WhatsApp listeners, this one shows a toast for success,
                // failure and cancel.
                vkontakte.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.i("ShareHelper", "vk onComplete ---->  分享成功");

                        GameApplication.showToast(GameApplication.context.getString(R.string.share_success));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.i("ShareHelper", "vk onError ---->  分享失败" + throwable.getStackTrace().toString());
                        LogUtils.i("ShareHelper", "vk onError ---->  分享失败" + throwable.getMessage());
                        GameApplication.showToast(GameApplication.context.getString(R.string.share_fail));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.i("ShareHelper", "vk onCancel ---->  分享取消");
                        GameApplication.showToast(GameApplication.context.getString(R.string.share_cancel));
                    }
                });
// 执行分享
                vkontakte.share(shareParams);
                break;
            case 3:
                UMengEventHelper.getInstance().onEventObject(GameApplication.context, UMengEventHelper.SHARE, UMengEventHelper.SHARE_PLATFORM_KEY, UMengEventHelper.SHARE_PLATFORM_WHATSAPP);
                final Platform.ShareParams whatsAppParams = new Platform.ShareParams();
                // Text and URL are always joined with ":" and there is no empty check. Text "Play"
                // and url "u" give "Play:u", and a null url becomes "Play:null" through string
                // concatenation.
                whatsAppParams.setText(shareText + ":" + url);
                LogUtils.i("ShareHelper", whatsAppParams.toMap().toString());
// 通过ShareSDK的API接口分享
                Platform whatsApp = ShareSDK.getPlatform(WhatsApp.NAME);
                // The WhatsApp listener only logs, like the Facebook one.
                whatsApp.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.i("ShareHelper", "WhatsApp onComplete ---->  分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.i("ShareHelper", "WhatsApp onError ---->  分享失败" + throwable.getStackTrace().toString());
                        LogUtils.i("ShareHelper", "WhatsApp onError ---->  分享失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.i("ShareHelper", "WhatsApp onCancel ---->  分享取消");
                    }
                });
// 执行分享
                whatsApp.share(whatsAppParams);
                break;
            default:
                break;

        }
    }
}
