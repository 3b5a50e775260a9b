// Shared by the sign-in stand-ins (VK, ShareSDK; neither is served): the user that an authorize
// "returns", made from this device so that no fixed user exists. The id comes from
// Settings.Secure.ANDROID_ID, the name from its last characters, and the avatar is a small image
// in the app's cache, coloured from the id, given as a file:// url.
package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DeviceUser {

    private DeviceUser() {
    }

    public static String id(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "0";
    }

    public static String name(Context context) {
        String id = id(context);
        return "Player " + id.substring(Math.max(0, id.length() - 6));
    }

    /**
     * Writes the avatar on first use; returns null if it cannot be written.
     */
    public static String avatar(Context context) {
        File file = new File(context.getCacheDir(), "standin_avatar.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | (id(context).hashCode() & 0xFFFFFF));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return Uri.fromFile(file).toString();
    }
}
