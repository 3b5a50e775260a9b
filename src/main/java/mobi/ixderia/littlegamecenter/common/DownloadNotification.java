/*
 * Wraps the notification manager for a single download notification. The constructor registers a
 * low-importance channel on Android O and later. Each progress call rebuilds the notification
 * under the same id, so it replaces the previous one instead of adding another.
 */
package mobi.ixderia.littlegamecenter.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import mobi.ixderia.littlegamecenter.R;

/**
 * The notification that shows the progress of the app update download.
 */
public class DownloadNotification {
    private static final String CHANNEL_ID = "download";
    /**
     * A single fixed id, so at most one download notification exists at a time.
     */
    private static final int NOTIFY_ID = 1001;
    private final Context mContext;
    private final NotificationManager mManager;

    public DownloadNotification(Context context) {
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Shows (or updates) the notification at progress percent; at 100 it can be swiped away.
     */
    public void sendNotificationProgress(String title, String content, int progress, PendingIntent intent) {
        // setOnlyAlertOnce stops repeated sound or vibration across updates. Progress is out of
        // 100, so 45 draws the bar 45% full with the text "content 45%".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content + " " + progress + "%")
                .setProgress(100, progress, false)
                .setContentIntent(intent)
                .setOnlyAlertOnce(true)
                .setOngoing(progress < 100)
                .setAutoCancel(progress >= 100);
        mManager.notify(NOTIFY_ID, builder.build());
    }
}
