/*
 * Listener for an ad's lifecycle events, from load, failure and click through open, close, reward,
 * success and impression. Each method receives the position id, a string payload and a Bundle of
 * extras, and the interface extends Serializable.
 */
package com.ixderia.sgadsproxy;

import android.os.Bundle;

import java.io.Serializable;

public interface ISGAdsADEventCallBack extends Serializable {

    public void onLoaded(String posId, String admobObject, Bundle onEventCallBackExtras);

    public void onFaile(String posId, String s, Bundle onEventCallBackExtras);

    public void onClick(String posId, String s, Bundle onEventCallBackExtras);

    public void onAdOpened(String posId, String s, Bundle onEventCallBackExtras);

    public void onClose(String posId, String s, Bundle onEventCallBackExtras);

    public void onReward(String posId, String s, Bundle onEventCallBackExtras);

    public void onSuccess(String posId, String s, Bundle onEventCallBackExtras);

    public void onAdImpression(String posId, String s, Bundle onEventCallBackExtras);
}
