package mobi.ixderia.littlegamecenter.me.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;

/**
 * Message notifications: whether the system lets the app notify, and the sound and vibration
 * switches that the push receiver reads (SpApi.getSoundEffect / getVibration).
 */
public class SettingMessageNotifyActivity extends BaseAppActivity {
    @BindView(R.id.swSoundEffect)
    Switch swSoundEffect;
    @BindView(R.id.swVibration)
    Switch swVibration;
    @BindView(R.id.tvNotificationStatus)
    TextView tvNotificationStatus;
    @BindView(R.id.tv_sound_setting)
    TextView tvSoundSettings;
    @BindView(R.id.tv_vibrate_setting)
    TextView tvVibRateSettings;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_setting_message_notify;
    }

    @Override
    protected void initView() {
        super.initView();
        // Switches are set before binding, so loading them does not write back.
        Switch sound = findViewById(R.id.swSoundEffect);
        Switch vibration = findViewById(R.id.swVibration);
        sound.setChecked(SpApi.getSoundEffect());
        vibration.setChecked(SpApi.getVibration());
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on return from the system settings page.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        tvNotificationStatus.setText(enabled ? R.string.set_to_open : R.string.not_receive_message_notifications);
        int rows = enabled ? View.VISIBLE : View.GONE;
        tvSoundSettings.setVisibility(rows);
        tvVibRateSettings.setVisibility(rows);
        swSoundEffect.setVisibility(rows);
        swVibration.setVisibility(rows);
    }

    public void onCheckChangedSoundEffect(CompoundButton buttonView, boolean isChecked) {
        SpApi.setSoundEffect(isChecked);
    }

    public void onCheckChangedVibration(CompoundButton buttonView, boolean isChecked) {
        SpApi.setVibration(isChecked);
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Notifications are switched on or off in the system's page for this app.
     */
    public void onClickNewMessageNotification(View view) {
        openNotificationSettings();
    }

    /**
     * The sound and vibrate rows open the same system page, where the channel's sound and
     * vibration are set.
     */
    public void onSoundAndVibrateClick() {
        openNotificationSettings();
    }

    private void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }
}
