/*
 * Checks what the app's share helpers hand to the share SDK, reading it back through each
 * platform's list of recorded shares. One test shares an invite straight to VKontakte and checks
 * that a share right after it starts no menu. Another opens the share menu activity and taps
 * WhatsApp, and the third goes through the invite screen's sheet to WeChat. last returns the
 * newest recorded share of a platform as a map, so an assertion must follow a share to that same
 * platform.
 */
package mobi.ixderia.littlegamecenter.share;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareMenuActivity;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.whatsapp.WhatsApp;
import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.ShareWebDialog;
import mobi.ixderia.littlegamecenter.helper.ShareHelper;
import mobi.ixderia.littlegamecenter.me.activity.InviteFriendsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 74: the share wrapper hands the right content to the share SDK. */
@RunWith(AppTestRunner.class)
public class ShareTest {

    /**
     * Throws IndexOutOfBoundsException if the platform has recorded no share yet.
     */
    private static HashMap<String, Object> last(String platform) {
        List<Platform.ShareParams> shared = ShareSDK.getPlatform(platform).getShared();
        return shared.get(shared.size() - 1).toMap();
    }

    @Test
    public void inviteSharesToVkAndASecondShareWithinTwoSecondsIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        // Moves the main looper clock three seconds on first, so this invite comes more than two
        // seconds after any earlier share and only the second share below falls inside the window
        // the test name describes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShareHelper.getInstance().shareWithInvite(app, ShareHelper.VK_TYPE);
        // Lets queued work run so the share's result and its toast are in place.
        Launch.idle();
        assertEquals("Come with me play", last(VKontakte.NAME).get("text"));
        assertEquals(ShareHelper.WEBVIEW_PATH, last(VKontakte.NAME).get("url"));
        assertEquals("Share success", ShadowToast.getTextOfLatestToast());

        // Sent right after the invite, within two seconds of it.
        ShareHelper.getInstance().shareWithWebView(app, "pkg");
        // No started activity means the share was dropped before any share menu opened.
        assertNull("no share menu", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void menuShareToWhatsAppPutsTheUrlInTheText() {
        ShareManager.oneKeyShare2("Hi", "Play", null, "https://game.example/x");
        // oneKeyShare2 shows its menu by starting an activity; that intent is replayed below to
        // build ShareMenuActivity.
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareMenuActivity activity = Robolectric.buildActivity(ShareMenuActivity.class, menu).setup().get();
        // The first child of the content view holds only the platform buttons; a child of any
        // other type would fail the Button cast.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = (Button) buttons.getChildAt(i);
            names.append(b.getText()).append(' ');
            if (WhatsApp.NAME.equals(b.getText().toString())) {
                b.performClick();
            }
        }
        // Both the set and the order of platform buttons are checked; the trailing space comes
        // from the loop.
        assertEquals("Facebook VKontakte WhatsApp ", names.toString());
        // Title, text and url are joined as title, comma, space, text, colon, url: "Hi" and "Play"
        // give "Hi, Play:" followed by the url.
        assertEquals("Hi, Play:https://game.example/x", last(WhatsApp.NAME).get("text"));
    }

    /** The invite screen's share sheet: tapping WeChat shares the invite image and, once WeChat answers, says "Share success". */
    @Test
    public void inviteSheetSharesToWeChat() throws Exception {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // Opens the share sheet.
        invite.findViewById(R.id.tv_invite).performClick();
        Launch.idle();
        // The sheet is looked up under the tag it is shown with.
        ShareWebDialog sheet = (ShareWebDialog) invite.getFragmentManager().findFragmentByTag("");
        // Taking the count before the tap lets the test ignore shares made by earlier tests.
        int before = ShareSDK.getPlatform(Wechat.NAME).getShared().size();
        sheet.getDialog().findViewById(R.id.invite_weixin_bg).performClick();
        invite.getFragmentManager().executePendingTransactions(); // the sheet is gone before WeChat answers
        Launch.idle();
        assertFalse(sheet.isAdded());
        // Exactly one new WeChat share.
        assertEquals(before + 1, ShareSDK.getPlatform(Wechat.NAME).getShared().size());
        assertEquals(Platform.SHARE_IMAGE, last(Wechat.NAME).get("shareType"));
        assertEquals("Share success", ShadowToast.getTextOfLatestToast());
    }
}
