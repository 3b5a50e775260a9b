/*
 * A voice room category stored in Realm, with a type code, a title and its rooms in a RealmList.
 * As a RealmObject it is persisted by Realm, and a managed instance and its sub list can only be
 * read on the thread that owns its Realm instance.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.List;

/**
 * Voice room category (stored with GameList)
 */
public class GameSubTypeVoiceRoom extends RealmObject implements Serializable {
    private int type;
    private String title;
    private RealmList<VoicePartyRoomBean> sub;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public RealmList<VoicePartyRoomBean> getSub() {
        return sub;
    }
}
