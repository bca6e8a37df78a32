/*
 * Generic holder of one final value plus a mutable visible flag, initially false.
 */
package app.feed.event;

public class ValueHolder<T> {
    public final T value;
    public boolean visible;
    public ValueHolder(T value) {
        this.value = value;
    }
}
