/*
 * Version update data: display version and version code both held as Strings, release notes, a
 * download address and an enforce flag. Comparing versions requires parsing version_code first.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Version update info
 */
public class VersionEntity {
    private String version;
    private String version_code;
    private String content;
    private String downloadurl;
    private String enforce; // "1" forced update

    public String getVersion() {
        return version;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getEnforce() {
        return enforce;
    }
}
