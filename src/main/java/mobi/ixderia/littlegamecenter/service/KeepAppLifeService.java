/*
 * Runs as a started foreground service whose one job is to post an ongoing notification, which
 * keeps the process at foreground priority until the service is stopped. Each onStartCommand
 * rebuilds that notification under one fixed id, so repeated starts replace it instead of
 * stacking. onDestroy takes it down again.
 */
package mobi.ixderia.littlegamecenter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.NotificationsUtils;

/**
 * 前台保活服务: keeps the app in the foreground while the user sits in a voice room (AgoraHelper
 * starts and stops it).
 */
public class KeepAppLifeService extends Service {
    /**
     * One fixed id is used for every startForeground call, so a second start updates the posted
     * notification.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs between start and stop.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // From Android O on, a notification must belong to a channel, so one is created first;
        // older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationsUtils.createNotificationChannel(manager);
            builder = new NotificationCompat.Builder(this, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        Intent home = new Intent(this, HomeActivity.class);
        // The activity is started from a non-activity context, which needs NEW_TASK; tapping the
        // notification opens HomeActivity.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = builder.setSmallIcon(R.mipmap.app_logol)
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(PendingIntent.getActivity(this, 0, home, PendingIntent.FLAG_IMMUTABLE))
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service after killing it; the intent may
        // then be null, but this method does not read it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
