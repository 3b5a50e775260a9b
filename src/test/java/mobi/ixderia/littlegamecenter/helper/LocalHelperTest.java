/*
 * Reports the SIM country and a location as a logged-in user, then reads the stored fields back
 * from the test server through ServerPeek, polling until they change.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import server.ServerPeek;

import static mobi.ixderia.littlegamecenter.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the country report (SIM country) and the location report reach the server. */
@RunWith(AppTestRunner.class)
public class LocalHelperTest {

    @Test
    public void countryAndLocationReported() throws Exception {
        String uid = TestApp.login("13900550007").getUserInfo().getUid();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ru");
        LocalHelper.getInstance().ReportCountryCode(app);
        // The SIM code was set in lower case, yet the server is expected to store it in upper
        // case.
        Launch.waitFor(() -> field(uid, "country").equals("RU"));

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("zz");
        // A code the helper has no entry for gives an empty zip code.
        assertEquals("", LocalHelper.getInstance().getCountryZipCode(app));

        // Both callbacks are empty; the check reads the server's stored values instead.
        GameManager.newInstance().requestLocation(55.75, 37.61, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
            }

            @Override
            public void onRequestError(int code, String msg) {
            }
        });
        // startsWith allows for extra digits left by the conversion of the double.
        Launch.waitFor(() -> field(uid, "latitude").startsWith("55.75"));
        assertEquals("37.61", field(uid, "longitude"));
    }

    /**
     * Turns reflective failures into AssertionError so the lambdas given to waitFor need no
     * checked-exception handling.
     */
    private static String field(String uid, String name) {
        try {
            return ServerPeek.user(SERVER, uid, name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
