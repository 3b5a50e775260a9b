/*
 * Holds the weekly and all-time rankings, both of type WeekTopWeb. Since this class is
 * Serializable, WeekTopWeb must be too, or serializing a filled instance throws
 * NotSerializableException.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

/**
 * Mini game ranking: weekly and all-time
 */
public class GameRankWeb implements Serializable {
    private WeekTopWeb week_top;
    private WeekTopWeb all_top;

    public WeekTopWeb getWeek_top() {
        return week_top;
    }

    public WeekTopWeb getAll_top() {
        return all_top;
    }
}
