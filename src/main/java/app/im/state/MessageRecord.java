/*
 * Mutable record of a message's title, start and end times, finished flag, status, version from 1,
 * retry count and message.
 */
package app.im.state;

import app.im.message.BaseMessage;

public final class MessageRecord {
    public String title = "";
    public long startTime;
    public long endTime;
    public boolean finished;
    public int status;
    public int version = 1;
    public int retryCount;
    public BaseMessage message;
}
