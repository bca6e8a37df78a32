/*
 * A drawable Path that records every point given to recordMoveTo and recordLineTo in points, and
 * carries the width, color, brush type and shader that a renderer needs to paint it.
 */
package doodle.brush;

import android.graphics.Path;
import android.graphics.Shader;

import java.io.Serializable;
import java.util.ArrayList;

public class StrokePath extends Path implements Serializable{
    public float width;
    public ArrayList<float[]> points = new ArrayList<>();

    public StrokeRenderer.BrushType type;
    public int color;
    public Shader shader;


    public void recordLineTo(float x, float y) {
        super.lineTo(x, y);
        points.add(new float[] {x, y});
    }

    public void recordMoveTo(float x, float y) {
        super.moveTo(x, y);
        points.add(new float[] {x, y});
    }

    // extends a single tap into a tiny segment so it is drawn as a dot
    public void addDot() {
        // With no recorded points nothing is added; otherwise the line goes to one unit past the
        // first recorded point, so a tap at (10, 20) ends at (11, 21).
        if (points.size() > 0) {
            float[] last = points.get(0);
            float x = last[0] + 1;
            float y = last[1] + 1;
            super.lineTo(x, y);
            points.add(new float[] {x, y});
        }
    }
}
