/*
 * Sends analytics events to both Umeng (MobclickAgent) and Flurry from a single call, and holds
 * the event names, parameter keys and display labels those events use. Each onEventObject overload
 * packs its key/value pairs into a HashMap, turning null values into empty strings, and then
 * funnels into the map overload. That overload reports to Umeng and then passes the same map to
 * reportFlurryEvent, which converts every value to a String. Static helpers classify games into
 * type labels, format play durations, and build field-by-field GameList copies for event payloads.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.RecommondGameListBean;
import mobi.ixderia.littlegamecenter.modle.StageInfoRealObj;

/**
 * 友盟事件
 */
public class UMengEventHelper {

    public static final String TAG = "UMengEventHelper:";

    /**
     * Event ids and parameter keys sent as-is to both analytics services; the fields are public
     * and non-final, so any code can reassign them at runtime.
     */
    public static String ENTRY_PAGE = "entry_page";                                         //入口页
    public static String GAME_CLICK = "game_click";                                         //游戏点击
    public static String EVENT_ID = "event_id";                                             //event id
    public static String PAGE_VIEW = "page_view";                                           //页面
    public static String GAME_ID_KEY = "game_id";                                           //游戏id
    public static String GAME_NAME_KEY = "game_name";                                           //游戏name
    public static String GAME_CLICK_KEY = "game_click_where";                               //点击游戏事件名称的key
    public static String GAME_CLICK_GAME_TYPE_KEY = "game_click_game_type";                 //点击游戏事件游戏类型的key
    public static String GAME_PLAY = "game_play";                                           //游戏游玩
    public static String GAME_PLAY_key = "game_play_where";                                 //游戏游玩名称的key
    public static String GAME_PLAY_GAME_TYPE_KEY = "game_play_game_type";                   //游戏游玩游戏类型的key
    public static String GAME_PLAY_TIME_KEY = "game_play_game_time";                        //游戏游玩游玩时长的key
    public static String FOLLOW = "follow";                                                 //关注
    public static String FOLLOW_KEY = "follow_where";                                       //关注－关注名称
    public static String GIFT_SENT = "gift_sent";                                           //赠送礼物
    public static String GIFT_SENT_NAME_KEY = "gift_sent_name";                             //赠送礼物的名称key
    public static String GIFT_SENT_RESULT_KEY = "gift_sent_result";                         //赠送礼物发送结果的key
    public static String GIFT_SENT_VALUE_KEY = "gift_sent_value";                           //赠送礼物的t币的key
    public static String GIFT_SENT_NUMBER_KEY = "gift_sent_number";                         //赠送礼物的个数的key
    public static String PAY = "pay";                                                       //支付
    public static String PAY_MONEY_KEY = "pay_money";                                       //支付金额key
    public static String PAY_RESULT_KEY = "pay_result";                                     //支付结果
    public static String PAY_FAIL_REASON_KEY = "pay_fail_reason";                           //支付失败原因
    public static String PAY_MOLI_VALUE_KEY = "pay_moli_value";                             //支付获取的魔力值
    public static String SHARE = "share";                                                   //分享
    public static String SHARE_PLATFORM_KEY = "share_platform";                             //分享平台
    public static String LOGIN = "login";                                                   //登录
    public static String LOGIN_NEW_USER_key = "login_new_user";                             //登录是否是新的用户

    ////////浏览页面页面名称
    public static String PAGE_VIEW_KEY = "page_view_where";                                 ///页面名称
    /**
     * Page-name values placed under PAGE_VIEW_KEY; several of these strings repeat the FOLLOW_*
     * and settlement labels below word for word, so reports cannot tell them apart by value alone.
     */
    public static String PAGE_VIEW_GAME_RANK = "游戏排行榜";
    public static String PAGE_VIEW_RICH_RANK = "土豪排行榜";
    public static String PAGE_VIEW_CHARM_RANK = "魅力排行榜";
    public static String PAGE_VIEW_MESSAGE = "消息";
    public static String PAGE_VIEW_CHAT1 = "主动聊天";
    public static String PAGE_VIEW_CHAT2 = "游戏聊天";
    public static String PAGE_VIEW_PAY = "支付界面";
    public static String PAGE_VIEW_TWO_PLAYERS_GAME = "双人游戏";
    public static String PAGE_VIEW_SETTLEMENT = "双人结算";

