/*
 * Looks up each view of a ranking row by id and stores it in the matching field of the row's view
 * holder, then clears those fields again on unbind. The constructor must run before the holder is
 * used, because every field starts unset. Unbind works only once per binding: it nulls the stored
 * target, so a second call finds it empty and throws.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankingOthersRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameRankingOthersRankAdapter.ViewHolder target;

  @UiThread
  public GameRankingOthersRankAdapter$ViewHolder_ViewBinding(
      GameRankingOthersRankAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here, while the
    // row is being built, rather than later during binding.
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_first_score, "field 'tvScore'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_rank_state, "field 'ivState'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankingOthersRankAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the inflated row views.
    target.rvRank = null;
    target.ivRank = null;
    target.tvName = null;
    target.tvScore = null;
    target.ivSex = null;
    target.ivState = null;
    target.line = null;
    target.mTvFollow = null;
  }
}
