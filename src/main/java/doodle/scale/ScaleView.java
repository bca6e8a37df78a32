/*
 * Marker interface with no methods for the view that owns a ScaleState.
 */
package doodle.scale;

public interface ScaleView {

}
