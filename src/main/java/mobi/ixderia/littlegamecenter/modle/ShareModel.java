/*
 * Holds one url string, read through its only getter and null until assigned.
 */
package mobi.ixderia.littlegamecenter.modle;

public class ShareModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
