/*
 * Stores the mic and speaker state of one account in Realm, keyed by uid. Because uid is the
 * @PrimaryKey, there is at most one row per uid, and a second write with the same uid must go
 * through an update call or Realm rejects the duplicate key. The getters are named is… but return
 * int, so callers compare the value with the codes rather than testing it as true or false.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Mic and speaker state of an account (Realm): 1 on, 2 off.
 */
public class MikeSpeakerData extends RealmObject {
    @PrimaryKey
    private String uid;
    private int mike_state;
    private int speaker_state;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int isMike_state() {
        return mike_state;
    }

    public void setMike_state(int mike_state) {
        this.mike_state = mike_state;
    }

    public int isSpeaker_state() {
        return speaker_state;
    }

    public void setSpeaker_state(int speaker_state) {
        this.speaker_state = speaker_state;
    }
}
