/*
 * Describes a finished battle at the game level (id, name, type, score-logging and exit flags,
 * screen orientation and engine type) and lists the per-player results. Every field is read-only
 * through its getter.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Battle result
 */
public class BattleResult {
    private String game_id;
    private String game_name;
    private String game_type;
    private String is_log_score;
    private String exit_status;
    private String and_screen_orientation;
    private String and_game_engine_type;
    /**
     * Each BattleEndingList entry covers one player; getList returns this same list, so changes by
     * a caller show up here.
     */
    private List<BattleEndingList> list;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getIs_log_score() {
        return is_log_score;
    }

    public String getExit_status() {
        return exit_status;
    }

    public String getAnd_screen_orientation() {
        return and_screen_orientation;
    }

    public String getAnd_game_engine_type() {
        return and_game_engine_type;
    }

    public List<BattleEndingList> getList() {
        return list;
    }
}
