/*
 * Custom message holding a NoticeData payload; reports type 100.
 */
package app.im.message;

/**
 * 通知消息
 */
public final class NoticeMessage extends BaseMessage {
    public NoticeData notice;


    @Override
    public int getMessageType() {
        return 100;
    }
}
