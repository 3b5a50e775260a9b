/*
 * Holds one album photo's id and original image URL, with getters only.
 */
package mobi.ixderia.littlegamecenter.me.beans;

/**
 * An album photo
 */
public class AlbumItem {
    private String id;
    private String origin_url;

    public String getId() {
        return id;
    }

    public String getOrigin_url() {
        return origin_url;
    }
}
