// Stand-in for the Aurora IMUI chat library (not served here): the emoji panel, a grid of the
// adapter's emoticons.
package cn.jiguang.imui.chatinput.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EmojiView extends RecyclerView {

    private static final int COLUMNS = 8;

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
    }

    /** Space in px kept free under the last row. */
    public void setBottomMargin(int margin) {
        setClipToPadding(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), margin);
    }
}
