/*
 * The constructor looks up every view by id in the given source and assigns it to the matching
 * field of GameDoubleMachingActivity. The one-argument form uses the window's decor view, so the
 * activity's content must be set before binding. unbind clears every field and the stored target,
 * after which the activity's fields read null. Binding is marked for the UI thread, and a second
 * unbind throws.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Binds GameDoubleMachingActivity's views; unbind() reverses it.
 */
public class GameDoubleMachingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is caught.
     */
    private GameDoubleMachingActivity target;

    @UiThread
    public GameDoubleMachingActivity_ViewBinding(GameDoubleMachingActivity target) {
        // Binding against the decor view finds views anywhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameDoubleMachingActivity_ViewBinding(GameDoubleMachingActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException when the id is missing from the layout
        // or the view has another type, with the quoted field description in the message. A layout
        // change therefore fails at bind time rather than later.
        target.mImgRightDefault = Utils.findRequiredViewAsType(source, R.id.img_right_default, "field 'mImgRightDefault'", ImageView.class);
        target.mTextMatchSuccess = Utils.findRequiredViewAsType(source, R.id.tv_match_success, "field 'mTextMatchSuccess'", TextView.class);
        target.ivDoubleIcon = Utils.findRequiredViewAsType(source, R.id.game_maching_double_icon, "field 'ivDoubleIcon'", NetworkImageView.class);
        target.ivDoubleIconName = Utils.findRequiredViewAsType(source, R.id.game_maching_double_icon_name, "field 'ivDoubleIconName'", TextView.class);
        target.rlLeftHead = Utils.findRequiredViewAsType(source, R.id.rl_left_head, "field 'rlLeftHead'", RelativeLayout.class);
        target.rlRightHead = Utils.findRequiredViewAsType(source, R.id.rl_right_head, "field 'rlRightHead'", RelativeLayout.class);
        target.ivRankLeft = Utils.findRequiredViewAsType(source, R.id.iv_rank_left, "field 'ivRankLeft'", ImageView.class);
        target.ivRankRight = Utils.findRequiredViewAsType(source, R.id.iv_rank_right, "field 'ivRankRight'", ImageView.class);
        target.llRightHead = Utils.findRequiredViewAsType(source, R.id.ll_right_head, "field 'llRightHead'", LinearLayout.class);
        // The two line views are bound as plain View, with no type check.
        target.mLineOne = Utils.findRequiredView(source, R.id.right_line_one, "field 'mLineOne'");
        target.mLineTwo = Utils.findRequiredView(source, R.id.right_line_two, "field 'mLineTwo'");
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mLonginHeadIconMan = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon_man, "field 'mLonginHeadIconMan'", NetworkImageView.class);
        target.mMachingHeadIconMan = Utils.findRequiredViewAsType(source, R.id.machingHeadIcon_man, "field 'mMachingHeadIconMan'", NetworkImageView.class);
        target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
        // Field names and ids need not match; only the R.id value decides which view is bound,
        // here tv_loging_location to tvLoginLocation.
        target.tvLoginLocation = Utils.findRequiredViewAsType(source, R.id.tv_loging_location, "field 'tvLoginLocation'", TextView.class);
        target.mIvLoginSex = Utils.findRequiredViewAsType(source, R.id.iv_login_sex, "field 'mIvLoginSex'", ImageView.class);
        target.tvMachingName = Utils.findRequiredViewAsType(source, R.id.tv_maching_name, "field 'tvMachingName'", TextView.class);
        // Bound as an ImageView.
        target.tvMachingSex = Utils.findRequiredViewAsType(source, R.id.iv_maching_sex, "field 'tvMachingSex'", ImageView.class);
        target.tvMachingLocation = Utils.findRequiredViewAsType(source, R.id.tv_maching_location, "field 'tvMachingLocation'", TextView.class);
        target.mImgMatchSuccess = Utils.findRequiredViewAsType(source, R.id.img_match_success, "field 'mImgMatchSuccess'", ImageView.class);
        target.tvMachingTime = Utils.findRequiredViewAsType(source, R.id.tv_machingtime, "field 'tvMachingTime'", TextView.class);
        target.iv_head_wear_left = Utils.findRequiredViewAsType(source, R.id.iv_head_wear_left, "field 'iv_head_wear_left'", ImageView.class);
        target.iv_head_wear_right = Utils.findRequiredViewAsType(source, R.id.iv_head_wear_right, "field 'iv_head_wear_right'", ImageView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainer'", FrameLayout.class);
        // Required lookups throw rather than return null, so listFilteringNull keeps all three
        // dots in the order one, two, three; index 0 is game_maching_double_dot_one.
        target.mDotList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.game_maching_double_dot_one, "field 'mDotList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.game_maching_double_dot_two, "field 'mDotList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.game_maching_double_dot_three, "field 'mDotList'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field cleared before the views are, so any call made after
        // the first finds null and throws.
        GameDoubleMachingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing drops the activity's references to the bound views; code that reads these
        // fields afterwards gets null.
        target.mImgRightDefault = null;
        target.mTextMatchSuccess = null;
        target.ivDoubleIcon = null;
        target.ivDoubleIconName = null;
        target.rlLeftHead = null;
        target.rlRightHead = null;
        target.ivRankLeft = null;
        target.ivRankRight = null;
        target.llRightHead = null;
        target.mLineOne = null;
        target.mLineTwo = null;
        target.mIvClose = null;
        target.mLonginHeadIconMan = null;
        target.mMachingHeadIconMan = null;
        target.tvLoginName = null;
        target.tvLoginLocation = null;
        target.mIvLoginSex = null;
        target.tvMachingName = null;
        target.tvMachingSex = null;
        target.tvMachingLocation = null;
        target.mImgMatchSuccess = null;
        target.tvMachingTime = null;
        target.iv_head_wear_left = null;
        target.iv_head_wear_right = null;
        target.mAdContainer = null;
        // The dot list is cleared as a whole, and its ImageViews go with it.
        target.mDotList = null;
    }
}
