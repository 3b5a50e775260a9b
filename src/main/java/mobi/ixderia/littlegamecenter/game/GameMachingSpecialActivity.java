package mobi.ixderia.littlegamecenter.game;

/**
 * Matching for game 1 of the "other" engine (which runs in the Cocos host): GameMoreMachingActivity
 * with the GAME_IS_TEAM extra (false from every router) passed on as isTeam.
 */
public class GameMachingSpecialActivity extends GameMoreMachingActivity {
}
