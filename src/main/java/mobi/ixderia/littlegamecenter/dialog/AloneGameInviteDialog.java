/*
 * Shows a small card with a title, a message and Cancel and OK buttons, built in code by
 * DialogViews. The game id comes from the fragment arguments. On OK it looks the game up when
 * clicked and shares its name, or the raw id if no game is found, through ShareHelper. It then
 * dismisses. Either button closes the dialog without failing after state is saved.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.helper.ShareHelper;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;

/**
 * Invites friends to challenge a single-player web game (argument "gameId") through the share
 * sheet, naming the game from the local game list.
 */
public class AloneGameInviteDialog extends DialogFragment {

    public void show(FragmentManager manager) {
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, at the
        // cost of the dialog not being restored.
        manager.beginTransaction().add(this, "AloneGameInviteDialog").commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FEATURE_NO_TITLE is requested before any content is set. The transparent background
        // leaves only the card visible.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Missing arguments give "", while arguments without the key give null.
        final String gameId = getArguments() == null ? "" : getArguments().getString("gameId");
        LinearLayout card = DialogViews.card(getActivity());
        card.addView(DialogViews.text(getActivity(), getString(R.string.game_share_invite), 17, true));
        card.addView(DialogViews.text(getActivity(), getString(R.string.come_and_play_games_with_me), 14, false));
        TextView cancel = DialogViews.button(getActivity(), getString(R.string.cancel), false);
        TextView share = DialogViews.button(getActivity(), getString(R.string.ok), true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game is looked up at click time, so a list that changed while the dialog was
                // open is still seen.
                GameList game = GameContentIfElse.gainGameList(gameId);
                ShareHelper.getInstance().shareWithWebView(getActivity(), game != null ? game.getGame_name() : gameId);
                dismissAllowingStateLoss();
            }
        });
        card.addView(DialogViews.buttonRow(getActivity(), cancel, share));
        return card;
    }
}
