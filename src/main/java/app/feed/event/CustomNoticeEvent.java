package app.feed.event;

/**
 * Posted on EventBus when the IM server sends the matching command (ImMessageReceiver).
 */
public final class CustomNoticeEvent {
}
