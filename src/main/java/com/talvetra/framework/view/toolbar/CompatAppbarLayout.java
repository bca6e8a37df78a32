/*
 * A RelativeLayout that can draw a thin stroke along its bottom edge on top of its children.
 * Whether to draw it and its color are read once from XML attributes in the constructor, which
 * also builds the paint that dispatchDraw uses.
 */
package com.talvetra.framework.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelrotia.tietie.R;

public class CompatAppbarLayout extends RelativeLayout {
    public boolean showShadow = false;
    /**
     * Initializers run before the constructor body, so this default color stays when attrs is
     * null.
     */
    public int shadowColor = getResources().getColor(R.color.toolbar_shadow_color);
    public Paint shadowPaint;

    public CompatAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CompatAppbarLayout);
            showShadow = ta.getBoolean(R.styleable.CompatAppbarLayout_showShadow, showShadow);
            shadowColor = ta.getColor(R.styleable.CompatAppbarLayout_shadowCorlor, getResources().getColor(R.color.toolbar_shadow_color));
            ta.recycle();
        }
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint copies the color now, so assigning shadowColor later does not change the line.
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showShadow && shadowPaint != null) {
            // This runs after super.dispatchDraw, so it covers the children; for a height of 56 it
            // runs from y 55 to 56.
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), shadowPaint);
        }
    }

}
