package mobi.ixderia.littlegamecenter.honer_game.view;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.honer_game.listener.IShareListener;
import mobi.ixderia.littlegamecenter.honer_game.listener.WebViewJsInterface;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

/**
 * The honour card page ("load_url"): the plain web page screen plus the page's share bridge
 * (WebViewJsInterface, as window.android), which saves or shares the captured card.
 */
public class WebViewHonorActivity extends WebViewActivity {

    static final String JS_NAME = "android";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = findViewById(R.id.service_webview);
        webView.addJavascriptInterface(new WebViewJsInterface(this, webView, new IShareListener() {
            @Override
            public void saveSucc(String filePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getString(R.string.save_picture_success));
                    }
                });
            }

            @Override
            public void shareSucc(String message) {
            }
        }), JS_NAME);
        // the bridge is seen by the page only from its next load on
        webView.reload();
    }
}
