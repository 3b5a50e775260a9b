/*
 * Connects the message-notification settings screen to its views with ButterKnife. The constructor
 * finds each required view under the source view, stores two Switches and three TextViews in the
 * activity's fields, and attaches listeners that forward check changes and clicks to the
 * activity's handler methods. Each view that gets a listener is also kept in a field here, so
 * unbind can detach that listener later. The constructor needs the activity's content already in
 * place, and unbind may run only once; a second call throws.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingMessageNotifyActivity_ViewBinding implements Unbinder {
  /**
   * Receives the views and the forwarded calls; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private SettingMessageNotifyActivity target;

  /**
   * Views that carry listeners, kept only so unbind can remove those listeners; every listener
   * holds a reference to the activity.
   */
  private View swSoundEffectView;
  private View swVibrationView;
  private View tvBackView;
  private View rlNewMessageNotificationView;
  private View rlVibrateView;
  private View rlSoundView;

  @UiThread
  public SettingMessageNotifyActivity_ViewBinding(SettingMessageNotifyActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMessageNotifyActivity_ViewBinding(final SettingMessageNotifyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this text names the field and handler in
    // that error; castView then throws the same way if the view is not a Switch.
    view = Utils.findRequiredView(source, R.id.swSoundEffect, "field 'swSoundEffect' and method 'onCheckChangedSoundEffect'");
    target.swSoundEffect = Utils.castView(view, R.id.swSoundEffect, "field 'swSoundEffect'", Switch.class);
    swSoundEffectView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Check changes are forwarded without debouncing, so a setChecked call made in code also
      // reaches the handler.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChangedSoundEffect(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.swVibration, "field 'swVibration' and method 'onCheckChangedVibration'");
    target.swVibration = Utils.castView(view, R.id.swVibration, "field 'swVibration'", Switch.class);
    swVibrationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChangedVibration(p0, p1);
      }
    });
    // These TextViews get no listener, so they need no field in this binding, and unbind only
    // clears them on the activity.
    target.tvNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tvNotificationStatus, "field 'tvNotificationStatus'", TextView.class);
    target.tvSoundSettings = Utils.findRequiredViewAsType(source, R.id.tv_sound_setting, "field 'tvSoundSettings'", TextView.class);
    target.tvVibRateSettings = Utils.findRequiredViewAsType(source, R.id.tv_vibrate_setting, "field 'tvVibRateSettings'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    tvBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a quick repeat click before it reaches the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNewMessageNotification, "method 'onClickNewMessageNotification'");
    rlNewMessageNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewMessageNotification(p0);
      }
    });
    // The vibrate row and the sound row both call the same handler with no argument, so the
    // handler cannot tell which row was tapped.
    view = Utils.findRequiredView(source, R.id.rl_vibrate, "method 'onSoundAndVibrateClick'");
    rlVibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundAndVibrateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sound, "method 'onSoundAndVibrateClick'");
    rlSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundAndVibrateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMessageNotifyActivity target = this.target;
    // Nulling target first makes any later unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, then every listener is removed, so neither the
    // activity nor the views keep references through this binding.
    target.swSoundEffect = null;
    target.swVibration = null;
    target.tvNotificationStatus = null;
    target.tvSoundSettings = null;
    target.tvVibRateSettings = null;

    ((CompoundButton) swSoundEffectView).setOnCheckedChangeListener(null);
    swSoundEffectView = null;
    ((CompoundButton) swVibrationView).setOnCheckedChangeListener(null);
    swVibrationView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    rlNewMessageNotificationView.setOnClickListener(null);
    rlNewMessageNotificationView = null;
    rlVibrateView.setOnClickListener(null);
    rlVibrateView = null;
    rlSoundView.setOnClickListener(null);
    rlSoundView = null;
  }
}
