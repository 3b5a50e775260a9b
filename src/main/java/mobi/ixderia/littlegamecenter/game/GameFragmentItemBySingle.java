package mobi.ixderia.littlegamecenter.game;

/**
 * The game page narrowed to its "single" bucket: GameFragment checks its own type when it fills the list.
 */
public class GameFragmentItemBySingle extends GameFragment {
}
