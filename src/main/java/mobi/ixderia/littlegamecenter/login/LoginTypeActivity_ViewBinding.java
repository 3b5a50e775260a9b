/*
 * Connects LoginTypeActivity's views to its fields and click handlers. The constructor looks up
 * each view by id in the given root and stores the two field views on the target. It gives each of
 * the five clickable views a debouncing listener that calls the matching handler. It keeps each
 * clickable view in its own field so that unbind can remove the listener. unbind clears the
 * target's fields and those listeners, and it works only once.
 */
package mobi.ixderia.littlegamecenter.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.CustomVideoView;

public class LoginTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private LoginTypeActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the next four fields serve the same
   * purpose.
   */
  private View view7f090608;

  private View view7f090601;

  private View view7f0904a4;

  private View view7f0907bc;

  private View view7f090296;

  @UiThread
  public LoginTypeActivity_ViewBinding(LoginTypeActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginTypeActivity_ViewBinding(final LoginTypeActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView fails and puts this description text
    // in its error.
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement' and method 'onClickUserAgreement'");
    target.tvUserAgreement = Utils.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
    view7f090608 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement(p0);
      }
    });
    // The video view gets no click handler, so no view field is kept for it.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.custom_video_view, "field 'mVideoView'", CustomVideoView.class);
    view = Utils.findRequiredView(source, R.id.tvPhoneLogin, "method 'onClickPhoneLogin'");
    view7f090601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onClickQQLogin'");
    view7f0904a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onClickWeChatLogin'");
    view7f0907bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChatLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickcloseLogin'");
    view7f090296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickcloseLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTypeActivity target = this.target;
    // The target field doubles as the flag that shows whether the bindings are still active.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserAgreement = null;
    target.mVideoView = null;

    view7f090608.setOnClickListener(null);
    view7f090608 = null;
    view7f090601.setOnClickListener(null);
    view7f090601 = null;
    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
    view7f0907bc.setOnClickListener(null);
    view7f0907bc = null;
    view7f090296.setOnClickListener(null);
    view7f090296 = null;
  }
}
