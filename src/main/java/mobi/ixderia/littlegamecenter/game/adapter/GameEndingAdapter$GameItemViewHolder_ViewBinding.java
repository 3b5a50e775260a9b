/*
 * Butter Knife binding for GameEndingAdapter.GameItemViewHolder. The constructor looks up the six
 * row views by id in source and assigns them to the holder's fields, and unbind clears those
 * fields again. findRequiredViewAsType throws when an id is missing or the view has the wrong
 * class, using the quoted field name in its message.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankTextView;

public class GameEndingAdapter$GameItemViewHolder_ViewBinding implements Unbinder {
  private GameEndingAdapter.GameItemViewHolder target;

  @UiThread
  public GameEndingAdapter$GameItemViewHolder_ViewBinding(GameEndingAdapter.GameItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the view is missing or mistyped.
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.ivSexLogo = Utils.findRequiredViewAsType(source, R.id.iv_sex_logo, "field 'ivSexLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.btnIsFollow = Utils.findRequiredViewAsType(source, R.id.btn_is_follow, "field 'btnIsFollow'", ImageButton.class);
    target.tvStageRank = Utils.findRequiredViewAsType(source, R.id.tv_stage_rank, "field 'tvStageRank'", RankTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameEndingAdapter.GameItemViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeadIcon = null;
    target.ivSexLogo = null;
    target.tvName = null;
    target.tvScore = null;
    target.btnIsFollow = null;
    target.tvStageRank = null;
  }
}
