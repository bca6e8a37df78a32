/*
 * Custom message holding a group notice payload parsed from JSON; reports type 100.
 */
package app.im.message;

import com.pelrotia.tietie.imsdk.message.GroupNoticeData;

public final class GroupNoticeMessage extends BaseMessage {
    /**
     * 群通知
     */
    public GroupNoticeData groupNotice;

    @Override
    public int getMessageType() {
        return 100;
    }
}
