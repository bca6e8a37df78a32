/*
 * Plain mutable drawing-style holder: width and coordinates default to -1, visible true, other
 * flags false, no Paint.
 */
package app.ui.style;

import android.graphics.Paint;

public   class PaintStyle {
    public int lineWidth = -1;
    public boolean bold = false;
    public boolean visible = true;
    public boolean italic = false;
    public boolean underline = false;
    public Paint paint = null;
    public int startX = -1, startY = -1, endX = -1, endY = -1;
}
