/*
 * Holds one recently played game's id, name, image URL, win count and play count, all kept as
 * strings, so the counts must be parsed before any arithmetic.
 */
package mobi.ixderia.littlegamecenter.me.beans;

/**
 * Record of a recently played game
 */
public class RecentPlayResultItem {
    private String game_id;
    private String game_name;
    private String img_url;
    private String win_cnt;
    private String play_cnt;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getWin_cnt() {
        return win_cnt;
    }

    public String getPlay_cnt() {
        return play_cnt;
    }
}
