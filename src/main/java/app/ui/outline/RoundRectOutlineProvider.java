/*
 * Gives a view a rounded-rectangle outline with a fixed corner radius. The outline covers the
 * view's full width and height as read at each call. A null view leaves the outline unchanged.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundRectOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (view != null) {
            // The size is read on every call, so the outline follows the view's new size whenever
            // it is recomputed.
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            outline.setRoundRect(rect, this.radius);
        }
    }
}
