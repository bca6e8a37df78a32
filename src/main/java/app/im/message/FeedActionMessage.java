/*
 * Custom message wrapping a FeedActionData payload; reports type 100.
 */
package app.im.message;

public final class FeedActionMessage extends BaseMessage {
    public FeedActionData feedAction;

    @Override
    public int getMessageType() {
        return 100;
    }
}
