/*
 * Holds the current zoom, which starts at 1, and its clamp limits for ScaleHandler.
 */
package doodle.scale;

public class ScaleState implements ScaleHandler.ScaleTarget {
    public final ScaleView view;
    public float scale = 1;

    public float maxScale;
    public float minScale;

    public ScaleState(ScaleView view) {
        this.view = view;
    }
}
