/*
 * Checks SGAdsShowStrategy's per-scene interval, its daily cap and its weight-ordered waterfall by
 * building scenes directly and recording what reaches one shared callback. The callback turns each
 * failure into its errCode and each success into "shown by" plus the reporting SDK's name, so
 * codes holds the outcomes in order. strategy() fills an ADSenceBean, and sdk() fakes a plugin
 * with a dynamic proxy.
 */
package com.ixderia.strategys;

import android.content.Context;
import android.os.Bundle;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.sgadsproxy.ISGAdsADEventCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.AppTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 71: the per-scene interval and the daily cap as the show strategy applies them. */
@RunWith(AppTestRunner.class)
public class SGAdsShowStrategyTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Integers and strings are mixed here, and List.of with int literals compares equal to the
     * boxed codes.
     */
    private final List<Object> codes = new ArrayList<>();
    private final ISGAdsADEventCallBack callBack = new ISGAdsADEventCallBack() {
        public void onLoaded(String p, String s, Bundle b) { }
        // Bundle.getInt gives 0 when errCode is absent.
        public void onFaile(String p, String s, Bundle b) { codes.add(b.getInt("errCode")); }
        public void onClick(String p, String s, Bundle b) { }
        public void onAdOpened(String p, String s, Bundle b) { }
        public void onClose(String p, String s, Bundle b) { }
        public void onReward(String p, String s, Bundle b) { }
        // s is the plugin's own name, so the entry shows which SDK filled.
        public void onSuccess(String p, String s, Bundle b) { codes.add("shown by " + s); }
        public void onAdImpression(String p, String s, Bundle b) { }
    };

    private SGAdsShowStrategy strategy(String name, long interval, int dayShow, AdParamBean... params) {
        ADSenceBean scene = new ADSenceBean();
        scene.sencesName = name;
        scene.adIntervalTime = interval;
        scene.dayShow = dayShow;
        scene.adsParams = params;
        scene.adRequestTimeout = 60000;
        return new SGAdsShowStrategy(context, scene);
    }

    /** A call within adIntervalTime seconds of the last one is refused (1001000); 0 means no interval. */
    @Test
    public void aCallWithinTheIntervalIsRefusedAndZeroMeansNone() {
        // With interval 0 both calls pass the interval check, and each ends with 1001001. On
        // "interval1" the first call does the same, but the second comes within 1 s and gets
        // 1001000, giving the four codes asserted.
        SGAdsShowStrategy none = strategy("interval0", 0, 0);
        none.loadAd(context, callBack);
        none.loadAd(context, callBack);
        SGAdsShowStrategy oneSecond = strategy("interval1", 1, 0);
        oneSecond.loadAd(context, callBack);
        oneSecond.loadAd(context, callBack);
        assertEquals(List.of(1001001, 1001001, 1001001, 1001000), codes);
    }

    @Test
    public void theDailyCapEmptiesTheScene() {
        // The single AdParamBean has no plugin set, so the first call fails with 1000901.
        SGAdsShowStrategy capped = strategy("capped", 0, 2, new AdParamBean());
        capped.loadAndShowAd(context, null, null, callBack);
        // Setting today's count to 2 equals dayShow, which leaves the scene nothing to show on the
        // second call.
        AdDayLimitedHelper.setAdDayCount(context, "capped", 2);
        capped.loadAndShowAd(context, null, null, callBack);
        // 1000901: the scene's first plugin is missing; 1000900: nothing left to show today
        assertEquals(List.of(1000901, 1000900), codes);
    }

    /** An SDK plugin that fails or fills whatever it is asked to load and show. */
    private static AdParamBean sdk(String name, long weight, boolean fills) {
        AdParamBean param = new AdParamBean();
        param.weight = weight;
        // Only loadAndShowAd reacts. Every other plugin call does nothing and returns a default.
        param.adPlugins = (IAdPlugins) Proxy.newProxyInstance(IAdPlugins.class.getClassLoader(), new Class<?>[]{IAdPlugins.class}, (o, m, a) -> {
            if (m.getName().equals("loadAndShowAd")) {
                // The callback is the fourth argument of loadAndShowAd.
                ISGAdsADEventCallBack cb = (ISGAdsADEventCallBack) a[3];
                if (fills) cb.onSuccess("waterfall", name, new Bundle()); else cb.onFaile("waterfall", name, new Bundle());
            }
            // A proxy that returns null from a boolean method throws on unboxing, so boolean
            // methods get false.
            return m.getReturnType() == boolean.class ? false : null;
        });
        return param;
    }

    /** The waterfall: SDKs are tried by weight, a failure goes on silently to the next one. */
    @Test
    public void aFailingSdkHandsOverToTheNextByWeight() {
        // Sorted by weight, "first" (1) fails, "second" (2) fills, and "last" (3) is never asked.
        // Since first's failure never reaches codes, the strategy swallows a failure that has a
        // next SDK.
        SGAdsShowStrategy waterfall = strategy("waterfall", 0, 10, sdk("last", 3, true), sdk("first", 1, false), sdk("second", 2, true));
        waterfall.loadAndShowAd(context, null, null, callBack);
        assertEquals(List.of("shown by second"), codes);
    }
}
