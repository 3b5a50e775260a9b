/*
 * Shows a profile card for the user named by a shared cipher string, either to follow or message
 * them, or to join them in a game. The custom show(...) stores the context, type, game id and room
 * id. It skips the case where the cipher is the logged-in uid, then fetches the user's info. Only
 * when that fetch succeeds does the fragment actually show itself, so mUseriNfo is set before
 * onViewCreated runs. Views are bound with ButterKnife in onCreateView and unbound in
 * onDestroyView. Clicks that need an account open a login dialog first and replay the same click
 * once login succeeds. For GO_GAME the follow button launches the game instead, downloading it
 * first when needed.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;

import java.io.File;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.ClipboardUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.JumpGameUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ShareCipherTextDialog extends BaseDialogFragment {


    @BindView(R.id.niv)
    NetworkImageView niv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Only ADD_FRIEND is compared directly for the layout; any other value, including GO_GAME,
     * gets the game-invite layout.
     */
    public final static int ADD_FRIEND = 1;
    public final static int GO_GAME = 2;
    int type;
    String gameId;
    String roomId;
    Activity activity;
    UserInfo mUseriNfo;
    /**
     * Holds the id from the GameList so the download callback can reload that game from Realm
     * later.
     */
    private String game_id;
    String cipher;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestFeature is only accepted before the dialog window receives its content, so it
        // runs before the layout is inflated.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View mContextView = inflater.inflate(R.layout.dialog_share_cipher, container, false);
        unbinder = ButterKnife.bind(this, mContextView);

        return mContextView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Depends on mUseriNfo already being set, which requestInfo guarantees by showing the
        // fragment only after the fetch succeeds.
        niv.setImageWithUrl(mUseriNfo.getProfileImageUrl(), R.drawable.ic_visitor_head);
        tvName.setText(mUseriNfo.getNickname());
        // For invites, the follow button is relabelled as the game entry and the message button is
        // hidden.
        if (type != ADD_FRIEND) {
            tvMsg.setText(getContext().getResources().getString(R.string.come_and_play_games_with_me));
            tvFollow.setText(getContext().getResources().getString(R.string.find_he));
            tvSend.setVisibility(View.GONE);
        }
        if (type == ADD_FRIEND) {
            // The follow button is hidden when the profile reports "1" for is_follow.
            tvFollow.setVisibility(TextUtils.equals(mUseriNfo.getIs_follow(), "1") ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume so the dialog spans the full width with height fitted to its
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Overloads DialogFragment.show: it doesn't display anything itself. Display happens later
     * from the info callback, and never if the fetch fails or the cipher is the caller's own uid.
     */
    public void show(String cipher, Activity activity, int type, String gameId, String roomId) {
        this.activity = activity;
        this.type = type;
        this.gameId = gameId;
        this.roomId = roomId;
        if (TextUtils.equals(cipher, AccountManager.newInstance().getLoginUid())) {
            return;
        }
        requestInfo(cipher);
    }

    @OnClick({R.id.niv, R.id.tv_follow, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.niv:
                break;
            case R.id.tv_follow:
                LogUtils.e(gameId + "==" + roomId);
                if (mUseriNfo == null) {
                    return;
                }
                // Both branches below require login. Without it, the login dialog's success
                // callback calls performClick on this same view, so this case runs again as a
                // logged-in user.
                if (AccountManager.newInstance().isLogin()) {
                    if (type == GO_GAME) {
                        // The game is resolved from the stored gameId, not from the profile.
                        ifElseFileDown(GameContentIfElse.gainGameList(String.valueOf(gameId)));
                    } else {
                        goFollow();
                    }
                } else {
                    ((BaseAppActivity) getActivity()).gainLoginDialog(new LoginDialog.LoginStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            tvFollow.performClick();
                        }
                    });
                }

                break;
            case R.id.tv_send:
                if (mUseriNfo == null) {
                    return;
                }
                if (AccountManager.newInstance().isLogin()) {
                    // Messaging yourself is refused with a toast and the dialog is closed.
                    if (TextUtils.equals(AccountManager.newInstance().getLoginUid(), String.valueOf(mUseriNfo.getUid()))) {
                        GameApplication.showToast(getContext().getResources().getString(R.string.you_can_not_send_yourself_message));
                        dismiss();
                        return;
                    }
                    // On success the dialog is dismissed, because the chat screen takes over.
                    ChatListNewActivity.startChatActivity(getActivity(), mUseriNfo.getUid(), mUseriNfo.getNickname(), mUseriNfo.getProfileImageUrl(), "4", "");
                    dismiss();
                } else {
                    ((BaseAppActivity) getActivity()).gainLoginDialog(new LoginDialog.LoginStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            tvSend.performClick();
                        }
                    });
                }
                break;
        }
    }

    private void goFollow() {

        // Calls AccountManager.removeFollows with source "3". On success the follow button is
        // hidden and a follow-success toast shows, and the dialog stays open.
        AccountManager.newInstance().removeFollows(String.valueOf(mUseriNfo.getUid()), "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String code) {
                tvFollow.setVisibility(View.GONE);
                GameApplication.showToast(getContext().getResources().getString(R.string.follow_success));
            }

            @Override
            public void onRequestAuthCodeFailed(String errMsg) {
                // On failure the toast depends on whether the target is the user themselves, and
                // the dialog closes in both cases.
                if (TextUtils.equals(AccountManager.newInstance().getLoginUid(),

                        String.valueOf(mUseriNfo.getUid()))) {
                    GameApplication.showToast(getContext().getResources().getString(R.string.can_not_focus_on_yourself));
                } else {
                    GameApplication.showToast(errMsg);
                }
                dismiss();
            }
        });
    }

    private void requestInfo(String id) {
        AccountManager.newInstance().callUserInfoDetail(id, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                mUseriNfo = userInfo;
                // The invite report uses the cipher parsed with SafeParseUtils, and its result is
                // only logged.
                requestInviteSucess(SafeParseUtils.parseInt(id));
                // The stored activity must be a FragmentActivity, or this cast throws.
                show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), "");
                ClipboardUtils.copyText("");
            }

            @Override
            public void getUserInfoFailed(String errMsg) {


            }
        });
    }

    private void requestInviteSucess(int mUid) {
        AccountManager.newInstance().requestInviteSucess(mUid, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                LogUtils.e("uuuu" + result);
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Launches the game, downloading it first when GameContentIfElse says the local copy needs it.
     * For example, if ifElseDownGame is true and the hot-update url is set, any old directory may
     * be deleted, then DownGameDialog downloads the game and the callback launches it. If the url
     * is empty, nothing further happens.
     */
    private void ifElseFileDown(GameList list) {
        game_id = list.getGame_id();
        String mini_id = GameContentIfElse.returnGameId(list.getGame_id());
        BaseAppActivity baseActivity = (BaseAppActivity) getActivity();
        String game_file_patch = GameContentIfElse.gainGameFile(getActivity(), list.getGame_id());
        String version_id = list.getHot_update_version();
        if (GameContentIfElse.ifElseDownGame(getActivity(), list.getGame_id(), version_id)) {
            if (GameContentIfElse.ifElseDeleteGameFile(getActivity(), list.getGame_id())) {
                DownNewFile.deleteDir(new File(game_file_patch));
            }
            if (!TextUtils.isEmpty(list.getHot_update_url())) {
                DownGameDialog downGameDialog = new DownGameDialog();
                Bundle bundle = new Bundle();
                bundle.putString("gameId", mini_id);
                bundle.putSerializable("gamelist", list);
                downGameDialog.setArguments(bundle);
                downGameDialog.show(getFragmentManager(), "");
                downGameDialog.setDownChangeListener(new DownGameDialog.DownChangeListener() {
                    @Override
                    public void onSuccess(String gameFilePath, boolean success) {
                        if (success) {
                            // Re-reads the game by game_id after the download; copyFromRealm
                            // detaches it so it stays usable after realm.close.
                            Realm realm = Realm.getDefaultInstance();
                            GameList gameList = realm.where(GameList.class).equalTo("game_id", game_id).findFirst();
                            if (gameList != null) {
                                gameList = realm.copyFromRealm(gameList);
                            }
                            realm.close();
                            realJumpToGame(gameList, gameFilePath);
                            // On success both dialogs close after the jump; a failed download
                            // leaves both open.
                            downGameDialog.dismissAllowingStateLoss();
                            ShareCipherTextDialog.this.dismiss();
                        }
                    }
                });
            }
        } else {
            // No download needed: it launches directly from the existing local path.
            realJumpToGame(list, game_file_patch);
        }

    }

    /**
     * 真实的跳转具体的游戏
     */
    private void realJumpToGame(GameList list, String game_file_patch) {
        BaseAppActivity baseActivity = (BaseAppActivity) getActivity();
        // Branches on the stored gameId rather than the list's id; ids other than "1", "81", "60"
        // and "61" do nothing.
        if ("1".equals(gameId)) {
            JumpGameUtil.gameJumpSna(baseActivity, list, game_file_patch, mUseriNfo.getUid(), mUseriNfo.getNickname(), mUseriNfo.getProfileImageUrl(), roomId);
        } else if ("81".equals(gameId)) {
            JumpGameUtil.gameJumpHole(baseActivity, list, game_file_patch, mUseriNfo.getUid(), mUseriNfo.getNickname(), mUseriNfo.getProfileImageUrl(), roomId);

        } else if ("60".equals(gameId) || "61".equals(gameId)) {
            // roomId must be numeric here; otherwise Integer.parseInt throws
            // NumberFormatException.
            SocketSendData.enterTeamGame(Integer.parseInt(roomId));
        }

    }
}
