package cn.jiguang.imui.commons.models;

/**
 * A game the chat offers to play together, as the chat game list request returns it (filled by Gson).
 */
public class GameList {

    private String game_id;
    private String game_name;
    private String hot_update_version;
    private String hot_update_url;
    private String cover_url;
    private String median_cover_url;
    private int status;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getHot_update_version() {
        return hot_update_version;
    }

    public String getHot_update_url() {
        return hot_update_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getMedian_cover_url() {
        return median_cover_url;
    }

    public int getStatus() {
        return status;
    }
}
