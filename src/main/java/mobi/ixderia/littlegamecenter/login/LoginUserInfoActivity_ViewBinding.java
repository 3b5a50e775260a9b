/*
 * Butter Knife binding that fills the activity's annotated view fields from the layout and routes
 * confirm-button clicks to onClickConfirm. Created by ButterKnife.bind in initView; unbind clears
 * the fields and the button's listener. The age label and avatar get their click listeners from
 * the activity itself.
 */
package mobi.ixderia.littlegamecenter.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class LoginUserInfoActivity_ViewBinding implements Unbinder {
  private LoginUserInfoActivity target;

  private View btnConfirmView;

  @UiThread
  public LoginUserInfoActivity_ViewBinding(LoginUserInfoActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginUserInfoActivity_ViewBinding(final LoginUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'rgSex'", RadioGroup.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rbMan, "field 'rbMan'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClickConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickConfirm(clicked);
      }
    });
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'mTvAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginUserInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeadIcon = null;
    target.etNickName = null;
    target.rgSex = null;
    target.rbMan = null;
    target.rbFemale = null;
    target.btnConfirm = null;
    target.mTvAge = null;

    // Clearing the listener stops later clicks from reaching the released activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
