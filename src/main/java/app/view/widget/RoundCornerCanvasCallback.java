/*
 * Connects PathClipper to a rounded-corner image view. drawOn passes the layered canvas to the
 * view's drawSuper, so whatever that paints lands in the layer PathClipper then clips.
 */
package app.view.widget;

import android.graphics.Canvas;

import com.pelrotia.tietie.view.RoundCornerImageView;

public class RoundCornerCanvasCallback implements PathClipper.CanvasDrawer {
    public final RoundCornerImageView view;

    public RoundCornerCanvasCallback(RoundCornerImageView view) {
        this.view = view;
    }

    @Override
    public void drawOn(Canvas canvas) {
        RoundCornerImageView.drawSuper(this.view, canvas);
    }
}
