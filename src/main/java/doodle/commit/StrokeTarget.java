/*
 * Marker interface with no methods; StrokeCommitter casts its target to a concrete view.
 */
package doodle.commit;

public interface StrokeTarget {
}
