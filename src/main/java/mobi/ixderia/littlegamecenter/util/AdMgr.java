/*
 * Relays ad outcomes to the rest of the app along two channels: a system broadcast carrying the
 * result data, the result type and the recorded source screen name, and an EventBus AdsResultEvent
 * whose integer code differs per method (300, 100, 200 or 400). Every result method reads the
 * source name, so setSrcActivityName must be called before a result is pushed. The event is posted
 * only when that name is one of a fixed set of screen names. The two availability methods
 * broadcast on a separate action and ignore the source name.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.helper.ADHelper;

import org.greenrobot.eventbus.EventBus;

public class AdMgr {
    /**
     * Created eagerly and shared, so srcActivityName is one value for the whole process and the
     * last setter wins.
     */
    private static AdMgr instance = new AdMgr();
    /**
     * Name of the screen that requested the ad; until it is set it is null, and a null or empty
     * name suppresses every EventBus post below.
     */
    private String srcActivityName;

    private AdMgr() {
    }

    public static AdMgr getInstance() {
        return instance;
    }

    public String getSrcActivityName() {
        return srcActivityName;
    }

    public void setSrcActivityName(String srcActivityName) {
        this.srcActivityName = srcActivityName;
    }

    public void pushAdResult(Context context, String resultData, String resultType) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.result");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resultData",resultData);

        // Receivers get the source name even when it is null, so they can filter on it themselves.
        intent.putExtra("srcActivityName", srcActivityName);
        intent.putExtra("resultType", resultType);
        context.sendBroadcast(intent);
        LogUtils.i("ADHelper", "广告结果已经发送");

        // DialogAdsActivity is absent from this list, unlike the success, fail and close checks,
        // so a result for that screen is broadcast but no event is posted.
        if (!TextUtils.isEmpty(srcActivityName) && (srcActivityName.equals("X5WebOutsideGameJsActivity") || srcActivityName.equals("X5WebOutsideGameActivity") || srcActivityName.equals("DialogChatActivityNew")|| srcActivityName.equals("BaseRoomActivity"))){
            EventBus.getDefault().post(new AdsResultEvent(300));
        }
    }

    /**
     * Broadcasts whether an ad of adsType can be shown for sceneName; pushHasAd2 uses the same
     * action but sends an int under ADHelper.AD_CAN_SHOW_RESULT_FLAG_KEY instead of adsType, so
     * receivers must read whichever extra is present.
     */
    public void pushHasAd(Context context, String adsType, String sceneName) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.canshow.result");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("adsType",adsType);
        intent.putExtra("sceneName",sceneName);
        context.sendBroadcast(intent);
    }

    public void pushHasAd2(Context context, String sceneName, int result) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.canshow.result");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sceneName",sceneName);
        intent.putExtra(ADHelper.AD_CAN_SHOW_RESULT_FLAG_KEY,result);
        context.sendBroadcast(intent);
    }

    /**
     * Posts code 100 only and sends no broadcast, so listeners outside EventBus never learn of a
     * success from this method.
     */
    public void pushAdResultSuccess() {
        if (!TextUtils.isEmpty(srcActivityName) && (srcActivityName.equals("X5WebOutsideGameJsActivity") || srcActivityName.equals("X5WebOutsideGameActivity") || srcActivityName.equals("DialogChatActivityNew") || srcActivityName.equals("DialogAdsActivity")|| srcActivityName.equals("BaseRoomActivity"))){
            EventBus.getDefault().post(new AdsResultEvent(100));
        }
    }

    /**
     * Sends the same broadcast as pushAdResult, then posts code 200 instead of 300, and logs
     * nothing.
     */
    public void pushAdResultFail(Context context, String resultData, String resultType) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ad.result");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("resultData",resultData);

        intent.putExtra("srcActivityName", srcActivityName);
        intent.putExtra("resultType", resultType);
        context.sendBroadcast(intent);

        if (!TextUtils.isEmpty(srcActivityName) && (srcActivityName.equals("X5WebOutsideGameJsActivity") || srcActivityName.equals("X5WebOutsideGameActivity") || srcActivityName.equals("DialogChatActivityNew") || srcActivityName.equals("DialogAdsActivity")|| srcActivityName.equals("BaseRoomActivity"))){
            EventBus.getDefault().post(new AdsResultEvent(200));
        }
    }

    /**
     * Like pushAdResultSuccess, this only posts an event: code 400 when the source name matches.
     */
    public void pushAdResultClose() {
        if (!TextUtils.isEmpty(srcActivityName) && (srcActivityName.equals("X5WebOutsideGameJsActivity") || srcActivityName.equals("X5WebOutsideGameActivity") || srcActivityName.equals("DialogChatActivityNew") || srcActivityName.equals("DialogAdsActivity")|| srcActivityName.equals("BaseRoomActivity"))){
            EventBus.getDefault().post(new AdsResultEvent(400));
        }
    }

}
