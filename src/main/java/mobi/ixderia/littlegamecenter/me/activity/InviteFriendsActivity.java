/*
 * Searches for a user by the typed ID or opens a share dialog to invite people. Every click goes
 * through one onClick, and a repeat-click check ahead of it covers all three buttons, back
 * included. A search shows a progress dialog, which both callbacks of requestSearch dismiss. On
 * success with a non-empty uid, the user's profile opens; an empty uid or an error only shows a
 * toast.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.ShareWebDialog;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;

/**
 * Adding friends: find a user by ID (requestSearch answers the user id, whose profile then opens)
 * or invite people from outside through the share sheet (ShareWebDialog).
 */
public class InviteFriendsActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * The ID search box; its text is read only when the search button is pressed.
     */
    private EditText etId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.add_a_friend);
        etId = findViewById(R.id.et_id);
        etId.setHint(R.string.search_by_id);
        TextView tvSearch = findViewById(R.id.tv_search);
        TextView tvInvite = findViewById(R.id.tv_invite);
        tvSearch.setText(R.string.find_he);
        tvInvite.setText(R.string.game_share_invite);
        tvSearch.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        findViewById(R.id.tvBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back, search and invite buttons all return early when ClickHelper reports a repeated
        // click.
        if (ClickHelper.getInstance().isRepeatClick()) return;
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tv_search:
                // Leading and trailing spaces are trimmed, so an input of "  123 " is searched as
                // "123".
                search(etId.getText().toString().trim());
                break;
            case R.id.tv_invite:
                new ShareWebDialog().show(getFragmentManager(), "");
                break;
        }
    }

    private void search(String keyword) {
        // An empty or all-space entry does nothing: no request goes out, no progress dialog
        // appears and no toast is shown.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The dialog stays up until either callback below runs; both callbacks dismiss it first.
        showProgressDialog();
        AccountManager.newInstance().requestSearch(keyword, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String uid) {
                dismissProgressDialog();
                // A successful response with no uid means no match was found; the user gets a
                // toast and no page opens.
                if (TextUtils.isEmpty(uid)) {
                    GameApplication.showToast(getResources().getString(R.string.not_on_the_list));
                    return;
                }
                Intent intent = new Intent(InviteFriendsActivity.this, UserProfileActivity.class);
                // UserProfileActivity receives the found uid under "user_id" and the jump type
                // "0".
                intent.putExtra("user_id", uid);
                intent.putExtra(UserProfileActivity.USER_JUMP_TYPE, "0");
                startActivity(intent);
            }

            @Override
            public void onRequestError(int code, String msg) {
                dismissProgressDialog();
                // The server's message is shown to the user as it is.
                GameApplication.showToast(msg);
            }
        });
    }
}
