/*
 * Shows a dialog with a text value plus QQ and WeChat icons that open those apps through
 * IntentUtil, using separate landscape and portrait layouts. Callers must call setCipherText and
 * setType before showing, because onViewCreated reads both values once. ButterKnife binds the
 * fields in onCreateView and unbinds them in onDestroyView.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.IntentUtil;

public class CopyIdDialog extends NoMoreClickDialog {
    /**
     * These are the values for type. TYPE_ALL keeps both icons, TYPE_QQ hides the WeChat icon and
     * TYPE_WECHAT hides the QQ icon. Any other value behaves like TYPE_ALL.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WECHAT = 3;
   

    @BindView(R.id.tv_cipher)
    TextView tvCipher;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    Unbinder unbinder;

    String cipher;

    int type = TYPE_ALL;


    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs here. The zero-color drawable makes the window background transparent, so only the
        // layout is drawn.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View dialogView;
        // Orientation is checked once, at inflation, to pick the layout.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogView = inflater.inflate(R.layout.dialog_copy_id_land, container, false);
        } else {
            dialogView = inflater.inflate(R.layout.dialog_copy_id, container, false);
        }
        unbinder = ButterKnife.bind(this, dialogView);
        return dialogView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only portrait stretches the window to full width, and landscape keeps the size from its
        // own layout. Because this runs on every resume, the width is applied again each time the
        // dialog returns.
        if (getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCipher.setText(cipher);
        switch (type) {
            case TYPE_QQ:
                ivWechat.setVisibility(View.GONE);
                break;
            case TYPE_WECHAT:
                ivQq.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views and click listeners bound in onCreateView. The binding throws if it
        // is unbound twice.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_qq, R.id.iv_wechat,  R.id.tv_cipher, R.id.dismiss})
    public void onViewClicked(View view) {
        // Both app icons dismiss the dialog after launching, and the dismiss view only closes it.
        // tv_cipher is also routed here, but it reaches the default branch and nothing happens.
        switch (view.getId()) {
            case R.id.iv_qq:
                IntentUtil.jumpToQQ(getActivity());
                dismiss();
                break;
            case R.id.iv_wechat:
                IntentUtil.jumpToWechat(getActivity());
                dismiss();
                break;
            case R.id.dismiss:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setCipherText(String cipher) {
        this.cipher = cipher;
    }

}
