/*
 * Connects the fragment's view fields and click handler to the views of a given root. The
 * constructor looks up each required view by id and assigns it to the fragment. It sends clicks on
 * four views, through debouncing listeners, to onViewClicked. unbind reverses this and may be
 * called only once.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class HonorStarFragment_ViewBinding implements Unbinder {
  private HonorStarFragment target;

  /**
   * These four fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131298057;

  private View view2131298040;

  private View view2131298211;

  private View view2131297191;

  /**
   * Must be called on the UI thread, with a source that contains every id listed below.
   */
  @UiThread
  public HonorStarFragment_ViewBinding(final HonorStarFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted text names the
    // field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mRlCardLayout = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'mRlCardLayout'", RelativeLayout.class);
    target.mRedBg = Utils.findRequiredView(source, R.id.view_red_bg, "field 'mRedBg'");
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvCardRenqi = Utils.findRequiredViewAsType(source, R.id.tv_card_renqi, "field 'mTvCardRenqi'", TextView.class);
    target.mTvCardTimes = Utils.findRequiredViewAsType(source, R.id.tv_card_times, "field 'mTvCardTimes'", TextView.class);
    // tv_renqi is both a field and a click target, so it is found once, then cast and stored, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_renqi, "field 'mTvRenqi' and method 'onViewClicked'");
    target.mTvRenqi = Utils.castView(view, R.id.tv_renqi, "field 'mTvRenqi'", TextView.class);
    view2131298057 = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", NetworkImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_produce, "field 'mTvProduce' and method 'onViewClicked'");
    target.mTvProduce = Utils.castView(view, R.id.tv_produce, "field 'mTvProduce'", TextView.class);
    view2131298040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", RelativeLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // ll_edit has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    view2131297191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_submit, "method 'onViewClicked'");
    view2131298211 = view;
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
    HonorStarFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views once the bindings are cleared.
    target.recyclerview = null;
    target.mRlCardLayout = null;
    target.mRedBg = null;
    target.mTvEdit = null;
    target.mTvCardRenqi = null;
    target.mTvCardTimes = null;
    target.mTvRenqi = null;
    target.mIvHead = null;
    target.mTvProduce = null;
    target.swipeRefreshLayout = null;
    target.mEmpty = null;
    target.mLlContainer = null;

    // Each listener captures target, so removing them also drops the views' references to the
    // fragment.
    view2131298057.setOnClickListener(null);
    view2131298057 = null;
    view2131298040.setOnClickListener(null);
    view2131298040 = null;
    view2131297191.setOnClickListener(null);
    view2131297191 = null;
    view2131298211.setOnClickListener(null);
    view2131298211 = null;
  }
}
