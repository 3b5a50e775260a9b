/*
 * A Realm-stored regional ranking entry linked from UserInfo's rankTop3: an int rank with province
 * and game name strings, read through getters only.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * The user's best regional rank (top 3)
 */
public class UserInfo_RankInfo extends RealmObject implements Serializable {
    private int rank;
    private String pronvince;
    private String game_name;

    public int getRank() {
        return rank;
    }

    public String getPronvince() {
        return pronvince;
    }

    public String getGame_name() {
        return game_name;
    }
}
