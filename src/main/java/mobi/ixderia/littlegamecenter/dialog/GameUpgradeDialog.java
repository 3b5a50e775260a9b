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
import mobi.ixderia.littlegamecenter.view.RankImageView;

/**
 * Tells the player they reached a new rank stage in a game: the stage badge, "Up rank" and the
 * game and stage names.
 */
public class GameUpgradeDialog extends DialogFragment {

    private static final String KEY_GAME = "game_name";
    private static final String KEY_STAGE_NAME = "stage_name";
    private static final String KEY_STAGE = "stage";

    public static GameUpgradeDialog newInstance(String gameName, String stageName, int stage) {
        GameUpgradeDialog dialog = new GameUpgradeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GAME, gameName);
        bundle.putString(KEY_STAGE_NAME, stageName);
        bundle.putInt(KEY_STAGE, stage);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Bundle args = requireArguments();
        LinearLayout card = DialogViews.card(requireContext());
        RankImageView badge = new RankImageView(requireContext());
        badge.setRankImage(args.getInt(KEY_STAGE));
        int size = DialogViews.dp(requireContext(), 96);
        card.addView(badge, new LinearLayout.LayoutParams(size, size));
        card.addView(DialogViews.text(requireContext(), getString(R.string.up_rank), 18, true));
        card.addView(DialogViews.text(requireContext(), args.getString(KEY_GAME) + " · " + args.getString(KEY_STAGE_NAME), 15, false));
        TextView ok = DialogViews.button(requireContext(), getString(R.string.ok), true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        card.addView(DialogViews.buttonRow(requireContext(), ok));
        return card;
    }
}
