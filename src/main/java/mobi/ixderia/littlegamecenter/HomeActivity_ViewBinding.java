/*
 * Connects HomeActivity's layout views to its fields and routes clicks to its onClick method. The
 * constructor looks up four clickable views and one plain image view under the source root and
 * assigns each to the target field. It keeps the clickable views in private fields so that unbind
 * can detach their listeners later. unbind nulls the target's fields and the kept views, and it
 * can run only once per binding.
 */
package mobi.ixderia.littlegamecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View ivGameView;
    private View ivVoiceView;
    private View ivMineView;
    private View ivMessageParentView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the activity window's decor view as the search root, so the views must already be
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description string when the id is absent from the
        // layout, so a missing view fails binding at once.
        view = Utils.findRequiredView(source, R.id.iv_game, "field 'ivGame' and method 'onClick'");
        target.ivGame = Utils.castView(view, R.id.iv_game, "field 'ivGame'", ImageView.class);
        ivGameView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so rapid taps reach target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        ivVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivMessage gets no listener and is not kept locally, so unbind only has to null the
        // activity field for it.
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onClick'");
        target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        ivMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message_parent, "field 'ivMessageParent' and method 'onClick'");
        target.ivMessageParent = Utils.castView(view, R.id.iv_message_parent, "field 'ivMessageParent'", RelativeLayout.class);
        ivMessageParentView = view;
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
        HomeActivity target = this.target;
        // Clearing target first makes a second unbind throw, not silently repeat the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGame = null;
        target.ivVoice = null;
        target.ivMessage = null;
        target.ivMine = null;
        target.ivMessageParent = null;

        // The listeners are removed from the kept view references because the activity fields were
        // nulled just above.
        ivGameView.setOnClickListener(null);
        ivGameView = null;
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        ivMineView.setOnClickListener(null);
        ivMineView = null;
        ivMessageParentView.setOnClickListener(null);
        ivMessageParentView = null;
    }
}
