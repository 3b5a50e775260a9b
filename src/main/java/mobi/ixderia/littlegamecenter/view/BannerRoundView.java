/*
 * Draws an image scaled to fill and crop its bounds, with every corner rounded by an 8dp radius;
 * each draw rebuilds a rounded-rect path from the current size and lets the ImageView draw inside
 * that clip.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Banner picture, centre-cropped, with rounded corners (8dp).
 */
public class BannerRoundView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public BannerRoundView(Context context) {
        this(context, null);
    }

    public BannerRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius in pixels is 8dp times the screen density, e.g. 24 px at density 3.
        mRadius = 8 * getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving before the clip and restoring to that count afterwards keeps the clip from
        // affecting anything drawn later on the same canvas.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
