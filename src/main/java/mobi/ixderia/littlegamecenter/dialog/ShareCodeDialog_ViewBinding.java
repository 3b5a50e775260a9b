/*
 * Binds and releases the avatar view of ShareCodeDialog: the constructor looks up iv_avatar in the
 * inflated layout and stores it in the dialog's ivAvatar, and unbind clears that field once.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ShareCodeDialog_ViewBinding implements Unbinder {
  private ShareCodeDialog target;

  @UiThread
  public ShareCodeDialog_ViewBinding(ShareCodeDialog target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCodeDialog target = this.target;
    // Clearing target below makes a second unbind fail here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
  }
}
