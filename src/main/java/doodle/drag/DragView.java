/*
 * Marker interface with no methods for the view that owns a DragState.
 */
package doodle.drag;

public interface DragView {
}
