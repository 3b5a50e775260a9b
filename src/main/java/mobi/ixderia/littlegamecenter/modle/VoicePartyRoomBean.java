/*
 * A Realm-stored voice party room with an int room id, owner avatar, name and player count. It has
 * getters only and declares no primary key, so Realm does not merge rooms sharing a room_id.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A voice party room
 */
public class VoicePartyRoomBean extends RealmObject implements Serializable {
    private int room_id;
    private String owner; // owner avatar
    private String name;
    private int players_num;

    public int getRoom_id() {
        return room_id;
    }

    public String getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public int getPlayers_num() {
        return players_num;
    }
}
