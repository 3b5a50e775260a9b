package mobi.ixderia.littlegamecenter.game;

/**
 * Multi-player matching opened from the buy-package pager (ScrollGameActivity), with the same
 * extras and behaviour as GameMoreMachingActivity.
 */
public class MaiGameMoreMachingActivity extends GameMoreMachingActivity {
}
