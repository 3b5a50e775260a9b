/*
 * Connects a GameMatchingViewHolder to its two text views and later releases them: the constructor
 * looks up tv_content and tv_cancel under the given root view and stores them in the holder, and
 * unbind clears them.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class VoiceListAdapter$GameMatchingViewHolder_ViewBinding implements Unbinder {
  private VoiceListAdapter.GameMatchingViewHolder target;

  @UiThread
  public VoiceListAdapter$GameMatchingViewHolder_ViewBinding(VoiceListAdapter.GameMatchingViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceListAdapter.GameMatchingViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
  }
}
