/*
 * Static callbacks for the IM client that log each event. onStateChanged updates the shared
 * ImClientManager.connected flag and asks ImClientManager to handle disconnects.
 * onSessionDataChanged posts a SessionUpdateEvent on the default EventBus. The resend and
 * room-sync callbacks only log.
 */
package app.im;

import com.galravan.mdlog.MDLog;

import app.text.StringUtils2;

import org.greenrobot.eventbus.EventBus;

public final class ImCallbacks {
    public static final void onStateChanged(int state, int errorCode, String errorMsg) {
        MDLog.i("tietie-im",
                StringUtils2.builderWithInts("IMStateListener state:", state, ",errorCode:", errorCode, ",errorMsg:")
                        .append(errorMsg).toString());
        // The flag is true only for state 1, and every other state clears it before any disconnect
        // handling runs.
        ImClientManager.connected = state == 1;
        // States 2 and 3 both call handleDisconnect, and any other state stops after setting the
        // flag.
        if (state != 2) {
            if (state == 3) {
                ImClientManager.INSTANCE.handleDisconnect();
            }
        } else {
            ImClientManager.INSTANCE.handleDisconnect();
        }
    }

    public static final void onReSendResult(int code, String msg, long retTime, int chatType, String chatWith,
            String msgId) {
        MDLog.i("tietie-im",
                "setPhotonIMReSendCallback code:" + code + ",msg:" + msg + ",retTime:" + retTime + ",chatType:"
                        + chatType + ",chatWith:" + chatWith + ",msgId:" + msgId);
    }

    public static final void onRoomMessageSync(int syncEvent) {
        MDLog.i("tietie-im", "onReceiveRoomMessage syncEvent:" + syncEvent);
    }

    public static final void onSessionDataChanged(int event, int chatType, String chatWith) {
        MDLog.i("tietie-im",
                StringUtils2.builderWithInts("addSessionDataChangeObserver event:", event, ",chatType:", chatType,
                        ",chatWith:").append(chatWith).toString());
        // SessionUpdateEvent's constructor rejects a null chatWith, so an empty string is put in
        // its place before posting.
        if (chatWith == null) {
            chatWith = "";
        }
        // This yields 2 only when chatType is 2; for example, 0, 1 or 5 all become 1.
        EventBus.getDefault().post(new SessionUpdateEvent(event, chatType == 1 || chatType != 2 ? 1 : 2, chatWith));
    }
}
