/*
 * Binds CharmRankingFragment's four view fields from a source view and routes clicks on the
 * scroll-top image to the fragment's onClick through a debouncing listener. unbind clears those
 * fields and removes the listener. Calling unbind a second time throws IllegalStateException.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class CharmRankingFragment_ViewBinding implements Unbinder {
  private CharmRankingFragment target;

  /**
   * Kept here so that unbind can still remove the click listener after the fragment's field has
   * been cleared.
   */
  private View ivScrollTopView;

  @UiThread
  public CharmRankingFragment_ViewBinding(final CharmRankingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
    target.tvEmpty1 = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty1'", TextView.class);
    target.tvEmpty2 = Utils.findRequiredViewAsType(source, R.id.tv_empty2, "field 'tvEmpty2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'ivScrollTop' and method 'onClick'");
    target.ivScrollTop = Utils.castView(view, R.id.iv_scroll_top, "field 'ivScrollTop'", ImageView.class);
    ivScrollTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CharmRankingFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRank = null;
    target.tvEmpty1 = null;
    target.tvEmpty2 = null;
    target.ivScrollTop = null;

    ivScrollTopView.setOnClickListener(null);
    ivScrollTopView = null;
  }
}