    public static String PAGE_VIEW_MINI_GAME = "小游戏";
    public static String PAGE_VIEW_MINI_GAME_RECOMMEND = "小游戏退出推荐";//小游戏退出推荐列表是否可见

    ////////当前关注放置后的位置
    public static String FOLLOW_IN_THE_GAME = "对战游戏弹框";                               //对战游戏弹框
    /**
     * Values for FOLLOW_KEY that name the screen where a follow happened.
     */
    public static String FOLLOW_RICH_RANK = "土豪排行榜";                                   //土豪排行榜
    public static String FOLLOW_CHARM_RANK = "魅力排行榜";                                  //魅力排行榜
    public static String FOLLOW_GAME_RANK = "游戏排行榜";                                   //游戏排行榜
    public static String FOLLOW_CHAT = "聊天页";                                            //聊天页
    public static String FOLLOW_GAME_OVER = "双人结算";                                     //双人结算
    public static String FOLLOW_OTHERS_PAGE = "他人资料页";                                 //他人资料页

    ////////游戏类型参数-单人还是双人
    public static String SINGLE_PAGE = "单人界面";
    /**
     * Single or two-player screen labels used as game-type parameter values.
     */
    public static String DOUBLE_PAGE = "双人界面";
    public static String DOUBLE_SETTLEMENT_PAGE = "双人结算";

    ////////游戏类型参数-2d3d
    public static String SINGLE_2D = "2D单人";
    /**
     * Labels returned by getGameType; GIFT_UNKNOW is a separate fallback label that getGameType
     * itself never returns.
     */
    public static String DOUBLE_2D = "2D双人";
    public static String SINGLE_3D = "3D单人";
    public static String DOUBLE_3D = "3d双人";
    public static String H5_game = "H5";
    public static String GIFT_UNKNOW = "未知";

    ////////支付结果及失败原因
    public static String PAY_RESULT_SUCCESS = "成功";
    /**
     * Pay result labels; PAY_FAIL_REASON_NORMAL is the value to send when there is no failure
     * reason.
     */
    public static String PAY_RESULT_FAIL = "失败";
    public static String PAY_FAIL_REASON_NORMAL = "无";

    ////////送礼结果
    public static String SEND_GIFT_SUCCESS = "成功";
    /**
     * The same success and failure strings as the pay result, kept as separate fields for gift
     * events.
     */
    public static String SEND_GIFT_FAIL = "失败";

    /**
     * Share-platform values sent under SHARE_PLATFORM_KEY.
     */
    public static String SHARE_PLATFORM_FACEBOOK = "Facebook";
    public static String SHARE_PLATFORM_VK = "VK";
    public static String SHARE_PLATFORM_WHATSAPP = "Whatsapp";

    /**
     * Values for LOGIN_NEW_USER_key: yes or no for a new user.
     */
    public static String LOGIN_NEW_USER_Y = "是";
    public static String LOGIN_NEW_USER_N = "不是";


    /**
     * An identifier string for game statistics events, separate from the analytics keys above.
     */
    public static String GAME_STATISTICS_EVENT = "com.ixderia.android.game.statistics";    //游戏统计监听事件
    public static String MINI_GAME_RECOMMEND_PAGE = "小游戏推荐退出页面";   //小游戏退出推荐列表页面

    /**
     * Same text as PAGE_VIEW_MINI_GAME_RECOMMEND, used as a value under the game-click key.
     */
    public static String GAME_CLICK_MINI_GAME_RECOMMEND = "小游戏退出推荐";

    // 双重检查单例
    private static volatile UMengEventHelper mAgoraHelper;

    /**
     * Private constructor so that getInstance is the only way to get an instance; the field name
     * mAgoraHelper does not change what it holds.
     */
    private UMengEventHelper() {
    }

    /**
     * 单例获取实例
     */
    public static UMengEventHelper getInstance() {
        // Double-checked locking on the class object; the volatile field makes the second reader
        // see a fully constructed helper.
        if (mAgoraHelper == null) {
            synchronized (UMengEventHelper.class) {
                if (mAgoraHelper == null) {
                    mAgoraHelper = new UMengEventHelper();
                }
            }
        }
        return mAgoraHelper;
    }

    /**
     * Every overload below ends here. The same map goes to Umeng and then to reportFlurryEvent,
     * which makes its own String-valued map, so Flurry skips events with an empty id or an empty
     * map while Umeng still receives them.
     */
    public void onEventObject(Context context, String appEventId, HashMap<String, Object> map) {
        MobclickAgent.onEventObject(context, appEventId, map);
        reportFlurryEvent(appEventId, map);
    }

