/*
 * Image message with full and thumbnail urls, both defaulting to empty; reports type 3.
 */
package app.im.message;

public final class ImageMessage extends BaseMessage {

    public String url = "";
    public String thumbUrl = "";

    @Override
    public int getMessageType() {
        return 3;
    }
}
