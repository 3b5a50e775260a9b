/*
 * Draws a row of circles, one per seat, filled for the seats already taken and outlined for the
 * free ones. setTeam stores the counts and redraws. onMeasure fixes the height at 32 dp unless the
 * parent imposes a smaller limit.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The team of the chosen mode on GameModelStartActivity: one circle per seat (2 or 4), filled for
 * the players already in the team and outlined for the free seats.
 */
public class GameModeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults of two seats with one taken are drawn until setTeam is called.
     */
    private int seats = 2;
    private int joined = 1;

    public GameModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFC107"));
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setTeam(int seats, int joined) {
        this.seats = seats;
        // Caps joined at seats, so more players than seats never fill extra circles.
        this.joined = Math.min(joined, seats);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Spaces centres evenly with equal gaps at both ends: width 300 px and 2 seats give step
        // 100 and centres at 100 and 200.
        float step = getWidth() / (float) (seats + 1);
        // The stroke width is subtracted so outlines stay inside the cell: step 100, height 64 and
        // stroke 6 give radius 64/2 - 6 = 26.
        float r = Math.min(step, getHeight()) / 2 - paint.getStrokeWidth();
        for (int i = 0; i < seats; i++) {
            paint.setStyle(i < joined ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(step * (i + 1), getHeight() / 2f, r, paint);
        }
    }
}
