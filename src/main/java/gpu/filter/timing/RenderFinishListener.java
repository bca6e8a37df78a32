/*
 * A single callback with no arguments and no result, usable as a lambda.
 */
package gpu.filter.timing;

public interface RenderFinishListener {
    void onRenderFinish();
}
