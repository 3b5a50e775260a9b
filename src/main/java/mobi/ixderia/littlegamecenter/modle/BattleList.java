/*
 * Holds one row of a battle history: game name and image, a nickname, the result code and the
 * creation time, all as strings read through getters.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Battle records
 */
public class BattleList {
    private String game_name;
    private String img_url;
    private String nickname;
    private String pk_result_type; // "1" win, "2" lose, else draw (as in BattleEndingList)
    /**
     * The time stays a string here; nothing in this class parses it.
     */
    private String create_time;

    public String getGame_name() {
        return game_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPk_result_type() {
        return pk_result_type;
    }

    public String getCreate_time() {
        return create_time;
    }
}
