/*
 * Realm-stored local track keyed by its file path, with album name and musician as text fields.
 * Equality and hashing use the path alone.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Local music (Realm)
 */
public class Song extends RealmObject {
    /**
     * As the Realm primary key, the path lets the store hold at most one Song for each path.
     */
    @PrimaryKey
    private String path;
    private String album_name;
    private String album_musician;

    @Override
    public boolean equals(Object o) {
        // Album fields are ignored, so two songs with the same path are equal. A null path makes
        // equals false even when the object is compared with itself.
        return o instanceof Song && path != null && path.equals(((Song) o).path);
    }
    
    @Override
    public int hashCode() {
        // A null path hashes to 0, and equal paths give equal hashes, so the hash stays consistent
        // with equals.
        return path == null ? 0 : path.hashCode();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getAlbum_musician() {
        return album_musician;
    }

    public void setAlbum_musician(String album_musician) {
        this.album_musician = album_musician;
    }
}
