/*
 * Wraps two private SharedPreferences files. One holds the login uid and token, settings, voice
 * room state, counters and any serialized objects; the other maps game ids to local paths. Typed
 * getters supply a default when a key is absent. Every setter writes through apply(), so readers
 * in this process see the new value at once while the disk write happens in the background. The
 * no-argument methods reach the file through GameApplication.context, so that field must be set
 * before any of them runs; the Context-taking methods use whatever context the caller passes.
 */
package mobi.ixderia.littlegamecenter.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import mobi.ixderia.littlegamecenter.GameApplication;

/**
 * The app's preferences: login state (uid and token), settings, counters and small caches.
 * Everything lives in one SharedPreferences file, except the downloaded game paths, which have
 * their own file so that they can be cleared together.
 */
public class SpApi {
    /**
     * Both file names are part of the stored data: changing either one leaves earlier values
     * behind in the old file and makes every getter return its default.
     */
    private static final String SP_NAME = "lgc_prefs";
    private static final String SP_GAME_NAME = "lgc_game_path";

    /**
     * Public key names for the generic ByKey accessors. Those accessors use the same file as the
     * private keys below, so a caller-chosen key must not equal any of them.
     */
    public static final String PRIVATE_RIGHT_FLAG = "private_right_flag";
    public static final String TOGETHER_GAME_KEY = "together_game_key";

    /**
     * Each string is the name a value is saved under; renaming one makes existing installs read
     * the default as if nothing had been stored.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_LOGIN_PHONE = "login_phone";
    private static final String KEY_IMAGE_TYPE = "image_type";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_FIRST_LOADING_GAME_DATA = "first_loading_game_data";
    private static final String KEY_USE_GAME_SOUND = "use_game_sound_effect";
    private static final String KEY_SOUND_EFFECT = "sound_effect";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_CLOSE_VERSION_CODE = "close_version_code";
    private static final String KEY_VOICE_ROOM_ID = "voice_room_id";
    private static final String KEY_VOICE_ROOM_TYPE = "voice_room_type";
    private static final String KEY_VOICE_ROOM_BG_VOLUME = "voice_room_bg_volume";
    private static final String KEY_BG_PLAYING = "room_bg_playing";
    private static final String KEY_PLAY_PATH = "play_path";
    private static final String KEY_CREATE_ROOM_COIN = "create_room_coin";
    private static final String KEY_QUIT_REQ = "quit_req";
    private static final String KEY_TICKET_TIPS = "ticket_tips_again";
    private static final String KEY_PLAY_TICKET_TIPS = "play_ticket_tips_again";
    private static final String KEY_AD_TIMES = "ad_times";
    private static final String KEY_AD_NOTE_TIME = "ad_note_time";
    private static final String KEY_FANS_USER = "fans_user";
    private static final String KEY_GAME_USER_ID = "game_user_id";
    private static final String KEY_GAME_USER_NAME = "game_user_name";
    private static final String KEY_GAME_USER_HEAD = "game_user_head";
    private static final String KEY_BIND_PLAY_COUNT_CLOSE = "bind_dialog_play_count_close";
    private static final String KEY_BIND_FANS_FOLLOW_CLOSE = "bind_dialog_fans_follow_close";
    private static final String KEY_MINE_UNBIND_CLOSE_TIME = "mine_unbind_view_close_time";
    private static final String KEY_SEND_PERMISSION_CLOSE_TIME = "send_permission_close_time";

    /**
     * MODE_PRIVATE limits the file to this app, and the system hands back the same cached instance
     * for the same name, so calling this on every access costs little.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads GameApplication.context on each call; if that field is still null,
     * getSharedPreferences is invoked on null and throws NullPointerException.
     */
    private static SharedPreferences sp() {
        return sp(GameApplication.context);
    }

