/*
 * Checks the share calls of the honor card page's "android" JavaScript bridge. The LoadedPage
 * shadow, installed by Config, gives the WebView a real frame, a content height of 300 and a scale
 * of 1, so a capture of the page has a nonzero size. page() opens WebViewHonorActivity and lays
 * its WebView out at 480 by 800, and bridge() fetches the registered interface. With storage
 * granted, a Moments share should save the capture, record it on the ShareSDK platform and request
 * a media scan. Without storage, a QQ share should ask for the permission and record nothing.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;
import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.honer_game.listener.WebViewJsInterface;
import mobi.ixderia.littlegamecenter.honer_game.view.WebViewHonorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: the honor card page's JS bridge captures the page, saves it and shares the file. */
@RunWith(AppTestRunner.class)
@Config(shadows = HonorShareTest.LoadedPage.class)
public class HonorShareTest {

    /** A page that has loaded: it has content to capture, and takes the frame it is laid out in. */
    @Implements(WebView.class)
    public static class LoadedPage extends ShadowWebView {
        /**
         * The WebView being shadowed, whose position fields setFrame writes.
         */
        @RealObject
        WebView real;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // Writes View's position fields directly, so after layout(0, 0, 480, 800) the view
            // reports a width of 480 and a height of 800.
            ReflectionHelpers.setField(real, "mLeft", left);
            ReflectionHelpers.setField(real, "mTop", top);
            ReflectionHelpers.setField(real, "mRight", right);
            ReflectionHelpers.setField(real, "mBottom", bottom);
            // Returning true reports the frame as changed.
            return true;
        }

        @Implementation
        protected int getContentHeight() {
            // Together with getScale this gives 300 × 1 = 300 for anything sized from content
            // height times scale.
            return 300;
        }

        @Implementation
        protected float getScale() {
            return 1f;
        }
    }

    private static WebViewHonorActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewHonorActivity.class)
                .putExtra("load_url", "https://honor.example/card");
        WebViewHonorActivity page = Robolectric.buildActivity(WebViewHonorActivity.class, intent).setup().get();
        // the frame the screen gives the page
        page.findViewById(R.id.service_webview).layout(0, 0, 480, 800);
        return page;
    }

    private static WebViewJsInterface bridge(WebViewHonorActivity page) {
        // The object the activity registered under the JavaScript name "android"; the cast fails
        // if something else was registered.
        return (WebViewJsInterface) shadowOf((WebView) page.findViewById(R.id.service_webview)).getJavascriptInterface("android");
    }

    @Test
    public void shareToMomentsSavesTheCaptureAndSharesItsFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The directory where the capture is expected to be saved as honor_share.jpg; it is
        // created so that the save can succeed.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        // Counts earlier shares on this platform so the wait below only reacts to a new one.
        int before = moments.getShared().size();

        // The second argument, true, selects Moments, which is the platform checked here.
        bridge(page()).shareWeixin("", true);
        // Waits for both a new recorded share and the success toast, since either can come first.
        Launch.waitFor(() -> moments.getShared().size() > before && "Share success".equals(ShadowToast.getTextOfLatestToast()));
        List<Platform.ShareParams> shared = moments.getShared();
        // The newest share's imagePath, which must point at the saved, non-empty capture.
        String path = (String) shared.get(shared.size() - 1).toMap().get("imagePath");
        assertEquals(new File(camera, "honor_share.jpg").getPath(), path);
        assertTrue(new File(path).length() > 0);
        // A scan broadcast must name exactly the saved file's path.
        assertTrue("the media scan is asked for", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && i.getData().getPath().equals(path)));
    }

    @Test
    public void withoutStorageTheShareAsksForItAndSharesNothing() throws Exception {
        // No storage permission is granted in this test.
        WebViewHonorActivity page = page();
        int before = ShareSDK.getPlatform(QQ.NAME).getShared().size();
        bridge(page).shareQQ("");
        Launch.idle();
        // The share asks for the permission with request code 205, and the unchanged count shows
        // nothing was shared.
        assertEquals(205, shadowOf(page).getLastRequestedPermission().requestCode);
        assertEquals(before, ShareSDK.getPlatform(QQ.NAME).getShared().size());
    }
}
