/*
 * Hosts an HTML5 game in a full-screen WebView and exposes the activity itself to page script as
 * "ClientNative", so the game can read the user profile, report scores, validate a login ticket,
 * open the rank dialog, query and show ads, open a payment dialog and close itself. onCreate reads
 * the launch extras and shows a loading dialog. It clears the WebView cache when a stored game
 * version exists and differs, builds the user JSON, configures the WebView and loads the URL. The
 * loadingFlag field is shared by the page-finished callback, the 15-second timer, the loading
 * listener and the ad result handler: it stays true until the first page finish, and while it is
 * true the timer closes the screen and ad results are withheld from the page. Asynchronous results
 * reach script by loading "javaScript:" URLs into the WebView, and leaving shows a
 * recommended-games dialog when the list fetched after page load is non-empty.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixderia.data.ISGNativeAdDataSwarp;
import com.ixderia.sgadsproxy.SGAdsProxy;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.AloneGameInviteDialog;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankDialog;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankLoading;
import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.MiniGameEvent;
import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.helper.MiniGameHelper;
import mobi.ixderia.littlegamecenter.helper.ShareHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SendSingleLogMgr;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class X5WebOutsideGameJsActivity extends AppCompatActivity {

    public static final String TAG = "X5WebOutsideGameJsActivity";
    /**
     * Intent extra keys read once in onCreate. SCREEN_ORIENTATION must be present, since onCreate
     * calls equals on it directly. The game name and type are read under the literal keys
     * "game_name" and "game_type".
     */
    public static final String URL = "URL";
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_VERSION = "GAME_VERSION";
    public static final String SCREEN_ORIENTATION = "screen_orientation";
    public static final String GAME_HISTORY_SCORE = "GAME_HISTORY_SCORE";
    public static final String GAME_SHOW_AD = "GAME_SHOW_AD";
    private String gameId = "";
    private String gameVersion = "";
    private String screenOrientation = "";
    /**
     * Replaced in onCreate by the larger of the launch extra and the per-user best stored under
     * login uid plus gameId; for example, extra 120 with stored 300 gives 300.
     */
    private int gameHistoryScore = 0;
    private String gameShowAd = "";
    private WebView webviewGame;
    /**
     * Keeps rank dialogs from stacking: set just before one is shown, cleared when that dialog's
     * loading listener reports success.
     */
    private boolean loadingFlagRank = false;
    private String url;
    /**
     * true表示页面尚未加载完成,false表示页面已加载完成
     */
    private boolean loadingFlag = true;
    /**
     * Zero until the first back press at the WebView's root page, then the time of the press that
     * opened the 3000 ms exit window.
     */
    private long mLastPressBackTime; // 记录上一次按下返回键的时间
    private WebGameRankLoading mWebGameRankLoading;
    /**
     * Set only when the recommendation request returns a non-empty list; while null, exitDialog
     * closes the activity without showing anything.
     */
    private MiniGameRecommondListBean mRecommendGame = null;
    private String mGameName;
    private String mGameType;
    /**
     * Static, so it holds the start time of whichever instance ran onCreate last; onDestroy
     * reports play time as the current time minus this value.
     */
    private static long mStartTime;
    private static String mEntryPage;// 入口
    /**
     * 原生广告结构
     */
    private ViewGroup root;
    /**
     * Native ad views filled in by initAd; root is the parent whose visibility shows or hides the
     * whole ad overlay.
     */
    private ViewGroup adContainer;
    private TextView tvAdTitle;
    private TextView tvAdDesc;
    private ViewGroup adLayout;
    private ImageView ivAdIcon;
    private TextView btnClick;
    private ImageView imgClose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The full-screen flag is set on the window before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_game);
        mStartTime = System.currentTimeMillis();
        // Binds the @OnClick handler for the close and share buttons; the other views are looked
        // up by hand below.
        ButterKnife.bind(this);
        root = findViewById(R.id.root);
        adContainer = findViewById(R.id.adContainer);
        adLayout = findViewById(R.id.adLayout);
        tvAdTitle = findViewById(R.id.tvAdTitle);
        tvAdDesc = findViewById(R.id.tvAdDesc);
        ivAdIcon = findViewById(R.id.ivAdIcon);
        btnClick = findViewById(R.id.call2action);
        imgClose = findViewById(R.id.img_close);
        url = getIntent().getStringExtra(URL);
        gameId = getIntent().getStringExtra(GAME_ID);
        gameVersion = getIntent().getStringExtra(GAME_VERSION);
        screenOrientation = getIntent().getStringExtra(SCREEN_ORIENTATION);
        gameHistoryScore = getIntent().getIntExtra(GAME_HISTORY_SCORE, 0);
        gameShowAd = getIntent().getStringExtra(GAME_SHOW_AD);
        mGameName = getIntent().getStringExtra("game_name");
        mGameType = getIntent().getStringExtra("game_type");
        mEntryPage = getIntent().getStringExtra(UMengEventHelper.ENTRY_PAGE);
        // Only the exact string "landscape" selects landscape; any other value, including a
        // different letter case, locks portrait.
        if (screenOrientation.equals("landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Only the exact string "1" shows an ad on entry; a missing extra or any other value skips
        // it.
        if ("1".equals(gameShowAd)) {
            //每次进游戏就显示广告
            ADHelper.getInstance().showSingleGameAD(this, "10038");
        }
        mWebGameRankLoading = new WebGameRankLoading();
        mWebGameRankLoading.show(getSupportFragmentManager(), "");
        // If the loading dialog reports success while loadingFlag is still true, meaning no page
        // has finished loading yet, the activity closes.
        mWebGameRankLoading.setLoadingStateChangeListener(new WebGameRankLoading.LoadingStateChangeListener() {
            @Override
            public void onSuccess() {
                if (loadingFlag) {
                    finish();
                }
            }
        });
        webviewGame = findViewById(R.id.webview_game);
        gameHistoryScore = Math.max(getIntent().getIntExtra(GAME_HISTORY_SCORE, 0),
                SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0));
        // hideLodingView stores the last version that loaded under "mac" + gameId. An empty value
        // on a first run skips clearing; stored "1.2" with new "1.3" clears the cache, including
        // disk files.
        String oldVersion = SpApi.getStringByKey(this, "mac" + gameId, "");
        String newVersion = gameVersion;
        // 游戏版本变化时清除缓存
        if (!TextUtils.isEmpty(oldVersion) && !oldVersion.equals(newVersion)) {
            webviewGame.clearCache(true);
        }
        // The user JSON is built and the bridge and clients are installed before the first
        // loadUrl, so script running on the first page can already call ClientNative.gainUserData.
        initDataWeb();
        initDetailsH5();
        webviewGame.loadUrl(url);
        // Registration lets onConnectStateChangeEvent receive ad results on the main thread;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadingFlag = true;//游戏每次开启都强制显示loading并在15秒之后取消
        //开启15秒后游戏仍未加载完成则强制关闭该页面
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (loadingFlag) {
                    LogUtils.i("ADHelper", "H5游戏在15秒内有加载完成，主动退出");
                    finish();
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0, 15 * 1000);
        // Begins the per-game session log that setSingle(1) in onDestroy ends.
        setSingle(0);
    }

    /**
     * Lets content use the display cutout area. On API 28 and later it makes the status bar
     * translucent and sets short-edges cutout mode; below that it ORs one more bit into the decor
     * view's system UI visibility.
     */
    public void setLiuhai() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//android9.0以下
            View decorView = getWindow().getDecorView();
            int option = 0x80;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        } else {//android9.0+
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Type 0 begins the per-game log entry; any other value ends it with the fixed arguments noted
     * inline.
     */
    public void setSingle(int type) {
        if (type == 0) {
            SendSingleLogMgr.getInstance().singleLogBegin(gameId);//参数：关卡id
        } else {
            SendSingleLogMgr.getInstance().singleLogEnd(gameId, "0", "0", "1");//参数：关卡id，等级，分数，是否完成
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDetailsH5() {
        // 支持js
        webviewGame.getSettings().setJavaScriptEnabled(true);
        // 设置此属性，可任意比例缩放
        webviewGame.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, overview mode scales the page down to fit the screen
        // width.
        webviewGame.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webviewGame.getSettings().setLoadWithOverviewMode(true);
        webviewGame.getSettings().setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webviewGame.getSettings().setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webviewGame.getSettings().setDisplayZoomControls(false);
        // 允许打开多个窗口
        webviewGame.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_DEFAULT serves cached resources while they are valid, which is why onCreate clears
        // the cache when the game version changes.
        webviewGame.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //dom storage api是否使用
        webviewGame.getSettings().setDomStorageEnabled(true);
        webviewGame.getSettings().setDatabaseEnabled(true);
        //是否应该启用应用程序缓存api
        webviewGame.getSettings().setAppCacheEnabled(true);
        webviewGame.getSettings().setAllowFileAccess(true);
        webviewGame.getSettings().setSavePassword(true);
        webviewGame.getSettings().setSupportZoom(true);
        // 接口
        webviewGame.addJavascriptInterface(this, "ClientNative");
        webviewGame.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // This runs for every page load, so the recommendation request can repeat; only
                // the first finish clears loadingFlag and schedules hiding of the loading dialog.
                super.onPageFinished(webView, url);
                //游戏完成加载请求推荐游戏
                initRecommendGame();
                if (loadingFlag) {
                    loadingFlag = false;
                    //隐藏loading
                    new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            hideLodingView();
                            return false;
                        }
                    }).sendEmptyMessageDelayed(0, 1000);

                }
            }

            //处理在WebView中的点击事件,否则系统会调用浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages on the game's own host get the native bridge; other sites open in the browser.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(X5WebOutsideGameJsActivity.this.url).getHost())) {
                    view.loadUrl(url);//使用WebView加载显示Url
                } else {
                    // Hosts are compared with Uri.getHost, so a scheme or port difference alone
                    // still counts as the same host, and two URLs without a host are treated as
                    // equal.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app handles the link, so it is left unopened.
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches means the WebView never navigates on its own;
                // same-host URLs are loaded explicitly above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
                // The user chooses in a dialog whether to proceed past the certificate error. If
                // the dialog cannot be shown, the request is cancelled so the load is not left
                // waiting on the handler.
                try {
                    DialogUtils.showWebSSLErrorDialog(X5WebOutsideGameJsActivity.this, new DialogUtils.OnSSLErrorCallback() {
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
        //自定义的chromeclient
        webviewGame.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is written to the app log with its line number and source,
                // then handled as by default.
                LogUtils.i("ADHelper", "webview 日志：" + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }


    public void hideLodingView() {
        // Marks this game version as successfully loaded, so the next launch clears the cache only
        // if the version has changed since.
        SpApi.putStringByKey(X5WebOutsideGameJsActivity.this, "mac" + gameId, gameVersion);
        if (mWebGameRankLoading != null) mWebGameRankLoading.delayDismiss(R.string.loading_web_game);
    }

    /**
     * Built by initDataWeb. If there is no logged-in user, the exception is thrown after the
     * object was created, so it stays empty and gainUserData returns "{}".
     */
    JSONObject objectAll = null;
    /**
     * Last ad result string sent, or withheld, by onConnectStateChangeEvent.
     */
    private String content = "";

    private void initDataWeb() {
        //需要传递用户的数据 然后H5直接进行读取数据
        UserInfo user = AccountManager.newInstance().getLoginUser();
        try {
            objectAll = new JSONObject();
            // The page reads the keys uid, name and headImg from this object.
            objectAll.put("uid", user.getUid());
            objectAll.put("name", user.getNickname());
            if (!TextUtils.isEmpty(user.getProfileImageUrl())) {
                objectAll.put("headImg", user.getProfileImageUrl());
            } else {
                objectAll.put("headImg", user.getProfileImageUrl());
            }
            LogUtils.i(objectAll.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the JSON string directly to the calling script rather than through a javaScript:
     * callback.
     */
    @JavascriptInterface
    public String gainUserData() {
        // 读取本地存储的数据 给H5展示
        return objectAll.toString();
    }

    /**
     * Opens the same invite dialog as shareAloneGame, using this activity's gameId.
     */
    @JavascriptInterface
    public void sendShareGame() {
        //弹出框分享除游戏
        AloneGameInviteDialog aloneGameInviteDialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        aloneGameInviteDialog.setArguments(bundle);
        aloneGameInviteDialog.show(getFragmentManager());
    }

    @JavascriptInterface
    public void sendGameScore(final String score) {
        // Uploads the score with mode "2". On success, the local best is raised only when the
        // parsed score is higher: with 300 stored, "450" saves 450 and "200" keeps 300. Errors are
        // ignored, and the page gets no callback either way.
        GameManager.newInstance().sendGameScoore(gameId, score, "2", new IBaseRequestCallback<SingleGameRank>() {
            @Override
            public void onRequestSuccess(SingleGameRank response) {
                if (SafeParseUtils.parseInt(score) > SpApi.getIntByKey(X5WebOutsideGameJsActivity.this, AccountManager.newInstance().getLoginUid() + gameId, 0)) {
                    SpApi.putIntByKey(X5WebOutsideGameJsActivity.this, AccountManager.newInstance().getLoginUid() + gameId, SafeParseUtils.parseInt(score));
                }
            }

            @Override
            public void onRequestError(int error, String msg) {

            }
        });
    }

    /**
     * With an empty userId or ticket, the method returns without calling callbackValidate. A
     * ticket containing "_" is cut to its second part: "42_abc" gives "abc", "42_abc_d" also gives
     * "abc", and "abc_" splits to one part and stays "abc". The outcome goes back as
     * callbackValidate('SUCCESS') or callbackValidate('FAIL').
     */
    @JavascriptInterface
    public void validateLogon(String userId, String ticket) {
        //ticket 形如 "uid_token"，通过字符进行截取
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(ticket)) {
            return;
        }
        String[] tickets = null;
        if (ticket.contains("_")) {
            tickets = ticket.split("_");
            if (tickets.length > 1)
                ticket = tickets[1];
            else
                ticket = tickets[0];
        }
        GameManager.newInstance().validateLogon(userId, ticket, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String response) {
                LogUtils.i("----" + response);
                webviewGame.loadUrl("javaScript:callbackValidate('" + "SUCCESS" + "')");
            }

            @Override
            public void onRequestError(int error, String msgError) {
                LogUtils.i(error + "--g--" + msgError);
                webviewGame.loadUrl("javaScript:callbackValidate('" + "FAIL" + "')");
            }
        });
    }

    @JavascriptInterface
    public void gainGameRank() {
        // 请求根据 游戏类型 以及 游戏id 得到游戏排行榜数据
        // 再将数据展示在弹出框上面
        GameManager.newInstance().getGameRank(gameId, "2", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (loadingFlagRank) {
                    return;
                }
                // Set before show, so a second response arriving before the dialog's listener
                // fires is dropped.
                loadingFlagRank = true;
                WebGameRankDialog dialog = new WebGameRankDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameData", response);
                bundle.putSerializable("gameId", gameId);
                bundle.putSerializable("fromGo", "2");
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "");

                dialog.setLoadingStateChangeListener(new WebGameRankDialog.LoadingStateChangeListener() {
                    @Override
                    public void onSuccess() {
                        loadingFlagRank = false;
                    }
                });
            }

            @Override
            public void onRequestError(int error, String msgError) {
                // Only a toast is shown; the page gets no callback on failure.
                GameApplication.showToast(getResources().getString(R.string.str_error_network));
            }
        });
    }

    //查询广告是否可以展示
    @JavascriptInterface
    public void canShowAds(String sceneName) {
        LogUtils.i("ADHelper", "游戏调用了 canShowAds js");
        try {
            // The scene name is mapped to an ad id, readiness is checked on the UI thread through
            // webviewGame.post, and the page receives the text 'true' or 'false' in
            // callbackCanShowAds.
            final String sName = ADHelper.getInstance().getAdId(sceneName);
            webviewGame.post(new Runnable() {
                @Override
                public void run() {
                    if (SGAdsProxy.getSGAdsProxy().isAdReady(sName, null)) {
                        LogUtils.i("ADHelper", "canShowAds true");
                        webviewGame.loadUrl("javaScript:callbackCanShowAds('" + true + "')");
                    } else {
                        LogUtils.i("ADHelper", "canShowAds false");
                        webviewGame.loadUrl("javaScript:callbackCanShowAds('" + false + "')");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //查询广告是否可以展示，回调时带上广告场景
    @JavascriptInterface
    public void canShowAdsCallBackName(String sceneName) {
        LogUtils.i("ADHelper", "游戏调用了 canShowAdsCallBackName js");
        try {
            // Same readiness check as canShowAds, but the callback's second argument is the mapped
            // ad id, not the scene name the page passed in.
            final String sName = ADHelper.getInstance().getAdId(sceneName);
            webviewGame.post(new Runnable() {
                @Override
                public void run() {
                    if (SGAdsProxy.getSGAdsProxy().isAdReady(sName, null)) {
                        LogUtils.i("ADHelper", "canShowAds  true");
                        webviewGame.loadUrl("javaScript:callbackCanShowAdsWithName('" + true + "','" + sName + "')");
                    } else {
                        LogUtils.i("ADHelper", "canShowAds  false");
                        webviewGame.loadUrl("javaScript:callbackCanShowAdsWithName('" + false + "','" + sName + "')");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //预先加载广告数组
    @JavascriptInterface
    public void initAdData(String[] sceneNames) {
        // Each scene name is preloaded in order; an empty array preloads nothing, and a null array
        // throws at its length.
        LogUtils.i("ADHelper", "H5预加载的广告个数 js:" + sceneNames.length);
        if (sceneNames.length > 0) {
            for (int i = 0; i < sceneNames.length; i++) {
                ADHelper.getInstance().preloadGameAD(this, sceneNames[i]);
            }
        }

    }

    @JavascriptInterface
    public void showAdsWithScene(final String sceneName) {
        LogUtils.i("ADHelper", "showAdsWithScene js");

        // Showing an ad is moved from the bridge thread to the UI thread, and this activity's
        // simple name is recorded in AdMgr as the source first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMgr.getInstance().setSrcActivityName(X5WebOutsideGameJsActivity.class.getSimpleName());
                ADHelper.getInstance().showSingleGameADNotCallBack(X5WebOutsideGameJsActivity.this, sceneName);
            }
        });
        "ywzq001".equals(sceneName);
    }

    /**
     * Works like showAdsWithScene but shows the ad through showPreloadGameAD.
     */
    @JavascriptInterface
    public void showAdsWithSceneForPreload(final String sceneName) {
        LogUtils.i("ADHelper", "showAdsWithSceneForPreload js");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMgr.getInstance().setSrcActivityName(X5WebOutsideGameJsActivity.class.getSimpleName());
                ADHelper.getInstance().showPreloadGameAD(X5WebOutsideGameJsActivity.this, sceneName);
            }
        });
        "ywzq001".equals(sceneName);
    }

    @JavascriptInterface
    public void hideAdsWithScene(final String sceneName) {
        LogUtils.i("X5WebOutsideGameJsActivity", sceneName + "--------2");
        LogUtils.i("**** showAdsWithScene1 *** " + sceneName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @JavascriptInterface
    public void finishGame() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // 在退出游戏时显示推荐页面
        if (null != webviewGame && webviewGame.canGoBack()) {
            webviewGame.goBack();//返回上一页面
        } else {
            long currentTime = System.currentTimeMillis();
            if (mLastPressBackTime == 0 || (currentTime - mLastPressBackTime) > 3000) {
                mLastPressBackTime = currentTime;
                GameApplication.showToast(getResources().getString(R.string.click_again_to_exit_the_game));
            } else {
                exitDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.i("UMengEventHelper:", "X5WebOutsideGameJsActivity onDestroy");
        // Reports one play event with the game id, name, entry page, type and formatted elapsed
        // time since mStartTime.
        UMengEventHelper.getInstance().onEventObject(GameApplication.context,
                UMengEventHelper.GAME_PLAY,
                UMengEventHelper.GAME_ID_KEY, gameId,
                UMengEventHelper.GAME_NAME_KEY, mGameName,
                UMengEventHelper.GAME_PLAY_key, mEntryPage,// 入口
                UMengEventHelper.GAME_PLAY_GAME_TYPE_KEY, UMengEventHelper.getGameType("h5", mGameType),// 分类
                UMengEventHelper.GAME_PLAY_TIME_KEY, UMengEventHelper.formatDateTime(System.currentTimeMillis() - mStartTime));// 时间
        if (webviewGame != null) {
            // The WebView is destroyed here, so callbacks that arrive later must not depend on it.
            webviewGame.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Ends the session log begun by setSingle(0) in onCreate.
        setSingle(1);
        super.onDestroy();
    }

    /**
     * Maps ad result codes to strings for callbackAdsWithScene: 300 gives REWARD, 100 SUCCESS, 200
     * FAIL and 400 CLOSE; other codes are ignored. While loadingFlag is still true, the string is
     * stored in content but not sent. Delivery on the main thread lets loadUrl run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(AdsResultEvent event) {
        try {
            if (event.getAdsResultType() == 300) {
                content = "REWARD";
                // 包含奖励的回调
                if (!loadingFlag) {
                    webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
                }
                LogUtils.i("---广告播放完有奖励--sdbfdhb loadingFlag:" + loadingFlag);

            } else if (event.getAdsResultType() == 100) {
                content = "SUCCESS";
                if (!loadingFlag) {
                    webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
                }
                LogUtils.i("---广告播放完有奖励--0 loadingFlag:" + loadingFlag);
            } else if (event.getAdsResultType() == 200) {
                content = "FAIL";
                if (!loadingFlag) {
                    webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
                }
                LogUtils.i("---广告播放完有奖励--1 loadingFlag:" + loadingFlag);
            } else if (event.getAdsResultType() == 400) {
                content = "CLOSE";
                if (!loadingFlag) {
                    webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
                }
                LogUtils.i("ADHelper", "---广告CLOSE loadingFlag:" + loadingFlag);
            }
        } catch (Exception e) {
            LogUtils.i("ADHelper", "X5WebOutsideGameJsActivity 广告回调的时候奔溃msg：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Bound by ButterKnife in onCreate: close goes through the same exit path as the double back
     * press, and share passes the game name to ShareHelper.
     */
    @OnClick({R.id.iv_game_close, R.id.iv_game_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_game_close:
                exitDialog();
                break;
            case R.id.iv_game_share:
                ShareHelper.getInstance().shareWithWebView(this, mGameName);
                break;
            default:
                break;
        }
    }

    /**
     * With a recommendation list, it logs a page view and shows the exit dialog. Picking an item
     * logs a click, tags the item with the recommend page as its entry, posts a MiniGameEvent
     * (also for a null item) and closes. onExit just closes, and without a list the activity
     * closes at once.
     */
    private void exitDialog() {
        if (null != mRecommendGame) {
            UMengEventHelper.getInstance().onEventObject(this,
                    UMengEventHelper.PAGE_VIEW,
                    UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_MINI_GAME_RECOMMEND);

            MiniGameHelper.getInstance().showExitDialog(this, mRecommendGame, new MiniGameHelper
                    .OnMiniGameExitCallback() {
                @Override
                public void onClickItem(MiniGameRecommondListBean.ListEntity entity) {
                    if (null != entity) {
                        UMengEventHelper.getInstance().onEventObject(X5WebOutsideGameJsActivity.this,
                                UMengEventHelper.GAME_CLICK,
                                UMengEventHelper.GAME_ID_KEY, entity.getGame_id(),
                                UMengEventHelper.GAME_NAME_KEY, entity.getGame_name(),
                                UMengEventHelper.GAME_CLICK_KEY, UMengEventHelper.GAME_CLICK_MINI_GAME_RECOMMEND,
                                UMengEventHelper.GAME_CLICK_GAME_TYPE_KEY, UMengEventHelper.getGameType(entity)
                        );

                        entity.setEntryPage(UMengEventHelper.MINI_GAME_RECOMMEND_PAGE);//从小游戏推荐页面
                    }
                    EventBus.getDefault().post(new MiniGameEvent(entity));
                    finish();
                }

                @Override
                public void onExit() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Same invite dialog as sendShareGame, but for the gameId the caller passes.
     */
    public void shareAloneGame(String gameId) {
        AloneGameInviteDialog aloneGameInviteDialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        aloneGameInviteDialog.setArguments(bundle);
        aloneGameInviteDialog.show(getFragmentManager());
    }

    /**
     * The four strings from script are passed unchanged as arguments to the payment dialog;
     * nothing is parsed or checked here.
     */
    @JavascriptInterface
    public void thirdPay(String game_id, String game_props_id, String amount, String goodsName) {
        WebPayDialog dialog = new WebPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("game_id", game_id);
        bundle.putString("game_props_id", game_props_id);
        bundle.putString("amount", amount);
        bundle.putString("goodsName", goodsName);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * An empty scene name is ignored. Loading is posted to the main looper, and when ADHelper
     * delivers ad data, initAd binds it to the overlay views.
     */
    @JavascriptInterface
    public void showAntiveADWithH5(String sceneName) {
        LogUtils.i("ADHelper", "游戏调用了 showAntiveADWithH5 sceneName：" + sceneName);
        if (!TextUtils.isEmpty(sceneName)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ADHelper.getInstance().gameAntiveADWithH5(GameApplication.context, sceneName, new ADHelper.OnAdLoadWithH5() {
                        @Override
                        public void onAdData(ISGNativeAdDataSwarp ad) {
                            initAd(ad);
                        }
                    });
                }
            });
        }
    }

    /**
     * Hands the ad its container and views, then fills the title and description. The icon comes
     * from the ad's bitmap, else its icon URL through Glide, else its creative URL. The close
     * button hides root, and any exception is logged, leaving the overlay's visibility unchanged.
     */
    private void initAd(@NotNull ISGNativeAdDataSwarp ad) {
        try {
            ad.setAdContainer(adContainer);
            ad.setAdLayout(adLayout);
            ad.setAdTitleView(tvAdTitle);
            ad.setAdDescView(tvAdDesc);
            ad.setAdIconView(ivAdIcon);
            ad.setAdCallView(btnClick);
            ad.setClickableViews();
            tvAdTitle.setText(ad.getAdTitle() + "");
            tvAdDesc.setText(ad.getAdDesc() + "");
            // 监听关闭按钮点击事件
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adContainer != null) {
                        root.setVisibility(View.GONE);
                    }
                }
            });

            if (ad.getIcon() != null) {
                ivAdIcon.setImageBitmap(ad.getIcon());
            } else {
                if (!TextUtils.isEmpty(ad.getAdIconUrl())) {
                    Glide.with(GameApplication.context).load(ad.getAdIconUrl()).into(ivAdIcon);
                } else {
                    Glide.with(GameApplication.context).load(ad.getAdCreativeUrl()).into(ivAdIcon);
                }
            }
            LogUtils.i("ADHelper", "H5时候需要暂时的广告不为空 getAdCreativeUrl :" + ad.getAdCreativeUrl());
            LogUtils.i("ADHelper", "H5时候需要暂时的广告不为空 getAdIconUrl :" + ad.getAdIconUrl());
            // btnClick is found as a TextView, so this text is set only when the ad's call view is
            // a Button.
            if (ad.getAdCallView() != null && ad.getAdCallView() instanceof Button) {
                btnClick.setText(ad.getAdCall());
            }
            ad.getAdTip();
            ad.getOfferType();
            // A non-empty call-to-action text is applied whatever the view type, so it overrides
            // the text set just above.
            String defaultBtnText = ad.getAdCall();
            if (!TextUtils.isEmpty(defaultBtnText)) {
                btnClick.setText(defaultBtnText);

            }
            // Rendering is reported finished only after every view is bound and filled.
            ad.onAdRenderFinish();
            // 标题和描述都有的情况下显示
            if (ad.getAdTitle() != null && ad.getAdTitle().trim().length() > 0 && ad.getAdDesc() != null && ad.getAdDesc().trim().length() > 0) {
                root.setVisibility(View.VISIBLE);
                LogUtils.i("ADHelper", "H5广告title：" + ad.getAdTitle() + ", H5广告描述: " + ad.getAdDesc());
            } else {
                root.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            LogUtils.i("ADHelper", "原生广告 H5时候显示的原生广告异常 e:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 请求推荐游戏列表
     */
    private void initRecommendGame() {
        // A failed or empty response keeps the previous list, so an earlier successful result
        // still drives exitDialog.
        GameManager.newInstance().requestMiniGameRecommondList(new IBaseRequestCallback<MiniGameRecommondListBean>() {
            @Override
            public void onRequestSuccess(final MiniGameRecommondListBean response) {
                if (null != response && null != response.getList() && response.getList().size() > 0) {
                    mRecommendGame = response;
                }
            }

            @Override
            public void onRequestError(int error, String msgError) {
                LogUtils.i(TAG, "小游戏推荐列表返回来的数据：onRequestError" + msgError);
            }
        });
    }
}