    /**
     * A separate file so that clearStringByGameKey can wipe every game path without touching login
     * data or settings.
     */
    private static SharedPreferences gameSp(Context context) {
        return context.getSharedPreferences(SP_GAME_NAME, Context.MODE_PRIVATE);
    }

    // ---- keyed values ----

    public static boolean getBooleanByKey(Context context, String key, boolean defValue) {
        // A key must be read with the type it was written with: SharedPreferences throws
        // ClassCastException when, for example, a value stored by putIntByKey is read here.
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBooleanByKey(Context context, String key, boolean value) {
        // apply() updates the in-memory map at once and schedules the disk write, returning no
        // success flag; if the process dies before the write, the change can be lost.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntByKey(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putIntByKey(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getStringByKey(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putStringByKey(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Local path of a downloaded game, by game id.
     */
    public static String getStringByGameKey(Context context, String gameId, String defValue) {
        // Keys in this file are raw game ids, so an id that was never stored returns defValue.
        return gameSp(context).getString(gameId, defValue);
    }

    public static void putStringByGameKey(Context context, String gameId, String path) {
        gameSp(context).edit().putString(gameId, path).apply();
    }

    /**
     * Forgets every downloaded game path.
     */
    public static void clearStringByGameKey(Context context) {
        // clear() empties only the game-path file; the main preferences file keeps all its
        // entries.
        gameSp(context).edit().clear().apply();
    }

    /**
     * Stores a Serializable object (a list of them) as Base64 of its Java serialization.
     */
    public static void saveObjects(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // The object and everything it references must be Serializable; otherwise writeObject
            // throws, the catch below only logs it, and any older value under the key stays.
            oos.writeObject(object);
            // Closing before toByteArray flushes ObjectOutputStream's internal block buffer;
            // reading bos earlier could give a truncated stream that loadObjects cannot parse.
            oos.close();
            // NO_WRAP gives a single line with no newlines and must match the decode flag in
            // loadObjects.
            putStringByKey(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Failure is only printed; the caller gets no signal that nothing was saved.
            e.printStackTrace();
        }
    }

    /**
     * Reads back what saveObjects stored; null when nothing (readable) is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T loadObjects(Context context, String key) {
        // An absent key falls back to the empty default, which the next check turns into null.
        String data = getStringByKey(context, key, "");
        if (data.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            // The cast is unchecked because T is erased. A stored object of another type passes
            // this line and only fails with ClassCastException where the caller assigns the
            // result.
            T object = (T) ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // Bad Base64, a corrupt stream or a class whose serialized form no longer matches all
            // end here and look the same to the caller as no data at all.
            e.printStackTrace();
            return null;
        }
    }

    // ---- login ----

    public static void saveUserInfo(String uid, String accessToken) {
        // Both values go through one editor, so they land together, and a reader in this process
        // never sees a new uid paired with the old token.
        sp().edit().putString(KEY_USER_ID, uid).putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public static String getUserId() {
        // Empty when no uid is stored, including after logout.
        return sp().getString(KEY_USER_ID, "");
    }

    public static String getAccessToken() {
        return sp().getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * Forgets the logged-in user: uid, token, name, login type and phone.
     */
    public static void logout() {
        // Only these five keys are removed. Settings, counters, voice room state, the last
        // opponent and the game-path file all survive a logout.
        sp().edit().remove(KEY_USER_ID).remove(KEY_ACCESS_TOKEN).remove(KEY_USER_NAME)
                .remove(KEY_LOGIN_TYPE).remove(KEY_LOGIN_PHONE).apply();
    }

    public static void setUserName(String name) {
        sp().edit().putString(KEY_USER_NAME, name).apply();
    }

    /**
     * "visitor", "weixin", "QQ", "facebook" or "vk".
     */
    public static void setLoginType(String type) {
        sp().edit().putString(KEY_LOGIN_TYPE, type).apply();
    }

    public static String getLoginPhoneNumber() {
        return sp().getString(KEY_LOGIN_PHONE, "");
    }

    public static void setLoginPhoneNumber(String phone) {
        sp().edit().putString(KEY_LOGIN_PHONE, phone).apply();
    }

    public static void setIamgeType(String type) {
        sp().edit().putString(KEY_IMAGE_TYPE, type).apply();
    }

    public static void setIsFristLaunch(boolean first) {
        sp().edit().putBoolean(KEY_FIRST_LAUNCH, first).apply();
    }

    public static boolean isFirstLoadingGameData() {
        // Defaults to true, so a fresh install counts as the first load until
        // setFirstLoadingGameData(false) is called.
        return sp().getBoolean(KEY_FIRST_LOADING_GAME_DATA, true);
    }

    public static void setFirstLoadingGameData(boolean first) {
        sp().edit().putBoolean(KEY_FIRST_LOADING_GAME_DATA, first).apply();
    }

    // ---- settings ----

    public static boolean getUseGameSoundEffect() {
        // On by default when never set.
        return sp().getBoolean(KEY_USE_GAME_SOUND, true);
    }

    public static void setUseGameSoundEffect(boolean use) {
        sp().edit().putBoolean(KEY_USE_GAME_SOUND, use).apply();
    }

    /**
     * Whether a push notification plays a sound.
     */
    public static boolean getSoundEffect() {
        // On by default when never set.
        return sp().getBoolean(KEY_SOUND_EFFECT, true);
    }

    /**
     * Whether a push notification vibrates.
     */
    public static boolean getVibration() {
        // On by default when never set.
        return sp().getBoolean(KEY_VIBRATION, true);
    }

    public static void setSoundEffect(boolean on) {
        sp().edit().putBoolean(KEY_SOUND_EFFECT, on).apply();
    }

    public static void setVibration(boolean on) {
        sp().edit().putBoolean(KEY_VIBRATION, on).apply();
    }

    /**
     * The version code whose (optional) update the user dismissed; "0" when none.
     */
    public static String getCloseVersionCode() {
        return sp().getString(KEY_CLOSE_VERSION_CODE, "0");
    }

    public static void setCloseVersionCode(String versionCode) {
        sp().edit().putString(KEY_CLOSE_VERSION_CODE, versionCode).apply();
    }

    // ---- voice room ----

    /**
     * The voice room the user is in; "" when none.
     */
    public static String getVoiceRoomId() {
        return sp().getString(KEY_VOICE_ROOM_ID, "");
    }

    public static void setVoiceRoomId(String roomId) {
        sp().edit().putString(KEY_VOICE_ROOM_ID, roomId).apply();
    }

    public static String getVoiceRoomType() {
        return sp().getString(KEY_VOICE_ROOM_TYPE, "");
    }

    public static void setVoiceRoomType(String roomType) {
        sp().edit().putString(KEY_VOICE_ROOM_TYPE, roomType).apply();
    }

    /**
     * The caller supplies the fallback, so each call site decides the volume used before anything
     * is stored.
     */
    public static int getVoiceRoomBgVolume(int defValue) {
        return sp().getInt(KEY_VOICE_ROOM_BG_VOLUME, defValue);
    }

    public static void setVoiceRoomBgVolume(int volume) {
        sp().edit().putInt(KEY_VOICE_ROOM_BG_VOLUME, volume).apply();
    }

    public static boolean isBgPlaying() {
        // False until setRoomBgIsPlaying(true) is stored.
        return sp().getBoolean(KEY_BG_PLAYING, false);
    }

    public static void setRoomBgIsPlaying(boolean playing) {
        sp().edit().putBoolean(KEY_BG_PLAYING, playing).apply();
    }

    /**
     * Path of the background song that plays (or played last) in the room.
     */
    public static String getPlayPath() {
        return sp().getString(KEY_PLAY_PATH, "");
    }

    public static void setPlayPath(String path) {
        sp().edit().putString(KEY_PLAY_PATH, path).apply();
    }

    public static void setCreateRoomCoin(int coin) {
        sp().edit().putInt(KEY_CREATE_ROOM_COIN, coin).apply();
    }

    public static void setQuitReq(boolean quit) {
        sp().edit().putBoolean(KEY_QUIT_REQ, quit).apply();
    }

    public static boolean getTikectTipsAgain() {
        // False when never set.
        return sp().getBoolean(KEY_TICKET_TIPS, false);
    }

    public static void setTikectTipsAgain(boolean again) {
        sp().edit().putBoolean(KEY_TICKET_TIPS, again).apply();
    }

    public static void setPlayTikectTipsAgain(boolean again) {
        sp().edit().putBoolean(KEY_PLAY_TICKET_TIPS, again).apply();
    }

    // ---- counters ----

    /**
     * Ads watched for tickets in the current window.
     */
    public static int getAdTimes() {
        // 0 when never set. Nothing in this class resets the count, so any window must be handled
        // by callers that compare getAdNoteTime with the clock and call setAdTimes.
        return sp().getInt(KEY_AD_TIMES, 0);
    }

    public static void setAdTimes(int times) {
        sp().edit().putInt(KEY_AD_TIMES, times).apply();
    }

    /**
     * Epoch seconds of the last counted ad.
     */
    public static long getAdNoteTime() {
        // Stored as a long; reading this key through getIntByKey would throw ClassCastException.
        return sp().getLong(KEY_AD_NOTE_TIME, 0L);
    }

    public static void setAdNoteTime(long time) {
        sp().edit().putLong(KEY_AD_NOTE_TIME, time).apply();
    }

    /**
     * Unread new fans.
     */
    public static int getFansUser() {
        // 0 when never set.
        return sp().getInt(KEY_FANS_USER, 0);
    }

    public static void setFansUser(int count) {
        sp().edit().putInt(KEY_FANS_USER, count).apply();
    }

    /**
     * The last matched opponent (id, name, head image).
     */
    public static String getGameUserId() {
        return sp().getString(KEY_GAME_USER_ID, "");
    }

    public static void setGameUserId(String uid) {
        sp().edit().putString(KEY_GAME_USER_ID, uid).apply();
    }

    public static String getGameUserName() {
        return sp().getString(KEY_GAME_USER_NAME, "");
    }

    public static void setGameUserName(String name) {
        sp().edit().putString(KEY_GAME_USER_NAME, name).apply();
    }

    public static String getGameUserHead() {
        return sp().getString(KEY_GAME_USER_HEAD, "");
    }

    public static void setGameUserHead(String head) {
        sp().edit().putString(KEY_GAME_USER_HEAD, head).apply();
    }

    /**
     * Level at which the bind-account reminder was last shown; -1 before the first one.
     */
    public static int getBindDialogPlayCountCloseNum() {
        return sp().getInt(KEY_BIND_PLAY_COUNT_CLOSE, -1);
    }

    public static void setBindDialogPlayCountCloseNum(int level) {
        sp().edit().putInt(KEY_BIND_PLAY_COUNT_CLOSE, level).apply();
    }

    public static int getBindDialogFansFollowCloseNum() {
        return sp().getInt(KEY_BIND_FANS_FOLLOW_CLOSE, -1);
    }

    public static void setBindDialogFansFollowCloseNum(int level) {
        sp().edit().putInt(KEY_BIND_FANS_FOLLOW_CLOSE, level).apply();
    }

    public static void setMineUnBindViewCloseTime(long time) {
        sp().edit().putLong(KEY_MINE_UNBIND_CLOSE_TIME, time).apply();
    }

    public static long getSendPermissionCloseTime() {
        // 0 when never set.
        return sp().getLong(KEY_SEND_PERMISSION_CLOSE_TIME, 0L);
    }

    public static void setSendPermissionCloseTime(long time) {
        sp().edit().putLong(KEY_SEND_PERMISSION_CLOSE_TIME, time).apply();
    }
}
