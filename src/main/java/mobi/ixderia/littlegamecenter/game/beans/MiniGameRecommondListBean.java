/*
 * Holds one page of recommended mini-game entries: a total count and a list of ListEntity records.
 * Each record is a flat set of mutable fields, read and written only through plain accessors.
 * Nothing here validates, copies or derives a value, and every getter returns the stored reference
 * as it is, so a caller that edits a returned list changes the entry itself. Several collection
 * fields are Realm RealmLists and a few are nested model objects, so one entry carries its stage
 * info, matches, banners and voice-room details alongside its own strings and numbers.
 */
package mobi.ixderia.littlegamecenter.game.beans;

import io.realm.RealmList;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.Banner;
import mobi.ixderia.littlegamecenter.modle.GameSubTypeVoiceRoom;
import mobi.ixderia.littlegamecenter.modle.HeartBreakBean;
import mobi.ixderia.littlegamecenter.modle.StageInfoRealObj;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean2;

/**
 * Page wrapper whose total and list are set independently, with no check tying one to the other.
 */
public class MiniGameRecommondListBean {

    /**
     * Kept apart from list, so it need not equal list.size(); it stays 0 unless setTotal is
     * called.
     */
    private int total;
    /**
     * Null until setList is called, so callers that iterate it must check for null first.
     */
    private List<ListEntity> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One recommended game record. Its fields start at Java's default values (null, 0 or false),
     * except game_id, so a freshly built entry has null names and URLs.
     */
    public static class ListEntity {

        /**
         * Starts as an empty string rather than null, so getGame_id on a new entry returns a
         * non-null value unless setGame_id(null) is called later.
         */
        private String game_id="";
        private String game_name;
        private String country_game_name;
        private String desc;
        private String img_url;
        /**
         * Held as text, like win_cnt, so code that needs a number must parse it and handle null or
         * non-numeric content.
         */
        private String online_player_cnt;
        private String color;
        private String hot_update_version;
        private String hot_update_url;
        private String screen_orientation;
        private String cover_url;
        private String speech_room_url;
        //游戏展示顺序
        private int sort;
        private String voice;
        /**
         * Plain int that is 0 when never set; no range is checked here.
         */
        private int status;
        private String recommend_img_url;
        /**
         * Text count; it is null until set, and nothing here checks that it is numeric.
         */
        private String win_cnt;
        private String stageRank;
        /**
         * Nested StageInfoRealObj; it is null until set and is returned as the same object that
         * was stored.
         */
        private StageInfoRealObj stageInfo;
        /**
         * RealmList of matches that is null until set; getMatches hands back this same list
         * instance.
         */
        private RealmList<HeartBreakBean> matches;
        /**
         * Plain int that is 0 until set, with no range enforced.
         */
        private int item_type;
        private String is_log_score;
        /**
         * RealmList of banners that is null until setBanner is called.
         */
        private RealmList<Banner> banner;
        private  String  enter_type ;
        private String show_ad;
        /**
         * Public, and also has accessors, so code can read or replace it directly without going
         * through setGotetherGame.
         */
        public VoiceRoomPageCategoryBean2 gotetherGame;
        /**
         * Held as an int and 0 unless set; nothing here limits its values.
         */
        private int show_honourstar_top;
        /**
         * Single backing field behind two accessor pairs: getInfo/setInfo, and getVoiceInfo with
         * and without an argument, all read or write it.
         */
        private GameSubTypeVoiceRoom info;
        /**
         * Read through isDelete() and written through setDelete(); it is false until set.
         */
        private boolean isDelete;

        private int hall_id;//进入游戏大厅的ID
        private String hall_name;//进入游戏大厅的名字
        private String game_type;
        private String recommand;
        private String is_most_play;
        //小游戏的最高得分
        private int history_hightest_score;
        private String game_engine_type;//小游戏引擎的类型
        private String median_cover_url;
        private String and_game_link_type;
        /**
         * Boolean that is false until setDownFlag is called.
         */
        private boolean downFlag;
        private String gang_pk;
        private String platform_cal;

