/*
 * Shows a switch for game sound effects that mirrors a setting kept on the server. On start it
 * fetches the setup and sets the switch, treating "0" as off and any other value as on. Each
 * change of the switch is saved locally through SpApi and sent back to the server under the
 * "game_voice" option.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

public class SettingUseSoundEffectActivity extends BaseAppActivity {

    @BindView(R.id.swUseSoundEffect)
    public Switch swUseSouundEffect;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Must follow bind, since the callback writes to swUseSouundEffect.
        getBtnCheckStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_settings_use_sound_effect;
    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view) {
        finish();
    }

    @OnCheckedChanged(R.id.swUseSoundEffect)
    public void onCheckChangedSoundEffect(CompoundButton buttonView, boolean isChecked) {
        // The local value is stored first and is not rolled back if the server update fails.
        SpApi.setUseGameSoundEffect(isChecked);
        setBtnCheckStatus("game_voice", isChecked ? "1" : "0");
    }

    private void getBtnCheckStatus() {
        showProgressDialog();

        AccountManager.newInstance().getSetup(new IBaseRequestCallback<SetupBean>() {
            @Override
            public void onRequestSuccess(SetupBean setupBean) {
                dismissProgressDialog();
                // Calling setChecked with a value different from the current state fires
                // onCheckChangedSoundEffect, so loading the setting can also store it locally and
                // send it back.
                if ("0".equals(setupBean.getGame_voice())) {
                    swUseSouundEffect.setChecked(false);
                } else {
                    swUseSouundEffect.setChecked(true);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                dismissProgressDialog();
                ToastUtils.showToast(message);
            }
        });
    }

    private void setBtnCheckStatus(String option, String status) {
        // Success needs no action because the switch already shows the new state; an error only
        // shows a toast.
        AccountManager.newInstance().updateSetup(option, status, new IBaseRequestCallback<SetupBean>() {
            @Override
            public void onRequestSuccess(SetupBean setupBean) {
                // nothing
            }

            @Override
            public void onRequestError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
