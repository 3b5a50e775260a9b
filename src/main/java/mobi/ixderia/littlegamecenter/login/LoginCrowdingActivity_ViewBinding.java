/*
 * Binds a LoginCrowdingActivity to its layout for ButterKnife. The constructor looks up each
 * required view and puts the agreement text and the video view into the activity's fields. It also
 * attaches debounced click listeners that forward to the activity's handlers for the agreement,
 * phone, QQ, WeChat and close controls. The five clicked views are kept here so unbind() can
 * detach their listeners and drop the references. unbind() may run only once per binding.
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

public class LoginCrowdingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind call is detected.
   */
  private LoginCrowdingActivity target;

  private View tvUserAgreementView;

  private View tvPhoneLoginView;

  private View qqLoginView;

  private View wxLoginView;

  private View ivCloseView;

  @UiThread
  public LoginCrowdingActivity_ViewBinding(LoginCrowdingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginCrowdingActivity_ViewBinding(final LoginCrowdingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement' and method 'onClickUserAgreement'");
    target.tvUserAgreement = Utils.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
    tvUserAgreementView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // processed, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement(p0);
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.custom_video_view, "field 'mVideoView'", CustomVideoView.class);
    // The phone, QQ, WeChat and close views are only clicked, never stored on the activity, so
    // their references live only in this binding.
    view = Utils.findRequiredView(source, R.id.tvPhoneLogin, "method 'onClickPhoneLogin'");
    tvPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onClickQQLogin'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onClickWeChatLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChatLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickcloseLogin'");
    ivCloseView = view;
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
    LoginCrowdingActivity target = this.target;
    // Throwing here makes a second unbind fail at once instead of reaching the view fields below,
    // which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserAgreement = null;
    target.mVideoView = null;

    // Listeners are removed before each view reference is dropped, so the views no longer hold the
    // anonymous listeners that point back at the activity.
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPhoneLoginView.setOnClickListener(null);
    tvPhoneLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