    /**
     * Null values become "" so Flurry gets an empty string instead of the text "null" from
     * String.valueOf.
     */
    public void onEventObject(Context context, String appEventId, String key1, Object value1) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put(key1, value1 == null ? "" : value1);
        onEventObject(context, appEventId, map);
    }


    /**
     * Keys share one HashMap, so a repeated key keeps only the later value; for example key1 =
     * key2 = "game_id" with values 5 and 7 sends just game_id = 7.
     */
    public void onEventObject(Context context, String appEventId, String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put(key1, value1 == null ? "" : value1);
        map.put(key2, value2 == null ? "" : value2);
        onEventObject(context, appEventId, map);
    }

    /**
     * Three-pair form; same null-to-empty and last-key-wins rules as the two-pair overload.
     */
    public void onEventObject(Context context, String appEventId, String key1, Object value1, String key2, Object value2, String key3, Object value3) {
        HashMap<String, Object> map = new HashMap<>(3);
        map.put(key1, value1 == null ? "" : value1);
        map.put(key2, value2 == null ? "" : value2);
        map.put(key3, value3 == null ? "" : value3);
        onEventObject(context, appEventId, map);
    }

    /**
     * Four-pair form; the initial capacity matches the pair count only as a sizing hint, and the
     * map still grows if needed.
     */
    public void onEventObject(Context context, String appEventId, String key1, Object value1, String key2, Object value2, String key3, Object value3, String key4, Object value4) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put(key1, value1 == null ? "" : value1);
        map.put(key2, value2 == null ? "" : value2);
        map.put(key3, value3 == null ? "" : value3);
        map.put(key4, value4 == null ? "" : value4);
        onEventObject(context, appEventId, map);
    }

    /**
     * @param context
     * @param appEventId 上报数据时的appEventId
     * @param key1       第一个要上传的参数key
     * @param value1     第一个要上传的参数value
     * @param key2       第二个要上传的参数key
     * @param value2     第二个要上传的参数value
     * @param key3       第三个要上传的参数key
     * @param value3     第三个要上传的参数value
     * @param key4       第四个要上传的参数key
     * @param value4     第四个要上传的参数value
     * @param key5       第五个要上传的参数key
     * @param value5     第五个要上传的参数value
     */
    public void onEventObject(Context context, String appEventId, String key1, Object value1,
                              String key2, Object value2,
                              String key3, Object value3,
                              String key4, Object value4,
                              String key5, Object value5) {
        // Null values are replaced before sending; keys are not checked here, so an empty key
        // reaches Umeng but is dropped for Flurry.
        HashMap<String, Object> map = new HashMap<>(5);
        map.put(key1, value1 == null ? "" : value1);
        map.put(key2, value2 == null ? "" : value2);
        map.put(key3, value3 == null ? "" : value3);
        map.put(key4, value4 == null ? "" : value4);
        map.put(key5, value5 == null ? "" : value5);
        onEventObject(context, appEventId, map);
    }

    /**
     * @param context
     * @param appEventId 上报数据时的appEventId
     * @param key1       第一个要上传的参数key
     * @param value1     第一个要上传的参数value
     * @param key2       第二个要上传的参数key
     * @param value2     第二个要上传的参数value
     * @param key3       第三个要上传的参数key
     * @param value3     第三个要上传的参数value
     * @param key4       第四个要上传的参数key
     * @param value4     第四个要上传的参数value
     * @param key5       第五个要上传的参数key
     * @param value5     第五个要上传的参数value
     * @param key6       第六个要上传的参数key
     * @param value6     第六个要上传的参数value
     */
    public void onEventObject(Context context, String appEventId, String key1, Object value1,
                              String key2, Object value2,
                              String key3, Object value3,
                              String key4, Object value4,
                              String key5, Object value5,
                              String key6, Object value6
    ) {
        // Six-pair form, the widest overload; events with more parameters must build a HashMap and
        // call the map overload directly.
        HashMap<String, Object> map = new HashMap<>(6);
        map.put(key1, value1 == null ? "" : value1);
        map.put(key2, value2 == null ? "" : value2);
        map.put(key3, value3 == null ? "" : value3);
        map.put(key4, value4 == null ? "" : value4);
        map.put(key5, value5 == null ? "" : value5);
        map.put(key6, value6 == null ? "" : value6);
        onEventObject(context, appEventId, map);
    }


    /**
     * Maps the engine and player count to a label. With "cocos" the result is 2D and with "unity"
     * it is 3D; a game_type of exactly "2" gives the two-player label and any other value,
     * including null, gives single-player. "h5" gives H5_game, and any other engine gives "".
     */
    public static String getGameType(GameList gameBean) {
        String type = "";
        if (gameBean == null) return type;

        // Constants come first in the equals calls, so a null engine type or game type just fails
        // the match instead of throwing.
        if ("cocos".equals(gameBean.getGame_engine_type())) {
            if ("2".equals(gameBean.getGame_type())) {
                type = DOUBLE_2D;
            } else {
                type = SINGLE_2D;
            }
        } else if ("unity".equals(gameBean.getGame_engine_type())) {
            if ("2".equals(gameBean.getGame_type())) {
                type = DOUBLE_3D;
            } else {
                type = SINGLE_3D;
            }
        } else if ("h5".equals(gameBean.getGame_engine_type())) {
            type = H5_game;
        }

        return type;
    }

    /**
     * Same classification as the GameList overload, applied to a recommended-list entry; for
     * example engine "unity" with type "1" gives SINGLE_3D.
     */
    public static String getGameType(RecommondGameListBean.ListEntity gameBean) {
        String type = "";
        if (gameBean == null) return type;

        if ("cocos".equals(gameBean.getGame_engine_type())) {
            if ("2".equals(gameBean.getGame_type())) {
                type = DOUBLE_2D;
            } else {
                type = SINGLE_2D;
            }
        } else if ("unity".equals(gameBean.getGame_engine_type())) {
            if ("2".equals(gameBean.getGame_type())) {
                type = DOUBLE_3D;
            } else {
                type = SINGLE_3D;
            }
        } else if ("h5".equals(gameBean.getGame_engine_type())) {
            type = H5_game;
        }

        return type;
    }

    /**
     * Same rules for a mini-game recommendation entry; a null entry or an unknown engine such as
     * "native" returns "".
     */
    public static String getGameType(MiniGameRecommondListBean.ListEntity gameBean) {
        String type = "";
        if (gameBean == null) return type;

        if ("cocos".equals(gameBean.getGame_engine_type())) {
            if ("2".equals(gameBean.getGame_type())) {
                type = DOUBLE_2D;
            } else {
                type = SINGLE_2D;
            }
        } else if ("unity".equals(gameBean.getGame_engine_type())) {
            if ("2".equals(gameBean.getGame_type())) {
                type = DOUBLE_3D;
            } else {
                type = SINGLE_3D;
            }
        } else if ("h5".equals(gameBean.getGame_engine_type())) {
            type = H5_game;
        }

        return type;
    }

    /**
     * Raw-string form of the same rules. A null engine returns "" early, which is the same result
     * the equals chain would give.
     */
    public static String getGameType(String game_engine_type, String game_type) {
        String type = "";
        if (game_engine_type == null) return type;

        if ("cocos".equals(game_engine_type)) {
            if ("2".equals(game_type)) {
                type = DOUBLE_2D;
            } else {
                type = SINGLE_2D;
            }
        } else if ("unity".equals(game_engine_type)) {
            if ("2".equals(game_type)) {
                type = DOUBLE_3D;
            } else {
                type = SINGLE_3D;
            }
        } else if ("h5".equals(game_engine_type)) {
            type = H5_game;
        }

        return type;
    }

    /**
     * 游戏游玩时长格式转换
     *
     * @param value
     * @return
     */
    public static String formatDateTime(long value) {
        // Fallback text, returned only if formatting throws.
        String times = "没有获取到时间";
        try {
            // A new formatter is created on every call, so concurrent callers do not share
            // SimpleDateFormat state.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // The value is treated as a duration in milliseconds from the epoch, so GMT keeps the
            // local offset from shifting the hours.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            // Example: 3,725,000 ms gives "01:02:05". HH covers only 0–23, so 90,000,000 ms (25
            // hours) comes out as "01:00:00".
            times = formatter.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * Builds a new GameList by copying each listed field through its setter, and gives StageInfo a
     * new StageInfoRealObj. Fields missing from this list keep their GameList defaults in the
     * copy.
     */
    public GameList copyGameList(GameList gameInfo) {
        GameList game = null;
        try {
            // The new object is assigned before any getter runs, so if gameInfo is null the
            // NullPointerException is caught and a blank GameList is returned rather than null.
            game = new GameList();
            game.setGame_id(gameInfo.getGame_id());
            game.setGame_type(gameInfo.getGame_type());
            game.setGame_name(gameInfo.getGame_name());
            game.setCountry_game_name(gameInfo.getCountry_game_name());
            game.setStatus(gameInfo.getStatus());
            game.setImg_url(gameInfo.getImg_url());
            game.setColor(gameInfo.getColor());
            game.setRecommand(gameInfo.getRecommand());
            game.setShow_ad(gameInfo.getShow_ad());
            game.setCover_url(gameInfo.getCover_url());

            // Copy order has no meaning here; the setters are independent of each other.
            game.setIs_log_score(gameInfo.getIs_log_score());
            game.setMedian_cover_url(gameInfo.getMedian_cover_url());
            game.setRecommend_img_url(gameInfo.getRecommend_img_url());
            game.setVoice(gameInfo.getVoice());
            game.setSpeech_room_url(gameInfo.getSpeech_room_url());
            game.setEnter_type(gameInfo.getEnter_type());
            game.setAnd_game_link_type(gameInfo.getAnd_game_link_type());

            game.setHistory_hightest_score(gameInfo.getHistory_hightest_score());
            game.setStageRank(gameInfo.getStageRank());
            game.setWin_cnt(gameInfo.getWin_cnt());
            game.setIs_most_play(gameInfo.getIs_most_play());
            game.setHot_update_version(gameInfo.getHot_update_version());
            game.setHot_update_url(gameInfo.getHot_update_url());
            game.setScreen_orientation(gameInfo.getScreen_orientation());
            game.setGame_engine_type(gameInfo.getGame_engine_type());
            game.setOnline_player_cnt(gameInfo.getOnline_player_cnt());
            game.setSort(gameInfo.getSort());
            game.setGang_pk(gameInfo.getGang_pk());
            game.setPlatform_cal(gameInfo.getPlatform_cal());
            game.setShow_honourstar_top(gameInfo.getShow_honourstar_top());
            game.setItem_type(gameInfo.getItem_type());
            game.setGotetherGame(gameInfo.getGotetherGame());
            game.setHall_id(gameInfo.getHall_id());
            game.setHall_name(gameInfo.getHall_name());

            // The stage info is rebuilt field by field as a new StageInfoRealObj, and only when
            // the source has one; otherwise the copy keeps whatever default GameList gives it.
            if (gameInfo.getStageInfo() != null) {
                StageInfoRealObj stageInfo = new StageInfoRealObj();
                stageInfo.setLevel(gameInfo.getStageInfo().getLevel());
                stageInfo.setScore(gameInfo.getStageInfo().getScore());
                stageInfo.setStage(gameInfo.getStageInfo().getStage());
                stageInfo.setStage_name(gameInfo.getStageInfo().getStage_name());
                stageInfo.setUpdate_score(gameInfo.getStageInfo().getUpdate_score());
                game.setStageInfo(stageInfo);
            }
        } catch (Exception e) {
            // Any failure part-way through is only logged, so the returned object may have only
            // the fields set before the exception.
            e.printStackTrace();
        }


        return game;
    }

    /**
     * Flurry事件统计
     *
     * @param key
     * @param value
     */
    public static void reportFlurryEvent(String key, Map<String, Object> value) {
        // An empty event id or an empty or null map sends nothing to Flurry. The Umeng call in
        // onEventObject has already happened by then.
        if (TextUtils.isEmpty(key)
                || value == null
                || value.size() < 1) {
            return;
        }
        // Flurry takes String-to-String parameters, so each value goes through String.valueOf; a
        // null value in a map passed straight to the map overload becomes "null", and 12 becomes
        // "12".
        Map<String, String> flurryValue = new HashMap<>();
        Set<String> keySet = value.keySet();
        for (String mKey : keySet) {
            if (!TextUtils.isEmpty(mKey)) {
                // Null or empty keys are skipped, so the Flurry map can have fewer entries than
                // the input map.
                flurryValue.put(mKey, String.valueOf(value.get(mKey)));
            }
        }
        // The third argument true logs the event as a timed event in Flurry's API.
        FlurryAgent.logEvent(key, flurryValue, true);
    }

}
