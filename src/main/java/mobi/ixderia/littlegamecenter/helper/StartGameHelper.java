/*
 * Routes a selected game to the screen that runs it. startGame stores the activity and game, then
 * stops at an upgrade dialog, opens the team-match page, sends H5 games to goWebGame, or sends
 * other engines to ifElseFileDown. ifElseFileDown either jumps straight in or queues a download,
 * and the shared listener unzips it and then jumps. goWebGame picks a web activity by link type
 * and uses downloadList to refuse a game that is already being opened. realJumpToGame picks a
 * native screen from the engine, game type and enter type. Later steps read mContext, so startGame
 * must run first on the single instance.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.StartGameAndCanCloseDialogEvent;
import mobi.ixderia.littlegamecenter.game.ActivityJumpGame;
import mobi.ixderia.littlegamecenter.game.ActivityJumpLandscapeGame;
import mobi.ixderia.littlegamecenter.game.DoubleGameModelSelectActivity;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.game.GameMachingSpecialActivity;
import mobi.ixderia.littlegamecenter.game.GameMatchActivity;
import mobi.ixderia.littlegamecenter.game.GameModelSelectActivity;
import mobi.ixderia.littlegamecenter.game.GameMoreMachingActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.FileDownloadManager;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;
import mobi.ixderia.littlegamecenter.util.JumpGameUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.webgame.X5WebGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameJsActivity;

import org.greenrobot.eventbus.EventBus;

//use for start game
public class StartGameHelper {
    /**
     * Lazily created through getInstance; volatile so the double-checked lock publishes a fully
     * built object.
     */
    private static volatile StartGameHelper mStartGameHelper;
    /**
     * Starts at 0, so the first H5 tap passes. It is shared by all games, so tapping a different
     * H5 game within the window is also ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Window for goWebGame, in milliseconds. The check uses a strict greater-than, so a tap
     * exactly 1000 ms after the last one is still dropped.
     */
    public final long TIME_INTERVAL = 1000L;

    /**
     * H5 games that goWebGame has accepted but not yet finished opening. CopyOnWriteArrayList
     * iterates over a snapshot, so a remove from the request callback cannot throw
     * ConcurrentModificationException during isDownloading.
     */
    List<GameList> downloadList = new CopyOnWriteArrayList<>();
    /**
     * gameList and mContext are overwritten by every startGame call. The download listener reads
     * mContext when the download completes, and looks up the game by the task URL.
     */
    private GameList gameList;
    private AppCompatActivity mContext;
    /**
     * Keyed by hot-update URL so the single download listener can map a finished task back to its
     * game. A second game with the same URL replaces the first entry.
     */
    private final Map<String, GameList> downloadGames = Collections.synchronizedMap(new HashMap<String, GameList>());

    public static StartGameHelper getInstance() {
        if (mStartGameHelper == null) {
            synchronized (StartGameHelper.class) {
                if (mStartGameHelper == null) {
                    mStartGameHelper = new StartGameHelper();
                }
            }
        }
        return mStartGameHelper;
    }

    /**
     * A null itemData returns before the fields are overwritten, so the previous activity and game
     * stay stored. Any exception below is printed and swallowed, so the caller never learns
     * whether a screen opened.
     */
    public void startGame(AppCompatActivity context, GameList itemData) {
        LogUtils.i(HomeActivity.TAG, "StartGameHelper " + "startGame 启动游戏");
        if (itemData == null) {
            return;
        }

        try {
            this.gameList=itemData;
            this.mContext=context;

            //游戏状态要求升级时，提示用户更新后才能玩
            if (GameNotEqualAppManager.getInstance().checkUpgrade(itemData.getStatus())) {
                // The upgrade check comes before all routing, so a game whose status demands an
                // upgrade never opens by any path.
                GameNotEqualAppManager.getInstance().showUpdateDialog(context, gameList.getGame_name());
                return;
            }

            //判断如果是团体赛，则需要跳转到特定的页面
            if ("1".equals(itemData.getGang_pk())) {
                // Team games ("1") go straight to GameMatchActivity with only GAME_ID and skip the
                // engine and download checks.
                Bundle bundle = new Bundle();
                bundle.putString("GAME_ID", itemData.getGame_id());
                Intent intent = new Intent(context, GameMatchActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                // H5 游戏
                if ("h5".equals(itemData.getGame_engine_type())) {
                    LogUtils.i(HomeActivity.TAG, "StartGameHelper " + "H5 游戏");
                    goWebGame(context, itemData);
                } else {
                   LogUtils.i(HomeActivity.TAG, "StartGameHelper " + "非H5 游戏");
                    // Every engine other than "h5", including a null engine type, goes through the
                    // local-file check.
                    ifElseFileDown(itemData);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据链接类型跳转到对应的h5游戏页面
     */
    private void goWebGame(final Context context, final GameList itemData) {

        long nowTime = System.currentTimeMillis();
        // With mLastClickTime at 5000, a call at 5800 is silently ignored and one at 6100
        // proceeds.
        if (nowTime - mLastClickTime > TIME_INTERVAL) {
            LogUtils.i(HomeActivity.TAG, "goWebGame 位置1 nowTime:" + nowTime + ", mLastClickTime:" + mLastClickTime);

            // The stamp is set before the duplicate check, so a rejected duplicate still restarts
            // the one-second window.
            mLastClickTime = nowTime;
            if(isDownloading(itemData)){
                LogUtils.i(HomeActivity.TAG, "goWebGame 位置2");
                return;
            }

            // Added before dispatch, and each branch removes it once its screen is started. For
            // link type "2", removal waits for the request callback, so repeat taps on that game
            // are refused until the server answers.
            downloadList.add(itemData);
            LogUtils.i(HomeActivity.TAG, "goWebGame 位置3");
            LogUtils.i(itemData.getHot_update_url() + "----" + itemData.getAnd_game_link_type());

            // Link type "1" opens X5WebOutsideGameJsActivity with the hot-update URL unchanged.
            if ("1".equals(itemData.getAnd_game_link_type())) {
                Bundle bundle = new Bundle();
                bundle.putString("URL", itemData.getHot_update_url());
                bundle.putString("GAME_ID", itemData.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                bundle.putString("screen_orientation", itemData.getScreen_orientation());

                bundle.putString("GAME_SHOW_AD", itemData.getShow_ad());
                bundle.putString("game_name", itemData.getGame_name());
                bundle.putString("game_type", itemData.getGame_type());
                bundle.putString(UMengEventHelper.ENTRY_PAGE, itemData.getEntryPage());
                gotoActivity(X5WebOutsideGameJsActivity.class, bundle, context);
                // The close-dialog event is posted only after startActivity returns. If it throws,
                // the event is not sent and the item stays in downloadList.
                postCloseDialogEvnet();

                removeItem(itemData);
            } else if ("2".equals(itemData.getAnd_game_link_type())){
                // Link type "2" must first resolve the playable URL from the server, and the
                // screen opens from the callback.
                getThirdWebGame(itemData);
            } else if ("3".equals(itemData.getAnd_game_link_type())){
                // Link type "3" builds the same bundle and target as the fallback branch.
                Bundle bundle = new Bundle();
                bundle.putString("URL", itemData.getHot_update_url());
                bundle.putString("GAME_ID", itemData.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                bundle.putString("screen_orientation", itemData.getScreen_orientation());

                bundle.putString("GAME_SHOW_AD", itemData.getShow_ad());
                bundle.putString("game_name", itemData.getGame_name());
                bundle.putString("game_type", itemData.getGame_type());
                bundle.putString(UMengEventHelper.ENTRY_PAGE, itemData.getEntryPage());

                gotoActivity(X5WebGameActivity.class, bundle, context);
                postCloseDialogEvnet();

                removeItem(itemData);
            } else if ("4".equals(itemData.getAnd_game_link_type())){
                String uid = AccountManager.newInstance().getLoginUid();
                // Appends uid and a token made of the game id, an underscore and the stored access
                // token. For example, URL ".../g", uid "7", game "12" and token "abc" give
                // ".../g?uid=7&token=12_abc".
                String urlAdd = itemData.getHot_update_url()+"?uid="+uid+"&token="+itemData.getGame_id()+"_"+ SpApi.getAccessToken();
                LogUtils.i(itemData.getHot_update_url()+"-------------h-----"+itemData.getScreen_orientation());

                Bundle bundle = new Bundle();
                bundle.putString("URL", urlAdd);
                bundle.putString("GAME_ID", itemData.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                bundle.putString("screen_orientation", itemData.getScreen_orientation());

                bundle.putString("GAME_SHOW_AD", itemData.getShow_ad());
                bundle.putString("game_name", itemData.getGame_name());
                bundle.putString("game_type", itemData.getGame_type());
                bundle.putString(UMengEventHelper.ENTRY_PAGE, itemData.getEntryPage());
                // mContext here is the same activity that startGame passed in as context.
                gotoActivity(X5WebOutsideGameActivity.class, bundle, mContext);
                postCloseDialogEvnet();

                removeItem(itemData);
            } else {
                // Any other link type, null included, opens X5WebGameActivity.
                Bundle bundle = new Bundle();
                bundle.putString("URL", itemData.getHot_update_url());
                bundle.putString("GAME_ID", itemData.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                bundle.putString("screen_orientation", itemData.getScreen_orientation());

                bundle.putString("GAME_SHOW_AD", itemData.getShow_ad());
                bundle.putString("game_name", itemData.getGame_name());
                bundle.putString("game_type", itemData.getGame_type());
                bundle.putString(UMengEventHelper.ENTRY_PAGE, itemData.getEntryPage());
                gotoActivity(X5WebGameActivity.class, bundle, context);
                postCloseDialogEvnet();

                removeItem(itemData);
            }
        }

    }

    /**
     * Matches by game id rather than by object, so a fresh GameList for the same game still counts
     * as in flight.
     */
    private boolean isDownloading(GameList item){
        for(int i=0;i<downloadList.size();i++){
            if(downloadList.get(i).getGame_id().equals(item.getGame_id())){
                return  true;
            }
        }
        return  false;
    }

    /**
     * The bundle may be null, in which case the activity starts with no extras.
     */
    public void gotoActivity(Class activitys, Bundle bundle, Context context) {
        Intent intent = new Intent(context, activitys);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    private void ifElseFileDown(final GameList itemData) {
        // Sets the "buyPackageGoGame" preference to true on every non-H5 start, before the file
        // check.
        SpApi.putBooleanByKey(GameApplication.getsInstance(),"buyPackageGoGame",true);
        final String gameFile = GameContentIfElse.gainGameFile(mContext,itemData.getGame_id());
        String gameVersion = itemData.getHot_update_version();

        // Decides from the game id and the hot-update version whether the local copy must be
        // fetched again.
        boolean needDownApk = GameContentIfElse.ifElseDownGame(mContext, itemData.getGame_id(), gameVersion);

        if (needDownApk) {
            LogUtils.i(HomeActivity.TAG, "StartGameHelper " + "需要下载");
            String game_file_path = GameDownloadUtils.getGameDownloadPath(GameApplication.getsInstance(), itemData.getHot_update_url());
            // Removes the existing local copy at gameFile before the new version is fetched.
            DownNewFile.deleteDir(new File(gameFile));
            //下载后解压，同时开始跳转游戏
            downloadGames.put(itemData.getHot_update_url(), itemData);
            FileDownloadManager.getInstance().addDownloadGameTask(itemData.getHot_update_url(),game_file_path, fileDownloadSampleListener);
        } else {
            LogUtils.i(HomeActivity.TAG, "StartGameHelper " + "不需要下载");
            jumpToGame(itemData,gameFile);
        }

    }

    /**
     * A separate 1500 ms throttle for native jumps, independent of mLastClickTime.
     */
    long lastTime;

    private void jumpToGame(GameList itemData, final String gameFile) {
        LogUtils.i(HomeActivity.TAG, "StartGameHelper " + "jumpToGame");
        // 防止点击过快，都打开activity
        if (System.currentTimeMillis() - lastTime < 1500) {
            return;
        }
        // The stamp is set only when a jump proceeds. If a cached game launched at 0 ms and a
        // download completes at 1000 ms, the downloaded game is dropped and does not open.
        lastTime = System.currentTimeMillis();
        realJumpToGame(itemData,gameFile);
        // Runs after realJumpToGame, which catches its own exceptions, so the voice room is left
        // whenever a stored room id is non-empty, even if no screen opened.
        if(!TextUtils.isEmpty(SpApi.getVoiceRoomId())){
            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(SpApi.getVoiceRoomId(),SpApi.getVoiceRoomType());
        }
    }

    /**
     * Bundle keys here are upper-case names (GAME_PATH, GAME_POR_LAND and others), unlike the web
     * bundles. Game types other than "1", "2" and "3" under a non-"other" engine start nothing.
     */
    private void realJumpToGame(GameList itemData, final String gameFile) {
        try {
            LogUtils.i(HomeActivity.TAG, "StartGameHelper " + "realJumpToGame");
            Bundle bundle = new Bundle();
            bundle.putString("GAME_ID", itemData.getGame_id());
            bundle.putString("GAME_NAME", itemData.getGame_name());
            bundle.putString("GAME_TYPE", itemData.getGame_type());
            bundle.putString("GAME_PATH", gameFile);
            bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
            bundle.putString("GAME_POR_LAND", itemData.getScreen_orientation());
            bundle.putString("GAME_ENGINE_TYPE", itemData.getGame_engine_type());
            bundle.putString("GAME_IMAGE", itemData.getImg_url());

            bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
            bundle.putString("GAME_SHOW_AD", itemData.getShow_ad());
            bundle.putString("GAME_PLATFORM_CAL", itemData.getPlatform_cal());
            bundle.putString(UMengEventHelper.ENTRY_PAGE, itemData.getEntryPage());

            if (!"other".equals(itemData.getGame_engine_type())) {
                LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 realJumpToGame方法 if:");
                // Game type "2": enter type "41" opens DoubleGameModelSelectActivity, and any
                // other value opens GameDoubleMachingActivity. Both post the close-dialog event.
                if ("2".equals(itemData.getGame_type())) {
                    if("41".equals(itemData.getEnter_type())) {
                        LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 realJumpToGame方法 if 纸牌时候，可以选着单人或者双人:");
                        Intent intent = new Intent(mContext, DoubleGameModelSelectActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        postCloseDialogEvnet();
                    } else {
                        LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 realJumpToGame方法 if 双人匹配:");
                        Intent intent = new Intent(mContext, GameDoubleMachingActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        postCloseDialogEvnet();
                    }

                } else if ("3".equals(itemData.getGame_type())) {
                    // Game type "3": "11" opens the personal UI (game "81" uses the GetData
                    // variant), "31" or an unknown value opens GameMoreMachingActivity, "21"
                    // starts nothing, and "22" opens mode selection.
                    if ("11".equals(itemData.getEnter_type())) {
                        if("81".equals(itemData.getGame_id())){
                            JumpGameUtil.gamePersonUiGetData(mContext,itemData,gameFile);
                        } else{
                            JumpGameUtil.gamePersonUi(mContext,itemData,gameFile);
                        }

                    } else if ("31".equals(itemData.getEnter_type())) {
                        Intent intent = new Intent(mContext, GameMoreMachingActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if ("21".equals(itemData.getEnter_type())) {
                    } else if ("22".equals(itemData.getEnter_type())) {
                        // This bundle carries only FROM_GO, none of the game fields.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("FROM_GO", "1");
                        //模式选择
                        gotoActivity(GameModelSelectActivity.class, bundle1, mContext);
                    } else {
                        Intent intent = new Intent(mContext, GameMoreMachingActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else if ("1".equals(itemData.getGame_type())) {
                    // Game type "1" branches on engine. Any engine other than h5, unity or cocos
                    // starts nothing.
                    if ("h5".equals(itemData.getGame_engine_type())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("URL", itemData.getHot_update_url());
                        bundle1.putString("GAME_ID", itemData.getGame_id());
                        bundle1.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                        bundle1.putString("GAME_VERSION", itemData.getHot_update_version());
                        bundle1.putString("screen_orientation", itemData.getScreen_orientation());
                        gotoActivity(X5WebGameActivity.class, bundle1, mContext);
                        postCloseDialogEvnet();
                    } else if ("unity".equals(itemData.getGame_engine_type())) {
                        JumpGameUtil.gamePersonUi(mContext,itemData,gameFile);

                    } else if ("cocos".equals(itemData.getGame_engine_type())) {
                        JumpGameUtil.gamePersonUi(mContext,itemData,gameFile);
                    }
                }
            } else {
                LogUtils.i(HomeActivity.TAG, "从deep link中获取数据 realJumpToGame方法 else:");
                // For the "other" engine, game id "1" opens GameMachingSpecialActivity with
                // GAME_IS_TEAM false.
                if ("1".equals(itemData.getGame_id())) {
                    bundle.putBoolean("GAME_IS_TEAM", false);
                    Intent intent = new Intent(mContext, GameMachingSpecialActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // A null orientation throws here, the catch below absorbs it, and no screen
                    // opens.
                    if (itemData.getScreen_orientation().equals("landscape")) {
                        Intent intent = new Intent(mContext, ActivityJumpLandscapeGame.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ActivityJumpGame.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        // Only the portrait launch applies the fade transition.
                        mContext.overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One listener serves every game download. Completion launches the game that was stored for
     * the task URL.
     */
    private FileDownloadListener fileDownloadSampleListener = new FileDownloadSampleListener() {
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            LogUtils.i(HomeActivity.TAG, "StartGameHelper 下载完成，准备启动游戏");


            try {
                // Unzip runs before the path lookup and launch; a failed unzip, or an exception in
                // either, starts nothing.
                GameList game = downloadGames.get(task.getUrl());
                // Uses mContext as it is when the download finishes, which is the activity from
                // the latest startGame call. The game path is recomputed after unzipping.
                if (!FileDownloadManager.getInstance().unZipGame(mContext, game)) {
                    return;
                }
                String gameFile = GameContentIfElse.gainGameFile(mContext, game.getGame_id());
                // Goes through jumpToGame, so the 1500 ms throttle and the voice-room exit also
                // apply to downloaded games.
                jumpToGame(game,gameFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Progress is only passed on to the base listener; nothing is shown here.
            super.progress(task, soFarBytes, totalBytes);
        }

    };

    /**
     * CopyOnWriteArrayList.remove matches with equals. Removing an item that is not present does
     * nothing.
     */
    private void removeItem(GameList item){
        try {
            downloadList.remove(item);
            LogUtils.i(HomeActivity.TAG,"removeItem 移除成功");
        } catch (Exception e){
            LogUtils.i(HomeActivity.TAG,"removeItem 移除失败 e:"+e.getMessage());
            e.printStackTrace();
        }
    }

    private void postCloseDialogEvnet() {
        //发送消息，通知可以关闭对话框
        StartGameAndCanCloseDialogEvent dialogEvnet = new StartGameAndCanCloseDialogEvent(true);
        // Posted on the default EventBus with true. Subscribers elsewhere decide what closes.
        EventBus.getDefault().post(dialogEvnet);
    }

    private void getThirdWebGame(final GameList itemData){
        try {
            GameManager.newInstance().getThirdWebGame(itemData.getGame_id(), itemData.getHot_update_url(), new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String json) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", "https:"+json);
                    bundle.putString("GAME_ID", itemData.getGame_id());
                    bundle.putInt("GAME_HISTORY_SCORE", itemData.getHistory_hightest_score());
                    bundle.putString("GAME_VERSION", itemData.getHot_update_version());
                    bundle.putString("screen_orientation", itemData.getScreen_orientation());

                    bundle.putString("GAME_SHOW_AD", itemData.getShow_ad());
                    gotoActivity(X5WebOutsideGameActivity.class, bundle, mContext);
                    postCloseDialogEvnet();

                    removeItem(itemData);
                }

                @Override
                public void onRequestError(int errorNo, String strMsg) {
                    removeItem(itemData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
