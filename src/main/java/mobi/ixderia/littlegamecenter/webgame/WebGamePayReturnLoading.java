/*
 * Shows the second payment stage as a full-screen white dialog with a WebView that loads the
 * "payUrl" argument. The URL comes either from the cashier page or from the return URL saved by
 * WebGamePayLoading. Its URL routing handles Alipay scheme links, close links and "testapp" result
 * links, and loads any other link in the same view. Unlike WebGamePayLoading, it cancels every SSL
 * error without asking.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;

public class WebGamePayReturnLoading extends DialogFragment {

    private WebView webviewGame;
    /**
     * Taken from the "payUrl" argument; arguments must be set before the dialog is shown.
     */
    private String payUrl;

    public WebGamePayReturnLoading() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested and the cutout settings are applied before the view is
        // inflated, while the dialog window has no content yet.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        payUrl = getArguments().getString("payUrl");
        setLiuhai();
        return inflater.inflate(R.layout.layout_web_game_pay_return_loading, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists. It gives the window a white background, full-screen size and
        // no dim, so the dialog covers the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setDimAmount(0.0f);
    }

    /**
     * Below Android P it keeps the existing system UI visibility bits and ORs in 0x80. From P on
     * it makes the status bar translucent and lets the window extend into the short-edge display
     * cutout.
     */
    public void setLiuhai() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            View decorView = getDialog().getWindow().getDecorView();
            int option = 0x80;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        } else {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // getAttributes returns the window's parameters, and setAttributes applies the changed
            // cutout mode to the window.
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webviewGame = (WebView) view.findViewById(R.id.webview_game);
        // Loads the URL passed in the arguments; the settings and client below are applied after
        // this call.
        webviewGame.loadUrl(payUrl);
        initDetailsH5();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webviewGame != null) {
            try {
                webviewGame.destroy();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {
        webviewGame.getSettings().setJavaScriptEnabled(true);
        webviewGame.getSettings().setUseWideViewPort(true);
        webviewGame.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webviewGame.getSettings().setLoadWithOverviewMode(true);
        webviewGame.getSettings().setSupportZoom(true);
        webviewGame.getSettings().setBuiltInZoomControls(true);
        webviewGame.getSettings().setDisplayZoomControls(false);
        webviewGame.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webviewGame.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webviewGame.getSettings().setDomStorageEnabled(true);
        webviewGame.getSettings().setDatabaseEnabled(true);
        webviewGame.getSettings().setAppCacheEnabled(true);
        webviewGame.getSettings().setAllowFileAccess(true);
        webviewGame.getSettings().setSavePassword(true);
        webviewGame.getSettings().setSupportZoom(true);
        webviewGame.getSettings().setSupportMultipleWindows(true);
        webviewGame.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("alipays://platformapi/startApp?")) {
                    // Parses an intent: URI and resolves it as a browsable link with no fixed
                    // component. If parsing or launching fails, the error is printed and the
                    // payment-failure toast is shown.
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.pay_fail));
                    }
                } else if (url.startsWith("http://uc.gamehub.example/closeWindow")) {
                    dismissAllowingStateLoss();
                } else if (url.startsWith("testapp:closeWindow:")) {
                    // TRADE_SUCCESS shows the success toast; TRADE_CLOSED and every other suffix
                    // show the failure toast, and each case dismisses the dialog.
                    if(url.startsWith("testapp:closeWindow:TRADE_SUCCESS")){
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.pay_success));
                    }else if(url.startsWith("testapp:closeWindow:TRADE_CLOSED")){
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.pay_fail));
                    }else{
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.pay_fail));
                    }
                    dismissAllowingStateLoss();
                } else {
                    // All other URLs are loaded into the same WebView, and returning true keeps
                    // the WebView from handling the link itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load at once, with no dialog.
                handler.cancel();
            }
        });
    }

}
