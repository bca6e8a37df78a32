/*
 * Immutable pair of an integer code and a chatWith string, both fixed at construction.
 */
package app.feed.event;

public final class ChatTargetEvent {
    public final int code;
    public final String chatWith;

    public ChatTargetEvent(int code, String chatWith) {
        this.code = code;
        this.chatWith = chatWith;
    }
}
