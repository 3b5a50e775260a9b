/*
 * Binds an activity's view fields and click handlers to views found under a root view, and later
 * releases them. The constructor looks up each required view by resource id, casts it to the
 * field's type and assigns it to the activity. It also attaches debouncing click listeners to five
 * views, and every one of them forwards to the activity's onViewClicked. Those five clickable
 * views are kept in fields here so that unbind can detach their listeners. unbind is meant to run
 * once after construction: it nulls the activity's bound fields and this binder's own references.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameModelStartActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared, so
     * a second unbind throws.
     */
    private GameModelStartActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view; the other View fields below
     * serve the same purpose for their views.
     */
    private View modelOnlineHeadFirstView;

    private View modelOnlineHeadSecondView;

    private View inviteQqBgView;

    private View inviteWechatBgView;

    private View inviteQqCircleBgView;

    @UiThread
    public GameModelStartActivity_ViewBinding(GameModelStartActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's hierarchy
        // can be found; the content must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameModelStartActivity_ViewBinding(final GameModelStartActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is not under source, and the quoted text names the
        // member in the error message; a layout missing any of these ids makes construction fail.
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_model_back, "field 'mIvClose'", ImageView.class);
        // This view is both a field and a click target, so it is found once as a plain View, then
        // cast for the field, and the plain reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.model_online_head_first, "field 'modelOnlineHeadFirst' and method 'onViewClicked'");
        target.modelOnlineHeadFirst = Utils.castView(view, R.id.model_online_head_first, "field 'modelOnlineHeadFirst'", NetworkImageView.class);
        modelOnlineHeadFirstView = view;
        // A debouncing listener ignores a click that arrives before clicks are re-enabled on the
        // main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same method, so the activity has to tell the sources
                // apart by the clicked view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.model_online_head_second, "field 'modelOnlineHeadSecond' and method 'onViewClicked'");
        target.modelOnlineHeadSecond = Utils.castView(view, R.id.model_online_head_second, "field 'modelOnlineHeadSecond'", NetworkImageView.class);
        modelOnlineHeadSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivStartGame = Utils.findRequiredViewAsType(source, R.id.iv_start_game, "field 'ivStartGame'", ImageView.class);
        target.llHeadThird = Utils.findRequiredViewAsType(source, R.id.ll_head_third, "field 'llHeadThird'", LinearLayout.class);
        target.llHeadFour = Utils.findRequiredViewAsType(source, R.id.ll_head_four, "field 'llHeadFour'", LinearLayout.class);
        target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.ctv_speaker, "field 'mTvSpeaker'", CheckedTextView.class);
        target.mTvMicro = Utils.findRequiredViewAsType(source, R.id.ctv_micro, "field 'mTvMicro'", CheckedTextView.class);
        target.gmv = Utils.findRequiredViewAsType(source, R.id.gmv, "field 'gmv'", GameModeView.class);
        target.tvMachingTips = Utils.findRequiredViewAsType(source, R.id.tv_maching_tips, "field 'tvMachingTips'", TextView.class);
        target.tvMachingTime = Utils.findRequiredViewAsType(source, R.id.tv_maching_time, "field 'tvMachingTime'", TextView.class);
        target.llMaching = Utils.findRequiredViewAsType(source, R.id.ll_maching, "field 'llMaching'", LinearLayout.class);
        target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
        // Only a click handler is bound for this view; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.invite_qq_bg, "method 'onViewClicked'");
        inviteQqBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_wechat_bg, "method 'onViewClicked'");
        inviteWechatBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_qq_circle_bg, "method 'onViewClicked'");
        inviteQqCircleBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Every element is a required lookup that throws rather than returning null, so the null
        // filtering never drops anything and the list always holds four views in first, second,
        // third, four order.
        target.ivHeadCircle = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_head_first, "field 'ivHeadCircle'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head_second, "field 'ivHeadCircle'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head_third, "field 'ivHeadCircle'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head_four, "field 'ivHeadCircle'", ImageView.class));
        // Built the same way as ivHeadCircle, so this list also always has four entries, and its
        // indices line up with the ni_head ids from first to four.
        target.mMoreMatchList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.ni_head_first, "field 'mMoreMatchList'", NetworkImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ni_head_second, "field 'mMoreMatchList'", NetworkImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ni_head_third, "field 'mMoreMatchList'", NetworkImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ni_head_four, "field 'mMoreMatchList'", NetworkImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        GameModelStartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before anything else, so a later call fails the null check above
        // even if this call throws partway through.
        this.target = null;

        // Nulls every field the constructor assigned, so the activity keeps no view references
        // after unbind.
        target.mIvClose = null;
        target.modelOnlineHeadFirst = null;
        target.modelOnlineHeadSecond = null;
        target.tvContent = null;
        target.ivStartGame = null;
        target.llHeadThird = null;
        target.llHeadFour = null;
        target.mTvSpeaker = null;
        target.mTvMicro = null;
        target.gmv = null;
        target.tvMachingTips = null;
        target.tvMachingTime = null;
        target.llMaching = null;
        target.mLlShare = null;
        target.mTvShare = null;
        target.ivHeadCircle = null;
        target.mMoreMatchList = null;

        // The anonymous listeners capture the activity; removing them stops these views from
        // calling into the activity, and then dropping the references releases the views.
        modelOnlineHeadFirstView.setOnClickListener(null);
        modelOnlineHeadFirstView = null;
        modelOnlineHeadSecondView.setOnClickListener(null);
        modelOnlineHeadSecondView = null;
        inviteQqBgView.setOnClickListener(null);
        inviteQqBgView = null;
        inviteWechatBgView.setOnClickListener(null);
        inviteWechatBgView = null;
        inviteQqCircleBgView.setOnClickListener(null);
        inviteQqCircleBgView = null;
    }
}
