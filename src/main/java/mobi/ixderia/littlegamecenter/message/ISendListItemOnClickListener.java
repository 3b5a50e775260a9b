package mobi.ixderia.littlegamecenter.message;

import android.view.View;

/**
 * Tap on a quick-reply text in the chat list.
 */
public interface ISendListItemOnClickListener {
    void onClick(View view, String text, int position);
}
