/*
 * Connects a BuyPackeageGameAdapter.ViewHolder to its item view. The constructor looks up each
 * view by id in source and stores it in the matching holder field, and unbind sets those fields
 * back to null. Each lookup is required and typed, so a missing id or a view of another class
 * makes the constructor fail instead of leaving a field null. unbind can run only once, and a
 * second call throws IllegalStateException.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.DanMuView;
import mobi.ixderia.littlegamecenter.view.HorizontalProgressBarWithNumber;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class BuyPackeageGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BuyPackeageGameAdapter.ViewHolder target;

  @UiThread
  public BuyPackeageGameAdapter$ViewHolder_ViewBinding(BuyPackeageGameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is the text used in the error when the id is not found in
    // source.
    target.bgGmae = Utils.findRequiredViewAsType(source, R.id.bg_gmae, "field 'bgGmae'", NetworkImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    // tvLoad is looked up by R.id.iv_load as a TextView, so the view with that id in the item
    // layout must be a TextView.
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'tvLoad'", TextView.class);
    target.dmv = Utils.findRequiredViewAsType(source, R.id.dmv, "field 'dmv'", DanMuView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.tvStartHall = Utils.findRequiredViewAsType(source, R.id.tv_start_hall, "field 'tvStartHall'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", HorizontalProgressBarWithNumber.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    // ivSlideTop is looked up by R.id.lottie_slide_top and must be a LottieAnimationView.
    target.ivSlideTop = Utils.findRequiredViewAsType(source, R.id.lottie_slide_top, "field 'ivSlideTop'", LottieAnimationView.class);
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's fields are nulled.
    BuyPackeageGameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released while the holder object itself lives
    // on.
    target.bgGmae = null;
    target.tvGameName = null;
    target.tvLoad = null;
    target.dmv = null;
    target.ivStart = null;
    target.tvStartHall = null;
    target.progress = null;
    target.tvProgress = null;
    target.llProgress = null;
    target.ivSlideTop = null;
    target.ivAnimation = null;
  }
}
