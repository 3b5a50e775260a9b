/*
 * Fills DoubleGameModelSelectActivity's seven view fields from a source view and clears them again
 * in unbind. It sets no click listeners; the activity registers its own in initView. Calling
 * unbind a second time throws IllegalStateException.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class DoubleGameModelSelectActivity_ViewBinding implements Unbinder {
  private DoubleGameModelSelectActivity target;

  @UiThread
  public DoubleGameModelSelectActivity_ViewBinding(DoubleGameModelSelectActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleGameModelSelectActivity_ViewBinding(DoubleGameModelSelectActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_model_back, "field 'mIvClose'", ImageView.class);
    target.mLonginHeadIconMan = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon_man, "field 'mLonginHeadIconMan'", NetworkImageView.class);
    target.ivRankLeft = Utils.findRequiredViewAsType(source, R.id.iv_rank_left, "field 'ivRankLeft'", ImageView.class);
    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tvModelName'", TextView.class);
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'ivSingle'", ImageView.class);
    target.ivDouble = Utils.findRequiredViewAsType(source, R.id.iv_double, "field 'ivDouble'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleGameModelSelectActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mLonginHeadIconMan = null;
    target.ivRankLeft = null;
    target.tvModelName = null;
    target.ivSingle = null;
    target.ivDouble = null;
    target.tvContent = null;
  }
}
