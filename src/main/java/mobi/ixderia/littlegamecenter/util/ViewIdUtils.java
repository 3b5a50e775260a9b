package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public class ViewIdUtils {

    /**
     * Id of the drawable with the given name, or 0 when there is none.
     */
    public static int getDrawableResourceByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
