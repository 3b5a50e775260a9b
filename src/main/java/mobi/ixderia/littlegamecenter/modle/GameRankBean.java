/*
 * Models a game ranking payload: the requested game id, country and match type, a rankData block
 * holding global and country boards, and a gameList of per-game stats, each with its own stage
 * info. Every nested type is a non-static inner class, so creating one with new needs an enclosing
 * instance. For example, bean.new GameListEntity() works, and a StageInfoEntity needs a
 * GameListEntity instance. The classes only store and return values, with nothing checked or
 * copied; unset fields keep Java's 0, false or null.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class GameRankBean {

    /**
     * An int here, whereas GameList keys by a String game_id, so matching the two needs a
     * conversion such as String.valueOf(gameid).
     */
    private int gameid;
    private String country;
    private int matchType;
    private RankDataEntity rankData;
    /**
     * setGameList stores the caller's list reference as is, so later edits to that list show
     * through getGameList.
     */
    private List<GameListEntity> gameList;

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setGameList(List<GameListEntity> gameList) {
        this.gameList = gameList;
    }

    public void setRankData(RankDataEntity rankData) {
        this.rankData = rankData;
    }

    public int getGameid() {
        return gameid;
    }

    public String getCountry() {
        return country;
    }

    public int getMatchType() {
        return matchType;
    }

    public List<GameListEntity> getGameList() {
        return gameList;
    }

    public RankDataEntity getRankData() {
        return rankData;
    }


    /**
     * Groups two boards of the same shape; either may be null if never set.
     */
    public class RankDataEntity {

        private GlobalRankEntity globalRank;
        private CountryRankEntity countryRank;

        public void setGlobalRank(GlobalRankEntity globalRank) {
            this.globalRank = globalRank;
        }

        public void setCountryRank(CountryRankEntity countryRank) {
            this.countryRank = countryRank;
        }

        public GlobalRankEntity getGlobalRank() {
            return globalRank;
        }

        public CountryRankEntity getCountryRank() {
            return countryRank;
        }

        /**
         * One leaderboard row, used by both board types below. robot and is_follow are ints rather
         * than booleans, so callers compare numbers.
         */
        public class ListEntity {

            private int val;
            private int robot;
            private int uid;
            private int is_follow;
            private String gender;
            private String nickname;
            private int rank;
            private String profileImageUrl;

            public void setVal(int val) {
                this.val = val;
            }

            public void setRobot(int robot) {
                this.robot = robot;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setProfileImageUrl(String profileImageUrl) {
                this.profileImageUrl = profileImageUrl;
            }

            public int getVal() {
                return val;
            }

            public int getRobot() {
                return robot;
            }

            public int getUid() {
                return uid;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public String getGender() {
                return gender;
            }

            public String getNickname() {
                return nickname;
            }

            public int getRank() {
                return rank;
            }

            public String getProfileImageUrl() {
                return profileImageUrl;
            }
        }

        /**
         * This class and CountryRankEntity have identical fields and methods but are distinct
         * types, so code handling both must duplicate or branch. A ListEntity fits either list
         * because both use the same row type.
         */
        public class GlobalRankEntity {

            /**
             * mineRank and mineVal sit outside the list, so they can be read even when the list is
             * null or empty; both default to 0.
             */
            private int mineRank;
            private int mineVal;
            private List<ListEntity> list;

            public void setMineRank(int mineRank) {
                this.mineRank = mineRank;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public void setMineVal(int mineVal) {
                this.mineVal = mineVal;
            }

            public int getMineRank() {
                return mineRank;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public int getMineVal() {
                return mineVal;
            }
        }

        /**
         * Same layout as GlobalRankEntity, kept as a separate type for the country board.
         */
        public class CountryRankEntity {

            private int mineRank;
            private int mineVal;
            private List<ListEntity> list;

            public void setMineRank(int mineRank) {
                this.mineRank = mineRank;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public void setMineVal(int mineVal) {
                this.mineVal = mineVal;
            }

            public int getMineRank() {
                return mineRank;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public int getMineVal() {
                return mineVal;
            }
        }
    }

    /**
     * The names and types here differ from GameList: gameid is an int rather than the String
     * game_id, gamename replaces game_name, history_best_score replaces history_hightest_score,
     * and win_cnt is an int rather than a String. Any mapping between the two must rename and
     * convert these fields.
     */
    public class GameListEntity {

        private int gameid;
        private int history_best_score;
        private String cover_url;
        private String gamename;
        private String img_url;
        private String median_cover_url;
        private int win_cnt;
        private StageInfoEntity stageInfo;
        /**
         * A String, the same as GameList's field of this name, so values can be copied without
         * conversion.
         */
        private String is_log_score;
        private int play_cnt;
        private int stage_score;

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public void setHistory_best_score(int history_best_score) {
            this.history_best_score = history_best_score;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setMedian_cover_url(String median_cover_url) {
            this.median_cover_url = median_cover_url;
        }

        public void setWin_cnt(int win_cnt) {
            this.win_cnt = win_cnt;
        }

        public void setStageInfo(StageInfoEntity stageInfo) {
            this.stageInfo = stageInfo;
        }

        public void setIs_log_score(String is_log_score) {
            this.is_log_score = is_log_score;
        }

        public void setPlay_cnt(int play_cnt) {
            this.play_cnt = play_cnt;
        }

        public void setStage_score(int stage_score) {
            this.stage_score = stage_score;
        }

        public int getGameid() {
            return gameid;
        }

        public int getHistory_best_score() {
            return history_best_score;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getGamename() {
            return gamename;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getMedian_cover_url() {
            return median_cover_url;
        }

        public int getWin_cnt() {
            return win_cnt;
        }

        public StageInfoEntity getStageInfo() {
            return stageInfo;
        }

        public String getIs_log_score() {
            return is_log_score;
        }

        public int getPlay_cnt() {
            return play_cnt;
        }

        public int getStage_score() {
            return stage_score;
        }

        /**
         * Holds stage data for one game. Its score fields are stored side by side, with no
         * arithmetic between them in this class.
         */
        public class StageInfoEntity {

            private int score;
            private int stage;
            private int level;
            private int update_score;
            private String stage_name;
            private boolean is_challenger;
            private int level_need_score;

            public void setScore(int score) {
                this.score = score;
            }

            public void setStage(int stage) {
                this.stage = stage;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setUpdate_score(int update_score) {
                this.update_score = update_score;
            }

            public void setStage_name(String stage_name) {
                this.stage_name = stage_name;
            }

            public void setIs_challenger(boolean is_challenger) {
                this.is_challenger = is_challenger;
            }

            public void setLevel_need_score(int level_need_score) {
                this.level_need_score = level_need_score;
            }

            public int getScore() {
                return score;
            }

            public int getStage() {
                return stage;
            }

            public int getLevel() {
                return level;
            }

            public int getUpdate_score() {
                return update_score;
            }

            public String getStage_name() {
                return stage_name;
            }

            /**
             * The getter name adds "is" in front of the field is_challenger. Bean introspection
             * therefore reads it as a property named is_challenger.
             */
            public boolean isIs_challenger() {
                return is_challenger;
            }

            public int getLevel_need_score() {
                return level_need_score;
            }
        }
    }
}
