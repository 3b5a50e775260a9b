/*
 * Displays a small dialog with another user's avatar, but only after fetching that user's details.
 * show(uid, activity) displays nothing itself: it returns at once when uid is the logged-in uid,
 * and otherwise asks AccountManager for the user's details. On success the details are stored in
 * mUseriNfo, an invite report is sent for the uid, and the fragment shows itself through the given
 * activity's fragment manager; on failure nothing happens. onViewCreated then reads mUseriNfo, so
 * the details must be stored before the dialog is shown.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ShareCodeDialog extends BaseDialogFragment {

    @BindView(R.id.iv_avatar)
    NetworkImageView ivAvatar;
    Unbinder unbinder;

    /**
     * Filled only by the user-info success callback, just before the dialog is shown;
     * onViewCreated dereferences it without a null check.
     */
    UserInfo mUseriNfo;

    /**
     * Must be a FragmentActivity, since the success callback casts it to one to reach the support
     * fragment manager.
     */
    Activity activity;

    public ShareCodeDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // requestFeature has to run before the dialog gets its content, and the dialog only
            // receives its content after onCreateView returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_share_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fixes the width at 246 dp converted to pixels for the current screen, while the height
        // follows the content; this is reapplied on every resume.
        getDialog().getWindow().setLayout(ScreenUtils.dip2px(getActivity(), 246), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivAvatar.setImageWithUrl(mUseriNfo.getProfileImageUrl());
    }

    public void show(final String uid, Activity activity) {
        this.activity = activity;

        LogUtils.e(uid + "uiduid" + AccountManager.newInstance().getLoginUid());
        // TextUtils.equals also counts two nulls as equal, so a null uid with no logged-in uid
        // shows nothing either.
        if (TextUtils.equals(uid, AccountManager.newInstance().getLoginUid())) {
            return;
        }

        requestInfo(uid);


    }

    private void requestInfo(final String uid) {
        AccountManager.newInstance().callUserInfoDetail(uid, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                mUseriNfo = userInfo;
                // The invite report is sent before the dialog is shown, and its outcome has no
                // effect on showing it.
                requestInviteSucess(SafeParseUtils.parseInt(uid));
                // Not attached yet, so the dialog is shown through the activity given to show.
                show(((FragmentActivity) activity).getSupportFragmentManager(), "");
            }

            @Override
            public void getUserInfoFailed(final String msg) {

            }
        });
    }


    /**
     * Reports the invite for the numeric uid; a success is only logged and an error is dropped, so
     * neither changes the dialog.
     */
    private void requestInviteSucess(int uid) {
        AccountManager.newInstance().requestInviteSucess(uid, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String uiid) {

                LogUtils.e("uuuu" + uiid);

            }

            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ivAvatar binding made in onCreateView; the binding class throws if it is
        // unbound a second time.
        unbinder.unbind();
    }
}
