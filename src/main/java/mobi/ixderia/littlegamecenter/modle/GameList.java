/*
 * Holds one home-list game entry as a Realm-persisted record that is also Java-serializable. It
 * carries game metadata, cover and hot-update URLs, voice-room data and stage info through plain
 * getter/setter pairs with no logic of their own. Realm keys each stored row by game_id, so saving
 * another object with the same id targets that row instead of adding a second one. Nested values
 * are Realm links: info, stageInfo and gotetherGame point to single objects, and matches and
 * banner point to lists. Field names act as the persisted schema, so renaming or retyping a field
 * changes the Realm schema.
 */
package mobi.ixderia.littlegamecenter.modle;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean2;

/**
 * 首页游戏列表
 **/
public class GameList extends RealmObject implements Serializable {

    /**
     * 入口页面
     */
    public String entryPage;
    public String getEntryPage() {
        return entryPage;
    }

    public void setEntryPage(String entryPage) {
        this.entryPage = entryPage;
    }


    /**
     * 用于房间
     */
    private GameSubTypeVoiceRoom info;
    /**
     * getInfo and the no-argument getVoiceInfo both return this same info field. setInfo and the
     * one-argument getVoiceInfo both overwrite it, so a change made through either pair is seen by
     * the other.
     */
    public GameSubTypeVoiceRoom getInfo() {
        return info;
    }
    public void setInfo(GameSubTypeVoiceRoom info) {
        this.info = info;
    }
    /**
     * These accessors use a field declared just below them, which Java allows because member order
     * does not matter for resolution.
     */
    public VoiceRoomPageCategoryBean2 getGotetherGame() {
        return gotetherGame;
    }
    public void setGotetherGame(VoiceRoomPageCategoryBean2 gotetherGame) {
        this.gotetherGame = gotetherGame;
    }

    /**
     * 一起玩游戏类型实体
     */
    public VoiceRoomPageCategoryBean2 gotetherGame;

    /**
     * Stored as an int that is 0 until set; nothing in this class interprets it.
     */
    private int show_honourstar_top;

    public int getShow_honourstar_top() {
        return show_honourstar_top;
    }
    public void setShow_honourstar_top(int show_honourstar_top) {
        this.show_honourstar_top = show_honourstar_top;
    }

    /**
     * Marking this true leaves the row in Realm, so any reader of GameList rows must check the
     * flag itself to skip deleted entries. It starts false.
     */
    private boolean isDelete; // 本地是否已经删除

    /**
     * Bean naming turns this getter/setter pair into a property called "delete", while the
     * persisted field name stays isDelete.
     */
    public boolean isDelete() {
        return isDelete;
    }
    public void setDelete(boolean delete) {
        isDelete = delete;
    }
    /**
     * 用于房间
     */
    public GameSubTypeVoiceRoom getVoiceInfo() {
        return info;
    }
    public void getVoiceInfo(GameSubTypeVoiceRoom info) {
        this.info = info;
    }

