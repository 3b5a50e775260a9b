/*
 * Event object holding one mSeeMoreGame flag, which is public and also reachable through its
 * accessors.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class RecommendGameMoreEvent {

    public boolean mSeeMoreGame;

    public RecommendGameMoreEvent(boolean seeMoreGame) {
        mSeeMoreGame = seeMoreGame;
    }

    public boolean isSeeMoreGame() {
        return mSeeMoreGame;
    }

    public void setSeeMoreGame(boolean seeMoreGame) {
        mSeeMoreGame = seeMoreGame;
    }
}
