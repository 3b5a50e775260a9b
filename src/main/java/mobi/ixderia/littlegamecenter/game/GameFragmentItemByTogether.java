package mobi.ixderia.littlegamecenter.game;

/**
 * The game page narrowed to its "together" bucket: GameFragment checks its own type when it fills the list.
 */
public class GameFragmentItemByTogether extends GameFragment {
}
