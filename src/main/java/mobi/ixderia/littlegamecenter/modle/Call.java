/*
 * Holds a regional rank title the user can choose to show: code, rank, province, game name and
 * image. Only pick has a setter, so marking a title picked is the one in-place change.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Title: a regional rank title the user can pick to show.
 */
public class Call extends RealmObject implements Serializable {
    private String cno;
    private int rank;
    private String pronvince;
    private String game_name;
    private String img_url;
    private int pick; // 1 picked

    public String getCno() {
        return cno;
    }

    public int getRank() {
        return rank;
    }

    public String getPronvince() {
        return pronvince;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getPick() {
        return pick;
    }

    /**
     * On a managed Realm instance this write needs an open write transaction, or Realm throws.
     */
    public void setPick(int pick) {
        this.pick = pick;
    }
}
