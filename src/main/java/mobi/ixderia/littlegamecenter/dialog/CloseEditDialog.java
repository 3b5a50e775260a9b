package mobi.ixderia.littlegamecenter.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;

/**
 * Confirm dialog of the voice room: title, optional subtitle, optional text field and two
 * buttons. The right button confirms and calls the listener with type 0 and the field's text;
 * the left button only closes. Set everything before show.
 */
public class CloseEditDialog extends DialogFragment {

    private String mTitle;
    private String mSubTitle;
    private String mLeftText;
    private String mRightText;
    private boolean mEditVisible;
    private boolean mLeftHighlighted;
    private IDialogListener mListener;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setLeftText(String leftText) {
        mLeftText = leftText;
    }

    public void setRightText(String rightText) {
        mRightText = rightText;
    }

    public void setEditTextVisible() {
        mEditVisible = true;
    }

    /**
     * true fills the left button and outlines the right one (the default is the other way).
     */
    public void changeLeftRightBg(boolean leftHighlighted) {
        mLeftHighlighted = leftHighlighted;
    }

    public void setCallBack(IDialogListener listener) {
        mListener = listener;
    }

    public void show(FragmentManager manager) {
        manager.beginTransaction().add(this, "CloseEditDialog").commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout card = DialogViews.card(getActivity());
        card.addView(DialogViews.text(getActivity(), mTitle, 17, true));
        if (!TextUtils.isEmpty(mSubTitle)) {
            card.addView(DialogViews.text(getActivity(), mSubTitle, 14, false));
        }
        final EditText et = new EditText(getActivity());
        et.setSingleLine(true);
        if (mEditVisible) {
            card.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView left = DialogViews.button(getActivity(), mLeftText != null ? mLeftText : getString(R.string.cancel), mLeftHighlighted);
        TextView right = DialogViews.button(getActivity(), mRightText != null ? mRightText : getString(R.string.ok), !mLeftHighlighted);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.setOnCliceSure(0, et.getText().toString().trim());
                }
            }
        });
        card.addView(DialogViews.buttonRow(getActivity(), left, right));
        return card;
    }
}
