/*
 * Drives the ad layer through ADHelper and SGAdsProxy once the proxy reports its init done. The
 * rewarded test follows a chain of started activities: the room starts the host screen, and the
 * host starts the ad screen. Closing the ad screen sends the result broadcast and posts
 * AdsResultEvents. The test registers itself on the default EventBus only while the ad screen runs
 * and records each event's type. The native test collects ad data from a callback and compares it
 * with the handler's static array.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.app.Activity;
import android.content.Intent;

import com.ixderia.data.ISGNativeAdDataSwarp;
import com.ixderia.sgads.unity.activitys.MainProcessShowAdActivity;
import com.ixderia.sgadsproxy.SGAdsProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.ad.NativeAdUIHandler;
import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import standin.ads.PlaceholderAdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 72 and 73: a game's rewarded ad ("jiangli001", scene 10039, Unity) loaded and shown through
 * ADHelper and SGAdsProxy; the watched ad's reward goes back to the requesting screen.
 */
@RunWith(AppTestRunner.class)
public class ADHelperTest {
    /**
     * Filled by onAdsResult while the test is registered, and read only after it unregisters.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onAdsResult(AdsResultEvent event) {
        // Only the numeric type is kept, in delivery order, which is the order the test checks.
        events.add(event.getAdsResultType());
    }

    @Test
    public void aWatchedRewardedAdReportsItsReward() throws Exception {
        Launch.waitFor(SGAdsProxy.getSGAdsProxy()::initSuccess);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // The source name set here must come back as srcActivityName in the result broadcast.
        AdMgr.getInstance().setSrcActivityName("BaseRoomActivity");
        ADHelper.getInstance().showDoubleGameAD(room, "jiangli001");
        Intent host = shadowOf(room).getNextStartedActivity();
        assertNotNull("the ad's host screen starts", host);
        // Built from the captured intent; on setup it starts the ad screen, whose intent is read
        // next.
        ActivityController<MainProcessShowAdActivity> hostActivity = Robolectric.buildActivity(MainProcessShowAdActivity.class, host).setup();
        Intent ad = shadowOf(hostActivity.get()).getNextStartedActivity();
        // The host is paused, as it would be with the ad screen in front.
        hostActivity.pause();
        EventBus.getDefault().register(this); // from the ad screen on: what the room hears of this ad
        try {
            ActivityController<PlaceholderAdActivity> adScreen = Robolectric.buildActivity(PlaceholderAdActivity.class, ad).setup();
            // finish followed by the rest of the lifecycle stands for the user closing a watched
            // ad.
            adScreen.get().finish();
            adScreen.pause().stop().destroy();
            Launch.idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // If several broadcasts carry the result action, the last one is kept. If none does,
        // result stays null and the next line fails.
        Intent result = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.ixderia.android.ad.result".equals(i.getAction())) result = i;
        }
        assertEquals("reward", result.getStringExtra("resultType"));
        assertEquals("BaseRoomActivity", result.getStringExtra("srcActivityName"));
        // resultData is JSON text with the scene name under the key senceName.
        assertTrue(result.getStringExtra("resultData").contains("\"senceName\":\"jiangli001\""));
        // shown (100), rewarded (300), closed (400)
        assertEquals(List.of(100, 300, 400), events);
    }

    /** A game's native ad (scene 10046, HyBid) comes back to the game as ad data to draw. */
    @Test
    public void aNativeAdReachesTheGameAsData() throws Exception {
        Launch.waitFor(SGAdsProxy.getSGAdsProxy()::initSuccess);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<ISGNativeAdDataSwarp> ads = new ArrayList<>();
        // ads::add is the callback, so the list fills once an ad loads.
        ADHelper.getInstance().gameAntiveAD(game, "10046", ads::add);
        Launch.waitFor(() -> !ads.isEmpty());
        assertTrue(ads.get(0).getAdTitle().length() > 0);
        // The object given to the callback is also kept in slot 0 of NativeAdUIHandler.adsData.
        assertEquals(ads.get(0), NativeAdUIHandler.adsData[0]);
    }
}
