/*
 * Mutable holder for a message title, timestamp, version starting at 1, and an enabled flag.
 */
package app.im.state;

public final class MessageMeta {
    public String title = "";
    public long timestamp;
    public int version = 1;
    public boolean enabled;
}
