/*
 * Tests the in-app web page and HomeActivity's version check. The version test puts the device on
 * wifi and binds the IM service, then opens Home. It sets the server version through the
 * "lgc.server.version" system property, and the finally block clears it. offers() runs
 * checkVersion, idles for a fixed time and counts the new UpdateDialogs. The tests check that a
 * version equal to the app's own or to the closed version is not offered, and that a newer one is.
 * Accepting the offer downloads the file, pumping FileDownloader's service through runDownloads,
 * and the installer is reached only after the package manager is set up with a matching signature.
 */
package mobi.ixderia.littlegamecenter.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;


import com.liulishuo.filedownloader.services.FileDownloadService;
import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.view.UpdateDialog;
import server.ServerPeek;

import static mobi.ixderia.littlegamecenter.AppTestRunner.SERVER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: the in-app web page, the version check (job 3, the deep link, is in HomeTest). */
@RunWith(AppTestRunner.class)
public class EntryTest {
    /** HomeActivity binds the IM service once logged in. */
    private static void bindIm() {
        // Registers the binder returned by the test app's IM service for bindService calls to
        // IMService, so Home's bind gets a connection.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                TestApp.imService().get().onBind(new Intent()));
    }

    /** Job 11: the web page loads the url it was given. */
    @Test
    public void webPageLoadsItsUrl() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.load_url, WebViewActivity.PRIVATE_RIGHT_POLICY_EN);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        WebView web = page.findViewById(R.id.service_webview);
        // The WebView must have loaded the exact URL from the load_url extra.
        assertEquals(WebViewActivity.PRIVATE_RIGHT_POLICY_EN, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.tvBack).performClick();
        // The back button finishes the page.
        assertTrue(page.isFinishing());
    }

    /** Job 12: a newer server version (above 1182) is offered on wifi, unless the user closed that version. */
    @Test
    public void versionCheckOffersNewerVersionOnly() throws Exception {
        TestApp.login("13900550006");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected wifi network, which the check requires before it offers anything.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        bindIm();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        try {
            System.clearProperty("lgc.server.version"); // the server offers the app's own version
            assertEquals(0, offers(home));
            // With version 2000 marked closed, a server offering 2000 shows no dialog.
            SpApi.setCloseVersionCode("2000");
            System.setProperty("lgc.server.version", "2000");
            assertEquals(0, offers(home));
            System.setProperty("lgc.server.version", "2001");
            // Version 2001 is newer and not closed, so exactly one dialog appears.
            assertEquals(1, offers(home));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof UpdateDialog && d.isShowing());
            // Drops every non-digit from the version label, so only the number is compared.
            assertEquals("2001", ((TextView) d.findViewById(R.id.tv_version)).getText().toString().replaceAll("\\D", ""));
            // the update's text; its file comes down from the stand-in in full and the app's
            // package check refuses it. The start's share image came down too.
            assertEquals("Version 2001 is out.", ((TextView) d.findViewById(R.id.tv_update_content)).getText().toString());
            // Starts the download; the wait below keeps pumping the looper and the download
            // service on every poll.
            d.findViewById(R.id.btn_update).performClick();
            NotificationManager notes = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
            File share = new File(Constant.ROOT_DIRECTORY, "share.s");
            Launch.waitFor(() -> {
                runDownloads();
                // Passes once the download-failed toast has shown and the start's share image has
                // been written with some content.
                return ShadowToast.showedToast(home.getString(R.string.donwload_failed)) && share.length() > 0;
            });
            // A notification at progress 100 shows the file arrived in full before the package
            // check refused it.
            assertTrue("the download completed", shadowOf(notes).getAllNotifications().stream()
                    .anyMatch(n -> n.extras.getInt(Notification.EXTRA_PROGRESS) == 100));
            // a package of this app with its signer reaches the installer through the FileProvider
            PackageInfo apk = new PackageInfo();
            // Builds archive info carrying the app's own package name, then gives the installed
            // package the same signatures. The downloaded file at the Mob/ixderia.apk path then
            // matches this app's package and signer.
            apk.packageName = home.getPackageName();
            apk.signatures = new Signature[] {new Signature("0102")};
            shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).signatures = apk.signatures;
            shadowOf(home.getPackageManager()).setPackageArchiveInfo(Environment.getExternalStorageDirectory().getPath() + "/Mob/ixderia.apk", apk);
            // A further, newer version produces a fresh offer for the second download.
            System.setProperty("lgc.server.version", "2002");
            assertEquals(1, offers(home));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
            // Polls until an Intent carrying the package-archive MIME type is started, which is
            // the hand-off to the installer.
            Launch.waitFor(() -> {
                runDownloads();
                Intent next = shadowOf(home).getNextStartedActivity();
                return next != null && "application/vnd.android.package-archive".equals(next.getType());
            });
        } finally {
            // Clears the property so later tests see the server offer the app's own version again.
            System.clearProperty("lgc.server.version");
        }
    }

    /** Runs the main looper a little; Robolectric runs no started service, so FileDownloader's own one is run here. */
    private static void runDownloads() {
        // Each call advances the main looper by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // getNextStartedService removes the Intent it returns, so a started service of any other
        // class is consumed here and not run.
        if (service != null && FileDownloadService.SharedMainProcessService.class.getName().equals(service.getComponent().getClassName())) {
            // Creates the service and delivers one start command, with flags 0 and startId 1.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
        }
    }

    /** Runs the check and counts the update dialogs it shows. */
    private static int offers(HomeActivity home) throws Exception {
        // Dialogs already shown are skipped, so only those from this check are counted.
        int before = ShadowDialog.getShownDialogs().size();
        home.checkVersion();
        // The check is asynchronous, and zero dialogs is also a valid result with no condition to
        // wait on. So it idles for a fixed 1.5 s of wall-clock time, pausing 50 ms between rounds.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Launch.idle();
            Thread.sleep(50);
        }
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            if (d instanceof UpdateDialog) n++;
        }
        return n;
    }
}
