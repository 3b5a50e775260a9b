/*
 * Connects the views of TantanActivity's layout to its fields and sends taps on five of them to
 * one handler. The constructor finds each view by id under the given root and stores it in the
 * activity. It also keeps its own reference to each clickable view, so unbind can remove their
 * listeners after nulling every field it set. unbind may run only once; a second call throws.
 */
package mobi.ixderia.littlegamecenter.tantan.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Binds TantanActivity's views and click handlers; unbind() reverses it.
 */
public class TantanActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private TantanActivity target;

    /**
     * The clickable views are held here as well, because unbind nulls the activity's fields before
     * it clears their listeners.
     */
    private View avatarView;
    private View ivDontLikeView;
    private View ivBackView;
    private View ivRecallView;
    private View ivLikeView;

    @UiThread
    public TantanActivity_ViewBinding(TantanActivity target) {
        // Searches the whole window's decor view, so the layout must already be inflated, that is,
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TantanActivity_ViewBinding(final TantanActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", NetworkImageView.class);
        avatarView = view;
        // All five listeners forward to the same onViewClicked, which has to tell the taps apart
        // by the view passed in. The debouncing base class drops a second tap that comes before
        // the first one's frame is done.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dont_like, "field 'ivDontLike' and method 'onViewClicked'");
        target.ivDontLike = Utils.castView(view, R.id.iv_dont_like, "field 'ivDontLike'", ImageView.class);
        ivDontLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_recall, "field 'ivRecall' and method 'onViewClicked'");
        target.ivRecall = Utils.castView(view, R.id.iv_recall, "field 'ivRecall'", ImageView.class);
        ivRecallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
        target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
        ivLikeView = view;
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
        TantanActivity target = this.target;
        // A second unbind fails here rather than working on views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.avatar = null;
        target.ivDontLike = null;
        target.ivBack = null;
        target.ivRecall = null;
        target.ivLike = null;

        // Each listener is an anonymous class that holds the activity, so removing it lets the
        // activity be collected even if a view outlives it.
        avatarView.setOnClickListener(null);
        avatarView = null;
        ivDontLikeView.setOnClickListener(null);
        ivDontLikeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivRecallView.setOnClickListener(null);
        ivRecallView = null;
        ivLikeView.setOnClickListener(null);
        ivLikeView = null;
    }
}
