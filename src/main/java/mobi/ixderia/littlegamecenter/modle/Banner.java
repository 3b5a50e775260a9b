/*
 * Holds one home banner's image url and link as a Realm object, and Serializable lets it also pass
 * through Java serialization.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Home banner
 */
public class Banner extends RealmObject implements Serializable {
    private String img_url;
    private String link;

    public String getImg_url() {
        return img_url;
    }

    public String getLink() {
        return link;
    }
}
