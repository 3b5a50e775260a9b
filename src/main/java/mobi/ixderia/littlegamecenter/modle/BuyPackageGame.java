/*
 * Describes one package game as a Realm object: an int game value, a name, a background and its
 * own bullet-screen comments.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * A package game
 */
public class BuyPackageGame extends RealmObject {
    private int game;
    private String name;
    private String bg;
    /**
     * A RealmList, because Realm persists list fields only in that type.
     */
    private RealmList<BulletScreenBean> bullet_screen;

    public int getGame() {
        return game;
    }

    public String getName() {
        return name;
    }

    public String getBg() {
        return bg;
    }

    public RealmList<BulletScreenBean> getBullet_screen() {
        return bullet_screen;
    }
}
