/*
 * Builds the pay card in code rather than from a layout: a title, the goods name, the amount, and
 * a row with cancel and pay buttons, all sized by screen density. Cancel only dismisses the
 * dialog. Pay concatenates a gateway query from the arguments, the login uid and the device IMEI.
 * It hands that query to WebGamePayLoading under "payUrl", shows it on the same fragment manager,
 * then dismisses this dialog.
 */
package mobi.ixderia.littlegamecenter.webgame;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.util.VersionUtil;

/**
 * Purchase asked for by a web game (its "thirdPay" call): shows the goods and the amount from the
 * arguments (game_id, game_props_id, amount, goodsName). Pay opens the pay gateway for those goods
 * in WebGamePayLoading, as X5WebOutsideGameActivity does for its "lingyoucq://pay" link, and closes.
 */
public class WebPayDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting the no-title feature has to happen before the dialog's content is set.
        // DialogFragment sets that content after onCreateView, so this is the place to do it. The
        // transparent background lets the card's rounded corners show.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With no arguments an empty Bundle is used, so every getString below returns null and the
        // matching text view shows nothing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Converts dp to pixels. For example, at density 2.0 the 20 dp padding becomes 40 px, the
        // 12 dp corner becomes 24 px and the 260 dp row becomes 520 px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(getActivity());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * density);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * density);
        card.setBackground(bg);
        card.addView(text(getString(R.string.Select_payment_method), 17, Color.BLACK));
        card.addView(text(args.getString("goodsName"), 15, Color.DKGRAY));
        card.addView(text(args.getString("amount"), 20, Color.parseColor("#FF6A5C")));
        LinearLayout row = new LinearLayout(getActivity());
        TextView cancel = text(getString(R.string.cancel), 15, Color.GRAY);
        // The sure_pay string is a format that takes the amount as its argument, so the pay button
        // repeats the price.
        TextView pay = text(getString(R.string.sure_pay, args.getString("amount")), 15, Color.parseColor("#FF6A5C"));
        // Width 0 with weight 1 on both buttons splits the row evenly: in the 260 dp row each
        // button gets 130 dp.
        row.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(pay, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        card.addView(row, new LinearLayout.LayoutParams((int) (260 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant doesn't throw IllegalStateException when tapped after the
                // activity's state has been saved.
                dismissAllowingStateLoss();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Query values are joined as they are: game_id becomes appkey, goodsName becomes
                // subject, the login uid becomes uid and amount becomes price.
                String url_parse = "http://uc.gamepay.example/index.php?s=moli" +
                        "/payment&appkey=" + args.getString("game_id") +
                        "&subject=" + args.getString("goodsName") +
                        "&uid=" + AccountManager.newInstance().getLoginUid() +
                        "&price=" + args.getString("amount");
                // Adds the props id as goodsID and the device IMEI from VersionUtil.
                url_parse += "&goodsID=" + args.getString("game_props_id") +
                        "&imei=" + VersionUtil.getIMEI(getActivity());
                // The cast requires the hosting activity to be an AppCompatActivity; any other
                // host throws ClassCastException here.
                WebGamePayLoading webGamePayLoading = new WebGamePayLoading((AppCompatActivity) getActivity());
                Bundle bundle = new Bundle();
                // A String is Serializable, so putSerializable can carry the URL under the key
                // WebGamePayLoading reads.
                bundle.putSerializable("payUrl", url_parse);
                webGamePayLoading.setArguments(bundle);
                // The loader is shown before this dialog dismisses itself, while
                // getFragmentManager still belongs to an attached fragment.
                webGamePayLoading.show(getFragmentManager(), "");
                dismissAllowingStateLoss();
            }
        });
        return card;
    }

    /**
     * Makes one centered line; setTextSize(float) reads sizeSp as sp, and 8 dp of padding above
     * and below spaces the lines apart.
     */
    private TextView text(String text, int sizeSp, int color) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }
}
