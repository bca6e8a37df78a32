/*
 * Draws MomoTabLayout's sliding indicator as a rounded, anti-aliased bar. The bar is 2 dp tall
 * with 2 dp corners and is inset 9 dp from each side of the given bounds. Its bottom sits offset
 * pixels above the bottom edge.
 */
package app.tabs.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelrotia.tietie.util.CommonKt;

import com.galravan.mdlog.MDLog;
import com.google.android.material.tabs.MomoTabLayout;

public class TabIndicator implements MomoTabLayout.ISlidingIndicator {

    public Paint paint;
    public int margin;
    public int height;
    public int radius;
    public int offset;

    public TabIndicator() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF323233);

        margin = CommonKt.dpToPx(9);
        height = CommonKt.dpToPx(2);
        radius = CommonKt.dpToPx(2);
        offset = 0;
    }

    @Override
    public void onDraw(Canvas canvas, int left, int top, int right, int bottom, float percent) {
        // percent only appears in this log and does not affect drawing.
        MDLog.d("Sam","onDraw----width: "+margin+"\tleft:"+left+"\tright:"+right+"\tpercent:"+percent);

        // Example: with bottom 100, offset 0 and a height of 4 px, the bar spans from 96 to 100.
        int temp = bottom - offset;

        // If the bounds are narrower than twice margin, the rectangle's left ends up past its
        // right.
        RectF rectF = new RectF(left + margin, temp - height, right - margin, temp);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }
}
