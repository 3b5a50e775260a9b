package mobi.ixderia.littlegamecenter.voiceroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;

/**
 * A headset (wired or bluetooth) was plugged in or out: the voice goes to the headset or the speaker.
 */
public class EarPhoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VoiceMgr.getInstance().initEarPhoneInsert();
    }
}
