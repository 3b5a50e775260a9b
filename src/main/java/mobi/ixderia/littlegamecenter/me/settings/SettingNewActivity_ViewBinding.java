/*
 * Binds the main settings screen's views to SettingNewActivity with ButterKnife. The constructor
 * looks up four display views and stores them in the activity's non-private fields. It then
 * attaches a debounced click listener to each of nine rows and buttons, each forwarding to the
 * matching activity handler, and keeps those nine views here so unbind can detach the listeners.
 * unbind may run once and clears both the activity's fields and this binding's references.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingNewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked so that a second unbind throws.
   */
  private SettingNewActivity target;

  /**
   * The nine views with click listeners, kept only so unbind can remove them; each listener refers
   * to the activity.
   */
  private View tvBackView;
  private View rlMessageNotifyView;
  private View rlAccountBindingView;
  private View rlBlockListView;
  private View rlSoundEffectView;
  private View rlUserAgreement2View;
  private View rlClearCacheView;
  private View rlVersionView;
  private View rlSignOutView;

  @UiThread
  public SettingNewActivity_ViewBinding(SettingNewActivity target) {
    // Uses the window's decor view as the search root, so the ids must be in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNewActivity_ViewBinding(final SettingNewActivity target, View source) {
    this.target = target;

    View view;
    // Assigns straight into the activity's fields, which is why its @BindView fields cannot be
    // private. A missing id or a wrong view type throws here, naming the field.
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tvVersionInfo, "field 'tvVersionInfo'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    target.tvBandPhone = Utils.findRequiredViewAsType(source, R.id.tv_band_phone, "field 'tvBandPhone'", TextView.class);
    target.ivBindingNotify = Utils.findRequiredViewAsType(source, R.id.ivBindingNotify, "field 'ivBindingNotify'", ImageView.class);
    // Click-only views have no field in the activity; if the id is missing, only the handler name
    // appears in the error.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    tvBackView = view;
    // Debouncing drops a rapid second click, and the activity's handlers add their own ClickHelper
    // check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMessageNotify, "method 'onClickMessageNotify'");
    rlMessageNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessageNotify(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAccountBinding, "method 'onClickAccountBinding'");
    rlAccountBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccountBinding(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBlockList, "method 'onClickBlockList'");
    rlBlockListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlockList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSoundEffect, "method 'onClickSoundEffect'");
    rlSoundEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSoundEffect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserAgreement2, "method 'onClickUserAgreement2'");
    rlUserAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlClearCache, "method 'onClickClearCache'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearCache(p0);
      }
    });
    // The ids do not match the handler names: rl_version goes to onClickUpdataVersion and
    // rlSignOut to onClickSit, so renaming a handler means changing the call here too.
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClickUpdataVersion'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdataVersion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSignOut, "method 'onClickSit'");
    rlSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNewActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionInfo = null;
    target.tvCacheSize = null;
    target.tvBandPhone = null;
    target.ivBindingNotify = null;

    // Removing each listener drops the view's reference to the activity held by its anonymous
    // listener.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    rlMessageNotifyView.setOnClickListener(null);
    rlMessageNotifyView = null;
    rlAccountBindingView.setOnClickListener(null);
    rlAccountBindingView = null;
    rlBlockListView.setOnClickListener(null);
    rlBlockListView = null;
    rlSoundEffectView.setOnClickListener(null);
    rlSoundEffectView = null;
    rlUserAgreement2View.setOnClickListener(null);
    rlUserAgreement2View = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlSignOutView.setOnClickListener(null);
    rlSignOutView = null;
  }
}
