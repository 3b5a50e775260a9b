/*
 * Dialog fragment pinned to the bottom of the screen that explains either the popularity value or
 * the power value, chosen by the type stored in its arguments by newInstance. onCreateView removes
 * the title, makes the background transparent and inflates the layout for that type. onStart then
 * makes the window full width and content height at the bottom.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;

/**
 * 人气值弹窗
 */
public class PopulationValueDialog extends BaseDialogFragment {
    /**
     * Type values stored under KEY_TYPE; each selects one layout in onCreateView.
     */
    public static final int TYPE_POPULAR = 1;
    public static final int TYPE_POWER = 2;
    private static final String KEY_TYPE = "key_type";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = null;
        // Without arguments no view is inflated and null is returned.
        if (getArguments() == null) {
            return view;
        }
        // getInt returns 0 for a missing key, which matches neither type, so the view stays null.
        if (getArguments().getInt(KEY_TYPE) == TYPE_POWER) {
            view = inflater.inflate(R.layout.dialog_power_value, container, false);
            switch (EndingAnimUtil.getInstance().getLanguage()) {
                case "ru":
                    break;
                case "en":
                default:
                    break;
            }
        } else if (getArguments().getInt(KEY_TYPE) == TYPE_POPULAR) {
            view = inflater.inflate(R.layout.dialog_popular_value, container, false);
        }

        return view;
    }

    @Override
    public void onStart() {
        // Window attributes are applied after super.onStart, when the dialog window exists, so
        // gravity, width and height take effect on the shown window.
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Preferred way to create the dialog; the type goes into the argument bundle so onCreateView
     * can read it.
     */
    public static PopulationValueDialog newInstance(int type) {
        PopulationValueDialog fragment = new PopulationValueDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
