package mobi.ixderia.littlegamecenter.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.EditTextActivity;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

/**
 * Edits the player's fighting announcement on the honour page and posts it. The views are built
 * in code with the ids its ButterKnife binding expects (et, tv_cancel, tv_sure).
 */
public class EditHonorAnoncementDialog extends DialogFragment {

    EditText et;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout card = DialogViews.card(requireContext());
        card.addView(DialogViews.text(requireContext(), getString(R.string.honor_fighting_annocement), 17, true));
        EditText editText = new EditText(requireContext());
        editText.setId(R.id.et);
        editText.setHint(R.string.honor_fighting_annocement_hint);
        card.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = DialogViews.button(requireContext(), getString(R.string.cancel), false);
        cancel.setId(R.id.tv_cancel);
        TextView sure = DialogViews.button(requireContext(), getString(R.string.ok), true);
        sure.setId(R.id.tv_sure);
        card.addView(DialogViews.buttonRow(requireContext(), cancel, sure));
        mUnbinder = ButterKnife.bind(this, card);
        return card;
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_sure) {
            String content = et.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(getString(R.string.please_enter_edit_content));
                return;
            }
            HonorManager.newInstance().postMyFightingAnnocement(EditTextActivity.FIELD_TEXT_FLAG, content, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String result) {
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onRequestError(int code, String message) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
