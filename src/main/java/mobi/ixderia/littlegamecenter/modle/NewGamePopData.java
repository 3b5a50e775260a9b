/*
 * Holds the data for a new-game popup: a show flag plus the game's id, name, type, engine type,
 * screen orientation, hot-update address and version, and two image addresses. Each field is read
 * through a getter and nothing in the class assigns one. Serializable lets an instance be passed
 * whole wherever Java serialization is used.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

/**
 * New game popup
 */
public class NewGamePopData implements Serializable {
    /**
     * Only the value 1 has a stated meaning; the int starts at 0 until assigned, so an instance
     * whose flag was never set reads as a non-1 value.
     */
    private int isPop; // 1 show the popup
    private String game_id;
    private String game_name;
    private String game_type;
    private String game_engine_type;
    private String screen_orientation;
    private String hot_update_url;
    private String hot_update_version;
    private String img_url;
    private String banner_url;

    public int getIsPop() {
        return isPop;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGame_engine_type() {
        return game_engine_type;
    }

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public String getHot_update_url() {
        return hot_update_url;
    }

    public String getHot_update_version() {
        return hot_update_version;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getBanner_url() {
        return banner_url;
    }
}
