package com.ixderia.sgadsproxy;

import android.os.Bundle;

/**
 * The result of loading the ad config: onError gets errCode and errMsg.
 */
public interface ISGAdsInitEventCallBack {
    void onSuccess();

    void onError(Bundle bundle);
}
