/*
 * Holds the origin_url of an uploaded file; it is read-only and null until filled.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * An uploaded file
 */
public class FileModel {
    private String origin_url;

    public String getOrigin_url() {
        return origin_url;
    }
}
