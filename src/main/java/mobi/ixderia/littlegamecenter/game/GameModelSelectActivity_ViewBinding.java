/*
 * Binds GameModelSelectActivity's views: the constructor looks up each required view under a
 * source view (the window's decor view by default), assigns the annotated fields, and routes
 * clicks on five views to onViewClicked through debounced listeners. It keeps its own references
 * to those five views so that unbind can detach their listeners and then null every bound field.
 * unbind may run only once per binding.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameModelSelectActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds it null and throws.
   */
  private GameModelSelectActivity target;

  private View modelOnlineHeadFirstView;

  private View modelOnlineHeadSecondView;

  private View inviteQqView;

  private View inviteQqCircleView;

  private View inviteWechatView;

  @UiThread
  public GameModelSelectActivity_ViewBinding(GameModelSelectActivity target) {
    // Uses the whole window content as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameModelSelectActivity_ViewBinding(final GameModelSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type; the string names the field in that error.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_model_back, "field 'mIvClose'", ImageView.class);
    target.mLonginHeadIconMan = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon_man, "field 'mLonginHeadIconMan'", NetworkImageView.class);
    target.ivRankLeft = Utils.findRequiredViewAsType(source, R.id.iv_rank_left, "field 'ivRankLeft'", ImageView.class);
    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tvModelName'", TextView.class);
    target.ivDouble = Utils.findRequiredViewAsType(source, R.id.iv_double, "field 'ivDouble'", ImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The two avatar views are both field targets and click targets, so each is found once, cast
    // into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.model_online_head_first, "field 'modelOnlineHeadFirst' and method 'onViewClicked'");
    target.modelOnlineHeadFirst = Utils.castView(view, R.id.model_online_head_first, "field 'modelOnlineHeadFirst'", NetworkImageView.class);
    modelOnlineHeadFirstView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // pending, so rapid taps launch the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_online_head_second, "field 'modelOnlineHeadSecond' and method 'onViewClicked'");
    target.modelOnlineHeadSecond = Utils.castView(view, R.id.model_online_head_second, "field 'modelOnlineHeadSecond'", NetworkImageView.class);
    modelOnlineHeadSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three invite views have no activity field; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.invite_qq_bg, "method 'onViewClicked'");
    inviteQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_wechat_bg, "method 'onViewClicked'");
    inviteWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_qq_circle_bg, "method 'onViewClicked'");
    inviteQqCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameModelSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mLonginHeadIconMan = null;
    target.ivRankLeft = null;
    target.tvModelName = null;
    target.ivDouble = null;
    target.ivFour = null;
    target.tvContent = null;
    target.modelOnlineHeadFirst = null;
    target.modelOnlineHeadSecond = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the unbound activity.
    modelOnlineHeadFirstView.setOnClickListener(null);
    modelOnlineHeadFirstView = null;
    modelOnlineHeadSecondView.setOnClickListener(null);
    modelOnlineHeadSecondView = null;
    inviteQqView.setOnClickListener(null);
    inviteQqView = null;
    inviteWechatView.setOnClickListener(null);
    inviteWechatView = null;
    inviteQqCircleView.setOnClickListener(null);
    inviteQqCircleView = null;
  }
}
