package mobi.ixderia.littlegamecenter.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import mobi.ixderia.littlegamecenter.GameApplication;

/**
 * Plain-text access to the system clipboard.
 */
public class ClipboardUtils {

    private static ClipboardManager getManager() {
        return (ClipboardManager) GameApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copyText(CharSequence text) {
        getManager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The first clip item as text, or null when the clipboard is empty.
     */
    public static CharSequence getText() {
        ClipData clip = getManager().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).coerceToText(GameApplication.context);
    }
}
