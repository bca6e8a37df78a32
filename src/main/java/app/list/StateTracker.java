package app.list;

/**
 * The adapter's view-state bookkeeping; the adapter keeps one per instance.
 */
public final class StateTracker {
}
