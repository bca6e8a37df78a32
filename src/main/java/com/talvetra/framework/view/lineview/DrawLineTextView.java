/*
 * TextView that can draw up to four edge lines (top, bottom, left, right) using settings read from
 * the DrawLineWidget attributes into a PaintStyle. The fields of PaintStyle hold different things
 * than their names say: lineWidth holds the line colour, bold, visible, italic and underline are
 * the top, bottom, left and right flags, and startX, startY, endX and endY hold the left, top,
 * right and bottom margins. The constructor builds the paint once, and onDraw draws only the
 * enabled edges.
 */
package com.talvetra.framework.view.lineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.style.PaintStyle;
import com.pelrotia.tietie.R;

public class DrawLineTextView extends TextView{

    public PaintStyle lineConfig;
    public DrawLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineConfig = new PaintStyle();
        if(attrs != null)
        {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawLineWidget);
            // -1 marks "no colour given"; a colour that really equals -1 (opaque white) is
            // therefore also replaced by C03 below.
            lineConfig.lineWidth = ta.getColor(R.styleable.DrawLineWidget_dlw_lineColor, -1);
            lineConfig.bold = ta.getBoolean(R.styleable.DrawLineWidget_drawTopLine, lineConfig.bold);
            lineConfig.visible = ta.getBoolean(R.styleable.DrawLineWidget_drawBottomLine, lineConfig.visible);
            lineConfig.italic = ta.getBoolean(R.styleable.DrawLineWidget_drawLeftLine, lineConfig.italic);
            lineConfig.underline = ta.getBoolean(R.styleable.DrawLineWidget_drawRightLine, lineConfig.underline);
            lineConfig.startX = ta.getDimensionPixelSize(R.styleable.DrawLineWidget_lineLeftMargin, lineConfig.startX);
            lineConfig.startY = ta.getDimensionPixelSize(R.styleable.DrawLineWidget_lineTopMargin, lineConfig.startY);
            lineConfig.endX = ta.getDimensionPixelSize(R.styleable.DrawLineWidget_lineRightMargin, lineConfig.endX);
            lineConfig.endY = ta.getDimensionPixelSize(R.styleable.DrawLineWidget_lineBottomMargin, lineConfig.endY);
            if(lineConfig.lineWidth == -1) {
                lineConfig.lineWidth = context.getResources().getColor(R.color.C03);
            }
            // TypedArray must be recycled after use; every value has already been copied out
            // above.
            ta.recycle();
        }
        // The paint is built even without attributes, so onDraw can rely on it; its colour is
        // whatever lineWidth holds at this point.
        lineConfig.paint = new Paint();
        lineConfig.paint.setAntiAlias(true);
        lineConfig.paint.setColor(lineConfig.lineWidth);
        lineConfig.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(lineConfig != null ) {
            if(!lineConfig.bold && !lineConfig.visible && !lineConfig.italic && !lineConfig.underline) {
                return ;
            }
            canvas.save();
            int width = getWidth();
            int height = getHeight();
            // A negative margin means no margin. For example, with width 200, startX -1 and endX
            // 16, horizontal lines run from x 0 to x 184.
            int startX = lineConfig.startX < 0 ? 0 : lineConfig.startX;
            int endX = lineConfig.endX >= 0 ? width - lineConfig.endX : width;
            int startY = lineConfig.startY < 0 ? 0 : lineConfig.startY;
            int endY = lineConfig.endY >= 0 ? height - lineConfig.endY : height;
            // Horizontal lines use the X margins and vertical lines use the Y margins, each drawn
            // one pixel inside its edge (y 1, height-1, x 1, width-1).
            if(lineConfig.bold) {
                canvas.drawLine(startX, 1, endX, 1, lineConfig.paint);
            }
            if(lineConfig.visible) {
                canvas.drawLine(startX, height - 1, endX, height - 1, lineConfig.paint);
            }
            if(lineConfig.italic) {
                canvas.drawLine(1, startY, 1, endY, lineConfig.paint);
            }
            if(lineConfig.underline) {
                canvas.drawLine(width-1, startY, width-1, endY, lineConfig.paint);
            }
            canvas.restore();
        }
    }
}
