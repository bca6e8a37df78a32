/*
 * Empty concrete class with no members, passed as the argument to RecordCallback.onSegmentAdded.
 */
package app.audio.process;

public class ListenerBase {
}
