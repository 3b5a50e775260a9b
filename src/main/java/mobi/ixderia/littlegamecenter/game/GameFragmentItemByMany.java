package mobi.ixderia.littlegamecenter.game;

/**
 * The game page narrowed to its "many" bucket: GameFragment checks its own type when it fills the list.
 */
public class GameFragmentItemByMany extends GameFragment {
}
