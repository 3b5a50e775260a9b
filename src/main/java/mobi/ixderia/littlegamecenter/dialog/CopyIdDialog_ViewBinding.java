/*
 * Connects CopyIdDialog to its inflated layout. The constructor looks up the dialog's four view
 * fields and attaches click listeners to tv_cipher, iv_qq, iv_wechat and the dismiss view, each
 * forwarding to onViewClicked. unbind reverses all of it. The four View fields keep the clickable
 * views so unbind can remove their listeners, and the dismiss view has no matching dialog field.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class CopyIdDialog_ViewBinding implements Unbinder {
  private CopyIdDialog target;

  private View view7f09063b;

  private View view7f090306;

  private View view7f090352;

  private View view7f090180;

  @UiThread
  public CopyIdDialog_ViewBinding(CopyIdDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing. Each listed id must
    // therefore exist in both the portrait and the landscape layout.
    view = Utils.findRequiredView(source, R.id.tv_cipher, "field 'tvCipher' and method 'onViewClicked'");
    target.tvCipher = Utils.castView(view, R.id.tv_cipher, "field 'tvCipher'", TextView.class);
    view7f09063b = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    view7f090352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_bg is bound as a field only, with no listener.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onViewClicked'");
    view7f090180 = view;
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
    CopyIdDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCipher = null;
    target.ivQq = null;
    target.ivWechat = null;
    target.ivBg = null;

    // Removing the listeners drops their references to the dialog, so the views no longer keep it
    // reachable.
    view7f09063b.setOnClickListener(null);
    view7f09063b = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f090352.setOnClickListener(null);
    view7f090352 = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
  }
}
