/*
 * Builds a JSON launch payload for a game and starts the game's engine activity, either
 * UnityActivity or CocosAcvity, based on the item's engine type. Each of the four entry points
 * works the same way. It puts the logged-in user from AccountManager into a player list, plus one
 * joining player from the arguments in the two team variants. It adds game fields from the
 * GameList item, stores the serialised object in a Bundle under "GAME_DATA", and sets the "isGame"
 * preference to true before launching. Cocos games also get the same string through
 * DataApi.setGameData. Each try block catches Exception, prints it and drops it, so a failure
 * before the launch call means no game starts.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.eventbus.StartGameAndCanCloseDialogEvent;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields and keeps nothing between calls; the only state that outlasts a call is what the
 * launchers write to preferences and DataApi.
 */
public class JumpGameUtil {
    /**
     * Single-player launch that also passes the entry page in the Bundle. For cocos games, a
     * start-game ad runs first, and the activity is started from onAdClose or onFail, so the game
     * opens whether the ad shows or fails. StartGameAndCanCloseDialogEvent is posted as soon as
     * the launch is set up. For cocos, that happens before the ad finishes and before the activity
     * starts.
     */
    public static void gamePersonUi(final Activity context, GameList gameItemBean, String gamePath) {
        LogUtils.d("JumpGameUtil", "gamePersonUi");
        final JSONObject gameData = new JSONObject();
        JSONArray userArray = new JSONArray();
        try {
            // If the login user is null, the getters throw NullPointerException and the catch
            // below drops it: nothing is launched and no event is posted.
            UserInfo me = AccountManager.newInstance().getLoginUser();
            JSONObject userData = new JSONObject();
            userData.put("uid", me.getUid());
            userData.put("name", me.getNickname());
            userData.put("sex", me.getGender());
            // Uses the profile image URL and falls back to the large avatar when that URL is null
            // or empty; for example, an empty profile URL sends getAvatarLarge() instead.
            userData.put("headImg", (!TextUtils.isEmpty(me.getProfileImageUrl()) ? me.getProfileImageUrl() : me.getAvatarLarge()));
            userData.put("isRobot", false);
            userArray.put(userData);

            gameData.put("uid", AccountManager.newInstance().getLoginUid());
            gameData.put("gameId", gameItemBean.getGame_id());
            gameData.put("gameName", gameItemBean.getGame_name());
            gameData.put("gameType", gameItemBean.getGame_type());
            gameData.put("gamePath", gamePath);
            gameData.put("screen_orientation", gameItemBean.getScreen_orientation());
            gameData.put("gameScore", gameItemBean.getHistory_hightest_score());
            // The player list goes under "userDate". This key and the others form the payload the
            // engine activities receive, so renaming any key changes what they get.
            gameData.put("userDate", userArray);
            gameData.put("gameVoice", SpApi.getUseGameSoundEffect());
            gameData.put("fromGo", false);
            gameData.put("isTeam", false);
            gameData.put("fromTeam", false);
            gameData.put("roomId", "");
            // Solo launches send pkId as the string "0" and host as 0, with an empty roomId and
            // isTeam false.
            gameData.put("pkId", "0");
            gameData.put("host", 0);
            gameData.put("ip", BaseAppRequest.URL_BASE_SERVER);
            gameData.put("platform_cal", gameItemBean.getPlatform_cal());
            LogUtils.i(gameItemBean.getShow_ad() + "---------------------------------k");

            final Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", gameData.toString());
            //入口页
            bundle.putString(UMengEventHelper.ENTRY_PAGE,gameItemBean.getEntryPage() );
            // Set before the engine check, so it is written even when the engine type matches
            // neither branch and no activity starts.
            SpApi.putBooleanByKey(context, "isGame", true);
            if ("unity".equals(gameItemBean.getGame_engine_type())) {
                Intent intent = new Intent(context, UnityActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("cocos".equals(gameItemBean.getGame_engine_type())) {

                // Cocos gets the payload twice: through DataApi here and through the Bundle extra
                // on the intent.
                DataApi.setGameData(gameData.toString());

                // This listener is the only place the cocos activity is started here; if neither
                // onAdClose nor onFail is ever called, the game does not open.
                ADHelper.getInstance().showStartGameAD(context, "10038", new ADHelper.StartGameListener() {
                    @Override
                    public void onAdClose() {
                        LogUtils.d(getClass().getName(), "onAdClose");
                        // Posting to a main-looper Handler runs the start on the main thread,
                        // whichever thread delivers the callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d(getClass().getName(), "onAdClose:startcocos");
                                Intent intent = new Intent(context, CocosAcvity.class);
                                // FLAG_ACTIVITY_NEW_TASK is added only on this ad path; the other
                                // cocos launches in this class start without it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (null != bundle) {
                                    intent.putExtras(bundle);
                                }
                                context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed ad takes the same route as a closed one, so the game still
                        // opens; msg is only logged.
                        LogUtils.d(getClass().getName(), "onFail:" + msg);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d(getClass().getName(), "onFail:startcocos");
                                Intent intent = new Intent(context, CocosAcvity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (null != bundle) {
                                    intent.putExtras(bundle);
                                }
                                context.startActivity(intent);
                            }
                        });
                    }
                });
            }
            // Posted for every engine type, including one that launched nothing; in the cocos case
            // it comes before the delayed start.
            EventBus.getDefault().post(new StartGameAndCanCloseDialogEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-player launch with no ad and no entry page. Its gameScore is the higher of the item's
     * history score and the score saved in preferences under the login uid followed by the game
     * id. The merged value is written back before the payload is built, so it is kept even if the
     * launch then fails. Unlike gamePersonUi, it also sends win_cnt and stageRank and posts no
     * event.
     */
    public static void gamePersonUiGetData(final Context context, GameList gameItemBean, String gamePath) {
        int highSorce = gameItemBean.getHistory_hightest_score();
        int sorceByService = SpApi.getIntByKey(context, AccountManager.newInstance().getLoginUid() + gameItemBean.getGame_id(), 0);
        // For example, item score 120 and stored score 150 give 150, which is stored and sent;
        // item score 200 and stored score 150 raise the stored value to 200.
        highSorce = Math.max(highSorce, sorceByService);
        SpApi.putIntByKey(context, AccountManager.newInstance().getLoginUid() + gameItemBean.getGame_id(), highSorce);
        final JSONObject gameData = new JSONObject();
        JSONArray userArray = new JSONArray();
        try {
            UserInfo me = AccountManager.newInstance().getLoginUser();
            JSONObject userData = new JSONObject();
            userData.put("uid", me.getUid());
            userData.put("name", me.getNickname());
            userData.put("sex", me.getGender());
            userData.put("headImg", (!TextUtils.isEmpty(me.getProfileImageUrl()) ? me.getProfileImageUrl() : me.getAvatarLarge()));
            userData.put("isRobot", false);
            userArray.put(userData);

            gameData.put("uid", AccountManager.newInstance().getLoginUid());
            gameData.put("gameId", gameItemBean.getGame_id());
            gameData.put("gameName", gameItemBean.getGame_name());
            gameData.put("gameType", gameItemBean.getGame_type());
            gameData.put("gamePath", gamePath);
            gameData.put("screen_orientation", gameItemBean.getScreen_orientation());
            gameData.put("gameScore", highSorce);
            gameData.put("userDate", userArray);
            gameData.put("gameVoice", SpApi.getUseGameSoundEffect());
            gameData.put("fromGo", false);
            gameData.put("isTeam", false);
            gameData.put("fromTeam", false);
            gameData.put("roomId", "");
            // win_cnt and stageRank arrive as strings and are parsed here; a null or non-numeric
            // value throws NumberFormatException, the catch drops it, and no game starts.
            gameData.put("win_cnt", Integer.parseInt(gameItemBean.getWin_cnt()));
            gameData.put("stageRank", Integer.parseInt(gameItemBean.getStageRank()));
            gameData.put("pkId", "0");
            gameData.put("host", 0);
            gameData.put("ip", BaseAppRequest.URL_BASE_SERVER);
            gameData.put("platform_cal", gameItemBean.getPlatform_cal());

            final Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", gameData.toString());
            SpApi.putBooleanByKey(context, "isGame", true);
            if ("unity".equals(gameItemBean.getGame_engine_type())) {
                // Started without FLAG_ACTIVITY_NEW_TASK, so a non-Activity context makes
                // startActivity throw and the catch drops the launch.
                Intent intent = new Intent(context, UnityActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            } else if ("cocos".equals(gameItemBean.getGame_engine_type())) {
                DataApi.setGameData(gameData.toString());
                Intent intent = new Intent(context, CocosAcvity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Team launch into an existing room. The player list holds two entries: the logged-in user
     * first, then the partner given by uid, name and jumpGH. isTeam is true and roomId is the
     * caller's. The engine activity starts directly, with no ad and no event.
     */
    public static void gameJumpSna(final Context context, GameList gameItemBean, String gamePath, String uid, String name, String jumpGH, String roomId) {
        final JSONObject gameData = new JSONObject();
        JSONArray userArray = new JSONArray();
        try {
            UserInfo me = AccountManager.newInstance().getLoginUser();
            JSONObject userData = new JSONObject();
            userData.put("uid", me.getUid());
            userData.put("name", me.getNickname());
            userData.put("sex", me.getGender());
            userData.put("headImg", (!TextUtils.isEmpty(me.getProfileImageUrl()) ? me.getProfileImageUrl() : me.getAvatarLarge()));
            userData.put("isRobot", false);
            userArray.put(userData);

            JSONObject joinObject = new JSONObject();
            joinObject.put("uid", uid);
            joinObject.put("name", name);
            // The partner's sex is not a parameter, so it is always sent as the string "0".
            joinObject.put("sex", "0");
            joinObject.put("headImg", jumpGH);
            joinObject.put("isRobot", false);
            userArray.put(joinObject);

            gameData.put("uid", AccountManager.newInstance().getLoginUid());
            gameData.put("gameId", gameItemBean.getGame_id());
            gameData.put("gameName", gameItemBean.getGame_name());
            gameData.put("gameType", gameItemBean.getGame_type());
            gameData.put("gamePath", gamePath);
            gameData.put("screen_orientation", gameItemBean.getScreen_orientation());
            gameData.put("gameScore", gameItemBean.getHistory_hightest_score());
            gameData.put("userDate", userArray);
            gameData.put("gameVoice", SpApi.getUseGameSoundEffect());
            gameData.put("fromGo", false);
            gameData.put("isTeam", true);
            gameData.put("fromTeam", false);
            gameData.put("roomId", roomId);
            // The type of pkId depends on the engine: cocos gets the string "0" and every other
            // engine the integer 0, so the JSON reads "pkId":"0" or "pkId":0.
            if ("cocos".equals(gameItemBean.getGame_engine_type())) {
                gameData.put("pkId", "0");
            } else {
                gameData.put("pkId", 0);
            }
            gameData.put("host", 0);
            gameData.put("ip", BaseAppRequest.URL_BASE_SERVER);
            gameData.put("platform_cal", gameItemBean.getPlatform_cal());

            final Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", gameData.toString());
            SpApi.putBooleanByKey(context, "isGame", true);
            if ("unity".equals(gameItemBean.getGame_engine_type())) {
                Intent intent = new Intent(context, UnityActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("cocos".equals(gameItemBean.getGame_engine_type())) {
                DataApi.setGameData(gameData.toString());
                Intent intent = new Intent(context, CocosAcvity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-player team launch as gameJumpSna, differing in some payload fields; here pkId is
     * the string "0" for every engine.
     */
    public static void gameJumpHole(final Context context, GameList gameItemBean, String gamePath, String uid, String name, String jumpGH, String roomId) {
        final JSONObject gameData = new JSONObject();
        JSONArray userArray = new JSONArray();
        try {
            UserInfo me = AccountManager.newInstance().getLoginUser();
            JSONObject userData = new JSONObject();
            userData.put("uid", me.getUid());
            userData.put("name", me.getNickname());
            userData.put("sex", me.getGender());
            userData.put("headImg", (!TextUtils.isEmpty(me.getProfileImageUrl()) ? me.getProfileImageUrl() : me.getAvatarLarge()));
            userData.put("isRobot", false);
            userArray.put(userData);

            JSONObject joinObject = new JSONObject();
            joinObject.put("uid", uid);
            joinObject.put("name", name);
            joinObject.put("sex", "0");
            joinObject.put("headImg", jumpGH);
            joinObject.put("isRobot", false);
            userArray.put(joinObject);

            gameData.put("uid", AccountManager.newInstance().getLoginUid());
            gameData.put("gameId", gameItemBean.getGame_id());
            gameData.put("gameName", gameItemBean.getGame_name());
            gameData.put("gameType", gameItemBean.getGame_type());
            gameData.put("gamePath", gamePath);
            gameData.put("screen_orientation", gameItemBean.getScreen_orientation());
            gameData.put("gameScore", gameItemBean.getHistory_hightest_score());
            gameData.put("userDate", userArray);
            gameData.put("gameVoice", SpApi.getUseGameSoundEffect());
            gameData.put("fromGo", false);
            gameData.put("isTeam", true);
            gameData.put("roomId", roomId);
            gameData.put("pkId", "0");
            gameData.put("host", 0);
            gameData.put("ip", BaseAppRequest.URL_BASE_SERVER);
            gameData.put("platform_cal", gameItemBean.getPlatform_cal());

            final Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", gameData.toString());
            SpApi.putBooleanByKey(context, "isGame", true);
            if ("unity".equals(gameItemBean.getGame_engine_type())) {
                Intent intent = new Intent(context, UnityActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("cocos".equals(gameItemBean.getGame_engine_type())) {
                DataApi.setGameData(gameData.toString());
                Intent intent = new Intent(context, CocosAcvity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
