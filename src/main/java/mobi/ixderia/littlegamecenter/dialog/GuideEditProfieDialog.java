package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.UserEditActivity;

/**
 * Shown once per install on the user's own profile: invites them to fill in their profile and
 * opens the profile editor.
 */
public class GuideEditProfieDialog extends DialogFragment {

    private static final String KEY_SHOWN = "guide_edit_profile_shown";

    /**
     * Does nothing when the guide was shown before.
     */
    public void show(FragmentActivity activity) {
        if (SpApi.getBooleanByKey(activity, KEY_SHOWN, false)) {
            return;
        }
        SpApi.putBooleanByKey(activity, KEY_SHOWN, true);
        activity.getSupportFragmentManager().beginTransaction().add(this, "GuideEditProfieDialog").commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout card = DialogViews.card(requireContext());
        card.addView(DialogViews.text(requireContext(), getString(R.string.edit_data), 17, true));
        card.addView(DialogViews.text(requireContext(), getString(R.string.nteresting_people_have_signatures), 14, false));
        TextView later = DialogViews.button(requireContext(), getString(R.string.cancel), false);
        TextView edit = DialogViews.button(requireContext(), getString(R.string.edit), true);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEditActivity.startActivity(requireContext(), AccountManager.newInstance().getLoginUser());
                dismissAllowingStateLoss();
            }
        });
        card.addView(DialogViews.buttonRow(requireContext(), later, edit));
        return card;
    }
}
