/*
 * Serializable bundle of brush settings that defaults to the pen brush type; it has no behavior of
 * its own.
 */
package doodle.model;

import java.io.Serializable;

import doodle.brush.StrokeRenderer;

public class BrushConfig implements Serializable {
    public float width;
    public int color;
    public int alpha;
    public int mode;
    public float scale;
    public float ratio;
    public StrokeRenderer.BrushType brushType = StrokeRenderer.BrushType.PEN;
}
