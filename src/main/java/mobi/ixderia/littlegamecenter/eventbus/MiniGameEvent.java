/*
 * Event object that turns a recommended mini-game list entry into a GameList by copying its fields
 * one by one, for receivers that work with GameList.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;
import mobi.ixderia.littlegamecenter.modle.GameList;

public class MiniGameEvent {
    //传递实体类
    private GameList mGameList;

    /**
     * A null entry leaves mGameList null; an exception partway through is printed and leaves a
     * GameList with only the fields copied before it.
     */
    public MiniGameEvent(MiniGameRecommondListBean.ListEntity gameList) {
        if (gameList != null) {
            try {
                mGameList = new GameList();
                mGameList.setHot_update_url(gameList.getHot_update_url());
                mGameList.setGame_name(gameList.getGame_name());
                mGameList.setGame_id(gameList.getGame_id());
                mGameList.setGame_type(gameList.getGame_type());
                mGameList.setStatus(gameList.getStatus());
                mGameList.setGang_pk(gameList.getGang_pk());
                mGameList.setGame_engine_type(gameList.getGame_engine_type());
                mGameList.setAnd_game_link_type(gameList.getAnd_game_link_type());
                mGameList.setHistory_hightest_score(gameList.getHistory_hightest_score());
                mGameList.setHot_update_version(gameList.getHot_update_version());
                mGameList.setScreen_orientation(gameList.getScreen_orientation());
                mGameList.setShow_ad(gameList.getShow_ad());
                mGameList.setImg_url(gameList.getImg_url());
                mGameList.setEntryPage(gameList.getEntryPage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public GameList getGameList() {
        return mGameList;
    }

    /**
     * The GameList passed in is stored as it is, not copied as the constructor does.
     */
    public void setGameList(GameList gameList) {
        this.mGameList = gameList;
    }
}
