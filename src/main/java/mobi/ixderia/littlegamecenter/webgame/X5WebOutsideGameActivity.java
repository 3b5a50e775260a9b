/*
 * Runs an HTML5 game in a full-screen WebView and links the page's JavaScript to native features:
 * user data, scores, rankings, ads, login checks and payments. onCreate reads the intent extras,
 * sets the orientation, shows a loading dialog and configures the WebView. It then loads the game
 * URL and arms a 15-second timer that closes the screen if the page has not finished loading. The
 * first onPageFinished clears loadingFlag and dismisses the loader, and from then on ad results
 * arriving over EventBus are passed back to the page. Page scripts call the methods exposed as
 * ClientNative, and answers go back through javaScript: URLs naming page callbacks. Leaving takes
 * two back presses within three seconds and may show a dialog of recommended games first.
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
import android.view.Window;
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
import android.widget.LinearLayout;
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
import mobi.ixderia.littlegamecenter.util.VersionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class X5WebOutsideGameActivity extends AppCompatActivity {
    public static final String TAG = X5WebOutsideGameActivity.class.getSimpleName();

    public static final String URL = "URL";
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_VERSION = "GAME_VERSION";
    public static final String SCREEN_ORIENTATION = "screen_orientation";  //横竖屏
    public static final String GAME_HISTORY_SCORE = "GAME_HISTORY_SCORE";
    public static final String GAME_SHOW_AD = "GAME_SHOW_AD"; //是否显示广告

    /**
     * Game page address from the intent; its host is also compared in shouldOverrideUrlLoading to
     * decide whether a link stays inside the WebView.
     */
    private String url;
    private WebView webviewGame;
    /**
     * Reassigned from the intent in onCreate and used in every preference key, score upload, rank
     * request and session log for this game.
     */
    private String gameId = "";
    /**
     * Compared with the version stored under "mac" + gameId to decide whether to clear the WebView
     * cache, and written back there once the page has loaded.
     */
    private String gameVersion = "";
    private String screenOrientation = "";
    /**
     * Best known score: the larger of the intent value and the stored per-user value, worked out
     * in onCreate.
     */
    private int gameHistoryScore = 0;
    private LinearLayout mLyButton;
    private WebGameRankLoading mWebGameRankLoading;
    /**
     * True from creation until the first onPageFinished; while it is true, the timeout and the
     * loading dialog's listener may finish the activity, and ad results are not sent to the page.
     */
    private boolean loadingFlag = true;

    /**
     * Becomes false once a payment URL is intercepted, after which back presses skip the WebView
     * history and go straight to the exit check.
     */
    private boolean payFlag = true;
    /**
     * True while a rank dialog is open, so repeated gainGameRank calls do not stack dialogs; the
     * dialog's listener resets it.
     */
    private boolean loadingFlagRank = false;
    private String gameShowAd = "";
    /**
     * Set only when the recommendation request returns a non-empty list; exitDialog shows the
     * recommendation dialog only when this is non-null.
     */
    private MiniGameRecommondListBean mRecommendGame = null;

    private String mGameName;
    private String mGameType;
    /**
     * Time of the last back press that showed the "press again" toast; 0 means none yet.
     */
    private long mLastPressBackTime;
    /**
     * Static, so it is shared by every instance, and each onCreate overwrites it with the latest
     * entry page.
     */
    private static String mEntryPage;
    /**
     * Static start time of the latest launch, used in onDestroy to compute play duration.
     */
    private static long mStartTime;

    /**
     * Sets up the window, reads the intent, shows the loader, prepares and loads the WebView, then
     * starts the load timeout and the session log, in that order.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Full-screen flags are set before super.onCreate and setContentView so the layout is laid
        // out without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_game_outside);

        // Native ad views filled later by initAd.
        root = findViewById(R.id.root);
        adContainer = findViewById(R.id.adContainer);
        adLayout = findViewById(R.id.adLayout);
        tvAdTitle = findViewById(R.id.tvAdTitle);
        tvAdDesc = findViewById(R.id.tvAdDesc);
        ivAdIcon = findViewById(R.id.ivAdIcon);
        btnClick = findViewById(R.id.call2action);
        imgClose = findViewById(R.id.img_close);
        // Recorded before any loading so the duration reported in onDestroy covers loading time as
        // well.
        mStartTime = System.currentTimeMillis();
        // Binds the @OnClick handler for the share and close icons in onViewClicked.
        ButterKnife.bind(this);

        url = getIntent().getStringExtra(URL);
        gameId = getIntent().getStringExtra(GAME_ID);
        gameVersion = getIntent().getStringExtra(GAME_VERSION);
        screenOrientation = getIntent().getStringExtra(SCREEN_ORIENTATION);
        gameHistoryScore = getIntent().getIntExtra(GAME_HISTORY_SCORE, 0);
        gameShowAd = getIntent().getStringExtra(GAME_SHOW_AD);
        mGameName = getIntent().getStringExtra("game_name");
        mGameType = getIntent().getStringExtra("game_type");
        mEntryPage = getIntent().getStringExtra(UMengEventHelper.ENTRY_PAGE);
        // The SCREEN_ORIENTATION extra must be present, because equals is called on it; any value
        // other than "landscape" gives portrait.
        if (screenOrientation.equals("landscape")) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //单机游戏插屏广告的加载
        if ("1".equals(gameShowAd)) {
            // When the extra is exactly "1", an interstitial is requested for a fixed scene with
            // no result callback; any other value or a missing extra skips it.
            ADHelper.getInstance().showSingleGameADNotCallBack(X5WebOutsideGameActivity.this, "10038");
        }
        // The loader is shown before the page starts loading so it covers the blank WebView.
        mWebGameRankLoading = new WebGameRankLoading();
        mWebGameRankLoading.show(getSupportFragmentManager(), "");
        // If the loading dialog reports success while the page has still not finished, the
        // activity is closed.
        mWebGameRankLoading.setLoadingStateChangeListener(new WebGameRankLoading.LoadingStateChangeListener() {
            @Override
            public void onSuccess() {
                if (loadingFlag) {
                    finish();
                }
            }
        });
        webviewGame = findViewById(R.id.webview_game);
        mLyButton = findViewById(R.id.ly_button);
        // Takes the larger of the passed score and the per-user best stored under uid + gameId,
        // the same key sendGameScore updates; for example, intent 120 and stored 150 give 150.
        gameHistoryScore = Math.max(getIntent().getIntExtra(GAME_HISTORY_SCORE, 0), SpApi.getIntByKey(X5WebOutsideGameActivity.this, AccountManager.newInstance().getLoginUid() + gameId, 0));
        // Holds the game version whose page last finished loading, written by hideLodingView.
        String MAC = SpApi.getStringByKey(X5WebOutsideGameActivity.this, "mac" + gameId, "");
        String mVersion = gameVersion;
        // 游戏版本变化时清除缓存
        if (!TextUtils.isEmpty(MAC) && !MAC.equals(mVersion)) {
            webviewGame.clearCache(true);
        }
        // Settings, the JS bridge and the user JSON are prepared before loadUrl so page scripts
        // can call ClientNative and gainUserData as soon as they run.
        initDetailsH5();
        initDataWeb();
        //加载需要显示的网页
        webviewGame.loadUrl(url);
        // Registers for AdsResultEvent so ad outcomes reach onConnectStateChangeEvent;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        loadingFlag = true;
        // Load timeout: after 15000 ms on the main thread, the activity finishes unless
        // onPageFinished has already cleared loadingFlag.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                LogUtils.i("ADHelper", "H5游戏在15秒内有加载完成，需要主动退出 loadingFlag：" + loadingFlag);
                if (loadingFlag) {
                    finish();
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0, 15000);
        // Starts the single-game session log that setSingle(1) ends in onDestroy.
        setSingle(0);
    }

    /**
     * Type 0 begins the session log for gameId; any other value ends it with fixed arguments "0",
     * "0" and "1".
     */
    public void setSingle(int type) {
        if (type == 0) {
            SendSingleLogMgr.getInstance().singleLogBegin(gameId);
        } else {
            SendSingleLogMgr.getInstance().singleLogEnd(gameId, 0 + "", 0 + "", 1 + "");
        }
    }

    /**
     * Lets content extend into the display cutout area: below Android P by OR-ing a flag into the
     * decor view's system UI visibility, and from P onward with a translucent status bar and
     * short-edges cutout mode.
     */
    public void setLiuhai() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            final View decorView = getWindow().getDecorView();
            int option = 0x80;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /**
     * Enables JavaScript, DOM storage, database and app cache, file access, zoom without on-screen
     * controls, and multiple windows. It then attaches the bridge, the navigation client and the
     * console logger.
     */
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
        webviewGame.addJavascriptInterface(this, "ClientNative"); //添加一个对象, 让JS可以访问该对象的方法, 该对象中可以调用JS中的方法
        // Handles page completion, link routing and certificate errors for the game page.
        webviewGame.setWebViewClient(new WebViewClient(){
            // Can run more than once, once per finished load, so the recommendation list is
            // refreshed each time, but loadingFlag lets only the first run hide the loader.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                initRecommendGame();
                if (loadingFlag){
                    loadingFlag = false;
                    // Waits one more second after the page finishes before dismissing the loader.
                    new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            hideLodingView();
                            return false;
                        }
                    }).sendEmptyMessageDelayed(0, 1000);
                }
            }

            // Always returns true, so the WebView never navigates on its own; each URL is routed
            // to native payment, reloaded in place or handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i(url);
                //原生支付
                if (url.startsWith("lingyoucq://pay?")){
                    // From here on, back presses no longer walk the WebView history.
                    payFlag = false;
                    Uri uri = Uri.parse(url);
                    uri.getQueryParameter("goods");
                    String price = uri.getQueryParameter("price");
                    String order = uri.getQueryParameter("order");
                    String goodID = uri.getQueryParameter("goodID");
                    String srvName = uri.getQueryParameter("srvName");
                    String body = uri.getQueryParameter("body");
                    String appKey = uri.getQueryParameter("appkey");


                    // Query values are joined into the payment URL as they are; a missing
                    // parameter shows up as the text "null" through string concatenation.
                    String url_parse = "http://uc.gamepay.example/index.php?s=moli" +
                            "/payment&appkey=" + appKey +
                            "&subject=" + body +
                            "&uid=" + AccountManager.newInstance().getLoginUid() +
                            "&price=" + price ;
                    url_parse += "&goodsID=" + goodID +
                            "&serverName=" + srvName +
                            "&order=" + order +
                            "&imei=" + VersionUtil.getIMEI(X5WebOutsideGameActivity.this);
                    // The built URL goes to the payment loading dialog under the "payUrl"
                    // argument.
                    WebGamePayLoading webGamePayLoading = new WebGamePayLoading(X5WebOutsideGameActivity.this);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("payUrl", url_parse);
                    webGamePayLoading.setArguments(bundle);
                    webGamePayLoading.show(getFragmentManager(), "");

                }else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(X5WebOutsideGameActivity.this.url).getHost())) {
                    // Only pages on the game's own host get the native bridge; other sites open in the browser.
                    view.loadUrl(url);
                }else {
                    // Other hosts and schemes go to whatever app handles ACTION_VIEW for the URI.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app handles the link, so it is left unopened.
                        e.printStackTrace();
                    }
                }
                return true;
            }
            // Asks the user whether to continue past the certificate error; the dialog's callbacks
            // call cancel or proceed on the handler.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    DialogUtils.showWebSSLErrorDialog(X5WebOutsideGameActivity.this, new DialogUtils.OnSSLErrorCallback() {
                        @Override
                        public void onCancel() {
                            handler.cancel();
                        }

                        @Override
                        public void onContinue() {
                            handler.proceed();
                        }
                    }).show(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the dialog cannot be shown, the load is cancelled so the handler is not
                    // left waiting.
                    handler.cancel();
                }
            }
        }); //设置WebView的客户端
        webviewGame.setWebChromeClient(new WebChromeClient(){
                                           // Copies each page console message, with its source and
                                           // line, into the app log, then lets the default
                                           // handling run.
                                           @Override
                                           public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                                               LogUtils.i("ADHelper", "webview 日志：" + consoleMessage.message() + " -- From line " +
                                               consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                                               return super.onConsoleMessage(consoleMessage);
                                           }
                                       }
        );
    }

    /**
     * While payFlag is true, back first steps back through WebView history and only asks to exit
     * when there is none left.
     */
    @Override
    public void onBackPressed() {
        if (payFlag){
            if (webviewGame != null && webviewGame.canGoBack()) {
                webviewGame.goBack();
            } else {
                exitGame();
            }
        }else {
            exitGame();
        }
    }

    /**
     * Exit takes two presses within 3000 ms: a press at 10,000 ms followed by one at 12,500 ms
     * opens exitDialog, while a second press at 14,000 ms only shows the toast again and restarts
     * the window.
     */
    private void exitGame() {
        long currentTime = System.currentTimeMillis();
        if (mLastPressBackTime != 0 && (currentTime - mLastPressBackTime) <= 3 * 1000) {
            exitDialog();
        } else {
            mLastPressBackTime = currentTime;
            GameApplication.showToast(getResources().getString(R.string.click_again_to_exit_the_game));
        }
    }

    /**
     * Reports the play event with the elapsed time since the static mStartTime, destroys the
     * WebView, ends the session log and leaves EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("UMengEventHelper:", "X5WebOutsideGameActivity onDestroy");
        UMengEventHelper.getInstance().onEventObject(GameApplication.context,
                UMengEventHelper.GAME_PLAY,
                UMengEventHelper.GAME_ID_KEY, gameId,
                UMengEventHelper.GAME_NAME_KEY, mGameName,
                UMengEventHelper.GAME_PLAY_key,  mEntryPage,
                UMengEventHelper.GAME_PLAY_GAME_TYPE_KEY, UMengEventHelper.getGameType("h5", mGameType),
                UMengEventHelper.GAME_PLAY_TIME_KEY, UMengEventHelper.formatDateTime(System.currentTimeMillis() - mStartTime));
       if (null != webviewGame) {
                 try {
                     webviewGame.destroy();
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
        }
        //单机游戏结束日志
        setSingle(1);
        // The isRegistered check keeps unregister from running for a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Storing the version here means a later launch with the same version keeps the WebView cache,
     * while a new version clears it in onCreate.
     */
    public void hideLodingView() {
        SpApi.putStringByKey(X5WebOutsideGameActivity.this, "mac" + gameId, gameVersion);
        if (null != mWebGameRankLoading) {
            mWebGameRankLoading.delayDismiss(R.string.loading_web_game);
        }
    }

    /**
     * The close icon opens the exit flow right away, without the double-press check used for the
     * back key.
     */
    @OnClick({R.id.iv_game_share, R.id.iv_game_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_game_share:
                //游戏里面的分享
                ShareHelper.getInstance().shareWithWebView(this, mGameName);
                break;
            case R.id.iv_game_close:
                //返回按钮
                exitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * With a loaded recommendation list, shows the recommendation dialog and closes the activity
     * after the user picks a game or exits; otherwise it closes at once.
     */
    private void exitDialog() {
        if (mRecommendGame != null) {
            UMengEventHelper.getInstance().onEventObject(  this, UMengEventHelper.PAGE_VIEW, UMengEventHelper.PAGE_VIEW_KEY, UMengEventHelper.PAGE_VIEW_MINI_GAME_RECOMMEND);
            MiniGameHelper.getInstance().showExitDialog(X5WebOutsideGameActivity.this, mRecommendGame, new MiniGameHelper.OnMiniGameExitCallback() {
                @Override
                public void onClickItem(MiniGameRecommondListBean.ListEntity listEntity) {
                    if (listEntity != null) {
                        UMengEventHelper.getInstance().onEventObject(X5WebOutsideGameActivity.this, UMengEventHelper.GAME_CLICK,
                                UMengEventHelper.GAME_ID_KEY, listEntity.getGame_id(),
                                UMengEventHelper.GAME_NAME_KEY, listEntity.getGame_name(),
                                UMengEventHelper.GAME_CLICK_KEY, UMengEventHelper.GAME_CLICK_MINI_GAME_RECOMMEND,
                                UMengEventHelper.GAME_CLICK_GAME_TYPE_KEY, UMengEventHelper.getGameType(listEntity));
                        listEntity.setEntryPage(UMengEventHelper.MINI_GAME_RECOMMEND_PAGE);
                    }
                    // The event is posted even when listEntity is null, and the activity closes
                    // either way.
                    EventBus.getDefault().post(new MiniGameEvent(listEntity));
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
     * Same as sendShareGame, but for the game id passed in.
     */
    public void shareAloneGame(String id) {
        AloneGameInviteDialog dialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", id);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager());
    }

    /**
     * User JSON handed to the page by gainUserData; built once in onCreate from the logged-in
     * user.
     */
    JSONObject objectAll = null;
    /**
     * If getLoginUser returns null, the exception is caught after objectAll was created, so the
     * page receives an empty object.
     */
    private void initDataWeb() {
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        try {
            objectAll = new JSONObject();
            objectAll.put("uid", userInfo.getUid());
            objectAll.put("name", userInfo.getNickname());
            if (!TextUtils.isEmpty(userInfo.getProfileImageUrl())) {
                objectAll.put("headImg", userInfo.getProfileImageUrl());
            } else {
                objectAll.put("headImg", userInfo.getProfileImageUrl());
            }
            LogUtils.i(objectAll.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by page script to get the user JSON as a string; objectAll is set in onCreate before
     * the page loads.
     */
    @JavascriptInterface
    public String gainUserData() { //用来获得用户数据
        if (objectAll == null) {
            LogUtils.i("ADHelper", "X5WebOutsideGameActivity gainUserData 获取用户信息 null");
        } else {
            LogUtils.i("ADHelper", "X5WebOutsideGameActivity gainUserData 获取用户信息 :" + objectAll.toString());
        }
        return objectAll.toString();
    }

    /**
     * Opens the challenge-invite dialog for the current game.
     */
    @JavascriptInterface
    public void sendShareGame() {  //挑战游戏
        AloneGameInviteDialog dialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager());
    }

    //游戏成绩
    @JavascriptInterface
    public void sendGameScore(final String gameScore) {
        // Uploads the score with source "2"; only after the server accepts it is the stored
        // per-user best raised, and errors are ignored. For example, a stored 150 and a submitted
        // "180" store 180, while "90" leaves 150.
        GameManager.newInstance().sendGameScoore(gameId, gameScore, "2", new IBaseRequestCallback<SingleGameRank>() {
            @Override
            public void onRequestSuccess(SingleGameRank bean) {
                int score = SafeParseUtils.parseInt(gameScore);
                if (score > SpApi.getIntByKey(X5WebOutsideGameActivity.this, AccountManager.newInstance().getLoginUid() + gameId, 0)) {
                    SpApi.putIntByKey(X5WebOutsideGameActivity.this, AccountManager.newInstance().getLoginUid() + gameId, score);
                }
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {

            }
        });
    }

    //游戏排行榜
    @JavascriptInterface
    public void gainGameRank() {
        // Fetches the ranking with source "2" and opens one rank dialog at a time; results
        // arriving after the activity closes are dropped.
        GameManager.newInstance().getGameRank(gameId, "2", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb gameRank) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (loadingFlagRank) {
                    return;
                }
                loadingFlagRank = true;
                WebGameRankDialog dialog = new WebGameRankDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameData", gameRank);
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
            public void onRequestError(int errCode, String errMsg) {
               // Any request error shows the generic no-connection message.
               GameApplication.showToast( getResources().getString(R.string.net_no_connect));
            }
        });
    }

    //显示或者关闭右上角按钮
    @JavascriptInterface
    public void showButtonByTopRightCorner(boolean contral) {
        // Bridge calls do not run on the UI thread, so the visibility change is posted to the
        // view; INVISIBLE hides the buttons but keeps their layout space.
        LogUtils.i("ADHelper", "显示或者关闭右上角按钮:" + contral);
        if (mLyButton != null) {
            mLyButton.post(new Runnable() {
                @Override
                public void run() {
                    mLyButton.setVisibility(contral ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }


    //初始化广告数据
    @JavascriptInterface
    public void initAdData(String[] adSources) {
        // Asks the ad helper to preload each listed ad source; a null array throws on length and
        // is caught here.
        try {
            LogUtils.i("ADHelper", "H5预加载的广告个数:" + adSources.length);
            if (adSources.length > 0) {
                for (int i = 0; i < adSources.length; i++) {
                    ADHelper.getInstance().preloadGameAD(X5WebOutsideGameActivity.this, adSources[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a previously preloaded ad for the scene on the UI thread, first recording this
     * activity as the ad's source screen.
     */
    @JavascriptInterface
    public void showAdsWithSceneForPreload(final String sceneName) {
        LogUtils.i("ADHelper", "showAdsWithSceneForPreload");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMgr.getInstance().setSrcActivityName(X5WebOutsideGameActivity.class.getSimpleName());
                ADHelper.getInstance().showPreloadGameAD(X5WebOutsideGameActivity.this, sceneName);
            }
        });
        String scene = "ywzq001";
        boolean is001Scene = scene.equals(sceneName);
    }


    /**
     * Maps the scene to an ad id, checks on the UI thread whether that ad is ready, and answers
     * through callbackCanShowAds with 'true' or 'false'.
     */
    @JavascriptInterface
    public void canShowAds(final String sceneName) {
        LogUtils.i("ADHelper", "游戏调用了 canShowAds");
        try {
            final String adSource = ADHelper.getInstance().getAdId(sceneName);
            webviewGame.post(new Runnable() {
                @Override
                public void run() {
                    if (SGAdsProxy.getSGAdsProxy().isAdReady(adSource, null)){
                        LogUtils.i("ADHelper", "canShowAds  true");
                        webviewGame.loadUrl("javaScript:callbackCanShowAds('true')");
                    }else {
                        LogUtils.i("ADHelper", "canShowAds  false");
                        webviewGame.loadUrl("javaScript:callbackCanShowAds('false')");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same readiness check as canShowAds, but the answer also carries the ad id so the page can
     * match replies when it asks about several scenes.
     */
    @JavascriptInterface
    public void canShowAdsCallBackName(final String sceneName) {
        LogUtils.i("ADHelper", "游戏调用了 canShowAdsCallBackName");
        try {
            final String adSource = ADHelper.getInstance().getAdId(sceneName);
            webviewGame.post(new Runnable() {
                @Override
                public void run() {
                    if (SGAdsProxy.getSGAdsProxy().isAdReady(adSource, null)){
                        LogUtils.i("ADHelper", "canShowAds  true");
                        webviewGame.loadUrl("javaScript:callbackCanShowAdsWithName('true','" + adSource+ "')");
                    }else {
                        LogUtils.i("ADHelper", "canShowAds  false");
                        webviewGame.loadUrl("javaScript:callbackCanShowAdsWithName('false','" + adSource+ "')");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the single-game ad for the scene on the UI thread; the outcome reaches the page later
     * through onConnectStateChangeEvent.
     */
    @JavascriptInterface
    public void showAdsWithScene(final String sceneName) {
        LogUtils.i("ADHelper", "showAdsWithScene");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMgr.getInstance().setSrcActivityName(X5WebOutsideGameActivity.class.getSimpleName());
                ADHelper.getInstance().showSingleGameAD(X5WebOutsideGameActivity.this, sceneName);
            }
        });
        String scene = "ywzq001";
        boolean is001Scene = scene.equals(sceneName);
    }


    /**
     * Logs the requested scene only; the posted runnable does nothing.
     */
    @JavascriptInterface
    public void hideAdsWithScene(final String sceneName) {
        LogUtils.i(sceneName + "--------2");
        LogUtils.i("**** showAdsWithScene1 *** " + sceneName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 关闭游戏
     */
    @JavascriptInterface
    public void finishGame() {
        // Lets the page close the game screen, which then runs the normal onDestroy reporting.
        finish();
    }

    /**
     * 广告播放完成的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(AdsResultEvent event) {
        // Maps ad result codes to page strings: 300 gives REWARD, 100 SUCCESS, 200 FAIL and 400
        // CLOSE, and other codes are ignored. Results are only sent once the page has loaded, so a
        // type 300 after loading runs callbackAdsWithScene('REWARD').
        try {
            if (event.getAdsResultType() == 300) {
               content  = "REWARD";
                if (!loadingFlag){
                    webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
                }
                LogUtils.i("ADHelper", "---广告播放完有奖励--sdbfdhb loadingFlag:" + loadingFlag);
            } else if (event.getAdsResultType() == 100) {
               content =  "SUCCESS";
                if (!loadingFlag){
                    webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
                }
                LogUtils.i("ADHelper", "---广告播放完有奖励--0 loadingFlag:" + loadingFlag);
            } else if (event.getAdsResultType() == 200) {
                content =  "FAIL";
                if (!loadingFlag){
                    webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
                }
                LogUtils.i("ADHelper", "---广告播放完有奖励--1 loadingFlag:" + loadingFlag);
            } else if (event.getAdsResultType() == 400) {
                content = "CLOSE";
                if (!loadingFlag){
                    webviewGame.loadUrl("javaScript:callbackAdsWithScene('" + content + "')");
                }
                LogUtils.i("ADHelper", "---广告CLOSE loadingFlag:" + loadingFlag);
            }
        } catch (Exception e) {
            LogUtils.i("ADHelper", "X5WebOutsideGameActivity 广告回调的时候奔溃msg："+ e.getMessage());
            e.printStackTrace();
        }
    }


    //登录验证
    @JavascriptInterface
    public void validateLogon(final String appKey, String token) {
        // An empty appKey or token returns with no page callback. Otherwise the token part after
        // the first underscore is checked and the result is reported through callbackValidate.
        LogUtils.i("ADHelper", "X5WebOutsideGameActivity validateLogon 登录验证");
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(token)) {
            return;
        }
        //token含下划线时取下划线后面的部分
        String userToken = null;
        // "abc_def" gives "def", "abc" stays "abc", and "a_b_c" gives "b", since only the second
        // piece is taken.
        String[] strings = token.split("_");
        if (strings.length > 1) {
            userToken = strings[1];
        } else {
            userToken = strings[0];
        }
        GameManager.newInstance().validateLogon(appKey, userToken, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String token) {
                LogUtils.i("ADHelper", "X5WebOutsideGameActivity validateLogon 登录验证 SUCCESS");
                webviewGame.loadUrl("javaScript:callbackValidate('" +  "SUCCESS" + "')");
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                LogUtils.i("ADHelper", "X5WebOutsideGameActivity validateLogon 登录验证 FAIL errCode:" + errCode + ", errMsg:" + errMsg);
                webviewGame.loadUrl("javaScript:callbackValidate('" + "FAIL" + "')");
            }
        });
    }

    //第三方支付
    @JavascriptInterface
    public void thirdPay(String gameId, String propsId, String amount, String goodsName) {
        // The gameId parameter shadows the field, so the payment dialog uses the id supplied by
        // the page.
        WebPayDialog webPayDialog = new WebPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("game_id", gameId);
        bundle.putString("game_props_id", propsId);
        bundle.putString("amount", amount);
        bundle.putString("goodsName", goodsName);
        webPayDialog.setArguments(bundle);
        webPayDialog.show(getFragmentManager(), "");
    }

    /**
     * An empty scene name is ignored; otherwise the native ad is requested on the main looper and
     * the loaded ad data is drawn by initAd.
     */
    @JavascriptInterface
    public void showAntiveADWithH5(final String sceneName) { //开始原生广告展示
        LogUtils.i("ADHelper", "游戏调用了 showAntiveADWithH5 sceneName："+ sceneName);
        if (!TextUtils.isEmpty(sceneName)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ADHelper.getInstance().gameAntiveADWithH5(GameApplication.context, sceneName, new ADHelper.OnAdLoadWithH5() {
                        @Override
                        public void onAdData(ISGNativeAdDataSwarp adData) {
                            initAd(adData);

                        }
                    });
                }
            });
        }
    }

    /**
     * Native ad views looked up in onCreate; root is the outer view that initAd shows or hides.
     */
    private ViewGroup root;
    private ViewGroup adContainer;  //底layout
    private ViewGroup adLayout; //广告内容布局

    private TextView tvAdTitle;//广告 title
    private TextView tvAdDesc; //广告 描述

    private ImageView ivAdIcon;  //广告 icon

    private TextView btnClick; // 广告立即下载

    private ImageView imgClose; //关闭按钮
    /**
     * Registers the ad views with the ad object, fills title, description, icon and call-to-action
     * text, reports rendering as finished, and shows root only when both title and description
     * have non-blank text.
     */
    private void initAd(@NotNull final ISGNativeAdDataSwarp adData) {
        try {
            adData.setAdContainer(adContainer);
            adData.setAdLayout(adLayout);
            adData.setAdTitleView(tvAdTitle);
            adData.setAdDescView(tvAdDesc);
            adData.setAdIconView(ivAdIcon);
            adData.setAdCallView(btnClick);
            adData.setClickableViews();
            //设置标题
            tvAdTitle.setText(""+adData.getAdTitle());
            //设置描述
            tvAdDesc.setText(""+ adData.getAdDesc());
            // Close hides the whole ad area, not just the inner container.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adContainer != null) {
                        root.setVisibility(View.GONE);
                    }
                }
            });
            //设置Icon
            if (adData.getIcon() != null) {
                //设置加载好的 icon
                ivAdIcon.setImageBitmap(adData.getIcon());
            } else if (!TextUtils.isEmpty(adData.getAdIconUrl())) {
                //设置icon 的imgurl
                Glide.with(GameApplication.context).load(adData.getAdIconUrl()).into(ivAdIcon);
            } else {
                //设置image的imgurl
                Glide.with(GameApplication.context).load(adData.getAdCreativeUrl()).into(ivAdIcon);
            }
                LogUtils.i("ADHelper", "H5时候需要暂时的广告不为空 getAdCreativeUrl :" +adData.getAdCreativeUrl());
                LogUtils.i("ADHelper", "H5时候需要暂时的广告不为空 getAdIconUrl :" +adData.getAdIconUrl());
            //设置按钮文字的
            if (adData.getAdCallView() != null && adData.getAdCallView() instanceof Button) {
                btnClick.setText(adData.getAdCall());
            }
            adData.getAdTip();
            adData.getOfferType();
            if (!TextUtils.isEmpty(adData.getAdCall())) {
                btnClick.setText(adData.getAdCall());
            }
            // Called after all views are filled, before the visibility decision.
            adData.onAdRenderFinish();
            if (adData.getAdTitle() != null && adData.getAdTitle().trim().length() > 0 &&
                    adData.getAdDesc() != null && adData.getAdDesc().trim().length() > 0) {
                root.setVisibility(View.VISIBLE);
                LogUtils.i("ADHelper", "H5广告title："+ adData.getAdTitle( )+", H5广告描述: "+ adData.getAdDesc( ));
            } else {
                root.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.i("ADHelper", "原生广告 H5时候显示的原生广告异常 e:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Last ad result string sent to the page by onConnectStateChangeEvent.
     */
    private String content = "";
    /**
     * Runs on every finished page load; an empty list or an error keeps the previous
     * recommendation, so exitDialog still uses any list loaded earlier.
     */
    private void initRecommendGame() {
        GameManager.newInstance().requestMiniGameRecommondList(new IBaseRequestCallback<MiniGameRecommondListBean>() {
            @Override
            public void onRequestSuccess(MiniGameRecommondListBean bean) {
                if (bean!=null&&bean.getList()!=null && bean.getList().size()>0) {
                    mRecommendGame = bean;
                }
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                LogUtils.i("X5WebOutsideGameActivity", "小游戏推荐列表返回来的数据：onRequestError" + errMsg);
            }
        });

    }
}
