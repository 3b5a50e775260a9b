/*
 * Runs a payment flow in a WebView inside a dialog. The payment URL comes from the "payUrl"
 * argument. shouldOverrideUrlLoading routes each navigation. A game-hub link is unpacked into a
 * pay-page URL and a return URL. WeChat and Alipay scheme links open external apps. Close links
 * dismiss the dialog, with a success or failure toast for "testapp" links, and an Alipay cashier
 * page is handed to WebGamePayReturnLoading. After WeChat is launched, the intentPay flag makes
 * onResume dismiss this dialog and open WebGamePayReturnLoading with the saved return URL.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.DialogUtils;

public class WebGamePayLoading extends DialogFragment {

    private WebView webviewGame;
    /**
     * Read from the "payUrl" argument in onCreateView and loaded in onViewCreated, so it must be
     * in the arguments before the dialog is shown.
     */
    private String payUrl;
    /**
     * Taken from the game-hub link in shouldOverrideUrlLoading; onResume passes it to
     * WebGamePayReturnLoading after WeChat returns.
     */
    private String load2Url;
    /**
     * Set only in the WeChat branch and cleared in onResume, so the hand-off happens once for each
     * WeChat launch.
     */
    private boolean intentPay = false;
    /**
     * Set only by the one-argument constructor and used only for the SSL error dialog; with the
     * no-argument constructor it stays null, and the resulting exception in onReceivedSslError
     * cancels the load.
     */
    private AppCompatActivity mAppCompatActivity;

    public WebGamePayLoading() {
    }

    public WebGamePayLoading(AppCompatActivity appCompatActivity) {
        mAppCompatActivity = appCompatActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must be called before the dialog window gets its content, which is
        // why it comes before the view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Requires arguments to be set; getArguments() returning null would throw here.
        payUrl = getArguments().getString("payUrl");
        return inflater.inflate(R.layout.layout_web_game_pay_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webviewGame = (WebView) view.findViewById(R.id.webview_game);

        webviewGame.loadUrl(payUrl);
        initDetailsH5();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on the resume that follows a WeChat launch; the flag is cleared before the
        // dialog is dismissed so that any further resume does nothing.
        if(intentPay){
            webviewGame.setVisibility(View.VISIBLE);
            intentPay = false;
            dismissAllowingStateLoss();
            WebGamePayReturnLoading webGamePayReturnLoading = new WebGamePayReturnLoading();
            Bundle bundle = new Bundle();
            bundle.putSerializable("payUrl", load2Url);
            webGamePayReturnLoading.setArguments(bundle);
            // getFragmentManager is read while this fragment is still attached, so the return
            // dialog is shown from the same manager.
            webGamePayReturnLoading.show(getFragmentManager(), "");
        }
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

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~:/?#[]@!$&()*+,;=%".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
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
        // Every URL the page navigates to goes through shouldOverrideUrlLoading below, which
        // always returns true, so the WebView never follows a link on its own.
        webviewGame.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://uc.gamehub.example/loadUrl=")) {
                    int begin = url.indexOf("https://wx.tenpay.com/");
                    int end = url.indexOf("&load2Url=");
                    String tempUrl = url.substring(begin, end);
                    load2Url = url.substring(url.indexOf("http://uc.gamehub.example/?"));
                    // On releases 4.4.3 and 4.4.4 the pay page is opened by a script in a page
                    // loaded with the pay site as its base URL. On other releases it is loaded
                    // directly with that site as the Referer header.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        String data = "<script>window.location.href=\"" + escapeJsString(tempUrl) + "\";</script>";
                        view.loadDataWithBaseURL("http://www.paysite.example",data, "text/html", "utf-8", null);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://www.paysite.example");
                        view.loadUrl(tempUrl, extraHeaders);
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // The WebView is hidden and the flag set before the external app starts, so
                    // onResume can tell that control is coming back from WeChat.
                    webviewGame.setVisibility(View.GONE);
                    intentPay = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("alipays://platformapi/startApp?")) {
                    try {
                        // Parses an intent: URI. Adding BROWSABLE and clearing the component leave
                        // the parsed intent to be resolved like a browser link, not sent to a
                        // named component. Failures are only printed.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("http://uc.gamehub.example/closeWindow")) {
                    dismissAllowingStateLoss();
                }else if (url.startsWith("testapp:closeWindow:")) {
                    // Only a TRADE_SUCCESS suffix shows the success toast; TRADE_CLOSED and any
                    // other suffix show the failure toast, and every case then dismisses.
                    if(url.startsWith("testapp:closeWindow:TRADE_SUCCESS")){
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.pay_success));
                    }else if(url.startsWith("testapp:closeWindow:TRADE_CLOSED")){
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.pay_fail));
                    }else{
                        GameApplication.showToast(GameApplication.context.getResources().getString(R.string.pay_fail));
                    }

                    dismissAllowingStateLoss();
                }else if (url.startsWith("https://mclient.alipay.com/cashier/")) {
                    // The cashier page is not loaded here; this dialog closes and the page URL is
                    // passed as "payUrl" to WebGamePayReturnLoading.
                    dismissAllowingStateLoss();
                    WebGamePayReturnLoading webGamePayReturnLoading = new WebGamePayReturnLoading();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payUrl", url);
                    webGamePayReturnLoading.setArguments(bundle);
                    webGamePayReturnLoading.show(getFragmentManager(), "");
                } else {
                    // Any other URL is loaded into the same view, so ordinary page-to-page
                    // navigation stays inside the dialog.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
                try {
                    // The user chooses through the dialog; onContinue proceeds with the load and
                    // onCancel cancels it, and any exception while showing the dialog cancels it.
                    DialogUtils.showWebSSLErrorDialog(mAppCompatActivity, new DialogUtils.OnSSLErrorCallback() {
                        @Override
                        public void onContinue() {
                            sslErrorHandler.proceed();
                        }

                        @Override
                        public void onCancel() {
                            sslErrorHandler.cancel();
                        }
                    }).show(mAppCompatActivity.getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                    sslErrorHandler.cancel();
                }
            }
        });
    }

}
