package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The follow state of the user uid changed (follow is the new state).
 */
public class FollowStateEvent {
    private String uid;
    private int follow;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
