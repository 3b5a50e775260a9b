/*
 * Shows a coin-payment prompt for creating a room: a title, a message, an icon and a pay button
 * that names the required coins. Callers configure it with chained setters, either before or after
 * it is shown. Each setter stores its value in a field and also updates the bound view, and
 * bindView applies whatever was stored earlier. onStart sizes the window to three quarters of the
 * screen width. Tapping pay calls the OnCreateRoomListener if one is set, then dismisses the
 * dialog.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;

public class PayCoinDialog extends DialogFragment implements View.OnClickListener {
    public final static int REQ_RECHARGE = 568;
    private static final String TAG = "LoginDialog";
    String title;
    String msg;
    private TextView tv_title;
    private TextView tv_msg;
    private TextView tv_pay;
    private ImageView img_gold;
    /**
     * 0 means no custom icon. Both bindView and setIcon skip 0, so the layout's default image
     * stays.
     */
    int rId = 0;
    /**
     * Formatted into the pay button text through pay_for_create_room.
     */
    int required_coin = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_pay_coin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        // Returns before measuring when the fragment is detached or the dialog has no window.
        if (getActivity() == null || dialog == null || dialog.getWindow() == null) {
            return;
        }
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide display gives (int)(1080 * 0.75) = 810 px. The height wraps the
        // content.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Optional: the pay button calls it only when it is non-null.
     */
    OnCreateRoomListener onCreateRoomListener;

    public PayCoinDialog setOnCreateRoomListener(OnCreateRoomListener onCreateRoomListener) {
        this.onCreateRoomListener = onCreateRoomListener;
        return this;
    }

    private void bindView(View view) {
        img_gold = view.findViewById(R.id.img_gold);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_title = view.findViewById(R.id.tv_title);
        tv_pay = view.findViewById(R.id.tv_pay);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // This is where values given to the setters before the view existed reach the views.
        tv_pay.setText(String.format(getResources().getString(R.string.pay_for_create_room), required_coin));
        tv_pay.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tv_msg.setText(msg);
        }
        if (rId != 0) {
            img_gold.setImageResource(rId);
        }
    }

    /**
     * Stores the title and, if the view is already bound, shows it at once. An empty title keeps
     * the layout's text.
     */
    public PayCoinDialog setTitle(String title) {
        this.title = title;
        if (!TextUtils.isEmpty(title) && null != tv_title) {
            tv_title.setText(title);
        }
        return this;
    }

    public PayCoinDialog setMsg(String msg) {
        this.msg = msg;
        if (!TextUtils.isEmpty(msg) && null != tv_msg) {
            tv_msg.setText(msg);
        }
        return this;
    }

    public PayCoinDialog setIcon(@DrawableRes int rId) {
        this.rId = rId;
        if (0 != rId && null != img_gold) {
            img_gold.setImageResource(rId);
        }
        return this;
    }

    /**
     * Unlike the other setters, this one rewrites the button text whenever the view is bound, even
     * for 0.
     */
    public PayCoinDialog setRequired_coin(int required_coin) {
        this.required_coin = required_coin;
        if (null != tv_pay) {
            tv_pay.setText(String.format(getResources().getString(R.string.pay_for_create_room), required_coin));
        }
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // The listener runs before dismiss, while the dialog is still attached.
            case R.id.tv_pay:
                if (onCreateRoomListener != null) {
                    onCreateRoomListener.onCreateRoom();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a result with request code 100: if a login phone number is now stored and the host
        // is a BaseRoomActivity, the host is marked as having a bound account.
        if (requestCode == 100) {
            if (!TextUtils.isEmpty(SpApi.getLoginPhoneNumber()) &&
                    getActivity() instanceof BaseRoomActivity) {
                ((BaseRoomActivity) getActivity()).isBindAccount = true;
            }
        }
    }


    public interface OnCreateRoomListener {
        void onCreateRoom();
    }
}
