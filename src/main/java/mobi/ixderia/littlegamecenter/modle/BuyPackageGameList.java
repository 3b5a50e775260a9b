/*
 * Holds the package games together with comments shared by all of them, both as RealmLists stored
 * in Realm.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * Package games (Realm)
 */
public class BuyPackageGameList extends RealmObject {
    private RealmList<BuyPackageGame> list;
    /**
     * These shared comments are separate from each game's own bullet_screen list.
     */
    private RealmList<BulletScreenBean> common_bullet_screen;

    public RealmList<BuyPackageGame> getList() {
        return list;
    }

    public RealmList<BulletScreenBean> getCommon_bullet_screen() {
        return common_bullet_screen;
    }
}
