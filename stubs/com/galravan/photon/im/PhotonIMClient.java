// Stand-in for the PhotonIM SDK's client: logs a user in to PhotonIMServer (the in-memory IM server
// stand-in), sends messages and read receipts through it, saves what is sent and received in
// PhotonIMDatabase and hands received messages to the app's receiver.
package com.galravan.photon.im;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotonIMClient {
    /** state: 1 connected, 2 disconnected, 3 login refused, 0 logged out. */
    public interface PhotonIMStateListener {
        void onStateChange(int state, int errorCode, String errorMsg);
    }

    public interface PhotonIMSendCallback {
        void onSent(int code, String msg, long retTime);
    }

    public interface PhotonIMReSendCallback {
        void onSent(int code, String msg, long retTime, int chatType, String chatWith, String msgId);
    }

    public interface PhotonIMSyncEventListener {
        void onSyncEvent(int syncEvent);
    }

    public abstract static class PhotonIMMessageReceiver {
        public abstract void onReceiveMessage(PhotonIMMessage message, String lt, long lv) throws Exception;

        public void onReceiveDelMessage(PhotonIMMessage message, String lt, long lv) {
        }

        public void onReceiveReadMessage(PhotonIMMessage message, String lt, long lv) {
        }

        public void onReceiveRecallMessage(PhotonIMMessage message, String lt, long lv) {
        }

        public void onReceiveRoomMessage(PhotonIMMessage message) {
        }
    }

    public abstract static class PhotonIMCommonListener {
        public String onAppVersion() {
            return "";
        }
    }

    private static final PhotonIMClient INSTANCE = new PhotonIMClient();

    private PhotonIMStateListener stateListener;
    private PhotonIMMessageReceiver receiver;
    private PhotonIMReSendCallback reSendCallback;
    private PhotonIMCommonListener commonListener;
    private PhotonIMSyncEventListener syncEventListener;
    private String userId = "";
    private volatile boolean connected;
    private final PhotonIMServer.Connection connection = new PhotonIMServer.Connection() {
        @Override
        public void deliver(PhotonIMMessage message) {
            receive(message);
        }

        @Override
        public void deliverRead(PhotonIMMessage notice) {
            for (String id : notice.msgIds) PhotonIMDatabase.getInstance().updateMessageStatus(1, notice.chatWith, id, 5);
            PhotonIMMessageReceiver r = receiver;
            if (r != null) r.onReceiveReadMessage(notice, "", 0);
        }
    };

    public static PhotonIMClient getInstance() {
        return INSTANCE;
    }

    public void setPhotonIMStateListener(PhotonIMStateListener listener) {
        stateListener = listener;
    }

    public void setPhotonIMMessageReceiver(PhotonIMMessageReceiver messageReceiver) {
        receiver = messageReceiver;
    }

    public void setPhotonIMReSendCallback(PhotonIMReSendCallback callback) {
        reSendCallback = callback;
    }

    public void setPhotonIMCommonListener(PhotonIMCommonListener listener) {
        commonListener = listener;
    }

    public void setPhotonIMSyncEventListener(PhotonIMSyncEventListener listener) {
        syncEventListener = listener;
    }

    public void attachUserId(String uid) {
        // Another user's connection ends with the switch.
        if (connected && !userId.equals(uid)) {
            PhotonIMServer.disconnect(userId, connection);
            connected = false;
        }
        userId = uid == null ? "" : uid;
        PhotonIMDatabase.getInstance().attach(userId);
    }

    public void detachUserId() {
        attachUserId("");
    }

    /** The attached user's id ("" when none). */
    public String getUserId() {
        return userId;
    }

    public void login(String uid, String token, Map<String, String> extra) {
        if (connected) PhotonIMServer.disconnect(userId, connection);
        connected = false;
        if (!uid.equals(userId)) attachUserId(uid);
        // Marked connected before the queue is flushed, so queued messages arrive logged in.
        connected = true;
        if (PhotonIMServer.connect(uid, token, connection)) {
            notifyState(1, 0, "");
        } else {
            connected = false;
            notifyState(3, 401, "token refused");
        }
    }

    public void logout() {
        if (!connected) return;
        PhotonIMServer.disconnect(userId, connection);
        connected = false;
        notifyState(0, 0, "");
    }

    /** Sends a message; it is saved as sent, or as failed (status 3) with a non-zero code. */
    public void sendMessage(PhotonIMMessage message, PhotonIMSendCallback callback) {
        message.from = message.from == null || message.from.isEmpty() ? userId : message.from;
        message.time = message.time == 0 ? System.currentTimeMillis() : message.time;
        int code = connected ? PhotonIMServer.route(message) : 10001;
        message.status = code == 0 ? 4 : 3;
        PhotonIMDatabase.getInstance().save(message, false);
        if (callback != null) callback.onSent(code, code == 0 ? "" : code == 10001 ? "not connected" : "not a member", message.time);
    }

    /** Tells peerId that userId read msgIds; they are marked read here too. */
    public void sendReadMessage(String fromUid, String peerId, List<String> msgIds, PhotonIMSendCallback callback) {
        if (!connected) {
            if (callback != null) callback.onSent(10001, "not connected", 0);
            return;
        }
        for (String id : msgIds) PhotonIMDatabase.getInstance().updateMessageStatus(1, peerId, id, 5);
        PhotonIMServer.read(fromUid, peerId, new ArrayList<>(msgIds));
        if (callback != null) callback.onSent(0, "", System.currentTimeMillis());
    }

    private void receive(PhotonIMMessage message) {
        if (message.chatType != 3) PhotonIMDatabase.getInstance().save(message, true);
        PhotonIMMessageReceiver r = receiver;
        if (r == null) return;
        try {
            r.onReceiveMessage(message, "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyState(int state, int code, String msg) {
        PhotonIMStateListener l = stateListener;
        if (l != null) l.onStateChange(state, code, msg);
    }
}
