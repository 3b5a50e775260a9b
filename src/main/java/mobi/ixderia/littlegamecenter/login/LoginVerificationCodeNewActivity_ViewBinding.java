/*
 * Connects LoginVerificationCodeNewActivity to its layout. The constructor looks up four views
 * into the activity's fields and sets click listeners on six views, each forwarding to one of the
 * activity's handler methods. Each clicked view is kept in a field so that unbind can remove its
 * listener. unbind then clears the activity's view fields and can run only once per binding.
 */
package mobi.ixderia.littlegamecenter.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class LoginVerificationCodeNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which relies on that null to reject a second call.
   */
  private LoginVerificationCodeNewActivity target;

  /**
   * Views carrying click listeners, held only so unbind can detach them.
   */
  private View view7f0905f5;

  private View view7f0900df;

  private View view7f0905f0;

  private View view7f09026b;

  private View view7f090272;

  private View view7f090271;

  @UiThread
  public LoginVerificationCodeNewActivity_ViewBinding(LoginVerificationCodeNewActivity target) {
    // Binds against the activity's decor view, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerificationCodeNewActivity_ViewBinding(final LoginVerificationCodeNewActivity target,
      View source) {
    this.target = target;

    View view;
    // When an id is missing from the layout, the lookup raises an error that includes the
    // description string; the typed lookups and castView also check the view's class.
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etInputPhoneNumber, "field 'etInputPhoneNumber'", EditText.class);
    target.etInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.etInputVerifyCode, "field 'etInputVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode' and method 'onClickGetVerifyCode'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode'", TextView.class);
    view7f0905f5 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the activity's
    // handler, so fast repeated taps reach it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetVerifyCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBinding, "field 'btnBinding' and method 'onClickBinding'");
    target.btnBinding = Utils.castView(view, R.id.btnBinding, "field 'btnBinding'", Button.class);
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBinding(p0);
      }
    });
    // tvBack and the three login icons have handlers but no activity field, so they are referenced
    // only here.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    view7f0905f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQLogin, "method 'onClickQQLogin'");
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeChatLogin, "method 'onClickWeChatLogin'");
    view7f090272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChatLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVisitorLogin, "method 'onVisitorLogin'");
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitorLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerificationCodeNewActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhoneNumber = null;
    target.etInputVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.btnBinding = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views stop
    // referencing the activity.
    view7f0905f5.setOnClickListener(null);
    view7f0905f5 = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f0905f0.setOnClickListener(null);
    view7f0905f0 = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
  }
}
