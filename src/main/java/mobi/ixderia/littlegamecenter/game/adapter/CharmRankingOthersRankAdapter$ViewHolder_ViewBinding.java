/*
 * Binds the seven views of a CharmRankingOthersRankAdapter.ViewHolder by id from the row view in
 * the constructor, and sets them back to null in unbind. Each lookup is required and typed, so a
 * missing id or a view of the wrong class fails at construction. unbind works once, and any later
 * call throws IllegalStateException.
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

public class CharmRankingOthersRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CharmRankingOthersRankAdapter.ViewHolder target;

  @UiThread
  public CharmRankingOthersRankAdapter$ViewHolder_ViewBinding(
      CharmRankingOthersRankAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", NetworkImageView.class);
    // tvName and tvScore are found by the tv_first_name and tv_first_score ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_first_score, "field 'tvScore'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.img_rank = Utils.findRequiredViewAsType(source, R.id.img_rank, "field 'img_rank'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field is cleared before the holder's fields are nulled.
    CharmRankingOthersRankAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released while the holder object remains.
    target.rvRank = null;
    target.ivRank = null;
    target.tvName = null;
    target.tvScore = null;
    target.ivSex = null;
    target.mTvFollow = null;
    target.img_rank = null;
  }
}
