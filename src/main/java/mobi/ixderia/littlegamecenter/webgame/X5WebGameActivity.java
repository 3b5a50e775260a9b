/*
 * Runs an HTML5 game in a full-screen WebView and exposes this activity to the page's JavaScript
 * as a bridge named "ClientNative". onCreate reads the launch extras, builds the user JSON that
 * the page later pulls through sendUserData, configures the WebView and loads the game URL. A
 * loading dialog and a 15-second timer both close the activity unless the page calls
 * hideLodingView first. Bridge calls that touch ads or the UI are moved to the UI thread, and
 * results go back to the page by loading javaScript: URLs that call page functions. The best score
 * per user and game, and the last version of each game that loaded, are kept through SpApi.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ixderia.sgadsproxy.SGAdsProxy;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankDialog;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankLoading;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class X5WebGameActivity extends AppCompatActivity {


    /**
     * Static, so a later launch of this activity overwrites it; it is read in onDestroy for the
     * play analytics event.
     */
    private static String mEntryPage;
    private String url;

    /**
     * Time of the last unconfirmed back press; 0 means no back press has been recorded yet.
     */
    private long mLastPressBackTime;

    private String gameId = "";
    private String gameVersion = "";
    private String screenOrientation = "";
    /**
     * Ends up as the larger of the launch extra and the locally stored best score (see onCreate).
     */
    private int gameHistoryScore = 0;

    private WebView webviewGame;


    /**
     * Static start time, set in onCreate and subtracted from the current time in onDestroy to get
     * the play duration.
     */
    private static long mStartTime;
    public static final String URL = "URL";
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_VERSION = "GAME_VERSION";
    public static final String GAME_NAME = "game_name";
    public static final String GAME_TYPE = "game_type";
    public static final String SCREEN_ORIENTATION = "screen_orientation";
    public static final String GAME_HISTORY_SCORE = "GAME_HISTORY_SCORE";
    public static final String GAME_SHOW_AD = "GAME_SHOW_AD";
    private String content = "";
    /**
     * Stays true until the page calls hideLodingView; while it is true, both the timeout and the
     * loading dialog's success callback finish the activity.
     */
    private boolean loadingFlag = true;
    /**
     * Set while a rank dialog is open, so repeated getGameRank responses do not stack dialogs; the
     * dialog's listener clears it.
     */
    private boolean loadingFlagRank = false;
    private WebGameRankLoading mWebGameRankLoading;

    private String gameShowAd = "";

    private Object mGameName;
    private String mGameType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView, so the window is
        // built without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_game);
        mStartTime = System.currentTimeMillis();
        ButterKnife.bind(this);
        url = getIntent().getStringExtra(URL);
        gameId = getIntent().getStringExtra(GAME_ID);
        gameVersion = getIntent().getStringExtra(GAME_VERSION);
        screenOrientation = getIntent().getStringExtra(SCREEN_ORIENTATION);
        gameHistoryScore = getIntent().getIntExtra(GAME_HISTORY_SCORE, 0);
        gameShowAd = getIntent().getStringExtra(GAME_SHOW_AD);
        mGameName = getIntent().getStringExtra(GAME_NAME);
        mGameType = getIntent().getStringExtra(GAME_TYPE);
        mEntryPage = getIntent().getStringExtra(UMengEventHelper.ENTRY_PAGE);

        // SCREEN_ORIENTATION must be supplied, because equals is called on it. Only "landscape"
        // requests orientation 0 (landscape); any other value requests 1 (portrait).
        if (screenOrientation.equals("landscape")) {
            setRequestedOrientation(0);
        } else {
            setRequestedOrientation(1);
        }


        setLiuhai();
        // Only the exact string "1" shows the launch ad. A null or any other value skips it.
        if ("1".equals(gameShowAd)) {
            ADHelper.getInstance().showSingleGameAD(X5WebGameActivity.this, "10038");
        }
        mWebGameRankLoading = new WebGameRankLoading();
        mWebGameRankLoading.show(getSupportFragmentManager(), "");
        // If the loading dialog reports success before the page has called hideLodingView, the
        // game is treated as failed and the activity closes.
        mWebGameRankLoading.setLoadingStateChangeListener(new WebGameRankLoading.LoadingStateChangeListener() {
            @Override
            public void onSuccess() {
                if (loadingFlag) {
                    finish();
                }
            }
        });
        webviewGame = findViewById(R.id.webview_game);

        // The key is the login uid joined with the game id, and getGameScore updates the same key.
        // For example, an extra of 120 and a stored 150 give 150 below.
        int gameHistoryScore1 = SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0);
        gameHistoryScore = Math.max(getIntent().getIntExtra(GAME_HISTORY_SCORE, 0), gameHistoryScore1);

        // hideLodingView stores this version after a good load. A different version now means the
        // game changed, so the cache is cleared. An empty value (first run) skips the clear.
        String gameVersion1 = SpApi.getStringByKey(this, "mac" + gameId, "");
        String gameVersion2 = gameVersion;
        // 游戏版本变化时清除缓存
        if (!TextUtils.isEmpty(gameVersion1) && !gameVersion1.equals(gameVersion2)) {
            webviewGame.clearCache(true);
        }
        // The user JSON and the WebView settings must be ready before loadUrl, so the page can
        // call the bridge as soon as it runs.
        initDataWeb();
        initDetailsH5();
        webviewGame.loadUrl(url);
        loadingFlag = true;
        //超过15秒就加载失败
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (loadingFlag) {
                    finish();
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0,15000);

    }

    /**
     * Below Android 9 (P) this ORs a raw bit into the decor view's system UI visibility. From P
     * on, it sets a translucent status bar and the short-edges cutout mode, so content extends
     * into the display cutout.
     */
    public void setLiuhai() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= 0x00000080;
            decorView.setSystemUiVisibility(flags);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            //内容可以延伸到刘海区域
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }


    /**
     * Built once by initDataWeb and returned as a string by sendUserData. It stays null until
     * initDataWeb runs.
     */
    JSONObject objectAll = null;

    /**
     * Any exception is printed and leaves objectAll with only the keys added before the failure.
     * If getLoginUser returns null, the first put throws inside the try and objectAll stays an
     * empty object.
     */
    private void initDataWeb() {

        UserInfo loginUser = AccountManager.newInstance().getLoginUser();
        try {
            objectAll = new JSONObject();
            objectAll.put("uid", loginUser.getUid());
            objectAll.put("gameId", gameId);
            objectAll.put("name", loginUser.getNickname());
            objectAll.put("token", SpApi.getAccessToken());
            objectAll.put("gameHistoryScore", gameHistoryScore);
            if (!TextUtils.isEmpty(loginUser.getProfileImageUrl())) {
                objectAll.put("headImg", loginUser.getProfileImageUrl());
            } else {
                objectAll.put("headImg", loginUser.getProfileImageUrl());
            }
            // Whatever is stored under "webImage" is passed to the page as headImgNative, or an
            // empty string if nothing is stored.
            String webImage = SpApi.getStringByKey(this, "webImage", "");
            objectAll.put("headImgNative", webImage);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {

        // JavaScript must be on for the game to run and to reach the ClientNative bridge. Wide
        // viewport plus overview mode fit the page to the screen width.
        webviewGame.getSettings().setJavaScriptEnabled(true);
        webviewGame.getSettings().setUseWideViewPort(true);
        webviewGame.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webviewGame.getSettings().setLoadWithOverviewMode(true);
        webviewGame.getSettings().setSupportZoom(true);
        webviewGame.getSettings().setBuiltInZoomControls(true);
        webviewGame.getSettings().setDisplayZoomControls(false);
        webviewGame.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //根据cache-control获取数据。
        webviewGame.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 开启 DOM storage API 功能
        webviewGame.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        webviewGame.getSettings().setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webviewGame.getSettings().setAppCacheEnabled(true);
        webviewGame.getSettings().setAllowFileAccess(true);
        webviewGame.getSettings().setSavePassword(true);
        webviewGame.getSettings().setSupportZoom(true);


        //H5调用ADView
        webviewGame.addJavascriptInterface(X5WebGameActivity.this, "ClientNative");

        webviewGame.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages on the game's own host get the native bridge; other sites open in the browser.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(X5WebGameActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app handles the link, so it is left unopened.
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches tells the WebView that this code handled the
                // navigation itself.
                return true;
            }


            // The user decides whether to proceed through a dialog. If showing the dialog throws,
            // the request is cancelled so the handler is never left without an answer.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                try {
                    DialogUtils.showWebSSLErrorDialog(X5WebGameActivity.this, new DialogUtils.OnSSLErrorCallback() {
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
                    e.printStackTrace();
                    sslErrorHandler.cancel();
                }

            }
        });


        webviewGame.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the log under the "ADHelper" tag, with its source
                // line and file.
                LogUtils.i("ADHelper", "webview 日志："
                        + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

        });


    }



    @Override
    public void onBackPressed() {

        // Back first walks the WebView history. Only on the first page does the double-press rule
        // apply. For example, a press at 10000 ms records the time and shows a toast. A second
        // press at 12500 ms (2500 ≤ 3000) exits. A second press at 14000 ms (4000 > 3000) just
        // records the new time again.
        if (webviewGame != null && webviewGame.canGoBack()) {
            webviewGame.goBack();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            if (mLastPressBackTime != 0 && (currentTimeMillis - mLastPressBackTime) <= 3 * 1000) {
                super.onBackPressed();
                finish();
            } else {
                mLastPressBackTime = currentTimeMillis;
                GameApplication.showToast(GameApplication.context.getResources().getString(R.string.click_again_to_exit_the_game));
            }

        }

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the analytics event is sent. Play time is the current
        // time minus the static mStartTime, formatted by UMengEventHelper.
        if (webviewGame != null) {
            webviewGame.destroy();
        }
        LogUtils.i("UMengEventHelper:", "X5WebGameActivity onDestroy");
        UMengEventHelper.getInstance().onEventObject(GameApplication.context, UMengEventHelper.GAME_PLAY,
                UMengEventHelper.GAME_ID_KEY,
                gameId,
                UMengEventHelper.GAME_NAME_KEY, mGameName,
                UMengEventHelper.GAME_PLAY_key, mEntryPage,
                UMengEventHelper.GAME_PLAY_GAME_TYPE_KEY, UMengEventHelper.getGameType("h5",mGameType),
                UMengEventHelper.GAME_PLAY_TIME_KEY,
                UMengEventHelper.formatDateTime(System.currentTimeMillis() - mStartTime));
        super.onDestroy();


        // Unregisters from EventBus only when registered, because unregister on an unregistered
        // subscriber is avoided.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Called from page script to preload each ad id in turn. An empty array preloads nothing.
     */
    @JavascriptInterface
    public void initAdData(String[] ids) {
        LogUtils.i("ADHelper", "H5预加载的广告个数:" + ids.length);
        if (ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                ADHelper.getInstance().preloadGameAD(this, ids[i]);
            }
        }

    }


    @JavascriptInterface
    public void showAdsWithSceneForPreload(String sceneID) {
        LogUtils.i("ADHelper", "showAdsWithSceneForPreload");
        // Ad display touches views, so it is moved from the bridge thread to the UI thread. The
        // source activity name is recorded with AdMgr just before the ad is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMgr.getInstance().setSrcActivityName(X5WebGameActivity.class.getSimpleName());

                ADHelper.getInstance().showPreloadGameAD(X5WebGameActivity.this, sceneID);
            }
        });

        if ("ywzq001".equals(sceneID)) {

        }
    }


    //H5请求排行数据
    @JavascriptInterface
    public void getGameRank(final String gameId, String extra) {

        // Uses the gameId passed in by the page, not the field. The extra argument is not used.
        GameManager.newInstance().getGameRank(gameId, "1", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb gameData) {
                if (!isDestroyed() && !isFinishing()) {

                    // If a rank dialog is already open, the new data is dropped rather than
                    // opening a second dialog.
                    if (loadingFlagRank) {
                        return;
                    }
                    loadingFlagRank = true;

                    WebGameRankDialog rankDialog = new WebGameRankDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gameData", gameData);
                    bundle.putSerializable("gameId", gameId);
                    bundle.putSerializable("fromGo", "1");
                    rankDialog.setArguments(bundle);
                    rankDialog.show(getSupportFragmentManager(), "");
                    rankDialog.setLoadingStateChangeListener(new WebGameRankDialog.LoadingStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            loadingFlagRank = false;
                        }
                    });
                }


            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {

                // Any request error only shows a no-connection toast. The page receives nothing
                // back.
                GameApplication.showToast(GameApplication.context.getResources().getString(R.string.net_no_connect));

            }
        });

    }

    //传给H5数据
    @JavascriptInterface
    public String sendUserData() {
        return objectAll.toString();
    }

    //关闭web页面
    @JavascriptInterface
    public void finishGame() {
        finish();
    }


    /**
     * Submits the score asynchronously and returns content at once, so the returned text is the
     * one from the previous completed submission (empty on the first call). On success, the new
     * rank text is pushed into the page through updateRankTtf, and the local best is raised if
     * this score is higher. For example, with a stored 150 and a score of "200", 200 is stored.
     */
    @JavascriptInterface
    public String getGameScore(final String gameScore) {
        GameManager.newInstance().sendGameScoore(gameId, gameScore, "1", new IBaseRequestCallback<SingleGameRank>() {
            @Override
            public void onRequestSuccess(SingleGameRank response) {

                content = getContentRank(response);
                webviewGame.loadUrl("javaScript:updateRankTtf('" + content + "')");
                if (SafeParseUtils.parseInt(gameScore) > SpApi.getIntByKey(X5WebGameActivity.this, AccountManager.newInstance().getLoginUid() + gameId, 0)) {
                    SpApi.putIntByKey(X5WebGameActivity.this, AccountManager.newInstance().getLoginUid() + gameId, SafeParseUtils.parseInt(gameScore));
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
            }
        });
        return content;
    }

    /**
     * The page calls this once the game has loaded. Clearing loadingFlag stops the timeout and the
     * dialog listener from closing the activity. Saving gameVersion here means the cache check in
     * onCreate compares against the last version that actually loaded.
     */
    @JavascriptInterface
    public void hideLodingView() {
        loadingFlag = false;
        SpApi.putStringByKey(X5WebGameActivity.this, "mac" + gameId, gameVersion);
        if (mWebGameRankLoading != null) {
            mWebGameRankLoading.delayDismiss(R.string.loading_web_game);
        }
    }

    /**
     * The all-time result decides first. Only when its state is 0 is the weekly state used. States
     * 2 give the congratulation text, and states 3 append my_rank to a rank tip; 1 and unlisted
     * states give "". For example, all-time 0 with weekly state 3 and my_rank 5 gives the weekly
     * tip followed by 5.
     */
    private String getContentRank(SingleGameRank response) {
        String textContent = "";
        if (response.getAll_top().getState() == 0) {
            //当为０的时候再去判断周排名
            switch (response.getWeek_top().getState()) {
                case 0:
                    textContent = "";
                    break;
                case 1:
                    textContent = "";
                    break;
                case 2:
                    textContent = getResources().getString(R.string.congratulation_ranking_tips);
                    break;
                case 3:
                    textContent = getResources().getString(R.string.the_first_xi_mention_weeks) + response.getWeek_top().getMy_rank();
                    break;
            }

        } else {
            //当总排行　state非０的时候直接判断总排行
            switch (response.getAll_top().getState()) {
                case 1:
                    textContent = "";
                    break;
                case 2:
                    textContent = getResources().getString(R.string.congratulation_ranking_tips);
                    break;
                case 3:
                    textContent = getResources().getString(R.string.congratulation_all_rank_tips) + response.getAll_top().getMy_rank();
                    break;
            }

        }
        return textContent;
    }


    @JavascriptInterface
    public void showAdsWithScene(final String sceneID) {
        LogUtils.i("ADHelper", "showAdsWithScene");
        // The scene id goes straight to ADHelper on the UI thread, with no readiness check.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADHelper.getInstance().showSingleGameAD(X5WebGameActivity.this, sceneID);
            }
        });
    }

    @JavascriptInterface
    public void hideWithScene(final String sceneID) {
        LogUtils.i("**** showAdsWithScene1 *** " + sceneID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Maps the scene to an ad id on the bridge thread, then checks readiness on the UI thread
     * through webviewGame.post. The answer goes back through callbackCanShowAds with 'true' or
     * 'false'. Exceptions raised before posting are only printed, so the page then gets no
     * callback.
     */
    @JavascriptInterface
    public void canShowAds(final String sceneID) {
        try {
            String adID = ADHelper.getInstance().getAdId(sceneID);
            //Please call this method from your UI thread.
            webviewGame.post(new Runnable() {
                @Override
                public void run() {
                    boolean adIsReady = SGAdsProxy.getSGAdsProxy().isAdReady(adID, null);
                    if (adIsReady) {
                        LogUtils.i("ADHelper", "canShowAds true");
                        webviewGame.loadUrl("javaScript:callbackCanShowAds('" + "true" + "')");
                    } else {
                        LogUtils.i("ADHelper", "canShowAds false");

                        webviewGame.loadUrl("javaScript:callbackCanShowAds('" + "false" + "')");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same readiness check as canShowAds, but the reply goes through callbackCanShowAdsWithName
     * and also carries the resolved ad id as the second argument.
     */
    @JavascriptInterface
    public void canShowAdsCallBackName(final String sceneID) {
        LogUtils.i("ADHelper", "游戏调用了 canShowAds");
        try {
            String adID = ADHelper.getInstance().getAdId(sceneID);
            webviewGame.post(new Runnable() {
                @Override
                public void run() {
                    boolean adIsReady = SGAdsProxy.getSGAdsProxy().isAdReady(adID, null);
                    if (adIsReady) {
                        LogUtils.i("ADHelper", "canShowAds  true");
                        webviewGame.loadUrl("javaScript:callbackCanShowAdsWithName('" + "true" + "','" + adID + "')");
                    } else {
                        LogUtils.i("ADHelper", "canShowAds  false");
                        webviewGame.loadUrl("javaScript:callbackCanShowAdsWithName('" + "false" + "','" + adID + "')");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always reports 1 to the page.
     */
    @JavascriptInterface
    public int getAdsConfig() {
        return 1;
    }

}
