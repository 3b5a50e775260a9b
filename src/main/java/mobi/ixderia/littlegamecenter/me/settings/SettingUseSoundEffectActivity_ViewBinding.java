/*
 * Links SettingUseSoundEffectActivity to its layout. The constructor finds the switch by id,
 * stores it in the activity field and forwards its check changes to onCheckChangedSoundEffect. It
 * also forwards back-view clicks to onClickBack. unbind clears the field and both listeners and
 * can be called only once.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingUseSoundEffectActivity_ViewBinding implements Unbinder {
    private SettingUseSoundEffectActivity target;

    private View viewUseSoundEffect;
    private View viewBack;

    @UiThread
    public SettingUseSoundEffectActivity_ViewBinding(SettingUseSoundEffectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingUseSoundEffectActivity_ViewBinding(final SettingUseSoundEffectActivity target, View source) {
        this.target = target;
        View view;
        // A required lookup throws if the id is missing or the view is not a Switch, rather than
        // leaving the field null.
        view = Utils.findRequiredView(source, R.id.swUseSoundEffect, "field 'swUseSouundEffect' and method 'onCheckChangedSoundEffect'");
        target.swUseSouundEffect = Utils.castView(view, R.id.swUseSoundEffect, "field 'swUseSouundEffect'", Switch.class);
        // Kept so unbind can remove the check listener; this listener is not debounced, so every
        // state change, including setChecked calls from code, reaches the activity.
        viewUseSoundEffect = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckChangedSoundEffect(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
        viewBack = view;
        // Debounced, so rapid repeated taps on back are collapsed.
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
        SettingUseSoundEffectActivity target = this.target;
        // A cleared target marks the bindings as released, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The stored view references let the listeners be removed after the activity field is
        // already cleared.
        target.swUseSouundEffect = null;

        ((CompoundButton) viewUseSoundEffect).setOnCheckedChangeListener(null);
        viewUseSoundEffect = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
