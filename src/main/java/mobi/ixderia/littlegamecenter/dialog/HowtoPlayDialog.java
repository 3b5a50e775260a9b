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

import mobi.ixderia.littlegamecenter.R;

/**
 * Help card. Type 0 (default) explains how to play in a voice room, type 1 what the popularity
 * value is.
 */
public class HowtoPlayDialog extends DialogFragment {

    public static final int TYPE_PLAY = 0;
    public static final int TYPE_POPULARITY = 1;
    private static final String KEY_TYPE = "type";

    public HowtoPlayDialog() {
        this(TYPE_PLAY);
    }

    public HowtoPlayDialog(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int type = requireArguments().getInt(KEY_TYPE);
        LinearLayout card = DialogViews.card(requireContext());
        card.addView(DialogViews.text(requireContext(),
                getString(type == TYPE_POPULARITY ? R.string.what_is_popularity_rating : R.string.How_do_you_play_this_game), 17, true));
        TextView know = DialogViews.button(requireContext(), getString(R.string.know), true);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        card.addView(DialogViews.buttonRow(requireContext(), know));
        return card;
    }
}
