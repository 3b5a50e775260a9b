// Stand-in for OutlineTextView (com.iambedant:OutlineTextView, not served here): a TextView whose
// text is drawn over a black 2dp outline.
package com.iambedant.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OutlineTextView extends AppCompatTextView {

    private final float mOutlineWidth;
    private boolean mDrawingOutline;

    public OutlineTextView(Context context) {
        this(context, null);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutlineWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();
        mDrawingOutline = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mOutlineWidth);
        setTextColor(Color.BLACK);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        mDrawingOutline = false;
        super.onDraw(canvas);
    }

    /** The colour swaps in onDraw must not schedule another draw. */
    @Override
    public void invalidate() {
        if (!mDrawingOutline) {
            super.invalidate();
        }
    }
}
