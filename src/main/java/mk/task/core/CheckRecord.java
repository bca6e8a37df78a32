/*
 * Mutable holder for one timestamp, used as the value type of TaskDispatcher's tasks map.
 */
package mk.task.core;

public final class CheckRecord {
    public long timestamp;
}
