/*
 * Turns send-result callbacks from the IM client into EventBus posts, so subscribers learn the
 * outcome of each message.
 */
package app.im;

import app.im.message.BaseMessage;

import com.galravan.mdlog.MDLog;

import org.greenrobot.eventbus.EventBus;

public final class MessageSender {
    public static final void onSendMessageResult(BaseMessage message, int code, String msg, long retTime) {
        MDLog.i("tietie-im-send", "sendMessage code:" + code + ",msg:" + msg + ",retTime:" + retTime);
        // Only code 0 counts as success, and any other code posts sendSuccess false.
        boolean success = code == 0;
        EventBus eventBus = EventBus.getDefault();
        String sessionId = message.sessionId;
        int chatType = message.version;
        String localId = message.localId;
        // The send result is posted before the session update, and message.version is passed
        // through unmapped as chatType. A null msg, sessionId or localId makes this constructor
        // throw, so neither event is posted.
        eventBus.post(new MessageSendEvent(sessionId, chatType, localId, success, code, msg));
        EventBus.getDefault().post(new SessionUpdateEvent(1, message.version, message.sessionId));
    }

    public static final void onSendReadMessageResult(int code, String msg, long retTime) {
        MDLog.i("tietie-im-send", "sendReadMessage code:" + code + ",msg:" + msg + ",retTime:" + retTime);
    }
}
