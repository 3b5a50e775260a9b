/*
 * Lists the games of the ranking as GameListBean entries, each with a numeric id, a name and an
 * image url. The outer list is read-only and null until filled.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Games of the ranking
 */
public class GameRankingData {
    private List<GameListBean> gameList;

    public List<GameListBean> getGameList() {
        return gameList;
    }

    /**
     * Unlike the outer class, entries have setters, so they can be edited in place. gameid is an
     * int, while ChatModel and GameCancleBean keep game ids as Strings, so matching them needs a
     * conversion.
     */
    public static class GameListBean {
        private int gameid;
        private String gamename;
        private String img_url;

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
