/*
 * Runs the main settings screen: it shows the app version, the cache size and a phone-binding
 * prompt, opens sub-screens and the user agreement, clears cached data, checks the server for a
 * newer version and signs the user out. Sign-out is a chain: onClickSit asks whether the user is
 * in a voice room and may exit it, realExitDialog asks for confirmation, and logoutReq calls the
 * server. exitFlag blocks a second chain while the room query is pending. A FinishActivityEvent
 * from the event bus can also start logoutReq directly, and most click handlers drop repeats
 * reported by ClickHelper.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.util.AndroidUtils;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.NewVersionJumpAppStoreHelper;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UpdateManager;
import mobi.ixderia.littlegamecenter.util.VersionUtil;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingNewActivity extends BaseAppActivity {
    /**
     * Tag for the version-check error log.
     */
    private static final String TAG = "SettingNewActivity";

    /**
     * Left non-private so the view binding can assign it directly.
     */
    @BindView(R.id.tvVersionInfo)
    public TextView tvVersionInfo;
    @BindView(R.id.tvCacheSize)
    public TextView tvCacheSize;

    @BindView(R.id.tv_band_phone)
    TextView tvBandPhone;
    @BindView(R.id.ivBindingNotify)
    ImageView ivBindingNotify;

    /**
     * True when a sign-out may start; cleared while the voice-room query is in flight and set back
     * in both of its callbacks.
     */
    private boolean exitFlag = true;

    @Override
    protected void initView() {
        super.initView();
        // The bound fields are null until this call, so it must come before the views are touched
        // below.
        ButterKnife.bind(this);
        setVersionName();
        // If measuring the cache fails, the error is only printed and the text keeps its layout
        // value.
        try {
            long cacheSize = AndroidUtils.getTotalCacheSize(this);
            String formatCacheSize = AndroidUtils.getFormatSize(cacheSize);
            tvCacheSize.setText(formatCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On the "google" channel the version row loses its drawables, matching
        // onClickUpdataVersion, which does nothing on that channel.
        if ("google".equals(VersionUtil.getChannel())) {
            tvVersionInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Only "en" and "ru" change the phone-binding text size, to 9 and 5 scaled pixels; any
        // other language keeps the size from the layout.
        switch (EndingAnimUtil.getInstance().getLanguage()) {
            case "en":
                tvBandPhone.setTextSize(9);
                break;
            case "ru":
                tvBandPhone.setTextSize(5);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the binding screen refreshes the prompt. An
        // empty or null stored number shows the text and the icon; INVISIBLE keeps their space in
        // the layout.
        String loginPhoneNumber = SpApi.getLoginPhoneNumber();
        if (TextUtils.isEmpty(loginPhoneNumber)) {
            tvBandPhone.setVisibility(View.VISIBLE);
            ivBindingNotify.setVisibility(View.VISIBLE);
        } else {
            tvBandPhone.setVisibility(View.INVISIBLE);
            ivBindingNotify.setVisibility(View.INVISIBLE);
        }
    }

    private void setVersionName() {
        try {
            // A versionName of "2.3.1" is shown as "v2.3.1"; if the lookup fails, the text stays
            // as laid out.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersionInfo.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.rlMessageNotify)
    public void onClickMessageNotify(View view) {
        // Returns early when ClickHelper reports a repeat; this check comes on top of the
        // binding's debouncing.
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        gotoActivity(SettingMessageNotifyActivity.class);
    }

    @OnClick(R.id.rlAccountBinding)
    public void onClickAccountBinding(View view) {
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        gotoActivity(SettingAccountBindingActivity.class);
    }

    @OnClick(R.id.rlBlockList)
    public void onClickBlockList(View view) {
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        gotoActivity(SettingBlockListActivity.class);
    }

    @OnClick(R.id.rlSoundEffect)
    public void onClickSoundEffect(View view) {
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        gotoActivity(SettingUseSoundEffectActivity.class);
    }

    @OnClick(R.id.rlUserAgreement2)
    public void onClickUserAgreement2(View view) {
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // "en" and "ru" each get their own agreement page, and every other language gets the
        // default one; the address is passed under the key load_url.
        switch (EndingAnimUtil.getInstance().getLanguage()) {
            case "en":
                bundle.putString("load_url", "https://www.publisher.example/protocol/tip1_hk.html");
                break;
            case "ru":
                bundle.putString("load_url", "https://www.publisher.example/protocol/tip1_ru.html");
                break;
            default:
                bundle.putString("load_url", "https://www.publisher.example/protocol/tips1.html");
                break;
        }

        gotoActivity(WebViewActivity.class, bundle);
    }


    @OnClick(R.id.rlClearCache)
    public void onClickClearCache(View view) {
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }

        try {
            // The size is measured again at click time instead of reusing the displayed text, so a
            // size of exactly zero shows a toast and no dialog.
            long cacheSize = AndroidUtils.getTotalCacheSize(this);
            if (cacheSize == 0) {
                ToastUtils.showToast(getResources().getString(R.string.no_need_clear_cache_this_time));
                return;
            }
            String formatCacheSize = AndroidUtils.getFormatSize(cacheSize);
            DialogCommon.Builder builder = new DialogCommon.Builder(SettingNewActivity.this);
            // The formatted size, for example "12.5M", fills the placeholder in the message
            // string.
            builder.setMessage(String.format(getResources().getString(R.string.your_current_cache_file_is), formatCacheSize));
            builder.setPositiveButton(getResources().getString(R.string.delete_notifi), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Besides deleting the cache, confirming resets stored preferences: the
                    // game-keyed strings, both ticket-tip flags, and the ad count and ad time,
                    // which are set to zero.
                    AndroidUtils.clearAllCache(SettingNewActivity.this);
                    SpApi.clearStringByGameKey(SettingNewActivity.this);
                    SpApi.setTikectTipsAgain(false);
                    SpApi.setPlayTikectTipsAgain(false);
                    SpApi.setAdTimes(0);
                    SpApi.setAdNoteTime(0L);
                    // The text is set to "0M" directly rather than measured again after clearing.
                    tvCacheSize.setText("0M");
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancle),
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rl_version)
    public void onClickUpdataVersion(View view) {
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        // On the "google" channel the tap does nothing and shows no message.
        if ("google".equals(VersionUtil.getChannel())) {
            return;
        }
        // Both request callbacks in checkVersion close this progress dialog.
        showProgressDialog();
        checkVersion();
    }

    public void checkVersion() {
        // Created before the request so the success callback can show the update dialog through
        // it.
        final UpdateManager updateManager = new UpdateManager(this);
        int version = VersionUtil.getIntVersionCode(getApplicationContext());
        AccountManager.newInstance().checkVersion(version, 1, new IBaseRequestCallback<VersionEntity>() {
            @Override
            public void onRequestSuccess(final VersionEntity retData) {
                dismissProgressDialog();
                // A server code that cannot be parsed leaves serverVer at 0, which is below any
                // positive local code, so nothing is shown. For example, with local 42 a server
                // code of "43" offers an update, and "abc" shows nothing.
                int serverVer = 0;
                try {
                    serverVer = Integer.parseInt(retData.getVersion_code());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The comparison uses the installed version code. An equal server code shows
                // "latest", a higher one offers an update, and a lower one shows nothing.
                int localVer = VersionUtil.getIntVersionCode(getApplicationContext());
                if (serverVer == localVer) //最新版本
                {
                    ToastUtils.showToast(getResources().getString(R.string.current_version_is_the_latest_version));
                }
                //服务器版本号大于当前版本
                else if (serverVer > localVer) {
                    // Only the exact string "1" forces the update; a null or any other value does
                    // not.
                    boolean enforce = retData.getEnforce() != null && retData.getEnforce().equals("1");
                    updateManager.showLoadingDialog(retData.getContent(), enforce, retData.getVersion(), retData.getVersion_code(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A download URL that starts with "market", in any letter case, opens
                            // the app store; any other URL is downloaded through UpdateManager.
                            if (retData.getDownloadurl().toLowerCase().startsWith("market")) {
                                NewVersionJumpAppStoreHelper.gotoAppStore(getApplicationContext());
                            } else {
                                updateManager.startDownload(retData.getDownloadurl());
                            }
                        }
                    });
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                // Logs the code and message, then shows the message as a toast.
                dismissProgressDialog();
                Log.e(TAG, code + "--" + msg);
                ToastUtils.showToast(msg);
            }
        });
    }

    @OnClick(R.id.rlSignOut)
    public void onClickSit(View view) {
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        // Rejects a tap made after a sign-out has started its voice-room query and before that
        // query has called back.
        if (!exitFlag) {
            ToastUtils.showToast(getResources().getString(R.string.click_too_often));
            return;
        }
        exitFlag = false;
        VoiceRoomSockectMgr.getInstance().filterCanleMatch();//退出前先清除随机匹配
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(final VoiceBean voiceBean) {
                // Reset before any dialog appears, so cancelling a confirmation does not block a
                // later sign-out.
                exitFlag = true;
                // When the result reports in_room as 1, the user first confirms leaving the room;
                // on confirm the room is exited, the logout confirmation opens, and the float view
                // is removed.
                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                    VoiceRoomUtils.showLogoutExitRoomDialog(SettingNewActivity.this, new IDialogListener() {
                        @Override
                        public void setOnCliceSure(int posi, String content) {
                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                            realExitDialog();
                            FloatViewManager.get().removeFloatView();
                        }
                    });
                } else {
                    realExitDialog();
                }

            }

            @Override
            public void onRequestError(int code, String msg) {
                // A failed room query does not block sign-out; it goes straight to the
                // confirmation.
                exitFlag = true;
                realExitDialog();
            }
        });

    }

    private void realExitDialog() {
        // Reached from async callbacks, so the activity may already be closing; showing a dialog
        // on a finishing window can fail with a bad token.
        if (isFinishing() || isDestroyed()) {
            exitFlag = true;
            return;
        }
        DialogCommon.Builder builder = new DialogCommon.Builder(SettingNewActivity.this);
        builder.setMessage(getResources().getString(R.string.not_receive_message_notifications));
        // The positive button carries the cancel label and only dismisses; the negative button,
        // labelled exit, performs the logout.
        builder.setPositiveButton(getResources().getString(R.string.cancle),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.exit),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Each of logoutReq's callbacks closes this progress dialog.
                        showProgressDialog();
                        logoutReq();
                    }
                });

        builder.create().show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent event) {
        // Only a server kick-out (CMD_PLF_LOGOUT_REQ) starts a logout here, and without the progress
        // dialog. The 100 event posted by logoutReq does not re-enter this path.
        if (event.getFinishType() == FinishActivityEvent.CMD_PLF_LOGOUT_REQ) {
            //执行logout
            logoutReq();
        }
    }

    private void logoutReq() {
        // On success, in this order, the method closes the progress dialog, tells other screens
        // through EXIT_SETTING_ACTIVITY, marks first launch, calls SpApi.logout, shows a toast,
        // posts BindIMServiceEvent(1) and finishes this screen.
        AccountManager.newInstance().logout(new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String retData) {
                dismissProgressDialog();
                //退出登录成功后,发送通知
                EventBus.getDefault().post(new FinishActivityEvent(FinishActivityEvent.EXIT_SETTING_ACTIVITY));
                SpApi.setIsFristLaunch(true);
                SpApi.logout();
                GameApplication.showToast(getResources().getString(R.string.exit_success));
                EventBus.getDefault().post(new BindIMServiceEvent(1));
                finish();
            }

            @Override
            public void onRequestError(int code, String msg) {
                // On failure the screen stays open and shows the server message.
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that SettingNewActivity_ViewBinding requires, or
        // binding throws.
        return R.layout.fg_setting_main;
    }
}
