/*
 * Shows in-app the web page whose address arrives as the string extra under load_url, with a back
 * button and a title bar that mirrors the page's own title. onCreate binds the two TextViews,
 * finds the WebView by hand, sets up a chrome client for titles, and then initDetailsH5 sets the
 * view's settings and a WebViewClient that keeps link navigation inside the view and lets the user
 * decide on SSL errors through a dialog. The pause, resume and destroy callbacks pass the activity
 * lifecycle on to the WebView. The public string constants hold page addresses; inside this class
 * only loin_service reads one of them.
 */
package mobi.ixderia.littlegamecenter.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import crossoverone.statuslib.StatusUtil;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Page address read from the launching intent; it is null when the extra was not supplied.
     */
    private String url;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    /**
     * Intent extra key that carries the page address to open.
     */
    public static final String load_url = "load_url";

    public static final String PRIVATE_RIGHT_SERVICE_ZH = "https://www.portal.example/protocol/tips1.html";
    public static final String PRIVATE_RIGHT_SERVICE_EN = "https://www.portal.example/protocol/tip1_hk.html";
    public static final String PRIVATE_RIGHT_SERVICE_RU = "https://www.portal.example/protocol/tip1_ru.html";
    public static final String PRIVATE_RIGHT_POLICY_ZH = "https://www.portal.example/protocol/tips2.html";
    public static final String PRIVATE_RIGHT_POLICY_EN = "https://www.portal.example/protocol/tip2_hk.html";
    public static final String PRIVATE_RIGHT_POLICY_RU = "https://www.portal.example/protocol/tip2_ru.html";
    /**
     * Alias of the English service page constant, so it follows any change to that constant.
     */
    public static final String loin_service = PRIVATE_RIGHT_SERVICE_EN;
    public static final String wallet_help = "http://portal.example/helpCenter.html?type=android";
    public static final String wallet_help_en = "https://www.portal.example/helpCenter_en.html";
    public static final String wallet_help_ru = "https://www.portal.example/helpCenter_ru.html";
    public static final String wallet_recharge = "http://page.portal.example/provisions/recharge.html";
    public static final String wallet_recharge_en = "http://page.portal.example/provisions/recharge_en.html";

    public static final String cash_service = "http://page.portal.example/provisions/cashServer.html";

    public static final String honor_award_detail = "http://stage.studio.example/web/index.html";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar black with alpha 0x33 of 0xFF, so it stays mostly see-through.
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(this, true, true);//是否沉浸状态栏
        // The layout must be inflated before ButterKnife binds tvTitle and tvBack from it; a
        // missing id makes the binding throw.
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra(load_url);
        // The WebView has no @BindView, so it is looked up here, and this must happen before any
        // use of the field below.
        mServiceWebview = findViewById(R.id.service_webview);
        mServiceWebview.loadUrl(url);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each time a page reports its title, it is logged and copied into the title bar.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.i(title);
                mTvTitle.setText(title);
            }
        };
        mServiceWebview.setWebChromeClient(webChromeClient);
        // The settings and the WebViewClient are installed here, after the first load call, and
        // the following load runs with them in place.
        initDetailsH5();
        mServiceWebview.loadUrl(url);

        // Russian titles use 11 sp and every other language value uses 17 sp
        // (TextView.setTextSize(float) takes sp).
        switch (EndingAnimUtil.getInstance().getLanguage()) {
            case "ru":
                mTvTitle.setTextSize(11);
                break;

            default:
                mTvTitle.setTextSize(17);
                break;
        }
    }

    @ BindView(R.id.tvBack)
    TextView tvBack;
    /**
     * Null until onCreate finds it; the lifecycle methods check for null before using it.
     */
    WebView mServiceWebview;


    /**
     * Applies the WebView settings and installs the client that handles navigation and SSL errors;
     * it must run after mServiceWebview is set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {
        mServiceWebview.getSettings().setJavaScriptEnabled(true);//  js
        // The wide viewport together with overview mode lets a page laid out wider than the screen
        // open zoomed out to fit it.
        mServiceWebview.getSettings().setUseWideViewPort(true);
        mServiceWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mServiceWebview.getSettings().setLoadWithOverviewMode(true);
        mServiceWebview.getSettings().setSupportZoom(true);
        mServiceWebview.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        mServiceWebview.getSettings().setDisplayZoomControls(false);
        mServiceWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mServiceWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//  缓存
        mServiceWebview.getSettings().setDomStorageEnabled(true);
        mServiceWebview.getSettings().setDatabaseEnabled(true);
        mServiceWebview.getSettings().setAppCacheEnabled(true);
        mServiceWebview.getSettings().setAllowFileAccess(true);
        mServiceWebview.getSettings().setSavePassword(true);
        mServiceWebview.getSettings().setSupportZoom(true);
        mServiceWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Each requested link is loaded into this same view, and returning true tells the
            // WebView the app handled it, so navigation never leaves the activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                view.loadUrl(url1);
                return true;
            }

            // The load waits until either cancel or proceed is called on the handler; the dialog
            // hands that choice to the user.
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                try {
                    DialogUtils.showWebSSLErrorDialog(WebViewActivity.this, new DialogUtils.OnSSLErrorCallback() {

                        @Override
                        public void onCancel() {
                            sslErrorHandler.cancel();
                        }

                        @Override
                        public void onContinue() {
                            sslErrorHandler.proceed();
                        }
                    }).show(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    // If the dialog cannot be created or shown, the error is cancelled so the load
                    // is not left waiting for an answer.
                    e.printStackTrace();
                    sslErrorHandler.cancel();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Pauses the WebView before the activity itself pauses; onResume below reverses this in
        // the opposite order.
        if (Build.VERSION.SDK_INT > 11 && mServiceWebview != null)
            mServiceWebview.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT > 11 && mServiceWebview != null)
            mServiceWebview.onResume();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity's own teardown.
        if (mServiceWebview != null) {
            mServiceWebview.destroy();
        }
        super.onDestroy();
    }
}
