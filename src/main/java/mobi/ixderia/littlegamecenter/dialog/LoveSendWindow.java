package mobi.ixderia.littlegamecenter.dialog;

import android.widget.PopupWindow;

/**
 * Popup of the heart panel (love_send_pop); the heart dialog keeps a reference for it but does
 * not open it.
 */
public class LoveSendWindow extends PopupWindow {
}
