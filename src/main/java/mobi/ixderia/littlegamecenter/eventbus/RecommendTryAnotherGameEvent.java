/*
 * Event object carrying one recommended game entry, stored by reference rather than copied, in a
 * field that is public as well as exposed through accessors.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.modle.RecommondGameListBean;

public class RecommendTryAnotherGameEvent {

    public RecommondGameListBean.ListEntity mSeeMoreGame;

    public RecommendTryAnotherGameEvent(RecommondGameListBean.ListEntity seeMoreGame) {
        mSeeMoreGame = seeMoreGame;
    }

    public RecommondGameListBean.ListEntity getSeeMoreGame() {
        return mSeeMoreGame;
    }

    public void setSeeMoreGame(RecommondGameListBean.ListEntity seeMoreGame) {
        mSeeMoreGame = seeMoreGame;
    }

}
