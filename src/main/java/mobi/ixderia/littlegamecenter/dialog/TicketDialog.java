/*
 * Builds a small dialog in code with a title and two side-by-side buttons made through
 * DialogViews, one for each way of getting a ticket. Each button's listener closes the dialog and
 * then hands its tag string to the listener given to setCallBack. setCallBack therefore has to run
 * before a tap for the choice to reach anyone; with no listener, a tap only closes the dialog.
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
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ITicketDialogListener;

/**
 * Offers the two ways to get a chat ticket: watch an ad ("ticket_type_ad") or pay one magic coin
 * ("ticket_type_pay"). The choice goes to the listener and closes the dialog.
 */
public class TicketDialog extends DialogFragment {

    private ITicketDialogListener mListener;

    public void setCallBack(ITicketDialogListener listener) {
        mListener = listener;
    }

    public void show(FragmentManager manager) {
        // commitAllowingStateLoss lets show run even after the activity has saved its state, where
        // commit would throw; the dialog is then not kept if that state is restored.
        manager.beginTransaction().add(this, "TicketDialog").commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check guards both window calls; the transparent background leaves only the card
        // from DialogViews visible, without the default dialog frame.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout card = DialogViews.card(getActivity());
        card.addView(DialogViews.text(getActivity(), getString(R.string.free_play_tickets), 17, true));
        TextView ad = DialogViews.button(getActivity(), getString(R.string.you_can_get_the_coupon_after_watching_it), false);
        TextView pay = DialogViews.button(getActivity(), getString(R.string.Pay_one_magic_coin_on_the_mic), true);
        ad.setOnClickListener(choice("ticket_type_ad"));
        pay.setOnClickListener(choice("ticket_type_pay"));
        card.addView(DialogViews.buttonRow(getActivity(), ad, pay));
        return card;
    }

    private View.OnClickListener choice(final String tag) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.setOnCliceSure(tag);
                }
            }
        };
    }
}
