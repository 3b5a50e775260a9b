/*
 * Robolectric tests for the ad config and SGAdsProxy. The first test fetches the config, checks
 * what is cached (the stored JSON and a positive time) and shows a second wrap starting from that
 * cache. The rest get the proxy, wait for initSuccess and then check error codes, an
 * interstitial's load-show-close cycle, the preload cache and showing an ad from its own onLoaded.
 * Callbacks append to the events list, and Launch.waitFor polls until the asynchronous work shows
 * up.
 */
package com.ixderia.sgadsproxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixderia.android.tools.AdConfigCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import standin.ads.PlaceholderAdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 71: the ad config from the server stand-in, its cache, and the proxy's call checks. */
@RunWith(AppTestRunner.class)
public class SGAdsProxyTest {

    @Test
    public void configIsFetchedThenServedFromTheCacheWithinItsInterval() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SGAdsConfigWrap fetched = new SGAdsConfigWrap();
        fetched.initADConfig(app);
        // Waits until the response has been written to the cache and then until the wrap reports
        // success, so the checks below see both.
        Launch.waitFor(() -> !AdConfigCacheHelper.getLastSuccessRequestAdConfig(app).isEmpty());
        Launch.waitFor(fetched::isInitSuccess);
        // Scene "10039" must list parameters for the "unity" sdk.
        assertTrue(fetched.getAdConfigResponseBean().SencesMap.get("10039").adParamsMap.containsKey("unity"));
        assertTrue(AdConfigCacheHelper.getLastSuccessRequestAdConfig(app).contains("\"10039\""));
        // A positive time is what lets the next wrap count the cache as fresh.
        assertTrue(AdConfigCacheHelper.getLastSuccessRequestAdConfigTime(app) > 0);

