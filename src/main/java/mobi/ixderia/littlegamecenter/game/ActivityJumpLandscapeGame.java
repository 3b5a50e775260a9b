package mobi.ixderia.littlegamecenter.game;

import android.content.pm.ActivityInfo;

/**
 * ActivityJumpGame for games played in landscape: the jump screen turns to landscape too.
 */
public class ActivityJumpLandscapeGame extends ActivityJumpGame {

    @Override
    protected boolean isNeedRequestedOrientation() {
        return false;
    }

    @Override
    protected void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.initView();
    }
}
