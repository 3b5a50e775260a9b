/*
 * When the screen starts, it asks the server for the user's bound accounts and labels the WeChat
 * and QQ rows bound or unbound. Tapping an unbound row runs ShareSDK authorisation for that
 * platform. When the user info comes back, that identity is bound through bandPhone and the bind
 * list is reloaded. The wxBound and qqBound flags, set only by the bind-list reply, decide whether
 * a tap warns of a repeat binding or starts authorisation. A progress dialog opens when
 * authorisation starts and closes on cancel, error or the bind reply.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.BindData;

/**
 * Third-party accounts bound to the login user: gainBindInfo tells which of QQ (type "1") and
 * WeChat (type "2") are bound; tapping an unbound one authorises it and binds it through bandPhone,
 * with the same arguments as the mine page's bind buttons.
 */
public class SettingAccountBindingActivity extends BaseAppActivity implements View.OnClickListener {
    private TextView tvWxBind;
    private TextView tvQqBind;
    /**
     * Both flags stay false until the first bind-list reply, so a tap before that reply starts
     * authorisation.
     */
    private boolean wxBound;
    private boolean qqBound;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_account_binding;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.account_binding);
        tvWxBind = findViewById(R.id.tv_wx_bind);
        tvQqBind = findViewById(R.id.tv_qq_bind);
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.rl_wx_bind).setOnClickListener(this);
        findViewById(R.id.rl_qq_bind).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadBindInfo();
    }

    private void loadBindInfo() {
        AccountManager.newInstance().gainBindInfo("", new IBaseRequestCallback<List<BindData>>() {
            @Override
            public void onRequestSuccess(List<BindData> data) {
                // The flags are reset before the scan, so an account no longer in the list reads
                // as unbound.
                wxBound = false;
                qqBound = false;
                if (data != null) {
                    for (BindData bind : data) {
                        // Type "1" is QQ and "2" is WeChat; other types are ignored, and a
                        // repeated type just sets the same flag again.
                        if ("1".equals(bind.getType())) qqBound = true;
                        if ("2".equals(bind.getType())) wxBound = true;
                    }
                }
                // The labels are always redrawn from the flags, so they match the latest reply.
                tvWxBind.setText(wxBound ? R.string.binding_success : R.string.click_on_the_binding);
                tvQqBind.setText(qqBound ? R.string.binding_success : R.string.click_on_the_binding);
            }

            @Override
            public void onRequestError(int code, String msg) {
                // On error, the flags and labels keep their previous values.
                GameApplication.showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ClickHelper drops repeated taps, so a double tap cannot start two authorisations.
        if (ClickHelper.getInstance().isRepeatClick()) return;
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.rl_wx_bind:
                if (wxBound) {
                    GameApplication.showToast(getResources().getString(R.string.binding_repeat));
                } else {
                    authorize(Wechat.NAME);
                }
                break;
            case R.id.rl_qq_bind:
                if (qqBound) {
                    GameApplication.showToast(getResources().getString(R.string.binding_repeat));
                } else {
                    authorize(QQ.NAME);
                }
                break;
        }
    }

    private void authorize(final String platformName) {
        showProgressDialog("", false);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info result carries the identity used to bind; other completions
                // return here without binding.
                if (i != Platform.ACTION_USER_INFOR) {
                    return;
                }
                PlatformDb db = platform.getDb();
                // QQ binds its user id under type "1"; WeChat its unionid under "2", with the openid.
                if (QQ.NAME.equals(platformName)) {
                    // QQ sends its user id with type "1" and an empty WeChat openid.
                    bind(db.getUserId(), "1", db.getUserName(), "");
                } else {
                    // WeChat sends the unionid as the main id and the openid as the last argument.
                    bind(db.get("unionid"), "2", db.getUserName(), db.get("openid"));
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        // Requests the authorised user's own info; the result arrives in onComplete with
        // ACTION_USER_INFOR, which triggers the bind.
        platform.showUser(null);
    }

    private void bind(String openId, String type, String name, String wxOpenId) {
        // The main id goes first, the type second and an empty third argument, matching how the
        // mine page calls bandPhone.
        AccountManager.newInstance().bandPhone(openId, type, "", name, wxOpenId, new IBaseRequestCallback<List<BindData>>() {
            @Override
            public void onRequestSuccess(List<BindData> bindDatas) {
                dismissProgressDialog();
                GameApplication.showToast(getResources().getString(R.string.binding_success));
                // RESULT_OK tells the calling screen that a binding was made; the reload then
                // refreshes both labels and flags.
                setResult(RESULT_OK);
                loadBindInfo();
            }

            @Override
            public void onRequestError(int statusCode, String error) {
                dismissProgressDialog();
                // The server's error text is shown as given, and the flags stay unchanged, so the
                // row can be tapped again.
                GameApplication.showToast(error);
            }
        });
    }
}
