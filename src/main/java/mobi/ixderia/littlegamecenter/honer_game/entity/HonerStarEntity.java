/*
 * Read-only star-honor data: charm values, a star count, props with a text flag, a share link and
 * a list of dated groups. Each group (ListBeanX) holds ranked entries (ListBean), and each entry
 * has a worship count and a GameInfo with a game name and picture. Three levels of nested classes
 * follow the nesting of the data, and an object or list at any level reads as null when absent.
 */
package mobi.ixderia.littlegamecenter.honer_game.entity;

import java.util.List;

/**
 * Honour star
 */
public class HonerStarEntity {
    private String share_url;
    private int charm_val;
    private int be_star_cnt;
    private int worship_charm_val;
    private Props props;
    /**
     * Outer list of dated groups. Each group's inner list is also named list, so keep the two
     * levels apart when walking them.
     */
    private List<ListBeanX> list;

    public String getShare_url() {
        return share_url;
    }

    public int getCharm_val() {
        return charm_val;
    }

    public int getBe_star_cnt() {
        return be_star_cnt;
    }

    public int getWorship_charm_val() {
        return worship_charm_val;
    }

    public Props getProps() {
        return props;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public static class Props {
        private String text_flag; // declaration

        public String getText_flag() {
            return text_flag;
        }
    }

    public static class ListBeanX {
        /**
         * Date text kept as received; nothing here parses it.
         */
        private String act_date_desc;
        private List<ListBean> list;

        public String getAct_date_desc() {
            return act_date_desc;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Rank is a string at this level, while worship_cnt is an int that reads as 0 when
             * absent.
             */
            private String rank;
            private int worship_cnt;
            private GameInfo gameInfo;

            public String getRank() {
                return rank;
            }

            public int getWorship_cnt() {
                return worship_cnt;
            }

            public GameInfo getGameInfo() {
                return gameInfo;
            }

            public static class GameInfo {
                private String game_name;
                private String img_url;

                public String getGame_name() {
                    return game_name;
                }

                public String getImg_url() {
                    return img_url;
                }
            }
        }
    }
}
