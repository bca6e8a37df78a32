/*
 * Final class whose single constructor takes a boolean; it declares no fields.
 */
package app.feed.event;

public final class FlagEvent {
    public FlagEvent(boolean flag) {
    }
}
