package mobi.ixderia.littlegamecenter.game;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;

/**
 * Ranked PK matching (games with gang_pk 1): the routers pass only GAME_ID, so the game's fields
 * come from the local game list and its unpacked files; then it matches like GameMoreMachingActivity.
 */
public class GameMatchActivity extends GameMoreMachingActivity {

    @Override
    protected void readGame() {
        gameId = getIntent().getStringExtra(GameDoubleMachingActivity.GAME_ID);
        GameList game = GameContentIfElse.gainGameList(gameId);
        gamePath = GameContentIfElse.gainGameFile(this, gameId);
        gameVoice = SpApi.getUseGameSoundEffect();
        if (game != null) {
            gameName = game.getGame_name();
            gameType = game.getGame_type();
            gameOrientation = game.getScreen_orientation();
            gameEngineType = game.getGame_engine_type();
            gameImage = game.getImg_url();
            platformCal = game.getPlatform_cal();
            gameHistoryScore = game.getHistory_hightest_score();
        }
    }
}
