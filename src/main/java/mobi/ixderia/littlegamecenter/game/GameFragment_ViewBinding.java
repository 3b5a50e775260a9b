/*
 * Connects the game page fragment's views to its fields by looking each id up once in the given
 * root view; unbind() sets the fields back to null. Each lookup is required and checked for type,
 * so a missing or retyped id fails when binding happens. This binder attaches no click listeners.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Binds GameFragment's views; unbind() reverses it.
 */
public class GameFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; null after unbind(), which marks the binding as cleared.
     */
    private GameFragment target;

    @UiThread
    public GameFragment_ViewBinding(GameFragment target, View source) {
        this.target = target;

        // The fragment's field is ivUserHeadIcon but its id is ivUserHeadIcon_home, so the layout
        // id and the field name differ.
        target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon_home, "field 'ivUserHeadIcon'", NetworkImageView.class);
        target.mIvAddFriends = Utils.findRequiredViewAsType(source, R.id.iv_add_friends, "field 'mIvAddFriends'", ImageView.class);
        target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
        target.tvRetryData = Utils.findRequiredViewAsType(source, R.id.tv_retry_data, "field 'tvRetryData'", TextView.class);
        target.ivQQLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQQLogin'", ImageView.class);
        target.ivWxLogin = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWxLogin'", ImageView.class);
        // layoutLogin is bound as a plain View without a type check, unlike the other fields.
        target.layoutLogin = Utils.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'");
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.mNetAvailable = Utils.findRequiredViewAsType(source, R.id.ll_net_available, "field 'mNetAvailable'", LinearLayout.class);
        target.ivRandom = Utils.findRequiredViewAsType(source, R.id.iv_random, "field 'ivRandom'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameFragment target = this.target;
        // A second unbind() throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserHeadIcon = null;
        target.mIvAddFriends = null;
        target.llNetworkError = null;
        target.tvRetryData = null;
        target.ivQQLogin = null;
        target.ivWxLogin = null;
        target.layoutLogin = null;
        target.mRlTop = null;
        target.mNetAvailable = null;
        target.ivRandom = null;
    }
}
