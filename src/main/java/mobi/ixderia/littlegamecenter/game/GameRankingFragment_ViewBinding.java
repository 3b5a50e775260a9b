/*
 * Binds the ranking fragment's list, its two empty-state texts and its scroll-top button, and
 * sends scroll-top clicks to the fragment's onClick. The constructor fills the fields from source
 * and keeps the clickable view so that unbind can remove its listener. unbind clears all four
 * fields and throws if it is called twice.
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

public class GameRankingFragment_ViewBinding implements Unbinder {
  private GameRankingFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View view7f080108;

  @UiThread
  public GameRankingFragment_ViewBinding(final GameRankingFragment target, View source) {
    this.target = target;

    View view;
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
    target.tvEmpty1 = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty1'", TextView.class);
    target.tvEmpty2 = Utils.findRequiredViewAsType(source, R.id.tv_empty2, "field 'tvEmpty2'", TextView.class);
    // A single lookup serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'ivScrollTop' and method 'onClick'");
    target.ivScrollTop = Utils.castView(view, R.id.iv_scroll_top, "field 'ivScrollTop'", ImageView.class);
    view7f080108 = view;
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
    GameRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRank = null;
    target.tvEmpty1 = null;
    target.tvEmpty2 = null;
    target.ivScrollTop = null;

    view7f080108.setOnClickListener(null);
    view7f080108 = null;
  }
}
