/*
 * Holds the same ImageTextAction payload as ImageTextActionMessage under a separate class; type
 * 100.
 */
package app.im.message;

public final class ImageTextActionV2Message extends BaseMessage {
    public ImageTextAction imageTextAction;

    @Override
    public int getMessageType() {
        return 100;
    }
}
