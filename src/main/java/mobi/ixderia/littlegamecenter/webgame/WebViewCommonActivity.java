package mobi.ixderia.littlegamecenter.webgame;

import android.content.Context;
import android.content.Intent;

import mobi.ixderia.littlegamecenter.login.WebViewActivity;

/**
 * A plain web page (banners, notices, honor and ranking rules): login.WebViewActivity, which shows
 * the page with its own title, opened through jumpActivity.
 */
public class WebViewCommonActivity extends WebViewActivity {

    /**
     * title is what callers would show before the page loads; they all pass "", and the page's
     * title then fills the bar.
     */
    public static void jumpActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewCommonActivity.class);
        intent.putExtra(load_url, url);
        context.startActivity(intent);
    }
}
