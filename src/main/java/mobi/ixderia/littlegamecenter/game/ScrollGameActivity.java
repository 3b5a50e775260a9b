/*
 * Shows a full-screen, vertically paging carousel of promoted games. The game list comes first
 * from a Realm cache and then from the server, and a bullet-comment overlay starts on whichever
 * page snaps into view. Tapping start locks paging, shows a progress bar and, after a visitor
 * login if needed, resolves the game's config. A web game then opens an activity chosen by link
 * type; any other game is downloaded if stale and routed to a launch or matching activity by
 * engine, type and enter type. The shared state is holder (the last snapped page, falling back to
 * position 0), gameId (the last clicked game), canScroll, and the preference flag
 * "isScrollGameActivity", which is true from onResume to onStop and is checked by the download and
 * connect callbacks before they launch anything. The activity also binds the IM service, registers
 * push and connectivity receivers, and silently prefetches the package of firstGameId.
 */
package mobi.ixderia.littlegamecenter.game;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.reyun.tracking.sdk.Tracking;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.game.adapter.BuyPackeageGameAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.LoginManager;
import mobi.ixderia.littlegamecenter.modle.BulletScreenBean;
import mobi.ixderia.littlegamecenter.modle.BuyPackageGame;
import mobi.ixderia.littlegamecenter.modle.BuyPackageGameList;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.push.PushReceiver;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.CheckPermissionUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.JumpGameUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengSentEventUtil;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.webgame.X5WebGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameJsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScrollGameActivity extends BaseAppActivity implements BuyPackeageGameAdapter.ItemStartGameListener {
    private static final int STATUS_GAME_NEED_UPDATE = 0;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Registered in setBroadcast and unregistered in onDestroy.
     */
    PushReceiver mPushReceiver;
    boolean leaveFlag = false;
    /**
     * Filled from Realm in initRealmData and replaced by the server list in requestData; the same
     * list object is handed to the adapter constructor, and the snap helper indexes into it with
     * modulo.
     */
    ArrayList<BuyPackageGame> buyPackageGameLists = new ArrayList<>();
    private BuyPackeageGameAdapter buyPackeageGameAdapter;
    private String pkId = "";
    public int firstGameId = 0;
    /**
     * Holder of the page the snap helper last settled on. It stays null until the first fling, so
     * every user of it falls back to the adapter's holder for position 0.
     */
    private BuyPackeageGameAdapter.ViewHolder holder;
    /**
     * Read by the layout manager's canScrollVertically. It is cleared when a game is started and
     * set again in onResume, on download success or error, and on a third-party URL error.
     */
    private boolean canScroll = true;
    /**
     * Only the newest download listener is kept here; startDownLoadService replaces it on each
     * call.
     */
    private MyDownGameListener myDownGameListener;
    private ValueAnimator valueAnimator;

    /**
     * CLEAR_TOP reuses an existing instance on the back stack instead of stacking a new one, and
     * passing (0, 0) disables the transition animation.
     */
    public static void startChatActivity(Activity activity) {
        Intent intent = new Intent(activity, ScrollGameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature must run before the content view is set, so the no-title and
        // fullscreen flags are applied in this layout hook, which the base class calls to get the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_scroll_game;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Receivers are registered here and paired with the unregister calls in onDestroy.
        setBroadcast();
        if (AccountManager.newInstance().isLogin()) {
            bindIMService(new BindIMServiceEvent(0));
        }
        //监听网络状态变化-判断当网络异常时显示正常的ui
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        CheckPermissionUtils.verifyStoragePermissions(this);
        // The cached list must be loaded before initRV, because the adapter built in the layout
        // callback takes whatever buyPackageGameLists holds at that moment.
        initRealmData();
        userInfo = AccountManager.newInstance().getLoginUser();
        initRV();
        // requestData runs before the layout callback has created the adapter, which is why its UI
        // work is posted with 400 and 800 ms delays.
        requestData();
        //请求游戏列表服用
        requestGameData();
        instance = LoginManager.getInstance();
        instance.setActivity(this);
        // Starts a silent background fetch of firstGameId's package using its value at this point;
        // autoLaunch is false, and the listener launches nothing unless that id matches the
        // clicked gameId.
        downloadFirstGame(firstGameId);
    }

    private void requestGameData() {
        // Neither callback uses the result in this class.
        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> games) {
            }

            @Override
            public void onRequestError(int code, String message) {
            }
        });
    }


    private void initRealmData() {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Only the first stored BuyPackageGameList is read. copyFromRealm detaches the games
            // so they stay usable after the realm is closed in the finally block.
            BuyPackageGameList buyPackageGameList = realm.where(BuyPackageGameList.class).findFirst();
            if (buyPackageGameList != null)
                buyPackageGameLists.addAll(realm.copyFromRealm(buyPackageGameList.getList()));
        } finally {
            realm.close();
        }

    }

    private void initRV() {
        // Pages are kept infinite by mapping adapter positions back to list indices with modulo.
        // For example, with 5 games, snap position 50003 gives index 3; the background of index 4
        // is then preloaded and the danmu for index 3 starts on that page's holder.
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int snapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // An empty list has nothing to map, so the snap goes to 0.
                if (buyPackageGameLists.size() == 0)
                    return 0;
                // Java's % keeps the sign, so a snap position of -1 gives -1 here. That value
                // still reaches the holder lookup and the preload of index 0, and then returns at
                // the negative check below.
                int targetPos = snapPosition % buyPackageGameLists.size();
                if (targetPos >= buyPackageGameLists.size())
                    return snapPosition;
                Log.e("xiaxl: ", "targetPos: " + targetPos + buyPackageGameLists.size());
                mtargetPos = targetPos;
                // The adapter's own position map is tried first; the RecyclerView lookup by layout
                // position is the fallback.
                holder = buyPackeageGameAdapter.getHolderByP(targetPos);
                if (holder == null)
                    holder = (BuyPackeageGameAdapter.ViewHolder) rv.findViewHolderForLayoutPosition(targetPos);
                int nextIndex = targetPos + 1;
                //预加载下一张gameBGImg
                if (nextIndex < buyPackageGameLists.size()) {
                    preloadIndex = nextIndex;
                    preloadGameBG(buyPackageGameLists.get(nextIndex).getBg());
                }
                if (targetPos < 0)
                    return snapPosition;
                RealmList<BulletScreenBean> bullet_screen = buyPackageGameLists.get(targetPos).getBullet_screen();
                if (holder != null) {
                    //切换Game时开始弹幕
                    ScrollDanmuManager.newInstance().startDanmu(ScrollGameActivity.this, targetPos, bullet_screen, holder.dmv);
                }
                return snapPosition;
            }
        }.attachToRecyclerView(rv);
        // Vertical paging follows canScroll on every scroll attempt, so setting the flag locks or
        // unlocks the carousel without replacing the layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }
        };
        rv.setLayoutManager(linearLayoutManager);
        ViewTreeObserver viewTreeObserver = rv.getViewTreeObserver();
        // The adapter needs the RecyclerView's measured width and height, so it is built in the
        // first global layout pass; the listener removes itself so this happens only once.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
