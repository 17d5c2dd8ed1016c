package aptitude.reasoning.aptitudereasoning2016.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Pie chart: each slice is an arc in proportion to its percent, drawn clockwise from the top in
 * the colours below, in the order of the slices (correct, wrong, unanswered on the result).
 */
public class PieView extends View {
    private static final int[] COLORS = {Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0xE5, 0x39, 0x35),
            Color.GRAY, Color.rgb(0x1E, 0x88, 0xE5)};
    private ArrayList<PieHelper> data = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<PieHelper> data) {
        // The list is kept, not copied, so later changes to it show at the next draw.
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses a square of the smaller side, anchored top-left, so the pie stays a circle in a
        // non-square view.
        float size = Math.min(getWidth(), getHeight());
        oval.set(0, 0, size, size);
        // In drawArc angles, -90 is twelve o'clock and angles grow clockwise.
        float start = -90;
        for (int i = 0; i < data.size(); i++) {
            // For example, 25 percent gives 360 * 25 / 100 = 90 degrees. Percents that sum below
            // 100 leave a gap.
            float sweep = 360f * data.get(i).getPercent() / 100;
            // A fifth slice takes the first colour again.
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
