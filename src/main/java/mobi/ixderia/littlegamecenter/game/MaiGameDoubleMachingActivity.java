package mobi.ixderia.littlegamecenter.game;

/**
 * Two-player matching opened from the buy-package pager (ScrollGameActivity), with the same extras
 * and behaviour as GameDoubleMachingActivity.
 */
public class MaiGameDoubleMachingActivity extends GameDoubleMachingActivity {
}