//移除观察者
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    rv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                buyPackeageGameAdapter = new BuyPackeageGameAdapter(ScrollGameActivity.this, buyPackageGameLists, rv.getWidth(), rv.getHeight());
                buyPackeageGameAdapter.setListener(ScrollGameActivity.this);
                rv.setAdapter(buyPackeageGameAdapter);
                // Starts at a multiple of the list size, so the first page maps to index 0 under
                // the snap helper's modulo. With 5 games this is position 50000.
                rv.scrollToPosition(buyPackageGameLists.size() * 10000);
            }
        });
    }

    private void requestData() {
        // When cached games exist, the danmu for index 0 starts after 800 ms, by which time the
        // layout callback is expected to have created the adapter and its holder.
        if (buyPackageGameLists.size() != 0) {
            rv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BuyPackeageGameAdapter.ViewHolder mholder = buyPackeageGameAdapter.getMholder();
                    if (mholder != null) {
                        ScrollDanmuManager.newInstance().startDanmu(ScrollGameActivity.this, 0, buyPackageGameLists.get(0).getBullet_screen(), mholder.dmv);
                    }
                }
            }, 800);
        }
        // Fetches the list for firstGameId. On success the cached list is replaced in place, so
        // the adapter sees the new data after notifyDataSetChanged.
        GameManager.newInstance().getBuyPackageGameList(firstGameId, new IBaseRequestCallback<BuyPackageGameList>() {
            @Override
            public void onRequestSuccess(BuyPackageGameList buyPackageGameList) {
                LogUtils.e(buyPackageGameList.getList().size() + "buyPackageGameList");
                buyPackageGameLists.clear();
                buyPackageGameLists.addAll(buyPackageGameList.getList());
                // Each game's own bullet comments are followed by the list's common ones; this is
                // done for every game on every success.
                for (BuyPackageGame buyPackageGame : buyPackageGameLists) {
                    buyPackageGame.getBullet_screen().addAll(buyPackageGameList.getCommon_bullet_screen());
                }

                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // hasnotify is set when a game is started, so a refresh arriving after a
                        // tap does not reset the carousel back to its start position.
                        if (buyPackeageGameAdapter == null || hasnotify) {
                            return;
                        }
                        buyPackeageGameAdapter.notifyDataSetChanged();
                        rv.scrollToPosition(buyPackageGameLists.size() * 10000);
                    }
                }, 400);

                // Restarts the danmu for index 0 after the refresh; unlike the 400 ms task, this
                // one reads the adapter without a null check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BuyPackeageGameAdapter.ViewHolder mholder = buyPackeageGameAdapter.getMholder();
                        if (mholder != null) {
                            ScrollDanmuManager.newInstance().startDanmu(ScrollGameActivity.this, 0, buyPackageGameLists.get(0).getBullet_screen(), mholder.dmv);
                        }
                    }
                }, 800);

                dismissProgressDialog();
                // Index 0 is already on screen, so the background of index 1 is warmed up for the
                // first swipe.
                if (buyPackageGameList.getList().size() > 1)
                    preloadGameBG(buyPackageGameList.getList().get(1).getBg());
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.e(message + "buyPackageGameList");
                // A failed request only leaves the screen when there is no cached list to show; it
                // then goes to HomeActivity and finishes.
                if (buyPackageGameLists.size() == 0) {
                    gotoActivity(HomeActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * Set by the snap helper to the index being preloaded, and incremented on each successful
     * preload.
     */
    int preloadIndex = 0;

    private void preloadGameBG(String url) {
        // Glide.with throws for an activity that is already destroyed, so late callbacks stop
        // here.
        if (isDestroyed())
            return;
        Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                LogUtils.e("onResourceReady" + url);
                // Returning false lets Glide continue its normal handling and keep the image in
                // its cache.
                preloadIndex++;
                return false;
            }
        }).preload();
    }

    @Override
    public void itemStartGame(int gameId) {
        // Setting hasnotify cancels any pending list refresh, and clearing canScroll keeps the
        // tapped page in place while the game loads.
        hasnotify = true;
        this.gameId = gameId;
        canScroll = false;
        BuyPackeageGameAdapter.ViewHolder holder = this.holder;
        if (holder == null)
            holder = buyPackeageGameAdapter.getHolderByP(0);
        GameList gameList = GameContentIfElse.gainGameList(String.valueOf(gameId));
        // Web games skip the progress bar because they open without a download.
        boolean isH5 = gameList != null ? "h5".equals(gameList.getGame_engine_type()) : false;
        if (holder != null && !isH5) {
            holder.llProgress.setVisibility(View.VISIBLE);
            holder.tvProgress.setText("0%");
            playAnimator(holder.tvLoad);
        }
        if (AccountManager.newInstance().isLogin()) {
            goGame(gameId);
        } else {
            instance.visitorLogin();
            isClickStartGame = true;
        }
    }

    private long mLastClickTime = 0;

    /**
     * Web games open an activity chosen by their link type. Everything else goes through the local
     * package check in ifElseFileDown.
     */
    private void webGame(GameList itemData) {
        if ("h5".equals(itemData.getGame_engine_type())) {
            BuyPackeageGameAdapter.ViewHolder holder = this.holder;
            if (holder == null)
                holder = buyPackeageGameAdapter.getHolderByP(0);
            if (holder != null) {
                holder.llProgress.setVisibility(View.GONE);
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Taps less than 1000 ms after the last accepted one are ignored. For example, after a
            // tap at 5000, a tap at 5800 does nothing and a tap at 6100 opens the game.
            if (currentTimeMillis - mLastClickTime > 1000) {
                mLastClickTime = currentTimeMillis;
                //后台返回1表示url不变, 返回2表示需要通过第三方接口请求url
                if ("1".equals(itemData.getAnd_game_link_type())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", itemData.getHot_update_url());
                    bundle.putString("GAME_ID", itemData.getGame_id());
                    bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                    bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                    bundle.putString("screen_orientation", itemData.getScreen_orientation());
                    gotoActivity(X5WebOutsideGameJsActivity.class, bundle);
                } else if ("2".equals(itemData.getAnd_game_link_type())) {
                    getThirdWebGame(itemData);
                } else if ("3".equals(itemData.getAnd_game_link_type())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", itemData.getHot_update_url());
                    bundle.putString("GAME_ID", itemData.getGame_id());
                    bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                    bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                    bundle.putString("screen_orientation", itemData.getScreen_orientation());
                    gotoActivity(X5WebGameActivity.class, bundle);
                } else if ("4".equals(itemData.getAnd_game_link_type())) {
                    String uid = AccountManager.newInstance().getLoginUid();
                    // Adds uid and a token made of the game id, an underscore and the access
                    // token. For example, base "g", uid 42 and game 7 with token T give
                    // "g?uid=42&token=7_T".
                    String strURL = itemData.getHot_update_url() + "?uid=" + uid + "&token=" + itemData.getGame_id() + "_" + SpApi.getAccessToken();
                    LogUtils.i(itemData.getHot_update_url() + "?uid=" + uid);
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", strURL);
                    bundle.putString("GAME_ID", itemData.getGame_id());
                    bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                    bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                    bundle.putString("screen_orientation", itemData.getScreen_orientation());
                    gotoActivity(X5WebOutsideGameActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", itemData.getHot_update_url());
                    bundle.putString("GAME_ID", itemData.getGame_id());
                    bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                    bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                    bundle.putString("screen_orientation", itemData.getScreen_orientation());
                    gotoActivity(X5WebGameActivity.class, bundle);
                }

            }
        } else {
            //点击后，一开始有可能需要下载，然后成功之后再判断是否继续
            ifElseFileDown(itemData);
        }

    }

    private void getThirdWebGame(GameList itemData) {
        GameManager.newInstance().getThirdWebGame(itemData.getGame_id(), itemData.getHot_update_url(), new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String url1) {
                Bundle bundle = new Bundle();
                // The returned value is prefixed with "https:", so a scheme-relative value such as
                // "//host/path" becomes a full URL.
                bundle.putString("URL", "https:" + url1);
                bundle.putString("GAME_ID", itemData.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                bundle.putString("screen_orientation", itemData.getScreen_orientation());
                gotoActivity(X5WebOutsideGameActivity.class, bundle);

            }

            // On failure nothing opens; the message is shown and paging is unlocked.
            @Override
            public void onRequestError(int code, String message) {
                canScroll = true;
                GameApplication.showToast(message);
            }
        });
    }

    @Override
    public void itemGoHome() {
        ScrollDanmuManager.newInstance().cancelFuture();
        ScrollDanmuManager.newInstance().shutDown();
        gotoActivity(HomeActivity.class);
        finish();
    }

    private void goGame(int gameId) {
        // Uses the locally known config when present; otherwise it fetches the config by id and
        // continues asynchronously.
        GameList gameList = GameContentIfElse.gainGameList(String.valueOf(gameId));
        if (gameList != null) {
            webGame(gameList);
        } else {
            LogUtils.e("ScrollGameActivity===getGameListById");
            GameManager.newInstance().getGameListById(gameId, new IBaseRequestCallback<IdGetGameInfo>() {
                @Override
                public void onRequestSuccess(IdGetGameInfo gameInfo) {
                    LogUtils.e(gameInfo.getConfig().getGame_name());
                    webGame(gameInfo.getConfig());
                }

                @Override
                public void onRequestError(int code, String message) {
                    GameApplication.showToast(message);
                    LogUtils.e(message);
                }
            });
        }


        LogUtils.i("multi_mai", "ScrollGameAc,enter game");

        // These steps run right away, even while the config fetch above is still pending. Any
        // voice room is left with an exit command whose type depends on whether the stored room
        // type is "390", and the mic is released. jumpToGame repeats the same steps.
        VoiceRoomSockectMgr.getInstance().filterCanleMatch();
        if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())) {
            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData("390".equals(SpApi.getVoiceRoomType()) ? (short) Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ.getNumber() : (short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), SpApi.getVoiceRoomId());
            VoiceMgr.getInstance().simpleLeaveMai();
        }
    }


    private void ifElseFileDown(GameList gameList) {
        // gainGameFile gives the local package path, and ifElseDownGame decides from the id and
        // hot-update version whether a download is needed.
        GameContentIfElse.returnGameId(gameList.getGame_id());
        String gainGameFile = GameContentIfElse.gainGameFile(this, gameList.getGame_id());
        String hot_update_version = gameList.getHot_update_version();
        if (!GameContentIfElse.ifElseDownGame(this, gameList.getGame_id(), hot_update_version)) {
            BuyPackeageGameAdapter.ViewHolder holder = this.holder;
            if (holder == null)
                holder = buyPackeageGameAdapter.getHolderByP(0);
            if (holder != null) {
                holder.llProgress.setVisibility(View.GONE);
            }
            //先隐藏进度，然后跳转到游戏
            jumpToGame(gameList, gainGameFile);
        } else {
            // An outdated package directory is deleted before downloading when the helper says so.
            if (GameContentIfElse.ifElseDeleteGameFile(this, gameList.getGame_id())) {
                DownNewFile.deleteDir(new File(gainGameFile));
            }
            // With no hot-update URL nothing is downloaded, and the progress bar shown by
            // itemStartGame stays up.
            if (!TextUtils.isEmpty(gameList.getHot_update_url())) {
                // autoLaunch is true here, but the launch itself happens in
                // MyDownGameListener.onSuccess once the downloaded id matches the clicked gameId.
                startDownLoadService(true, gameList);
            }
        }
    }

    private void jumpToGame(GameList gameList, String gainGameFile) {
        realJumpToGame(gameList, gainGameFile);
        VoiceRoomSockectMgr.getInstance().filterCanleMatch();
        if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())) {
            VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData("390".equals(SpApi.getVoiceRoomType()) ? (short) Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ.getNumber() : (short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), SpApi.getVoiceRoomId());
            VoiceMgr.getInstance().simpleLeaveMai();
        }
    }

    /**
     * Routes by engine first. Any engine other than "other" dispatches on game type and then enter
     * type. Engine "other" sends game id "1" to the special matching screen without a team, and
     * sends other games to a landscape or portrait launcher. Combinations with no matching branch,
     * such as enter type "21" or an unlisted engine for type "1", start nothing, but the progress
     * bar is still hidden at the end.
     */
    private void realJumpToGame(GameList gameList, String gainGameFile) {
        UMengSentEventUtil.clickMaiGameType(this, gameList.getGame_id());
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", gameList.getGame_id());
        bundle.putString("GAME_NAME", gameList.getGame_name());
        bundle.putString("GAME_TYPE", gameList.getGame_type());
        bundle.putString("GAME_PATH", gainGameFile);
        bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
        bundle.putString("GAME_POR_LAND", gameList.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", gameList.getGame_engine_type());
        bundle.putString("GAME_IMAGE", gameList.getImg_url());
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
        bundle.putString("GAME_PLATFORM_CAL", gameList.getPlatform_cal());
        if (!"other".equals(gameList.getGame_engine_type())) {
            // Game type "2" always uses double matching; type "3" is split further by enter type
            // below.
            if ("2".equals(gameList.getGame_type())) {
                Intent intent = new Intent(this, MaiGameDoubleMachingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("3".equals(gameList.getGame_type())) {
                if ("11".equals(gameList.getEnter_type())) {
                    // Game "81" goes through the variant of the personal UI jump that fetches data
                    // first.
                    if ("81".equals(gameList.getGame_id())) {
                        JumpGameUtil.gamePersonUiGetData(this, gameList, gainGameFile);
                    } else {
                        JumpGameUtil.gamePersonUi(this, gameList, gainGameFile);
                    }
                } else if ("31".equals(gameList.getEnter_type())) {
                    Intent intent = new Intent(this, MaiGameMoreMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("21".equals(gameList.getEnter_type())) {

                } else if ("22".equals(gameList.getEnter_type())) {
                    Intent intent = new Intent(this, MaiGameDoubleMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MaiGameMoreMachingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            } else if ("1".equals(gameList.getGame_type())) {

                if ("h5".equals(gameList.getGame_engine_type())) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("URL", gameList.getHot_update_url());
                    bundle1.putString("GAME_ID", gameList.getGame_id());
                    bundle1.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                    bundle1.putString("GAME_VERSION", gameList.getHot_update_version());
                    bundle1.putString("screen_orientation", gameList.getScreen_orientation());
                    gotoActivity(X5WebGameActivity.class, bundle1);

                } else if ("unity".equals(gameList.getGame_engine_type())) {
                    JumpGameUtil.gamePersonUi(this, gameList, gainGameFile);
                } else if ("cocos".equals(gameList.getGame_engine_type())) {
                    JumpGameUtil.gamePersonUi(this, gameList, gainGameFile);
                }

            }

        } else {
            if ("1".equals(gameList.getGame_id())) {
                //不组队
                bundle.putBoolean("GAME_IS_TEAM", false);
                Intent intent = new Intent(this, GameMachingSpecialActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // equals is called on the orientation, so this path expects a non-null
                // screen_orientation.
                if (gameList.getScreen_orientation().equals("landscape")) {

                    Intent intent = new Intent(this, ActivityJumpLandscapeGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ActivityJumpGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                }

            }
        }

        BuyPackeageGameAdapter.ViewHolder holder = this.holder;
        if (holder == null)
            holder = buyPackeageGameAdapter.getHolderByP(0);
        if (holder != null) {
            holder.llProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference flag marks this screen as visible. The download and connect callbacks
        // read it with a default of true before launching a game.
        SpApi.putBooleanByKey(this, "isScrollGameActivity", true);
        canScroll = true;
        // The start controls are restored unless a download is visibly in progress on the current
        // page.
        if (holder == null || holder.llProgress.getVisibility() == View.GONE)
            visibleStartBtn();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("onStart==ScrollGameActivity");
        // onStart resumes the danmu and onStop cancels its scheduled task, so the overlay runs
        // only while the screen is visible.
        ScrollDanmuManager.newInstance().resumeDanmu();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e("onStop==ScrollGameActivity");
        SpApi.putBooleanByKey(this, "isScrollGameActivity", false);
        ScrollDanmuManager.newInstance().cancelFuture();
    }

    /**
     * Shows the start, hall and slide-up controls and hides the progress bar. It does nothing
     * before the adapter exists.
     */
    private void visibleStartBtn() {
        if (buyPackeageGameAdapter == null)
            return;
        BuyPackeageGameAdapter.ViewHolder holder = this.holder;
        if (holder == null)
            holder = buyPackeageGameAdapter.getHolderByP(0);
        if (holder != null) {
            holder.ivStart.setVisibility(View.VISIBLE);
            holder.tvStartHall.setVisibility(View.VISIBLE);
            holder.ivSlideTop.setVisibility(View.VISIBLE);
            holder.llProgress.setVisibility(View.GONE);
        }
    }

    private LoginManager instance;
    private boolean isClickStartGame;
    private UserInfo userInfo;

    /**
     * A BindIMServiceEvent with state 0 leads here to a bind with state 0.
     * bindIMService also subscribes to the same event type, so both handlers receive it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChangedRefreshData(BindIMServiceEvent event) {
        //登录成功后绑定
        if (event.getBindState() == 0)
            bindIMService(new BindIMServiceEvent(0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectStateChangeEvent connectStateChangeEvent) {
        // A connect event launches the game only when a start tap is pending and this screen is in
        // the foreground. The pending flag is cleared on every event, so an event with any other
        // state drops the pending start.
        boolean isScrollGameActivity = SpApi.getBooleanByKey(this, "isScrollGameActivity", true);
        if (connectStateChangeEvent.getConnectState() == 16 && isClickStartGame && isScrollGameActivity) {
            goGame(gameId);
        }
        isClickStartGame = false;
    }

    private IMService.IMBinder mIMBinder;
    /**
     * Once the IM service is bound, connect is called on its binder.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIMBinder = (IMService.IMBinder) service;
            mIMBinder.connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindIMService(BindIMServiceEvent event) {
        if (event.getBindState() == 0) //0-bind
            bindService(new Intent(this, IMService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        else
            unbindService(serviceConnection);
    }

    private void setBroadcast() {
        // One PushReceiver handles every listed action; it is unregistered in onDestroy.
        mPushReceiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mobi.ixderia.littlegamecenter.push.PushReceiver");
        filter.addAction("mobi.ixderia.littlegamecenter.pushFollow.PushReceiver");
        filter.addAction("com.ixderia.android.unitylibrary");
        filter.addAction("com.ixderia.android.unitylibrary.dialogData");
        filter.addAction("com.ixderia.android.unitylibrary.userInfo");
        filter.addAction("com.ixderia.android.cocoslibrary");
        filter.addAction("com.ixderia.android.game.emoji");
        filter.addAction("com.ixderia.android.lianmai");
        filter.addAction("com.ixderia.android.recvServerCmd");
        filter.addAction("com.ixderia.android.sendOptMai");
        filter.addAction("com.ixderia.android.gameExit");
        filter.addAction("com.ixderia.android.unitylibrary.inviteFriend");
        filter.addAction("com.ixderia.android.leave.room");
        filter.addAction("com.ixderia.android.ads");
        registerReceiver(mPushReceiver, filter);
    }

    private long mLastPressBackTime;

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Exiting needs two presses within 3000 ms. For example, a press at 10000 shows the toast,
        // a press at 12500 exits, and a press at 14000 would instead show the toast again and
        // restart the window.
        if (mLastPressBackTime == 0 || current - mLastPressBackTime > 3000) {
            mLastPressBackTime = current;
            GameApplication.showToast(getString(R.string.str_exit));
        } else {
            super.onBackPressed();
            GameApplication.getsInstance().doOnExit();
            // On exit this also shuts down the app, stops the tracking SDK, and posts a finish
            // event for other screens.
            Tracking.exitSdk();
            EventBus.getDefault().post(new FinishActivityEvent(FinishActivityEvent.EXIT_SETTING_ACTIVITY));
        }
    }


    @Override
    protected void onDestroy() {
        LogUtils.e("ScrollGameActivityonDestroy");
        // unbindService throws IllegalArgumentException when the service was never bound, for
        // example when the user was not logged in, so the call is wrapped in a try block.
        try {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPushReceiver != null) {
            unregisterReceiver(mPushReceiver);
        }
        // The dots animator repeats forever, so it is cancelled here to stop updates to a dead
        // view.
        if (valueAnimator != null)
            valueAnimator.cancel();
        ScrollDanmuManager.newInstance().cancelFuture();
        ScrollDanmuManager.newInstance().shutDown();
        super.onDestroy();
        // The connectivity receiver is unregistered after super.onDestroy; the push receiver is
        // unregistered before it.
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
    }


    /**
     * Receives download callbacks for one game. The UI only reacts when the game is still the one
     * last tapped (notSilent), so a background prefetch finishes quietly.
     */
    class MyDownGameListener implements DownNewFile.UnPackageImageListener {

        GameList gameList;
        boolean autoLaunch;
        boolean notSilent;

        public MyDownGameListener(boolean autoLaunch, GameList g) {
            this.autoLaunch = autoLaunch;
            gameList = g;
        }


        @Override
        public void onError() {
            // Scrolling is unlocked on failure. The toast is skipped for game type "1" and for
            // games whose managed object is no longer valid.
            canScroll = true;
            if (gameList.isValid() && !"1".equals(gameList.getGame_type()))
                ToastUtils.showToast(R.string.download_failed);
        }

        @Override
        public void onSuccess(String gamePath, String isFileUpdate) {
            canScroll = true;
            LogUtils.e("startDownLoadService--下载买量包游戏包成功下载买量包游戏包成功");
            if (gameList == null || !gameList.isValid()) {
                visibleStartBtn();
                return;
            }
            // The package path and its hot-update version (under "mac" plus the game id) are
            // stored whether or not the UI reacts, so a later tap sees the package as current.
            SpApi.putStringByGameKey(GameApplication.getsInstance(), gameList.getGame_id(), gamePath);
            SpApi.putStringByKey(GameApplication.getsInstance(), "mac" + gameList.getGame_id(), gameList.getHot_update_version());
            // Compares the downloaded id with the last clicked gameId. For example, a prefetch of
            // game 12 while game 7 was tapped stops here after saving.
            notSilent = SafeParseUtils.parseInt(gameList.getGame_id()) == gameId;
            if (!notSilent)
                return;
            BuyPackeageGameAdapter.ViewHolder holder = ScrollGameActivity.this.holder;
            if (holder == null)
                holder = buyPackeageGameAdapter.getHolderByP(0);
            if (holder == null)
                return;
            holder.tvLoad.clearAnimation();
            holder.llProgress.setVisibility(View.GONE);
            boolean isScrollGameActivity = SpApi.getBooleanByKey(ScrollGameActivity.this, "isScrollGameActivity", true);
            // Launches only if the start button is still hidden, meaning a tap is in progress, and
            // the screen is in the foreground.
            if (holder.ivStart.getVisibility() == View.GONE && isScrollGameActivity) {
                jumpToGame(gameList, gamePath);
            }
        }

        @Override
        public void onProgress(int current, int total) {
            // Progress for an invalidated config or for a game other than the one tapped is
            // ignored.
            if (!gameList.isValid())
                return;
            notSilent = SafeParseUtils.parseInt(gameList.getGame_id()) == gameId;
            if (!notSilent)
                return;
            BuyPackeageGameAdapter.ViewHolder holder = ScrollGameActivity.this.holder;
            if (holder == null)
                holder = buyPackeageGameAdapter.getHolderByP(0);
            if (holder != null) {
                holder.progress.setMax(total);
                holder.progress.setProgress(current);
                // Converts the progress to a whole percentage. For example, 450 of 1200 is 0.375,
                // which becomes 37.5 and rounds to 38, shown as "38%".
                int rate = Math.round(((float) current / total) * 100);
                holder.tvProgress.setText(rate + "%");
                // The bar is shown again only while the start button is hidden, so a background
                // download does not reveal it on an idle page.
                if (holder.ivStart.getVisibility() == View.GONE) {
                    holder.llProgress.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    public void startDownLoadService(boolean autoLaunch, GameList g) {
        myDownGameListener = new MyDownGameListener(autoLaunch, g);
        LogUtils.e(g.getHot_update_url() + g.getGame_id() + g.getGame_name());
        // The download runs with the application context and reports to the listener stored in
        // myDownGameListener.
        new DownNewFile().queryImageCollection(GameApplication.getsInstance(), g.getHot_update_url(), g.getGame_id(), myDownGameListener);
    }

    private void downloadFirstGame(int gameId) {
        GameList gameList = GameContentIfElse.gainGameList(String.valueOf(gameId));
        if (gameList != null)
            startDownload(gameList);
        else {
            // When the config is not known locally it is fetched by id; a fetch error is ignored,
            // since this prefetch is optional.
            GameManager.newInstance().getGameListById(gameId, new IBaseRequestCallback<IdGetGameInfo>() {
                @Override
                public void onRequestSuccess(IdGetGameInfo gameInfo) {
                    startDownload(gameInfo.getConfig());
                }

                @Override
                public void onRequestError(int code, String message) {
                }
            });
        }
    }

    /**
     * Same check as ifElseFileDown, but an up-to-date package is left alone instead of launched,
     * and downloads start with autoLaunch false.
     */
    private void startDownload(GameList gameList) {
        String gainGameFile = GameContentIfElse.gainGameFile(this, gameList.getGame_id());
        String hot_update_version = gameList.getHot_update_version();
        if (!GameContentIfElse.ifElseDownGame(this, gameList.getGame_id(), hot_update_version)) {
        } else {
            if (GameContentIfElse.ifElseDeleteGameFile(this, gameList.getGame_id())) {
                DownNewFile.deleteDir(new File(gainGameFile));
            }
            if (!TextUtils.isEmpty(gameList.getHot_update_url())) {
                startDownLoadService(false, gameList);
                LogUtils.e("startDownLoadService--开始下载买量包游戏");
            }
        }
    }

    private void playAnimator(TextView view) {
        if (valueAnimator != null)
            valueAnimator.cancel();
        // Values run 0 to 3 over 2000 ms and repeat. Values 0 to 2 show one to three dots appended
        // to the loading text, and the final value 3 is skipped by the range check below.
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(2000);
        String[] scoreText = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                if (curValue >= 0 && curValue < 3) {
                    // 设置文本状态
                    view.setText(getResources().getString(R.string.Loading_the_game_fast) + scoreText[curValue]);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Id of the game last tapped. The download listener compares against it, and
     * onConnectStateChangeEvent relaunches it.
     */
    int gameId;
    public final long TIME_INTERVAL = 1000;
    int mtargetPos;
    /**
     * Set once a game has been started; it blocks the delayed list refresh in requestData.
     */
    private boolean hasnotify;
    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * When connectivity is lost and a progress bar is showing, the start controls come back and
     * the progress bar is hidden. canScroll is left unchanged here.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (buyPackeageGameAdapter == null)
                return;
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                BuyPackeageGameAdapter.ViewHolder holder = ScrollGameActivity.this.holder;
                if (holder == null)
                    holder = buyPackeageGameAdapter.getHolderByP(0);
                if (holder != null) {
                    if (holder.llProgress.getVisibility() == View.VISIBLE)
                        visibleStartBtn();
                }
            }
        }
    }
}