        /**
         * Public, so it can be read or written directly as well as through getEntryPage and
         * setEntryPage.
         */
        public String entryPage;
        // 使用场景
        private RealmList<String> scene;

        public String getEntryPage() {
            return entryPage;
        }

        public void setEntryPage(String entryPage) {
            this.entryPage = entryPage;
        }

        public GameSubTypeVoiceRoom getInfo() {
            return info;
        }

        public void setInfo(GameSubTypeVoiceRoom info) {
            this.info = info;
        }

        public VoiceRoomPageCategoryBean2 getGotetherGame() {
            return gotetherGame;
        }

        public void setGotetherGame(VoiceRoomPageCategoryBean2 gotetherGame) {
            this.gotetherGame = gotetherGame;
        }

        public int getShow_honourstar_top() {
            return show_honourstar_top;
        }

        public void setShow_honourstar_top(int show_honourstar_top) {
            this.show_honourstar_top = show_honourstar_top;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        /**
         * Returns the same object as getInfo.
         */
        public GameSubTypeVoiceRoom getVoiceInfo() {
            return info;
        }

        /**
         * Takes an argument and assigns info, the same field that setInfo writes.
         */
        public void getVoiceInfo(GameSubTypeVoiceRoom info) {
            this.info = info;
        }

        public int getHall_id() {
            return hall_id;
        }

        public void setHall_id(int hall_id) {
            this.hall_id = hall_id;
        }

        public String getHall_name() {
            return hall_name;
        }

        public void setHall_name(String hall_name) {
            this.hall_name = hall_name;
        }

        /**
         * Returns the stored list itself, so any change the caller makes to it shows up in this
         * entry.
         */
        public RealmList<HeartBreakBean> getMatches() {
            return matches;
        }

        public void setMatches(RealmList<HeartBreakBean> matches) {
            this.matches = matches;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public String getIs_log_score() {
            return is_log_score;
        }

        public void setIs_log_score(String is_log_score) {
            this.is_log_score = is_log_score;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public RealmList<Banner> getBanner() {
            return banner;
        }

        public void setBanner(RealmList<Banner> banner) {
            this.banner = banner;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getSpeech_room_url() {
            return speech_room_url;
        }

        public void setSpeech_room_url(String speech_room_url) {
            this.speech_room_url = speech_room_url;
        }

        public StageInfoRealObj getStageInfo() {
            return stageInfo;
        }

        public void setStageInfo(StageInfoRealObj stageInfo) {
            this.stageInfo = stageInfo;
        }

        public String getGame_id() {
            return game_id;
        }

        /**
         * Accepts null, which replaces the empty-string default.
         */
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public boolean isDownFlag() {
            return downFlag;
        }

        public void setDownFlag(boolean downFlag) {
            this.downFlag = downFlag;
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

        public String getStageRank() {
            return stageRank;
        }

        public void setStageRank(String stageRank) {
            this.stageRank = stageRank;
        }

        public String getEnter_type() {
            return enter_type;
        }

        public void setEnter_type(String enter_type) {
            this.enter_type = enter_type;
        }

        public String getShow_ad() {
            return show_ad;
        }

        public void setShow_ad(String show_ad) {
            this.show_ad = show_ad;
        }

        public String getAnd_game_link_type() {
            return and_game_link_type;
        }

        public void setAnd_game_link_type(String and_game_link_type) {
            this.and_game_link_type = and_game_link_type;
        }

        /**
         * RealmList of strings that is null until setScene is called.
         */
        public RealmList<String> getScene() {
            return scene;
        }

        public void setScene(RealmList<String> scene) {
            this.scene = scene;
        }

        public String getGang_pk() {
            return gang_pk;
        }

        public void setGang_pk(String gang_pk) {
            this.gang_pk = gang_pk;
        }

        public String getPlatform_cal() {
            return platform_cal;
        }

        public void setPlatform_cal(String platform_cal) {
            this.platform_cal = platform_cal;
        }
    }
}
