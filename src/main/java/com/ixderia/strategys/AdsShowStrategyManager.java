/*
 * Eagerly created singleton that maps each scene name to its own SGAdsShowStrategy; init must run
 * before lookups, which otherwise return null.
 */
package com.ixderia.strategys;

import android.content.Context;

import com.ixderia.adconfig.ADSenceBean;

import java.util.Hashtable;

public class AdsShowStrategyManager {

    private static AdsShowStrategyManager adsShowStrategyManager = new AdsShowStrategyManager();
    private static Hashtable<String,IAdsShowStrategy> adsShowStrategy;
    private AdsShowStrategyManager() { }
    public static AdsShowStrategyManager getInstance() {
        return adsShowStrategyManager;
    }

    public void init(Context context, ADSenceBean[] adsenceBeans) {
        // Each call replaces the whole map. A repeated scene name keeps the last bean, and a null
        // name makes Hashtable.put throw NullPointerException.
        adsShowStrategy = new Hashtable<>();
        for (ADSenceBean adSenceBean : adsenceBeans) {
            IAdsShowStrategy sgAdsShowStrategy = new SGAdsShowStrategy(context, adSenceBean);
            adsShowStrategy.put(adSenceBean.sencesName, sgAdsShowStrategy);
        }
    }

    /**
     * Also returns null for a scene name that init never saw.
     */
    public IAdsShowStrategy getAdsShowStrategy(String sencesName) {
        if (adsShowStrategy != null) {
            return adsShowStrategy.get(sencesName);
        } else {
            return null;
        }
    }
}
