/*
 * Holds one blocked user's uid, nickname and avatar url, each read through a getter.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * A blocked user
 */
public class BlackList {
    private String uid;
    private String nickname;
    private String profileImageUrl;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
