package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A voice link (lianmai) notice: 100 answer, 200 accept, 300 invite, 400 quit, from the user sayUid.
 */
public class LianmaiActivityNewEvent {
    private final int mLianmaiType;
    private final long sayUid;

    public LianmaiActivityNewEvent(int mLianmaiType, long sayUid) {
        this.mLianmaiType = mLianmaiType;
        this.sayUid = sayUid;
    }

    public int getmLianmaiType() {
        return mLianmaiType;
    }

    public long getSayUid() {
        return sayUid;
    }
}
