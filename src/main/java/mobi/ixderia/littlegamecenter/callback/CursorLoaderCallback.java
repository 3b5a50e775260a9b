package mobi.ixderia.littlegamecenter.callback;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * Loads the rows of a chat table through the chat content provider, and reloads when they change.
 */
public class CursorLoaderCallback extends CursorLoader {
    public CursorLoaderCallback(Context context, Uri uri, String[] projection, String selection,
                                String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
