package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The game grid of the home screen. Inside the scrolling page it leaves nested scrolling to the
 * parent, so flings of the page are not eaten by the grid.
 */
public class GameRecycleView extends RecyclerView {

    public GameRecycleView(Context context) {
        this(context, null);
    }

    public GameRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
