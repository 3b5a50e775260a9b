/*
 * Connects SettingPhoneBindingActivity to its layout. The constructor looks up the two input
 * fields, the verify-code view and the bind button by id and stores them in the activity's public
 * fields. It then wires click listeners on those views, plus the back view, to the activity's
 * handlers. The views that carry listeners are also kept here so unbind can detach them; unbind
 * may run once and clears both sets of references.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingPhoneBindingActivity_ViewBinding implements Unbinder {
    private SettingPhoneBindingActivity target;

    private View viewBack;
    private View viewGetVerifyCode;
    private View viewBtnBinding;

    @UiThread
    public SettingPhoneBindingActivity_ViewBinding(SettingPhoneBindingActivity target) {
        // Uses the window's decor view as the search root, so every id must be inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingPhoneBindingActivity_ViewBinding(final SettingPhoneBindingActivity target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a wrong view type throws with the quoted
        // description instead of leaving the field null.
        target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etInputPhoneNumber, "field 'etInputPhoneNumber'", EditText.class);
        target.etInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.etInputVerifyCode, "field 'etInputVerifyCode'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode' and method 'onClickGetVerifyCode'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode'", TextView.class);
        viewGetVerifyCode = view;
        // A debounced listener, so a quick double tap does not start two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGetVerifyCode(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBinding, "field 'btnBinding' and method 'onClickBinding'");
        target.btnBinding = Utils.castView(view, R.id.btnBinding, "field 'btnBinding'", Button.class);
        viewBtnBinding = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBinding(clickedView);
            }
        });
        // The back view is needed only for its listener, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPhoneBindingActivity target = this.target;
        // A cleared target marks the bindings as released, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputPhoneNumber = null;
        target.etInputVerifyCode = null;
        target.tvGetVerifyCode = null;
        target.btnBinding = null;

        viewGetVerifyCode.setOnClickListener(null);
        viewGetVerifyCode = null;
        viewBtnBinding.setOnClickListener(null);
        viewBtnBinding = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
