/*
 * Connects LoginNewActivity to its layout: the constructor looks up each view by id, stores four
 * of them in the activity's fields and routes taps on five views to the matching @OnClick methods.
 * Each view that gets a listener is also kept in a field here so unbind can detach it. Butter
 * Knife's DebouncingOnClickListener wraps every handler and ignores taps that arrive before it
 * re-enables itself on the main thread. unbind clears the activity's fields and all five
 * listeners, and it can run only once.
 */
package mobi.ixderia.littlegamecenter.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  private View qqLoginView;
  private View weChatLoginView;
  private View userAgreementView;
  private View visitorLoginView;
  private View phoneLoginView;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, and
    // castView does the same if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivQQLogin, "field 'ivQQLogin' and method 'onClickQQLogin'");
    target.ivQQLogin = Utils.castView(view, R.id.ivQQLogin, "field 'ivQQLogin'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeChatLogin, "field 'ivWeChatLogin' and method 'onClickWeChatLogin'");
    target.ivWeChatLogin = Utils.castView(view, R.id.ivWeChatLogin, "field 'ivWeChatLogin'", ImageView.class);
    weChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChatLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement' and method 'onClickUserAgreement'");
    target.tvUserAgreement = Utils.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVisitorLogin, "field 'ivVisitorLogin' and method 'onClickVisitor'");
    target.ivVisitorLogin = Utils.castView(view, R.id.ivVisitorLogin, "field 'ivVisitorLogin'", ImageView.class);
    visitorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisitor(p0);
      }
    });
    // tvPhoneLogin has no field on the activity, only a click handler, so this is the only
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvPhoneLogin, "method 'onClickPhoneLogin'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNewActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQQLogin = null;
    target.ivWeChatLogin = null;
    target.tvUserAgreement = null;
    target.ivVisitorLogin = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click handlers.
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weChatLoginView.setOnClickListener(null);
    weChatLoginView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    visitorLoginView.setOnClickListener(null);
    visitorLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
