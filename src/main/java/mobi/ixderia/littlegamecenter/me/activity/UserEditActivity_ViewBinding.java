/*
 * Connects UserEditActivity's view fields to views found by id under a source view, and undoes
 * this on unbind. The constructor fills each field through ButterKnife's lookup, which throws if
 * an id is missing or the view has a different type. unbind drops the stored target first and then
 * nulls every field. A second unbind therefore fails instead of passing silently. No click
 * listeners are attached here, so unbind has no listeners to remove.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Binds UserEditActivity's views; unbind() reverses it.
 */
public class UserEditActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is how a second unbind is detected.
     */
    private UserEditActivity target;

    @UiThread
    public UserEditActivity_ViewBinding(UserEditActivity target) {
        // Uses the window's decor view as the root, so every view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserEditActivity_ViewBinding(UserEditActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted field name if the id is absent
        // under source or the view cannot be cast to the given class. This makes a layout mismatch
        // fail here, at bind time.
        target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserHeadIcon'", NetworkImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'mTvUserSex'", TextView.class);
        target.mTvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'mTvUserAge'", TextView.class);
        target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'mTvUserAddress'", TextView.class);
        target.mTvUserWrite = Utils.findRequiredViewAsType(source, R.id.tv_user_write, "field 'mTvUserWrite'", TextView.class);
        target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
        // The view with id btnLogin fills mBtnSave; the field and id names differ, so a layout
        // change to btnLogin affects this field.
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'mBtnSave'", TextView.class);
        target.mRlEditName = Utils.findRequiredViewAsType(source, R.id.rl_edit_name, "field 'mRlEditName'", RelativeLayout.class);
        target.mRlEditSex = Utils.findRequiredViewAsType(source, R.id.rl_edit_sex, "field 'mRlEditSex'", RelativeLayout.class);
        target.mRlEditAge = Utils.findRequiredViewAsType(source, R.id.rl_edit_age, "field 'mRlEditAge'", RelativeLayout.class);
        target.mRlEditAddress = Utils.findRequiredViewAsType(source, R.id.rl_edit_address, "field 'mRlEditAddress'", RelativeLayout.class);
        target.mRlEditWrite = Utils.findRequiredViewAsType(source, R.id.rl_edit_write, "field 'mRlEditWrite'", RelativeLayout.class);
        target.rlUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.rl_edit_head, "field 'rlUserHeadIcon'", RelativeLayout.class);
        // The photo list is only located here; its adapter and layout manager are set elsewhere.
        target.rvPhotoList = Utils.findRequiredViewAsType(source, R.id.rvPhotoList, "field 'rvPhotoList'", RecyclerView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        // An ImageView fills mTvUserSexArrow, so the field must keep the ImageView type whatever
        // its name suggests.
        target.mTvUserSexArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_sex, "field 'mTvUserSexArrow'", ImageView.class);
        target.rlVisitorLoginWarming = Utils.findRequiredViewAsType(source, R.id.rl_visitor_login_warming, "field 'rlVisitorLoginWarming'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserEditActivity target = this.target;
        // Calling unbind twice throws rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so even if a step below failed, a second unbind
        // would still be refused.
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbind. Code that
        // reads these fields after unbind will meet null.
        target.ivUserHeadIcon = null;
        target.mTvUserName = null;
        target.mTvUserSex = null;
        target.mTvUserAge = null;
        target.mTvUserAddress = null;
        target.mTvUserWrite = null;
        target.mTvClose = null;
        target.mBtnSave = null;
        target.mRlEditName = null;
        target.mRlEditSex = null;
        target.mRlEditAge = null;
        target.mRlEditAddress = null;
        target.mRlEditWrite = null;
        target.rlUserHeadIcon = null;
        target.rvPhotoList = null;
        target.mLlBottom = null;
        target.mTvUserSexArrow = null;
        target.rlVisitorLoginWarming = null;
    }
}
