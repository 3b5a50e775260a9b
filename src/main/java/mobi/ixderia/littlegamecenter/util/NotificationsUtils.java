package mobi.ixderia.littlegamecenter.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/**
 * 检查通知是否启用
 */


public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-wide notification switch, not the state of a single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }


    /**
     * Changing this id creates a separate channel on devices that already have the old one.
     */
    public static final String chatChannelId = "com.ixderia.mobi_chat";


    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannel createNotificationChannel(@org.jetbrains.annotations.Nullable NotificationManager notificationManager) {
        // Returns null below API 26. With a null manager the channel is still returned but never
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence name = "chat";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(chatChannelId, name, importance);
            channel.setBypassDnd(true);
            channel.setShowBadge(true);
            channel.enableLights(true);
            // VISIBILITY_SECRET keeps these notifications off the lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.getAudioAttributes();
            channel.enableVibration(true);
            // Off 100 ms, on 500 ms, off 100 ms.
            channel.setVibrationPattern(new long[]{100, 500, 100});
            // Register the channel with the system; you can't change the importance or other notification behaviors after this
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);

            return channel;
        }
        return null;
    }


}
