/*
 * Binds HonorGameFragment's views under the fragment's root view and routes clicks on the produce
 * and submit views to onViewClicked. Every lookup is required and throws when an id is missing.
 * unbind nulls the fields, detaches both click listeners and drops the target reference, in that
 * order, so none of these keeps the fragment alive after binding ends.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

/**
 * 功能描述:主页光荣之路
 */
public class HonorGameFragment_ViewBinding implements Unbinder {
    private HonorGameFragment target;

    /**
     * These are kept only so that unbind can remove their click listeners later.
     */
    private View tvProduceView;
    private View viewSubmitView;

    @UiThread
    public HonorGameFragment_ViewBinding(HonorGameFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
        View view;
        // tv_produce serves both as a field and as a click target, so it is looked up once, then
        // cast for the field and wired for clicks.
        view = Utils.findRequiredView(source, R.id.tv_produce, "field 'mTvProduce' and method 'onViewClicked'");
        target.mTvProduce = Utils.castView(view, R.id.tv_produce, "field 'mTvProduce'", TextView.class);
        tvProduceView = view;
        // DebouncingOnClickListener ignores clicks that come in rapid succession, so a fast double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view_submit has no field of its own and is looked up only to receive the click handler.
        view = Utils.findRequiredView(source, R.id.view_submit, "method 'onViewClicked'");
        viewSubmitView = view;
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
        HonorGameFragment target = this.target;
        // The target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.swipeRefreshLayout = null;
        target.mEmpty = null;
        target.mTvProduce = null;

        // Detaching the listeners drops the anonymous handlers, which hold the fragment.
        tvProduceView.setOnClickListener(null);
        tvProduceView = null;
        viewSubmitView.setOnClickListener(null);
        viewSubmitView = null;
    }
}
