/*
 * Wraps a list of recommended games, each ListEntity carrying id, name, type, engine and link
 * type, image, player count, status, PK data, best score, hot-update details, orientation and an
 * ad value. Only game_type has a setter, so it is the one entry field a caller can change after
 * the entity is built.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Recommended games
 */
public class RecommondGameListBean {
    private List<ListEntity> list;

    /**
     * Returns the held list object itself, so changes made to it affect this bean; it is null
     * until assigned.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String game_id;
        private String game_name;
        private String game_type;
        private String game_engine_type;
        private String and_game_link_type;
        private String img_url;
        /**
         * Held as a String rather than a number, so callers that sort or add counts must parse it
         * first.
         */
        private String online_player_cnt;
        private int status;
        private String gang_pk;
        /**
         * The int starts at 0 until assigned, which reads the same as a real best score of 0.
         */
        private int history_hightest_score;
        private String hot_update_url;
        private String hot_update_version;
        private String screen_orientation;
        private String show_ad;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_type() {
            return game_type;
        }

        /**
         * The one setter in ListEntity, letting a caller overwrite the type after the list has
         * been loaded.
         */
        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getGame_engine_type() {
            return game_engine_type;
        }

        public String getAnd_game_link_type() {
            return and_game_link_type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getOnline_player_cnt() {
            return online_player_cnt;
        }

        public int getStatus() {
            return status;
        }

        public String getGang_pk() {
            return gang_pk;
        }

        public int getHistory_hightest_score() {
            return history_hightest_score;
        }

        public String getHot_update_url() {
            return hot_update_url;
        }

        public String getHot_update_version() {
            return hot_update_version;
        }

        public String getScreen_orientation() {
            return screen_orientation;
        }

        public String getShow_ad() {
            return show_ad;
        }
    }
}
