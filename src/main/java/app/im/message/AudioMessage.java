/*
 * Holds a voice message's remote url, duration and local file path, and reports type 2.
 */
package app.im.message;

public final class AudioMessage extends BaseMessage {
    public String url = "";
    public long audioTime;
    public String localFile = "";

    @Override
    public int getMessageType() {
        return 2;
    }
}
