/*
 * Pairs a gender code with the origin_url of a default avatar image; both are read-only.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * A default avatar
 */
public class DefaultAvatarInfo {
    private int gender;
    private String origin_url;

    public int getGender() {
        return gender;
    }

    public String getOrigin_url() {
        return origin_url;
    }
}