        // request_interval_ttime (3600 s) has not passed: the cache is applied and nothing is sent
        SGAdsConfigWrap cached = new SGAdsConfigWrap();
        cached.initADConfig(app);
        // Asserted without waitFor, so the cached path must set init success before initADConfig
        // returns.
        assertTrue(cached.isInitSuccess());
    }

    /**
     * Filled by both callbacks; each test instance gets a fresh list.
     */
    private final List<String> events = new ArrayList<>();
    private final ISGAdsADEventCallBack callBack = new ISGAdsADEventCallBack() {
        public void onLoaded(String p, String s, Bundle b) { events.add("loaded " + s); }
        // Records the errCode from the failure bundle, which is how the refusal tests tell the
        // cases apart.
        public void onFaile(String p, String s, Bundle b) { events.add("failed " + b.getInt("errCode")); }
        public void onClick(String p, String s, Bundle b) { }
        public void onAdOpened(String p, String s, Bundle b) { }
        public void onClose(String p, String s, Bundle b) { events.add("closed"); }
        public void onReward(String p, String s, Bundle b) { events.add("reward"); }
        public void onSuccess(String p, String s, Bundle b) { events.add("shown"); }
        public void onAdImpression(String p, String s, Bundle b) { }
    };

    @Test
    public void unknownSceneOrSdkIsRefusedWithItsCode() throws Exception {
        SGAdsProxy proxy = SGAdsProxy.getSGAdsProxy();
        Launch.waitFor(proxy::initSuccess);
        // Read right after the calls, without waiting. An unknown scene fails with 1000004, and a
        // known scene asked for an sdk it doesn't list fails with 1000006, each through onFaile
        // before isAdReady returns false.
        assertFalse(proxy.isAdReady("99999", callBack));
        assertFalse(proxy.isAdReady("10039", "google", callBack));
        // The order matters: List.equals needs the two failures in call order and no other events.
        assertEquals(List.of("failed 1000004", "failed 1000006"), events);
    }

    /** Job 72: a myTarget interstitial (scene 10074) loads, shows and closes through the proxy. */
    @Test
    public void anInterstitialIsLoadedShownAndClosed() throws Exception {
        SGAdsProxy proxy = SGAdsProxy.getSGAdsProxy();
        Launch.waitFor(proxy::initSuccess);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Both middle arguments are null for an interstitial.
        proxy.loadAndShowAd(game, "10074", null, null, callBack);
        // Stops waiting on either a started ad activity or a failure, so a failed load doesn't
        // hang the test.
        Launch.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null || events.toString().contains("failed"));
        assertFalse(events.toString(), events.toString().contains("failed"));
        ActivityController<PlaceholderAdActivity> ad = Robolectric.buildActivity(PlaceholderAdActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // Finishing the ad and taking it through pause, stop and destroy is what triggers the
        // close callback.
        ad.get().finish();
        ad.pause().stop().destroy();
        // containsAll ignores order and any extra events, so only the three required ones are
        // checked.
        assertTrue(events.toString(), events.containsAll(List.of("loaded mytarget", "shown", "closed")));
    }

    /** A preloaded ad waits in the plugin's cache until it is shown or the cache is cleared. */
    @Test
    public void aPreloadedAdIsReadyUntilTheCacheIsCleared() throws Exception {
        SGAdsProxy proxy = SGAdsProxy.getSGAdsProxy();
        Launch.waitFor(proxy::initSuccess);
        // Clears ads left by earlier tests so that readiness below reflects only this load.
        proxy.clearAdCache();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        proxy.loadAd(game, "10074", callBack);
        // Readiness is checked with a null callback; waitFor polls until the preloaded ad is
        // cached.
        Launch.waitFor(() -> proxy.isAdReady("10074", null));
        // Clearing drops the preloaded ad, so the same scene stops being ready.
        proxy.clearAdCache();
        assertFalse(proxy.isAdReady("10074", null));
    }

    /** A caller that shows the ad from onLoaded (interstitial 10074, native 10046) finds it ready. */
    @Test
    public void anAdJustLoadedIsReadyAndShownFromItsLoadedEvent() throws Exception {
        SGAdsProxy proxy = SGAdsProxy.getSGAdsProxy();
        Launch.waitFor(proxy::initSuccess);
        // Starts from an empty cache so both ads come from the loads below.
        proxy.clearAdCache();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The native ad is handed to handleAdUI, which records "native shown" in place of drawing
        // it.
        AdUIHandler<Object> nativeUi = new AdUIHandler<Object>() {
            public void handleAdUI(Object ads) { events.add("native shown"); }
        };
        ISGAdsADEventCallBack showOnLoad = new ISGAdsADEventCallBack() {
            // The first argument is the scene id and the second the sdk name, as the recorded
            // strings show.
            public void onLoaded(String p, String s, Bundle b) {
                events.add(p + " ready " + proxy.isAdReady(p, null));
                // Showing from inside onLoaded needs the ad to be cached before this callback
                // runs; this reuses the same callback for the show events and uses nativeUi for
                // the native scene.
                proxy.showAd(game, p, nativeUi, null, this);
            }
            public void onFaile(String p, String s, Bundle b) { events.add("failed " + b.getInt("errCode")); }
            public void onClick(String p, String s, Bundle b) { }
            public void onAdOpened(String p, String s, Bundle b) { }
            public void onClose(String p, String s, Bundle b) { }
            public void onReward(String p, String s, Bundle b) { }
            public void onSuccess(String p, String s, Bundle b) { }
            public void onAdImpression(String p, String s, Bundle b) { }
        };
        proxy.loadAd(game, "10074", showOnLoad);
        proxy.loadAd(game, "10046", showOnLoad);
        // At least three events are expected: the two ready checks and the native display.
        Launch.waitFor(() -> events.size() >= 3);
        assertTrue(events.toString(), events.containsAll(List.of("10074 ready true", "10046 ready true", "native shown")));
        assertFalse(events.toString(), events.toString().contains("failed"));
        // The interstitial opens PlaceholderAdActivity on the host; peek checks it without taking
        // it off the started list.
        assertTrue(shadowOf(game).peekNextStartedActivity().getComponent().getClassName().endsWith("PlaceholderAdActivity"));
    }
}
