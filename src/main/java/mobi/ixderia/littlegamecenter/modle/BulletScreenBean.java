/*
 * Holds one bullet-screen comment's text as a Realm object, so it can be stored inside RealmLists.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

/**
 * A bullet-screen comment
 */
public class BulletScreenBean extends RealmObject {
    private String content;

    public String getContent() {
        return content;
    }
}
