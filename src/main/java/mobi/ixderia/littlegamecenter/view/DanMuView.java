package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layer over a game card where bullet comments (danmu) scroll; its children come from the
 * layout.
 */
public class DanMuView extends FrameLayout {

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