    /**
     * 语音聊天室房间id
     */
    private int hall_id;
    /**
     * Defaults to 0 until set, so 0 cannot be told apart from an id that was never filled.
     */
    public int getHall_id() {
        return hall_id;
    }
    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    /**
     * 语音聊天室房间名称
     **/
    private String hall_name;
    public String getHall_name() {
        return hall_name;
    }
    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
    }

    /**
     * This is a Realm to-many link in which each HeartBreakBean is stored as its own linked
     * object. On an unmanaged instance it stays null until setMatches is called.
     */
    private RealmList<HeartBreakBean> matches; // 语音房间列表

    public RealmList<HeartBreakBean> getMatches() {
        return matches;
    }
    public void setMatches(RealmList<HeartBreakBean> matches) {
        this.matches = matches;
    }

    /**
     * 类目类型
     **/
    private int item_type;
    public int getItem_type() {
        return item_type;
    }
    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    // 是否记录分数
    private String is_log_score;
    /**
     * Kept as text, so callers compare strings; no parsing or validation happens here.
     */
    public String getIs_log_score() {
        return is_log_score;
    }
    public void setIs_log_score(String is_log_score) {
        this.is_log_score = is_log_score;
    }

    /**
     * Plain int, 0 until set; the class attaches no meaning to its values.
     */
    private int status;
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    //游戏列表内排序
    private int sort;
    /**
     * Only stored; nothing in this class orders entries by it.
     */
    public int getSort() {
        return sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }

    // banner
    private RealmList<Banner> banner;
    /**
     * A Realm to-many link to Banner objects, null on an unmanaged instance until set.
     */
    public RealmList<Banner> getBanner() {
        return banner;
    }
    public void setBanner(RealmList<Banner> banner) {
        this.banner = banner;
    }

    /**
     * Free-form string with no format enforced here.
     */
    private String voice;
    public String getVoice() {
        return voice;
    }
    public void setVoice(String voice) {
        this.voice = voice;
    }
    //	语音房间地址
    private String speech_room_url;

    public String getSpeech_room_url() {
        return speech_room_url;
    }
    public void setSpeech_room_url(String speech_room_url) {
        this.speech_room_url = speech_room_url;
    }

    /**
     * A single Realm link, null when the entry has no stage data.
     */
    private StageInfoRealObj stageInfo;
    public StageInfoRealObj getStageInfo() {
        return stageInfo;
    }
    public void setStageInfo(StageInfoRealObj stageInfo) {
        this.stageInfo = stageInfo;
    }

    @PrimaryKey
    private String game_id = "";
    private String game_name;
    private String country_game_name;//地域化游戏名字
    private String desc;
    private String img_url;
    /**
     * Counts and flags in this block are Strings, so numeric use needs parsing, which fails on
     * non-numeric text. The score, by contrast, is an int that defaults to 0.
     */
    private String online_player_cnt;
    private String color;
    private String hot_update_version;//热更新使用
    private String hot_update_url; //热更新使用
    private String screen_orientation;//游戏方向
    private String cover_url;//封面图
    private String game_type;// 游戏类型
    private String recommand;//游戏是否推荐
    private String is_most_play;//是否最多玩过
    private int history_hightest_score;//历史最好战绩
    private String game_engine_type; //引擎类型
    private String median_cover_url; // 中等封面图片
    @Expose
    private boolean downFlag;
    private String recommend_img_url; // 好友推荐封面
    /**
     * String here but an int in GameRankBean.GameListEntity, so moving a value between the two
     * needs conversion.
     */
    private String win_cnt; // 胜利局数
    private String stageRank;//当前段位

    public String getStageRank() {
        return stageRank;
    }
    public void setStageRank(String stageRank) {
        this.stageRank = stageRank;
    }

    /**
     * 进入方式
     */
    private String enter_type;
    public String getEnter_type() {
        return enter_type;
    }
    public void setEnter_type(String enter_type) {
        this.enter_type = enter_type;
    }

    /**
     * 是否展示广告
     */
    private String show_ad;
    public String getShow_ad() {
        return show_ad;
    }
    public void setShow_ad(String show_ad) {
        this.show_ad = show_ad;
    }

    private String and_game_link_type; //	联运类型
    public String getAnd_game_link_type() {
        return and_game_link_type;
    }

    public void setAnd_game_link_type(String and_game_link_type) {
        this.and_game_link_type = and_game_link_type;
    }

    /**
     * A Realm list of primitive strings, stored directly rather than as linked objects.
     */
    private RealmList<String> scene; // 转场静态图列表
    public RealmList<String> getScene() {
        return scene;
    }

    public void setScene(RealmList<String> scene) {
        this.scene = scene;
    }

    private String gang_pk; // 段位PK
    public String getGang_pk() {
        return gang_pk;
    }

    public void setGang_pk(String gang_pk) {
        this.gang_pk = gang_pk;
    }
    private String platform_cal; // 游戏服务器id
    public String getPlatform_cal() {
        return platform_cal;
    }

    public void setPlatform_cal(String platform_cal) {
        this.platform_cal = platform_cal;
    }

    /**
     * Returns the primary key described at the field declaration.
     */
    public String getGame_id() {
        return game_id;
    }
    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
    public String getGame_name() {
        return game_name;
    }
    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }
    public String getCountry_game_name() {
        return country_game_name;
    }
    public void setCountry_game_name(String country_game_name) {
        this.country_game_name = country_game_name;
    }
    public String getImg_url() {
        return img_url;
    }
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public String getOnline_player_cnt() {
        return online_player_cnt;
    }
    public void setOnline_player_cnt(String online_player_cnt) {
        this.online_player_cnt = online_player_cnt;
    }
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public String getHot_update_version() {
        return hot_update_version;
    }
    public void setHot_update_version(String hot_update_version) {
        this.hot_update_version = hot_update_version;
    }
    public String getHot_update_url() {
        return hot_update_url;
    }
    public void setHot_update_url(String hot_update_url) {
        this.hot_update_url = hot_update_url;
    }
    public String getScreen_orientation() {
        return screen_orientation;
    }
    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }
    public String getCover_url() {
        return cover_url;
    }
    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
    public String getGame_type() {
        return game_type;
    }
    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }
    public String getRecommand() {
        return recommand;
    }
    public void setRecommand(String recommand) {
        this.recommand = recommand;
    }
    public String getIs_most_play() {
        return is_most_play;
    }
    public void setIs_most_play(String is_most_play) {
        this.is_most_play = is_most_play;
    }
    public int getHistory_hightest_score() {
        return history_hightest_score;
    }
    public void setHistory_hightest_score(int history_hightest_score) {
        this.history_hightest_score = history_hightest_score;
    }
    public String getGame_engine_type() {
        return game_engine_type;
    }
    public void setGame_engine_type(String game_engine_type) {
        this.game_engine_type = game_engine_type;
    }
    public String getMedian_cover_url() {
        return median_cover_url;
    }
    public void setMedian_cover_url(String median_cover_url) {
        this.median_cover_url = median_cover_url;
    }
    public String getRecommend_img_url() {
        return recommend_img_url;
    }
    public void setRecommend_img_url(String recommend_img_url) {
        this.recommend_img_url = recommend_img_url;
    }
    public String getWin_cnt() {
        return win_cnt;
    }
    public void setWin_cnt(String win_cnt) {
        this.win_cnt = win_cnt;
    }
    public void setDownFlag(boolean downFlag) {
        this.downFlag = downFlag;
    }
}
