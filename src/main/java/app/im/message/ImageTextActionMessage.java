/*
 * Custom message wrapping an ImageTextAction payload; reports type 100.
 */
package app.im.message;

public final class ImageTextActionMessage extends BaseMessage {
    public ImageTextAction imageTextAction;

    @Override
    public int getMessageType() {
        return 100;
    }
}
